/*
 * Holds one course record parsed by Gson, with SerializedName mapping capitalised JSON keys to
 * camelCase properties.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

/**
 * Properties without an annotation, such as PhotoUrl and Title, must match their JSON keys
 * exactly. All properties are nullable, so a key that is absent leaves its property null.
 */
data class CourseEntity(
    @SerializedName("BuyNum")
    var buyNum: Int?,
    @SerializedName("CollectNum")
    var collectNum: Int?,
    @SerializedName("CreateTime")
    var createTime: String?,
    @SerializedName("Desc")
    var desc: String?,
    @SerializedName("IsTui")
    var isTui: Int?,
    var PhotoUrl: String?,
    @SerializedName("Price")
    var price: String?,
    var SortValue: Int?,
    var Status: Int?,
    @SerializedName("Summary")
    var summary: String?,
    @SerializedName("TermID")
    var termID: String?,
    var Title: String?,
    var ZCID: String?,
    var guid: String?
)
