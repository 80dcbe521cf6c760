package com.melrinex.app.entity

/**
 * Counts such as AnswerTotal are strings. answerNum and answerType are Ints that default to 0 when
 * not set.
 */
class QuestionItemBean {
    var Content: String? = null
    var Level: String? = null
    var Difficulty: String? = null
    var Options: List<OptionsItemBean>? = null
    var Type: String? = null
    var Tags: List<TagsItemBean>? = null
    var Status: String? = null
    var AnswerWrong: String? = null
    var QID: String? = null
    var TermID: String? = null
    var IsChoosy: String? = null
    var AnswerTotal: String? = null
    var Picture: List<String>? = null
    var Analysis: String? = null
    var IsCollect: String? = null
    var answerNum: Int = 0
    var answerType: Int = 0
}
