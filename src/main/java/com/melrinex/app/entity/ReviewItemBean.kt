package com.melrinex.app.entity

/**
 * Counts such as AnswerTotal and AnswerWrong are strings, so arithmetic needs parsing and null
 * handling.
 */
class ReviewItemBean {
    var TermName: String? = null
    var TermID: String? = null
    var Level: String? = null
    var Difficulty: String? = null
    var qIndex: String? = null
    var Type: String? = null
    var Content: String? = null
    var Options: String? = null
    var Form: String? = null
    var Analysis: String? = null
    var QID: String? = null
    var IsChoosy: String? = null
    /**
     * Null when absent, distinct from an empty list.
     */
    var Picture: List<String>? = null
    var IsPay: String? = null
    var Status: String? = null
    var AnswerTotal: String? = null
    var AnswerWrong: String? = null
    
}
