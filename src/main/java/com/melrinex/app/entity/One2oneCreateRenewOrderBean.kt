/*
 * Holds order fields read from JSON, with amounts, duration and times all kept as nullable Strings
 * that callers must null-check and parse.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class One2oneCreateRenewOrderBean {
    var DRID: String? = null
    var UID: String? = null
    @SerializedName("Duration")
    var duration: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("PayType")
    var payType: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Balance")
    var balance: String? = null
}
