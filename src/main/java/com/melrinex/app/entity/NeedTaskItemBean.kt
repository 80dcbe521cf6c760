/*
 * A single need-task record parsed by Gson. Unannotated properties such as NTID, Kind and Status
 * use their own spelling as the JSON key.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class NeedTaskItemBean {
   var NTID:String? = null
   var idSTR:String? = null
   var UID:String? = null
   @SerializedName("PageType")
   var pageType:String? = null
   var Kind:String? = null
   var Title:String? = null
   @SerializedName("CreateTime")
   var createTime:String? = null
   @SerializedName("Summary")
   var summary:String? = null
   var Status:String? = null
}
