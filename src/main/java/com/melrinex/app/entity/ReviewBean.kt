/*
 * Holds a question with its answers. canClick alone is mutable, yet it still takes part in equals
 * and copy.
 */
package com.melrinex.app.entity

data class ReviewBean(val question: String? = null, val answerList: List<AnswerBean>? = null,
                      val rType: Int, var canClick: Boolean)
