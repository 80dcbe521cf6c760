/*
 * Holds one chapter record parsed by Gson; SerializedName maps capitalized JSON keys to camel-case
 * properties, and properties without it match keys by their own names.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * isSelect is the only non-nullable property.
 */
data class Chapter(
    var zhangName: String?,
    var zhangTitle: String?,
    var CSID: Int?,
    @SerializedName("Content")
    var content: String?,
    @SerializedName("IsTui")
    var isTui: Int?,
    @SerializedName("IsTest")
    var isTest: Int?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("PID")
    var pid: Int?,
    var SortValue: Int?,
    @SerializedName("StarNum")
    var starNum: Int?,
    var TestTime: Int?,
    var Title: String?,
    var UnitNum: Int?,
    var ZCID: Int?,
    var knowledge: List<Knowledge>?,//知识点
    @SerializedName("PictureUrl")
    var pictureUrl: MutableList<String>?,//静态图片列表
    var chapterFinish:String?="0",//完成率
    var isSelect: Boolean=false,
    var isLastPosition: Boolean?=false,
    var isLastSection: Boolean?=false
):MultiItemEntity {
    /**
     * Always 2, so a multi-item adapter gives every chapter the layout registered for type 2.
     */
    override val itemType: Int
        get() = 2

}
