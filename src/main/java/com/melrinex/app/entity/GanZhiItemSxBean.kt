/*
 * Pairs an integer type code with a string, both immutable.
 */
package com.melrinex.app.entity

data class GanZhiItemSxBean(
        val type: Int,
        val str: String
)
