/*
 * Adds QID, isLast and count to ReviewBean's fields, and every var here still takes part in
 * equals.
 */
package com.melrinex.app.entity

data class ReviewBeans(val QID: String? = null, val question: String? = null, val answerList: List<AnswerBean>? = null,
                       val rType: Int, var canClick: Boolean, var isLast: Int, var count: String)
