/*
 * Describes one VIP purchase option, with name, type, price, months and selection state kept as
 * nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class VipGroupItemBean {
    @SerializedName("VipName")
    var vipName: String? = null
    @SerializedName("VipType")
    var vipType: String? = null
    @SerializedName("VipPrice")
    var vipPrice: String? = null
    @SerializedName("Selected")
    var selected: String? = null
    @SerializedName("VipMonth")
    var vipMonth: String? = null
    /**
     * A list of description lines, not a single string.
     */
    @SerializedName("VipDesc")
    var vipDesc: List<String>? = null
    @SerializedName("Alert")
    var alert: String? = null
}
