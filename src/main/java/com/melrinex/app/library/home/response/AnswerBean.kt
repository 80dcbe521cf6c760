/*
 * Holds one answer option: its text and a boolean flag.
 */
package com.melrinex.app.library.home.response

data class AnswerBean(val content: String, val bol: Boolean)
