/*
 * Holds one comment or reply record parsed by Gson; annotated fields take the quoted JSON key, and
 * the others use their own property name as the key.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 课程中心的搜索结果
 */
class StudyCourseItemBean {
    /* {
 "CreateTime":"2018-03-0719:49:18"
 ,"ImagesURL":"s.jpg,s.jpg,s.jpg,s.jpg"
 ,"Thumbnail":"500,500,500,500"
 ,"Content":"动动手机战胜自己前进吧，哇哈哈哈哈......"
 ,"CCRID":"5043" //评论哈是该id
 ,"CCID":"0" //如果是回复则该id不为0(5043)
 }*/
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    /**
     * No annotation, so Gson matches the JSON key spelled exactly UID.
     */
    var UID: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("ImagesURL")
    var imagesURL: String? = null
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("CCRID")
    var ccrid: String? = null
    var CCID: Int? = null
    var type: Int? = null//1.  我的评论回复   2.  我的@
    var msg_type: String? = null//此字段   1.  是评论   2.  是回复
    /**
     * Stays 0 when the JSON has no readState key, because Gson builds the object through its
     * no-arg constructor and keeps this initializer.
     */
    var readState: Int?  = 0//    0.  未读       1.  已读
}
