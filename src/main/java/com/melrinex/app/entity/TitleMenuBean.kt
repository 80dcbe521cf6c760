/*
 * Groups an index, display text and two chart strings with a mutable selection flag.
 */
package com.melrinex.app.entity

data class TitleMenuBean(
    val index: Int,
    val content: String,
    val chart: String,
    val chartValue: String,
    var isSelect: Boolean
)
