package com.melrinex.app.entity

/**
 * All fields are nullable strings; numeric values like Price and LeftCredit need parsing before
 * arithmetic.
 */
class LookOrderBean {
    var orderID: String? = null
    var TOID: String? = null
    var LeftCredit: String? = null
    var Price: String? = null
    var Status: String? = null
}
