/*
 * Holds one service option that Gson deserializes. isCheck has no annotation, starts at 0 through
 * the no-argument constructor and is read only from a key named exactly isCheck.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterServiceItemBean {
    var DPID:String? = null
    @SerializedName("ImageURL")
    var imageURL:String? = null
    @SerializedName("Price")
    var price:String? = null
    @SerializedName("Unit")
    var unit:String? = null
    var isCheck = 0
    var DPName:String? = null
    @SerializedName("Resume")
    var resume:String? = null

    override fun equals(other: Any?): Boolean {
        return false
    }
}
