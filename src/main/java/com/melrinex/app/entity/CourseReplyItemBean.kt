package com.melrinex.app.entity

/**
 * Every field is nullable, so the display must handle a missing avatar, nickname or reply.
 */
class CourseReplyItemBean {
    var CID: String? = null  //	课程ID	String
    var CRID: String? = null  //	评论ID	String
    var Content: String? = null   //	评论内容	String
    var Reply: String? = null
    var CreateTime: String? = null   //	时间	String
    var PhotoURL: String? = null   //	头像	String
    var NickName: String? = null   //	昵称	String
}
