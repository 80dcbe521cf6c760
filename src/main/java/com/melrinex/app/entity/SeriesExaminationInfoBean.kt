/*
 * Holds the summary record of a series examination as Gson parses it from JSON. It covers payment
 * figures, the user's result and ranking, the series' descriptive fields, and its picture and
 * coupon lists. Every value, including counts, amounts and flags, arrives as a nullable string, so
 * readers must null-check and parse each one.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class SeriesExaminationInfoBean {
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("AnswerRight")
    var answerRight: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("IsVip")
    var isVip: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("PayWay")
    var payWay: String? = null
    @SerializedName("People")
    var people: String? = null
    /**
     * This has no annotation, so Gson matches the exact key QSID by the property name; Title,
     * hiddenAll and orderID below are matched the same way.
     */
    var QSID: String? = null
    @SerializedName("QSPID")
    var qspid: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    @SerializedName("Score")
    var score: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("TimeLength")
    var timeLength: String? = null
    var Title: String? = null
    var hiddenAll: String? = null
    var orderID: String? = null
    @SerializedName("Pictures")
    var pictures: List<String>? = null
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
}
