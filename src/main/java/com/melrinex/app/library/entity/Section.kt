/*
 * Holds one section's Gson-mapped fields and nested chapters, and reports a view type to a
 * multi-type adapter.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Section(
    var CSID: Int?,
    @SerializedName("IsTest")
    var isTest: Int?,
    @SerializedName("Name")
    var name: String?,
    var SortValue: Int?,
    @SerializedName("StarNum")
    var starNum: Int?,
    // 时间
    var TestTime: Int?,
    var Title: String?,
    var chapter: List<Chapter>?,
    var isLastPosition: Boolean? = false
) : MultiItemEntity {
    /**
     * Returns the constant 1 for every Section, so all sections share one adapter layout.
     */
    override val itemType: Int
        get() = 1
}
