package com.melrinex.app.entity

/**
 * One row of a paged list. All fields stay null unless the source data supplies them.
 */
class MasterSayItemBean {
    var CreateTime:String? = null
    var MUID:String? = null
    var TID:String? = null
    var Price:String? = null
    var IsTui:String? = null
    var TermID:String? = null
    var StartTime:String? = null
    var TSID:String? = null
    var GroupID:String? = null
    var ByName:String? = null
    var CollectNum:String? = null
    /**
     * A list of strings, unlike the scalar fields; null and empty must both be handled.
     */
    var JsonHead:List<String>?= null
    var Status:String? = null
    var ReplyNum:String? = null
    var TermName:String? = null
    var Title:String? = null
    var ViewNum:String? = null
    var PhotoURL:String? = null
    var Rank:String? = null
    var Subject:String? = null
    var TalkMUID:String? = null
    var Thumbnail:String? = null
    var ButtonTarget:String? = null
    var People:String? = null
    var Picture:String? = null
}
