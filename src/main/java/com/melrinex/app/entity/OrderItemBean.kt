/*
 * Holds one order row filled by Gson. Annotated properties read their @SerializedName key, and the
 * others read keys spelled as named. Each value is a nullable String left null when its key is
 * absent.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class OrderItemBean {
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var DOID: String? = null
    @SerializedName("DOName")
    var doName: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var MUID: String? = null
    @SerializedName("PayAmount")
    var payAmount: String? = null
    @SerializedName("PlanAmount")
    var planAmount: String? = null
    var Status: String? = null
    var UID: String? = null

    @SerializedName("Sex")
    var sex:String? = null
    @SerializedName("ImageURL")
    var imageURL:String? = null
    @SerializedName("PhotoURL")
    var photoURL:String? = null

}
