package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Every scalar here is a nullable String, including amounts, counts, flags and times. Callers must
 * handle null and parse the text before doing arithmetic or comparisons.
 */
class SeriesExaminationInfoBean {
    var Amount: String? = null
    var AnswerRight: String? = null
    var AnswerWrong: String? = null
    var Balance: String? = null
    var CreateTime: String? = null
    var Credit: String? = null
    var IsFree: String? = null
    var IsVip: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var PayWay: String? = null
    var People: String? = null
    var QSID: String? = null
    var QSPID: String? = null
    var RankName: String? = null
    var Score: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var TimeLength: String? = null
    var Title: String? = null
    var hiddenAll: String? = null
    var orderID: String? = null
    /**
     * Null means the list was never set, which is not the same as an empty list. Check for both.
     */
    var Pictures: List<String>? = null
    var CouponList: List<CouponItemBean>? = null
}
