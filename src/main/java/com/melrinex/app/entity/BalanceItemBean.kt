/*
 * Balance record read by Gson. Every field, including amount, balance and credit, is a nullable
 * String, so numeric values must be parsed before any arithmetic.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class BalanceItemBean {
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    /**
     * Unannotated fields such as CFunction, CLID, FID, Flag and TUID match JSON keys spelled
     * exactly as the property names.
     */
    var CFunction: String? = null
    var CLID: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    @SerializedName("Ctype")
    var ctype: String? = null
    @SerializedName("Description")
    var description: String? = null
    var FID: String? = null
    var Flag: String? = null
    @SerializedName("Ftype")
    var ftype: String? = null
    var Status: String? = null
    var TUID: String? = null
    var UID: String? = null
    @SerializedName("UpdateTime")
    var updateTime: String? = null
    /**
     * guid has no annotation, so it maps only from the lowercase key "guid".
     */
    var guid: String? = null
}
