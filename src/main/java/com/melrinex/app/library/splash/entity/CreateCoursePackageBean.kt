package com.melrinex.app.library.splash.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Every field is non-null, so a response missing any of them cannot be represented here.
 */
data class CreateCoursePackageBean(
    val Amount: String,
    val CouponList: List<CouponItemBean>,
    val ID: String,
    val IsPay: String,
    val Status: String,
    val orderID: String,
    val Balance: String
)
