/*
 * Gson model of one master's profile, with every scalar kept as a nullable String even where the
 * sample shows numbers such as Torder 200011 or MScore 750. Properties without SerializedName,
 * such as UID, Rank, isFans, IDphotos, Levels and Title, rely on their exact names matching the
 * JSON keys.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterInfoBean {
    /**
     * Torder : 200011
     * UID : 200011
     * ByName :
     * PhotoURL : bys/200011/02.jpg
     * IsNew : 0
     * Rank : 40
     * RankArr : {"ID":"30","Name":"顾问","Description":"","ImgUrl":"check/30.svg"}
     * Resume :
     * IsBusy : 0
     * MScore : 750
     * isFans : 0
     * FansNum : 55
     * Summary :
     * City :
     * Area :
     * IsOrder : 1
     * IDphotos :
     * Title : ["王者荣耀","吃鸡"]
     * Hiredate :
     * SettleDate :
     * Levels :
     * Label : ["饭圈运营","网易商店"]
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
    @SerializedName("RankArr")
    var rankArr: RankerItemBean? = null
    @SerializedName("Resume")
    var resume: String? = null
    @SerializedName("IsBusy")
    var isBusy: String? = null
    @SerializedName("MScore")
    var mScore: String? = null
    /**
     * Matches the lowercase JSON key isFans by name, unlike the capitalised keys around it.
     */
    var isFans: String? = null
    @SerializedName("FansNum")
    var fansNum: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("City")
    var city: String? = null
    @SerializedName("Area")
    var area: String? = null
    @SerializedName("IsOrder")
    var isOrder: String? = null
    var IDphotos: String? = null
    @SerializedName("Hiredate")
    var hiredate: String? = null
    @SerializedName("SettleDate")
    var settleDate: String? = null
    /**
     * Typed as Any, so Gson's Object adapter keeps whatever arrives: a String, a Double for a
     * number, a map for an object or a list for an array.
     */
    var Levels: Any? = null
    @SerializedName("Featured")
    var featured: String? = null
    var Title: List<String>? = null
    @SerializedName("Label")
    var label: List<String>? = null

}
