package com.melrinex.app.library.splash.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Every field has a default, so an instance can be built with no arguments; CouponList starts
 * empty rather than null.
 */
data class NewCreateCourseOrderEntity(
    var Amount: String? = null,
    var Balance: String? = null,
    var CouponList: MutableList<CouponItemBean>? = ArrayList(),
    var Credit: Int? = 0,
    var IsPay: Int? = 0,
    var Status: Int? = 0,
    var ZCOID: String? = null,
    var orderID: String? = null
)
