/*
 * One page of questions, together with the page total and the item count.
 */
package com.melrinex.app.entity

data class QuestionListBean(val pages: Int, val list: List<QuestionItemBean>, val count: Int)
