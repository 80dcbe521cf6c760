/*
 * Holds question order data parsed with Gson: content, the credit and amount to pay, balance,
 * coupons, order id and payment way, each nullable.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class CreateMasterSayQaBean {
    @SerializedName("Content")
    var content: String? = null  //	QA内容	String
    @SerializedName("Credit")
    var credit: String? = null  //	需要支付信用积分	String
    @SerializedName("Amount")
    var amount: String? = null  //	需要支付金额	String
    /**
     * This field has no SerializedName, so its JSON key is TQID exactly.
     */
    var TQID: String? = null  //	如果已购买，返回TQID	String
    @SerializedName("Balance")
    var balance: String? = null  //	用户余额
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null   //	优惠券	Array
    var orderID: String? = null  //	平台型id	String
    @SerializedName("PayWay")
    var payWay: String? = null
}
