package com.melrinex.app.entity

/**
 * Score, index and the time fields are strings, so sorting by them compares text, not numbers.
 */
class RankItemBean {
    var UID: String? = null
    var PhotoURL: String? = null
    var TermID: String? = null
    var Score: String? = null
    var index: String? = null
    var NickName: String? = null
    var AnswerTotal: String? = null
    var Utype: String? = null
    var TimeStr: String? = null
    var TimeLength: String? = null
}
