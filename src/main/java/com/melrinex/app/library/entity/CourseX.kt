package com.melrinex.app.library.entity

/**
 * No field has a default, so each must be passed, and any may be null.
 */
data class CourseX(
    var BuyNum: Int?,
    var Desc: String?,
    var IsTui: Int?,
    var PhotoUrl: String?,
    var Price: String?,
    var Summary: String?,
    var Title: String?,
    var ZCID: Int?,
    var section: List<Section>?,
    var IsBuy: Int?
)
