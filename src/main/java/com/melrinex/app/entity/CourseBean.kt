/*
 * Immutable value pairing an integer type with string content.
 */
package com.melrinex.app.entity

data class CourseBean(
    val type: Int,
    val content: String

)
