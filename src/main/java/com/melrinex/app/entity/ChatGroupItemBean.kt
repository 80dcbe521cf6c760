package com.melrinex.app.entity

class ChatGroupItemBean {
    var UID: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var Content: String? = null
    var MsgId: String? = null
    var CreateTime: String? = null
    var GROUPID: String? = null
    var IsMaster: String? = null
    var IsPrimary: String? = null
    var ImagesURL: String? = null
    var VoiceURL: String? = null
    var Length: Int = 0
    /**
     * Defaults to 1000 until it is assigned; the text field msg_type is a separate property.
     */
    var msgType: Int = 1000
    var hasRead: Boolean = false
    var TimeId: String = ""
    /**
     * Both ask fields default to the string "0", not null.
     */
    var askUserContent = "0"
    var askType = "0"
    /**
     * Null when there is no AskUser.
     */
    var AskUser: AskUserBean? = null
    var msg_type: String = ""
}
