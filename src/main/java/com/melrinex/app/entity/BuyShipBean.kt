/*
 * Pairs an order ID with coupons that Gson reads from the JSON key CouponList.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class BuyShipBean {
    var orderID: String? = null
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
}
