/*
 * Holds one page of course items plus the page count, both nullable.
 */
package com.melrinex.app.entity

class CourseList {
    var list: List<CourseItem>? = null
    var pages: Int? = null
}
