/*
 * Withdrawal data: balance and payout account details as nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class WithDrawBean {
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("CashAccount")
    var cashAccount: String? = null
    @SerializedName("CashName")
    var cashName: String? = null
    /**
     * Unannotated, so it is read from the key CashType.
     */
    var CashType: String? = null

}
