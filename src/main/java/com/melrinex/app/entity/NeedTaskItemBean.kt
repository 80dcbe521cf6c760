package com.melrinex.app.entity

/**
 * Every field is a nullable string, so a field missing from the payload leaves null rather than
 * failing.
 */
class NeedTaskItemBean {
   var NTID:String? = null
   var idSTR:String? = null
   var UID:String? = null
   var PageType:String? = null
   var Kind:String? = null
   var Title:String? = null
   var CreateTime:String? = null
   var Summary:String? = null
   var Status:String? = null
}
