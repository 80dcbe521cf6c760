package com.melrinex.app.library.splash.entity

//导师信息
data class CourseInstructorBean(
    val pic: String,
    val word: String
)
