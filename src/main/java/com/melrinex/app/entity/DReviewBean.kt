/*
 * Holds one question's review: text, answers, pictures and analysis, plus mutable click state.
 * Only rType and canClick lack defaults.
 */
package com.melrinex.app.entity

data class DReviewBean(
    //进入教室的题ID
    val QID: String? = null,
    //题目
    val question: String? = null,
    //答案
    val answerList: MutableList<AnswerBean>? = null,
    //是否自己助工题
    val rType: Int,
    //是否可以点击
    var canClick: Boolean,
    //多选的时候需要记录点击
    var clickList:MutableList<Int> ?= null,
    var picList:MutableList<String> ?= null,
    var analysis:String ?= null,
    var followId:String ?= null
) {

}
