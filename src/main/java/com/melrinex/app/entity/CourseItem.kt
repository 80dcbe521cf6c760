/*
 * Carries a subset of CourseDetailsBean's fields plus ByName, each a nullable String that stays
 * null until set.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CourseItem {
    var CID: String? = null
    /**
     * Annotated properties read capitalised keys under lowercase names; unannotated ones such as
     * CID and PhotoUrl bind only to identically spelled keys.
     */
    @SerializedName("CollectNum")
    var collectNum: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    var PhotoUrl: String? = null
    var MUID: String? = null
    var AVTime: String? = null
    @SerializedName("CourseNum")
    var courseNum: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("IsTui")
    var isTui: String? = null
    var Type: String? = null
    @SerializedName("Price")
    var price: String? = null
    @SerializedName("BuyNum")
    var buyNum: String? = null
    var Title: String? = null

}
