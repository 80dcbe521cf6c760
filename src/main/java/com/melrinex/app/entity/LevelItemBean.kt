/*
 * Immutable pair of level and content strings, compared by value as a data class.
 */
package com.melrinex.app.entity

data class LevelItemBean(
    val level: String,
    val content: String
)
