/*
 * Gson-parsed course package order: capitalized JSON keys map through @SerializedName, while ID,
 * Status and orderID must match their property names exactly.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

data class CreateCoursePackageBean(
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("CouponList")
    val couponList: List<CouponItemBean>,
    val ID: String,
    @SerializedName("IsPay")
    val isPay: String,
    val Status: String,
    val orderID: String,
    @SerializedName("Balance")
    val balance: String
)
