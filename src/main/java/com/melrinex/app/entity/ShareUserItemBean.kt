package com.melrinex.app.entity

/**
 * Amount and CreateTime are raw strings, and any of them may be null.
 */
class ShareUserItemBean {
    var UID: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var Amount: String? = null
    var CreateTime: String? = null
    var CellPhone: String? = null
}
