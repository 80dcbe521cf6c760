/*
 * Flat holder of optional fields filled by Gson; @SerializedName maps capitalised JSON keys onto
 * camelCase properties, while unannotated fields such as Title, CID and Tags must match their JSON
 * keys exactly.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class HomeBannerItemBean {
    /**
     * Non-null Int defaulting to 0, unlike every other field here, which is nullable.
     */
    var type = 0
    var maxNum: String? = null
    var minNum: String? = null
    var sizhu: List<String>? = null
    var nlstr: String? = null
    var glstr: String? = null
    var Title: String? = null
    @SerializedName("Scale")
    var scale: String? = null
    var CID: String? = null
    @SerializedName("ButtonText")
    var buttonText: String? = null
    var learnDays: String? = null
    var Tags: String? = null
    @SerializedName("ButtonTarget")
    var buttonTarget: String? = null
    @SerializedName("Taged")
    var taged: String? = null
    @SerializedName("CCRID")
    var ccrid: String? = null
    var CCID: String? = null
    @SerializedName("TagTotal")
    var tagTotal: String? = null
    @SerializedName("ChapterLeave")
    var chapterLeave: String? = null
    var rightContent: String? = null
    @SerializedName("Subject")
    var subject: String? = null
}
