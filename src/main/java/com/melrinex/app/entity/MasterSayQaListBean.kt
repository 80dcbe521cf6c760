/*
 * Wraps one page of question-and-answer entries with balance, credit and a coupon list. Gson fills
 * it without running Kotlin's null checks, so missing keys leave these non-null properties null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

data class MasterSayQaListBean(
    val list: List<MasterSayQaItemBean>,
    val pages: Int,
    @SerializedName("Balance")
    val balance: String,
    @SerializedName("Credit")
    val credit: String,
    @SerializedName("CouponList")
    val couponList: List<CouponItemBean>
)
