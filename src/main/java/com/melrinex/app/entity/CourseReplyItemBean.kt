package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so the display must handle a missing avatar, nickname or reply.
 */
class CourseReplyItemBean {
    var CID: String? = null  //	课程ID	String
    var CRID: String? = null  //	评论ID	String
    @SerializedName("Content")
    var content: String? = null   //	评论内容	String
    @SerializedName("Reply")
    var reply: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null   //	时间	String
    @SerializedName("PhotoURL")
    var photoURL: String? = null   //	头像	String
    @SerializedName("NickName")
    var nickName: String? = null   //	昵称	String
}
