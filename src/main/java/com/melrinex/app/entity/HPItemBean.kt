/*
 * Entry of the list in HPListBean; Gson fills it, mapping capitalised JSON keys onto camelCase
 * properties through @SerializedName.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class HPItemBean {
    /**
     * Unannotated, so the JSON key must read exactly HPID.
     */
    var HPID: String? = null
    @SerializedName("Score")
    var score: String? = null
    @SerializedName("Birthday1")
    var birthday1: String? = null
    @SerializedName("Birthday2")
    var birthday2: String? = null
    @SerializedName("PayWay")
    var payWay: String? = null
    var Status: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Pan1")
    var pan1: HPItemPanBean?= null
    @SerializedName("Pan2")
    var pan2: HPItemPanBean?= null
}
