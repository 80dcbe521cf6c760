/*
 * Wraps one nullable CourseX value in a data class whose property can be reassigned.
 */
package com.melrinex.app.library.entity

data class Course(
    var course: CourseX?
)
