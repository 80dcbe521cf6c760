/*
 * Holds one reseller account record parsed by Gson; counts, order totals, amounts and balance all
 * stay nullable strings, and shareList nests the share items.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class UserResellerBean {
    /**
     * Unannotated fields like this one use the property name itself as the JSON key, so case must
     * match.
     */
    var ID: String? = null
    var Code: String? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("Source")
    var source: String? = null
    @SerializedName("Tmember")
    var tmember: String? = null
    @SerializedName("Torder")
    var torder: String? = null
    @SerializedName("TotalAmount")
    var totalAmount: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    var Level: String? = null
    @SerializedName("LevelName")
    var levelName: String? = null
    var Status: String? = null
    var Rules: String? = null
    var ExpireDate: String? = null
    @SerializedName("GuideUrl")
    var guideUrl: String? = null
    var shareList: List<ShareResellerItemBean>? = null
}
