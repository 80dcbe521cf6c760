package com.melrinex.app.entity

class ChatHistoryBean {
    var Content: Any? = null
    var TOUID: String? = null
    var TSRID: String? = null
    var UID: String? = null
    var GroupID: String? = null
    var ImagesURL: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var CreateTime: String? = null
    var DOFID: String? = null
    var DOID: String? = null
    var IsMaster: String? = null
    var IsPrimary: String? = null
    var askID: String? = null
    var askUserContent: String? = null
    var askType: String? = null
    var msg_id: String? = null
    var msg_type: String? = null
    /**
     * Defaults to true, unlike ChatGroupItemBean, where hasRead starts as false.
     */
    var hasRead // 用于判断该消息是否已被读
            = true

    /**
     * Never equal to anything, not even itself, so list contains, indexOf and remove will not find
     * an instance by value.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
