/*
 * Holds one comment entry: content, reply and appended reply, collect, look, discount and like
 * counts, price, author and master details, term, material, amount and audio fields.
 * @SerializedName maps capitalized JSON keys to camel-case properties, while UID, MUID, TRID and
 * others keep their names as keys. Counts and amounts are strings, so callers must parse them.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ComItemBean {
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("ReplyContent")
    var replyContent: String? = null
    var AppendReply:String?=null
    @SerializedName("CollectCount")
    var collectCount: String? = null
    @SerializedName("LookCount")
    var lookCount: String? = null
    var DisCount:String?=null
    var LikeCount:String?=null
    @SerializedName("LookPrice")
    var lookPrice:String?=null

    var UID: String? = null
    @SerializedName("NickName")
    var nickName:String?=null
    @SerializedName("MasterPhoto")
    var masterPhoto:String?=null

    @SerializedName("TermID")
    var termID:String?=null
    @SerializedName("Material")
    var material:String?=null
    @SerializedName("Amount")
    var amount:String?=null
    var AudioTime:String?=null
    @SerializedName("ByName")
    var byName:String?=null

    var MUID:String?=null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    /**
     * Unlike the other fields, isLast and count start non-null, at 0 and an empty string.
     */
    var isLast:Int? = 0
    var count:String? = ""
    @SerializedName("Thumbnail")
    var thumbnail:String?=null

    var TRID:String?=null
}
