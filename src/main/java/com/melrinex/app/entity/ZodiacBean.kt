/*
 * Data class whose equals, hashCode and copy include the mutable isCheck.
 */
package com.melrinex.app.entity

data class ZodiacBean (
    val index: Int,
    val content: String,
    var isCheck: Int
)
