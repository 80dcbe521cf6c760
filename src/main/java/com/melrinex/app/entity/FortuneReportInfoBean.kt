/*
 * Describes a report's header and payment state: chart and person strings, an order ID, coupons,
 * and free, balance and amount values.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class FortuneReportInfoBean {
    var sizhu: List<String>? = null
    var date: List<String>? = null
    var name: List<String>? = null
    var jiedu: String? = null
    var question: List<String>? = null
    var SampleURL: String? = null
    var orderID: String? = null
    /**
     * The capitalized keys map through SerializedName; the other fields, including SampleURL,
     * match by exact name.
     */
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("Amount")
    var amount: String? = null
}
