/*
 * Pairs an answer's content string with a non-null boolean flag, bol.
 */
package com.melrinex.app.entity

data class AnswerBean(val content : String, val bol : Boolean)
