/*
 * Every value is kept as a String, including counts, prices and flags such as IsBuy, so callers
 * parse them before doing arithmetic or comparisons. @SerializedName lets lowercase properties
 * read capitalised keys, while unannotated ones like CID must match exactly.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Only collectNum, isCollect, isBuy and weiXin are var, so they can be changed after construction;
 * data class equals and hashCode include them, so changing one alters equality.
 */
data class CourseDetailsBean(
        val AVTime: String,
        @SerializedName("AnswerPrice")
        val answerPrice: String,
        @SerializedName("BuyNum")
        val buyNum: String,
        val CID: String,
        @SerializedName("ClassStatus")
        val classStatus: String,
        @SerializedName("CollectNum")
        var collectNum: String,
        @SerializedName("CourseNum")
        val courseNum: String,
        @SerializedName("CreateTime")
        val createTime: String,
        @SerializedName("Desc")
        val desc: String,
        @SerializedName("IsCollect")
        var isCollect: String,
        @SerializedName("IsTui")
        val isTui: String,
        val MUID: String,
        val PhotoUrl: String,
        @SerializedName("Price")
        val price: String,
        val SortValue: String,
        val Status: String,
        @SerializedName("Summary")
        val summary: String,
        @SerializedName("TeacherID")
        val teacherID: String,
        @SerializedName("TermID")
        val termID: String,
        val Title: String,
        val Type: String,
        @SerializedName("IsBuy")
        var isBuy: String,
        @SerializedName("WeiXin")
        var weiXin:String,
        @SerializedName("ImagesUrl")
        val imagesUrl: List<String>
)
