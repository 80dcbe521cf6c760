/*
 * Holds one chat history record. content is typed Any, so Gson keeps whatever JSON shape arrives,
 * with strings as String, numbers as Double and objects as maps, and readers must check its type.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ChatHistoryBean {
    @SerializedName("Content")
    var content: Any? = null
    var TOUID: String? = null
    var TSRID: String? = null
    var UID: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
    @SerializedName("ImagesURL")
    var imagesURL: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var DOFID: String? = null
    var DOID: String? = null
    @SerializedName("IsMaster")
    var isMaster: String? = null
    var IsPrimary: String? = null
    var askID: String? = null
    var askUserContent: String? = null
    var askType: String? = null
    var msg_id: String? = null
    var msg_type: String? = null
    /**
     * Defaults to true, so a record counts as read unless set otherwise.
     */
    var hasRead // 用于判断该消息是否已被读
            = true

    /**
     * Equal only to itself, so list contains, indexOf and remove find the same instance but not
     * an instance by value.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Keeps the identity hash from Any to match the identity equals, so HashMap and HashSet treat
     * two records with equal fields as distinct keys.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
