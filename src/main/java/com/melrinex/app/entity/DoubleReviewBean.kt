/*
 * Holds one question record (ID, text, answers, pictures, analysis, follow ID) plus click state in
 * var fields that can change after construction.
 */
package com.melrinex.app.entity

/**
 * rType, canClick, isLast and count have no defaults, so each construction must pass them; equals
 * and hashCode include the mutable vars.
 */
data class DoubleReviewBean(val QID: String?=null,
                            val question:String?=null,
                            val answerList:MutableList<AnswerBean>?=null,
                            val rType:Int,
                            var canClick:Boolean,
                            var isLast:Int,
                            var count:String,
                            var clickList:MutableList<Int>?=null,
                            var picList:List<String>?=null,
                            var analysis:String?=null,
                            var followId:String?=null)
