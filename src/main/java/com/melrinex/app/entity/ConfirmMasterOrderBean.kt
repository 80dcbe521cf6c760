/*
 * Holds the data for confirming an order with a master: master id and names, photo, planned and
 * actual amounts, creation time, order ids, balance and order amount, all as nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class ConfirmMasterOrderBean {
    var MUID: String? = null
    var orderID: String? = null
    var DPName: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("PlanAmount")
    var planAmount: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var DOID: String? = null
    @SerializedName("Balance")
    var balance:String?=null
    @SerializedName("OrderAmount")
    var orderAmount:String?=null
    /**
     * Null when the CouponList key is absent; otherwise entries of the pay library's
     * CouponItemBean.
     */
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
}
