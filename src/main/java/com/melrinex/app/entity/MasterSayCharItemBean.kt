/*
 * Gson model of one item with IDs, price, timing and status fields kept as nullable strings, plus
 * two local fields that the sample JSON lacks.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayCharItemBean {
    /**
     * TSID : 20190611163817660301
     * TID : 10
     * GroupID : 65487895
     * IsFree : 0
     * Amount : 5
     * StartTime :
     * TimeLength : 30
     * Summary :
     * LogNum : 0
     * People : 0
     * Status : 0
     * Subject : 期待自己成为狮子
     * isApply : 0
     */

    @SerializedName("TSID")
    var tsid: String? = null
    var TID: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("StartTime")
    var startTime: String? = null
    @SerializedName("TimeLength")
    var timeLength: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("LogNum")
    var logNum: String? = null
    @SerializedName("People")
    var people: String? = null
    var Status: String? = null
    @SerializedName("Subject")
    var subject: String? = null
    var isApply: String? = null
    /**
     * Missing from the sample JSON; the no-argument constructor lets Gson keep the defaults of
     * false and 0 unless the JSON supplies them.
     */
    var isOwnChar = false
    var dataIndex = 0
}
