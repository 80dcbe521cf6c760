/*
 * Same shape as CourseBean: an integer type plus string content.
 */
package com.melrinex.app.entity

data class CourseImgBean(
    val type:Int,
    val content:String
)
