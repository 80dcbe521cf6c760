package com.melrinex.app.entity

/**
 * An immutable value that pairs text with an integer key, and as a data class its equality
 * compares both fields.
 */
data class MarkBean(
    val content: String,
    val key : Int
)
