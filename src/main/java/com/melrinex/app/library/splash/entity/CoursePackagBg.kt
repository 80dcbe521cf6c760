/*
 * Holds a list of background picture strings for a course package.
 */
package com.melrinex.app.library.splash.entity

data class CoursePackagBg(
    val pic: MutableList<String>
)
