/*
 * Holds one group chat message as Gson maps it, with sender, text, images, a voice URL with its
 * Length, and an optional AskUserBean. Gson builds it through the no-arg constructor, so keys
 * absent from the JSON keep their defaults: msgType 1000, hasRead false, timeId empty, and
 * askUserContent and askType "0". msgType (Int) and msg_type (String) are separate fields.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ChatGroupItemBean {
    var UID: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("MsgId")
    var msgId: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var GROUPID: String? = null
    @SerializedName("IsMaster")
    var isMaster: String? = null
    var IsPrimary: String? = null
    @SerializedName("ImagesURL")
    var imagesURL: String? = null
    @SerializedName("VoiceURL")
    var voiceURL: String? = null
    @SerializedName("Length")
    var length: Int = 0
    var msgType: Int = 1000
    var hasRead: Boolean = false
    @SerializedName("TimeId")
    var timeId: String = ""
    var askUserContent = "0"
    var askType = "0"
    @SerializedName("AskUser")
    var askUser: AskUserBean? = null
    var msg_type: String = ""
}
