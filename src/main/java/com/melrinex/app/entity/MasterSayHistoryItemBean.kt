package com.melrinex.app.entity

/**
 * Shares TSID, TID, GroupID and Subject with MasterSayCharItemBean, plus the host's UID, ByName
 * and PhotoURL.
 */
class MasterSayHistoryItemBean {
    /**
     * UID : 200011
     * ByName :
     * PhotoURL : bys/200011/02.jpg
     * TID : 10
     * ShowPrice : 50
     * Amount : 5
     * Subject : 期待自己成为狮子
     * People : 0
     * IsFree : 0
     * GroupID : 65487895
     * TSID : 20190611163817660301
     */

    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var TID: String? = null
    var ShowPrice: String? = null
    var Amount: String? = null
    var Subject: String? = null
    var People: String? = null
    var IsFree: String? = null
    var GroupID: String? = null
    /**
     * Sample TSID has 20 digits, so it stays a string rather than a Long.
     */
    var TSID: String? = null

}
