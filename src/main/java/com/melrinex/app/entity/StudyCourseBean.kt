/*
 * Holds a page of study course items together with paging, order, balance and coupon data.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Gson fills this without running the constructor, so a key missing from the JSON leaves its
 * non-null-typed property null; the keys alert and Alert fill separate fields.
 */
data class StudyCourseBean(
    val alert: List<String>,
    val cid: Int,
    val list: List<StudyCourseItemBean>,
    val nextid: Int,
    val pages: Int,
    val subject: String,

    // getter renamed to avoid clashing with getAlert() of "alert"
    @get:JvmName("getAlert_2") val Alert: String,
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("Balance")
    val balance: String,
    val COID: String,
    @SerializedName("Credit")
    val credit: String,
    @SerializedName("IsPay")
    val isPay: String,
    val Status: String,
    val orderID: String,
    @SerializedName("CouponList")
    val couponList: List<CouponItemBean>?
)
