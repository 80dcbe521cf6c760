/*
 * Holds order data parsed with Gson: amount, payment way, order id, credit, balance and coupons.
 * Every field is a nullable String or a nullable list, so absent keys leave null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class CreateDownloadOrderBean {
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("PayWay")
    var payWay: String? = null
    var orderID: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    /**
     * This field has no SerializedName, so its JSON key is NID exactly.
     */
    var NID: String? = null //课议编号  如果购买免费的，返回此ID	String

    /// <summary>
    /// 是否需要支付信用分0否，1是
    /// </summary>
    @SerializedName("NeedCredit")
    var needCredit: String? = null

    /// <summary>
    /// 积分优惠卷
    /// </summary>
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
}
