/*
 * Mutable holder whose fields are all nullable and start as null; @SerializedName maps the
 * capitalised keys PlayNum and IsFree onto lowercase properties.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CourseChartItemBean{
    var CCID:Int?=null
    var Title:String?=null
    var AVTime:Int?=null
    var AVUrl:String?=null
    var CID:Int?=null
    @SerializedName("PlayNum")
    var playNum:Int?=null
    var Type:Int?=null
    var AVTimeSTR:String?=null
    @SerializedName("IsFree")
    var isFree:Int?=null
    var titleIndex:String?=null
}
