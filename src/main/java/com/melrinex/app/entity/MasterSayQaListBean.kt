package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * All properties are non-null; Balance and Credit stay Strings and need parsing before arithmetic.
 */
data class MasterSayQaListBean(
    val list: List<MasterSayQaItemBean>,
    val pages: Int,
    val Balance: String,
    val Credit: String,
    val CouponList: List<CouponItemBean>
)
