package com.melrinex.app.entity

/**
 * Inner InfoBean instances need an enclosing ChatListHistoryBean, so a parser must build the outer
 * object first; OInfoClass is nested and has no such tie.
 */
class ChatListHistoryBean {

    var CID: String? = null
    var CIDName: String? = null
    var TID: String? = null
    var Subject: String? = null
    var BigImages: List<String>? = null
    var Alert:String?=null
    var info: InfoBean? = null

    /**
     * Defaults to 0 when the payload omits it.
     */
    var pages:Int=0

    var oinfo:OInfoClass?=null

    var status:String?=null
    var ShareURL:String?=null
    var ShareImage:String?=null
    var ShareTitle:String?=null
    var ShareDesc:String?=null
    var utype:String?=null

    var list: ArrayList<ChatHistoryBean>? = null

    /**
     * Inner class: each instance holds a reference to its outer ChatListHistoryBean.
     */
    inner class InfoBean {
        var CID: String? = null
        var Title: String? = null
        var PlayNum: String? = null
        var PayStatus: String? = null
        var Subject: String? = null
        var Directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }

    class OInfoClass{
        var UID:String?=null
        var MUID:String?=null
        var CreateTime:String?=null
        var Status:String?=null
        var IsOpen:String?=null
    }
}
