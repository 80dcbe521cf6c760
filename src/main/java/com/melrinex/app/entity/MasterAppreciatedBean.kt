/*
 * Maps capitalised JSON keys onto lowercase properties via SerializedName, and all values,
 * including the amounts and balance, arrive as nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterAppreciatedBean {
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("AdmireNum")
    var admireNum: String? = null
    @SerializedName("AdmireAmount")
    var admireAmount: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("Balance")
    var balance: String? = null
}
