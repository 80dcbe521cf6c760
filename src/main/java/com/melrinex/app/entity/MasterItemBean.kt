package com.melrinex.app.entity

class MasterItemBean {

    /**
     * Torder : 200011
     * UID : 200011
     * ByName :
     * PhotoURL : bys/200011/02.jpg
     * IsNew : 0
     * Rank : 30
     * RankName : 顾问
     * Resume : 王者荣耀🈯️
     * IsBusy : 0
     * MScore : 750
     * JobYears : 2
     * FansNum : 55
     * Price : 22
     * Title : ["王者荣耀","吃鸡"]
     * Featured : 0
     */

    var Torder: String? = null
    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var IsNew: String? = null
    var Rank: String? = null
    var RankName: String? = null
    var Resume: String? = null
    var IsBusy: String? = null
    var MScore: String? = null
    var JobYears: String? = null
    var FansNum: String? = null
    var Price: String? = null
    var Featured: String? = null
    var Title: List<String>? = null
    /**
     * Absent from the sample payload, so expect null when the server omits it.
     */
    var Label: List<String>? = null
    /**
     * Local selection state for the list UI; no matching field appears in the sample payload.
     */
    var isCheck = false

}
