/*
 * Holds order fields read by Gson, mapping TOID, LeftCredit and Price to camel-case names; amounts
 * stay strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class LookOrderBean {
    var orderID: String? = null
    @SerializedName("TOID")
    var toid: String? = null
    @SerializedName("LeftCredit")
    var leftCredit: String? = null
    @SerializedName("Price")
    var price: String? = null
    var Status: String? = null
}
