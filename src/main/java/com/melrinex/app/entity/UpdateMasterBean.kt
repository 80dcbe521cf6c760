package com.melrinex.app.entity

import java.util.ArrayList

/**
 * MasterTag and Title are ArrayLists and stay null when absent.
 */
class UpdateMasterBean {
    var DPID: String? = null
    /**
     * Price fields are Strings and need parsing before comparison.
     */
    var PriceDiff: String? = null
    var Price: String? = null
    var FansNum: String? = null
    var MasterTag: ArrayList<String>? = null
    var Featured: String? = null
    var Title: ArrayList<String>? = null
    var Rank: String? = null
    var UID: String? = null
    var MScore: String? = null
    var ByName: String? = null
    var PriceColor: String? = null
    var Resume: String? = null
    var PhotoURL: String? = null
    var RankName: String? = null
    var Torder: String? = null
}
