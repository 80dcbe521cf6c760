/*
 * Immutable record of six non-null strings, compared by value as a data class.
 */
package com.melrinex.app.bean

data class WorkWxBean(
        val id: String,
        val type: String,
        val url: String,
        val title1: String,
        val title2: String,
        val btn_name: String
)
