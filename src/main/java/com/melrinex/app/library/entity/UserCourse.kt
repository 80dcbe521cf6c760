/*
 * Holds a course record in nullable fields; Gson maps the JSON keys Amount, Desc and Summary onto
 * lowercase properties.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

data class UserCourse(
    @SerializedName("Amount")
    var amount: String?,
    @SerializedName("Desc")
    var desc: String?,
    var PhotoUrl: String?,
    @SerializedName("Summary")
    var summary: String?,
    var Title: String?,
    var ZCID: String?
)
