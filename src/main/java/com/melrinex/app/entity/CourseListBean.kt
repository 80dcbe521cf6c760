/*
 * Holds a paged course list whose item list and page count are non-null.
 */
package com.melrinex.app.entity

data class CourseListBean(
    val list: MutableList<CourseItemBean>,
    val pages: Int
)
