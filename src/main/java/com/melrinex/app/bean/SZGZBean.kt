/*
 * Immutable pair of string lists, color and word, with data-class equality.
 */
package com.melrinex.app.bean

data class SZGZBean(
        val color: List<String>,
        val word: List<String>
)
