package com.melrinex.app.entity

/**
 * Every field is nullable with no default, so callers must null-check each value.
 */
class CourseChartItemBean{
    var CCID:Int?=null
    var Title:String?=null
    var AVTime:Int?=null
    var AVUrl:String?=null
    var CID:Int?=null
    var PlayNum:Int?=null
    var Type:Int?=null
    var AVTimeSTR:String?=null
    var IsFree:Int?=null
    var titleIndex:String?=null
}
