/*
 * Has DReviewBean's fields plus isLast and count, which callers must pass along with rType and
 * canClick.
 */
package com.melrinex.app.library.home.response

data class DoubleReviewBean(
    val QID: String? = null,
    val question: String? = null,
    val answerList: List<AnswerBean>? = null,
    val rType: Int,
    var canClick: Boolean,
    var isLast: Int,
    var count: String,
    var clickList: MutableList<Int>? = null,
    var picList: MutableList<String>? = null,
    var analysis: String? = null,
    var followId: String? = null
)
