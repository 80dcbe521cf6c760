/*
 * Holds one course record parsed with Gson, and every field is a nullable String, so keys missing
 * from the JSON stay null. Properties marked with SerializedName read the capitalized JSON key.
 * The others read a key spelled exactly like the property.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CourseItemBean {
    var CID: String? = null
    var Title: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    var PhotoUrl: String? = null
    @SerializedName("CollectNum")
    var collectNum: String? = null
    var COID: String? = null
    var Status: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var MUID: String? = null
    var AVTime: String? = null
    @SerializedName("LearnTime")
    var learnTime: String? = null
    var Type: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Price")
    var price: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("BuyNum")
    var buyNum: String? = null
    @SerializedName("PayStatus")
    var payStatus: String? = null
    @SerializedName("IsPay")
    var isPay: String? = null
    @SerializedName("IsTui")
    var isTui: String? = null
    /**
     * This field has no SerializedName, so Gson matches the lowercase key classState as spelled,
     * unlike its capitalized neighbours.
     */
    var classState: String? = null  //1新课预约   2已预购，暂未上课  3：学习中
    @SerializedName("CourseNum")
    var courseNum: String? = null
}
