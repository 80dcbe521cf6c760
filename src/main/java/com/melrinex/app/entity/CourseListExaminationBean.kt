/*
 * Wraps a nullable list of course items, with no page count.
 */
package com.melrinex.app.entity

class CourseListExaminationBean {
    var list: List<CourseItemBean>? = null//	课件列表	Array

}
