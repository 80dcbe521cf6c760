package com.melrinex.app.library.entity

/**
 * Every field is a nullable String, including Amount, so Amount must be parsed before any
 * arithmetic.
 */
data class UserCourse(
    var Amount: String?,
    var Desc: String?,
    var PhotoUrl: String?,
    var Summary: String?,
    var Title: String?,
    var ZCID: String?
)
