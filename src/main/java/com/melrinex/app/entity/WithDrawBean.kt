package com.melrinex.app.entity

/**
 * Balance is a nullable String, so it needs parsing and a null check before comparison with a
 * withdrawal amount.
 */
class WithDrawBean {
    var Balance: String? = null
    var CashAccount: String? = null
    var CashName: String? = null
    var CashType: String? = null

}
