/*
 * Holds one review question with its answers and mutable click, picture, analysis and follow-up
 * state.
 */
package com.melrinex.app.library.home.response

/**
 * rType and canClick have no defaults.
 */
data class DReviewBean(
    val QID: String? = null,
    val question: String? = null,
    val answerList: List<AnswerBean>? = null,
    val rType: Int,
    var canClick: Boolean,
    var clickList: MutableList<Int>? = null,
    var picList: MutableList<String>? = null,
    var analysis: String? = null,
    var followId: String? = null
)
