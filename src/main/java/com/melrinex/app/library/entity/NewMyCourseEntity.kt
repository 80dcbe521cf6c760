/*
 * Wraps one nullable course; as a plain class it has no generated equals.
 */
package com.melrinex.app.library.entity

class NewMyCourseEntity {
    var course: CourseListDataBean? = null
}
