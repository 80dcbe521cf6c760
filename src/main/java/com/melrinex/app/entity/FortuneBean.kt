/*
 * Pairs an indexed text entry with a mutable isCheck selection flag.
 */
package com.melrinex.app.entity

data class FortuneBean(
        val index: Int,
        val content: String,
        var isCheck: Boolean
)
