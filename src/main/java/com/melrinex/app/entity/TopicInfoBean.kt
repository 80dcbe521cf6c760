/*
 * Holds a topic's details as nullable strings and lists, with nested message and tag beans, filled
 * by Gson from JSON. Fields marked @SerializedName read a capitalized JSON key into a lowercase
 * Kotlin name. The other fields are read under their own names, so their casing must match the
 * JSON exactly.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class TopicInfoBean {
    /**
     * This field is not annotated, so renaming it, or any other unannotated field below such as
     * MUID or Tags, changes the JSON key it is read from.
     */
    var AppendReply: String? = null
    @SerializedName("Alert")
    var alert: String? = null
    @SerializedName("Material")
    var material: String? = null
    @SerializedName("ButtonText")
    var buttonText: String? = null
    var MUID: String? = null
    @SerializedName("LookCount")
    var lookCount: String? = null
    /**
     * Each nested JSON object is mapped as a MessageInfo, and a missing key leaves the list null
     * rather than empty.
     */
    var Message: MutableList<MessageInfo>? = null
    var Apitips: String? = null
    var orderID: String? = null
    var TRID: String? = null
    @SerializedName("LookPrice")
    var lookPrice: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("Target")
    var target: String? = null
    var DisCount: String? = null
    var AppendTime: String? = null
    /**
     * Amounts, counts, prices and flags such as isFree are held as strings, so callers must
     * convert them before doing arithmetic or comparisons.
     */
    @SerializedName("Amount")
    var amount: String? = null
    var ReplyTime: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("CollectCount")
    var collectCount: String? = null
    @SerializedName("ReplyContent")
    var replyContent: String? = null
    var LikeCount: String? = null
    var Tags: MutableList<TagsItemBean>? = null
    var Hidden: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    @SerializedName("Content")
    var content: String? = null
    var Status: String? = null
    var AudioTime: String? = null
    @SerializedName("IsCollect")
    var isCollect: String? = null
    @SerializedName("MasterPhoto")
    var masterPhoto: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    var ppURL: String? = null
    @SerializedName("IsOpen")
    var isOpen: String? = null
    @SerializedName("BigImages")
    var bigImages: MutableList<String>? = null
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    var IsAppend: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var UID: String? = null
    var ContentTime: String? = null
}
