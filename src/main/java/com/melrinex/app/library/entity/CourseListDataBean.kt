/*
 * Carries counts, a nested ListBean list and header text, and reports a fixed item type to a
 * multi-item adapter.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every parameter has a default, so a no-argument constructor exists; buyNum and summary read the
 * JSON keys BuyNum and Summary.
 */
data class CourseListDataBean(
    var count:Int=0,
    var learnDays:Int=0,
    var pages:Int=0,
    var studyNum:Int=0,
    var list:MutableList<ListBean>?=null,
    var Title:String?=null,
    var CID:String?=null,
    var PhotoUrl:String?=null,
    @SerializedName("BuyNum")
    var buyNum:String?=null,
    @SerializedName("Summary")
    var summary:String?=null
):MultiItemEntity{
    /**
     * Always returns 0, so every instance uses the same view type.
     */
    override val itemType: Int
        get() = 0
}
