package com.melrinex.app.entity

class MasterSayCharItemBean {
    /**
     * TSID : 20190611163817660301
     * TID : 10
     * GroupID : 65487895
     * IsFree : 0
     * Amount : 5
     * StartTime :
     * TimeLength : 30
     * Summary :
     * LogNum : 0
     * People : 0
     * Status : 0
     * Subject : 期待自己成为狮子
     * isApply : 0
     */

    var TSID: String? = null
    var TID: String? = null
    var GroupID: String? = null
    var IsFree: String? = null
    var Amount: String? = null
    var StartTime: String? = null
    var TimeLength: String? = null
    var Summary: String? = null
    var LogNum: String? = null
    var People: String? = null
    var Status: String? = null
    var Subject: String? = null
    var isApply: String? = null
    /**
     * Client-side state set after parsing; the server payload in the sample carries neither field.
     */
    var isOwnChar = false
    /**
     * Defaults to 0 until assigned by the code that builds the list.
     */
    var dataIndex = 0
}
