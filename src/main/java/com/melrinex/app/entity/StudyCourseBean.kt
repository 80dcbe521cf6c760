package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Only CouponList may be null. Every other property must be supplied when the class is
 * constructed.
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
    val Amount: String,
    val Balance: String,
    val COID: String,
    val Credit: String,
    val IsPay: String,
    val Status: String,
    val orderID: String,
    val CouponList: List<CouponItemBean>?
)
