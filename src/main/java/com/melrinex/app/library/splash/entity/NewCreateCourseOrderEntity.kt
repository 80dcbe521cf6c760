/*
 * Mutable course order result where every field has a default, so an empty instance can be built;
 * credit, pay flag and status are numbers here.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

data class NewCreateCourseOrderEntity(
    @SerializedName("Amount")
    var amount: String? = null,
    @SerializedName("Balance")
    var balance: String? = null,
    @SerializedName("CouponList")
    var couponList: MutableList<CouponItemBean>? = ArrayList(),
    @SerializedName("Credit")
    var credit: Int? = 0,
    @SerializedName("IsPay")
    var isPay: Int? = 0,
    var Status: Int? = 0,
    var ZCOID: String? = null,
    var orderID: String? = null
)
