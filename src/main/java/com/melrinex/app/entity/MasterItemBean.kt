/*
 * Gson model of one entry in a master list, with nullable String scalars such as Price 22 and
 * JobYears 2, plus title and label string lists. UID, Rank and Title match their JSON keys by
 * property name alone.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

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

    @SerializedName("Torder")
    var torder: String? = null
    var UID: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("IsNew")
    var isNew: String? = null
    var Rank: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    @SerializedName("Resume")
    var resume: String? = null
    @SerializedName("IsBusy")
    var isBusy: String? = null
    @SerializedName("MScore")
    var mScore: String? = null
    @SerializedName("JobYears")
    var jobYears: String? = null
    @SerializedName("FansNum")
    var fansNum: String? = null
    @SerializedName("Price")
    var price: String? = null
    @SerializedName("Featured")
    var featured: String? = null
    var Title: List<String>? = null
    @SerializedName("Label")
    var label: List<String>? = null
    /**
     * Not among the sample keys; since the class has a no-argument constructor, Gson runs the
     * initializers, so the value is false unless the JSON has an isCheck key.
     */
    var isCheck = false

}
