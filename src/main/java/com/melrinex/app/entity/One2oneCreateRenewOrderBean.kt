package com.melrinex.app.entity

/**
 * Amount, Duration and Balance arrive as text and must be parsed before any arithmetic.
 */
class One2oneCreateRenewOrderBean {
    var DRID: String? = null
    var UID: String? = null
    var Duration: String? = null
    var Amount: String? = null
    var PayType: String? = null
    var CreateTime: String? = null
    var Balance: String? = null
}
