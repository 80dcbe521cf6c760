/*
 * Holds balance and coin as strings plus the CreditItemBean options list.
 */
package com.melrinex.app.entity

class BuyCreditBean {
    var balance: String? = null
    var coin: String? = null
    var list: List<CreditItemBean>? = null
}
