package com.melrinex.app.entity

/**
 * All fields are nullable strings, including UID and Utype.
 */
class FromInfoBean {
    var PhotoURL: String? = null
    var NickName: String? = null
    var UserRank: String? = null
    var UID: String? = null
    var Utype: String? = null
    var CellPhone: String? = null
    var ServiceWeChat: String? = null
}
