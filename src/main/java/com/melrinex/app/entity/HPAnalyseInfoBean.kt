/*
 * Describes a two-person result: each side's name, sex, birthday and sizhu, suffixed 1 or 2, plus
 * a score with its breakdowns, text content and payment state.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class HPAnalyseInfoBean {
    var name1: String? = null
    var sex1: String? = null
    var birthday1: String? = null
    var sizhu1: String? = null
    var name2: String? = null
    var sex2: String? = null
    var birthday2: String? = null
    var sizhu2: String? = null
    var score: String? = null
    /**
     * scoreARR holds plain strings, while lnscoreARR reuses FortuneLnItemBean entries.
     */
    var scoreARR: List<String>? = null
    var lnscoreARR: List<FortuneLnItemBean>? = null
    var content: String? = null;
    var orderID: String? = null;
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("Amount")
    var amount: String? = null

}
