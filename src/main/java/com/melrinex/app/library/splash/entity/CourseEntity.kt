package com.melrinex.app.library.splash.entity

/**
 * Every field is nullable, so any field may be absent when read.
 */
data class CourseEntity(
    var BuyNum: Int?,
    var CollectNum: Int?,
    var CreateTime: String?,
    var Desc: String?,
    var IsTui: Int?,
    var PhotoUrl: String?,
    var Price: String?,
    var SortValue: Int?,
    var Status: Int?,
    var Summary: String?,
    var TermID: String?,
    var Title: String?,
    var ZCID: String?,
    var guid: String?
)
