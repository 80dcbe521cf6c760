package com.melrinex.app.entity

class ComItemBean {
    var Content: String? = null
    var ReplyContent: String? = null
    var AppendReply:String?=null
    var CollectCount: String? = null
    var LookCount: String? = null
    var DisCount:String?=null
    var LikeCount:String?=null
    var LookPrice:String?=null

    var UID: String? = null
    var NickName:String?=null
    var MasterPhoto:String?=null

    var TermID:String?=null
    var Material:String?=null
    var Amount:String?=null
    var AudioTime:String?=null
    var ByName:String?=null

    var MUID:String?=null
    var PhotoURL: String? = null
    /**
     * Starts at 0, not null, unlike most fields here.
     */
    var isLast:Int? = 0
    /**
     * Starts as an empty string rather than null.
     */
    var count:String? = ""
    var Thumbnail:String?=null

    var TRID:String?=null
}
