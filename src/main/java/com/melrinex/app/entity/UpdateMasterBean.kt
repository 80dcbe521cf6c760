/*
 * Holds price, rank, tag and photo fields as nullable strings and string lists, read by Gson.
 * Annotated fields take capitalized JSON keys, while DPID, Title, Rank and UID are matched by
 * their own names.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UpdateMasterBean {
    var DPID: String? = null
    /**
     * Price, priceDiff, fansNum and mScore arrive as strings, so using them as numbers needs a
     * conversion and a null check.
     */
    @SerializedName("PriceDiff")
    var priceDiff: String? = null
    @SerializedName("Price")
    var price: String? = null
    @SerializedName("FansNum")
    var fansNum: String? = null
    @SerializedName("MasterTag")
    var masterTag: ArrayList<String>? = null
    @SerializedName("Featured")
    var featured: String? = null
    var Title: ArrayList<String>? = null
    var Rank: String? = null
    var UID: String? = null
    @SerializedName("MScore")
    var mScore: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PriceColor")
    var priceColor: String? = null
    @SerializedName("Resume")
    var resume: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    @SerializedName("Torder")
    var torder: String? = null
}
