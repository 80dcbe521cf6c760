/*
 * Holds a course and a user course list; Gson reads powerNumber from the JSON key PowerNumber.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

data class NewHomeBean(
    var course: Course?,
    var userCourseList: List<UserCourse>?,
    @SerializedName("PowerNumber")
    var powerNumber: String?
)
