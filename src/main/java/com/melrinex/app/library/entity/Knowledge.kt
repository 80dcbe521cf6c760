/*
 * Holds one knowledge entry as a Gson-mapped record: annotated properties read capitalized JSON
 * keys, while the rest match JSON keys by their exact property names. It is Serializable and
 * always reports list item type 3.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class Knowledge(
    var chapterName: String?,
    var zhangTitle: String?,
    var CSID: Int?,
    @SerializedName("Content")
    var content: String?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("PID")
    var pid: Int?,
    var SortValue: Int?,
    @SerializedName("IsFree")
    var isFree: String?,
    var Title: String?,
    var ZCID: Int?,
    @SerializedName("IsTest")
    var isTest: String?,
    @SerializedName("StarNum")
    var starNum: String?,
    @SerializedName("FinishPercent")
    var finishPercent: String?,
    @SerializedName("IsBuy")
    var isBuy: Int?,
    var starTexts: List<String>?,
    var timerseconds: String?,
    var isLastPosition: Boolean? = false,
    var isLastChapter: Boolean? = false,
    var isLastSection: Boolean? = false,
    var ccId: Int? = 0
) : Serializable, MultiItemEntity {
    /**
     * KnowledgeBean returns the same constant, so a multi-type adapter gives both classes one view
     * type.
     */
    override val itemType: Int
        get() = 3
}
