package com.melrinex.app.library.splash.entity

/**
 * Every field is nullable and mutable, so a missing key leaves null rather than failing; ZCID is
 * an Int here.
 */
data class Qinfo(var Form:Int?,
                 var SectionID:Int?,
                 var UID: String?,
                 var ZCID:Int?
                 )
