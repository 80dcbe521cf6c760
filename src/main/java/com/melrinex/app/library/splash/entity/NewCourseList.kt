/*
 * Wraps a nullable, read-only list of CourseEntity items.
 */
package com.melrinex.app.library.splash.entity

data class NewCourseList (
    var list:List<CourseEntity>?
)
