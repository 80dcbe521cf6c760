/*
 * Holds one page of course replies with the page count, and Keep protects it from code shrinking.
 */
package com.melrinex.app.entity

import androidx.annotation.Keep

@Keep
data class CourseReplyBean(
    val pages: Int,
    val list: MutableList<CourseReplyItemBean>
)
