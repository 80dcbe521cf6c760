/*
 * Gson-mapped detail of one course, with its sections and purchase flag. Every field is nullable
 * and has no default, so absent keys leave nulls.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

data class CourseX(
    @SerializedName("BuyNum")
    var buyNum: Int?,
    @SerializedName("Desc")
    var desc: String?,
    @SerializedName("IsTui")
    var isTui: Int?,
    var PhotoUrl: String?,
    @SerializedName("Price")
    var price: String?,
    @SerializedName("Summary")
    var summary: String?,
    var Title: String?,
    var ZCID: Int?,
    var section: List<Section>?,
    @SerializedName("IsBuy")
    var isBuy: Int?
)
