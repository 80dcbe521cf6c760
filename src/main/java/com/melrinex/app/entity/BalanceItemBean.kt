package com.melrinex.app.entity

/**
 * Every field, including Amount and Balance, is a nullable String, so callers must parse numbers
 * themselves.
 */
class BalanceItemBean {
    var Amount: String? = null
    var Balance: String? = null
    var CFunction: String? = null
    var CLID: String? = null
    var CreateTime: String? = null
    var Credit: String? = null
    var Ctype: String? = null
    var Description: String? = null
    var FID: String? = null
    var Flag: String? = null
    var Ftype: String? = null
    var Status: String? = null
    var TUID: String? = null
    var UID: String? = null
    var UpdateTime: String? = null
    var guid: String? = null
}
