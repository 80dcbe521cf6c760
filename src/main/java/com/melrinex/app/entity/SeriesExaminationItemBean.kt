package com.melrinex.app.entity

class SeriesExaminationItemBean {
    var QID: String? = null
    var Level: String? = null
    var Type: String? = null
    var Content: String? = null
    var AnswerWrong: String? = null
    var TermID: String? = null
    var Analysis: String? = null
    var Difficulty: String? = null
    var AnswerTotal: String? = null
    var Options: List<SeriesOptionsItemBean>? = null
    var Picture: List<String>? = null
    /**
     * These three are non-null Ints that start at 0, unlike the nullable String fields. The
     * counters are tallies, so answerNum should never fall below rightNum.
     */
    var index: Int = 0
    var rightNum: Int = 0//作对的次数
    var answerNum: Int = 0//作了的次数
    var ErrorAnswer: List<Int>? = null
}
