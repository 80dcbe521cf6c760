/*
 * Pairs fixed keyword text with a mutable flag; data-class equality compares both.
 */
package com.melrinex.app.entity

data class KeywordBean(
    val content: String,
    var bol: Boolean,
)
