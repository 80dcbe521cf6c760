package com.melrinex.app.entity

/**
 * Every field is a nullable String, so a missing key in the parsed data leaves null instead of
 * failing; numeric fields must be converted by the caller.
 */
class MasterSayInfoBean {
    var CreateTime:String? = null
    var MUID:String? = null
    var TID:String? = null
    var Price:String? = null
    var IsCollect:String? = null
    var FansNum:String? = null
    var Torder:String? = null
    var ReplyNum:String? = null
    var CollectNum:String? = null
    var Resume:String? = null
    var TermName:String? = null
    var TermID:String? = null
    var GroupID:String? = null
    var CompleteNum:String? = null
    /**
     * Null when absent, which is distinct from an empty list.
     */
    var TitleName:List<String>?= null
    var Status:String? = null
    var ByName:String? = null
    var MScore:String? = null
    var ViewNum:String? = null
    var Featured:String? = null
    var Rank:String? = null
    var PhotoURL:String? = null
    var Title:String? = null
    var Content:String? = null
}
