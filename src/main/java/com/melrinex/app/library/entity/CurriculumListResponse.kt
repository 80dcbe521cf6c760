/*
 * Reply wrapper: error code, message and a nullable CourseListDataBean payload.
 */
package com.melrinex.app.library.entity

data class CurriculumListResponse(
    var data: CourseListDataBean? = null,
    var errcode: Int = 0,
    var errmsg: String? = null
)
