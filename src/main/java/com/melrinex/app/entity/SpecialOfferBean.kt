/*
 * One special-offer item with title, summary, photo, link, source, end time and an end flag held
 * as a string; Gson leaves any absent key null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class SpecialOfferBean {
    var MID: String? = null
    var Title: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    var PhotoUrl: String? = null
    var Url: String? = null
    @SerializedName("Source")
    var source: String? = null
    @SerializedName("EndTime")
    var endTime: String? = null
    @SerializedName("IsEnd")
    var isEnd: String? = null
    var Type: String? = null
}
