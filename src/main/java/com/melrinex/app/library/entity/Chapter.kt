package com.melrinex.app.library.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * chapterFinish holds the completion rate as a string, defaulting to "0".
 */
data class Chapter(
    var zhangName: String?,
    var zhangTitle: String?,
    var CSID: Int?,
    var Content: String?,
    var IsTui: Int?,
    var IsTest: Int?,
    var Name: String?,
    var PID: Int?,
    var SortValue: Int?,
    var StarNum: Int?,
    var TestTime: Int?,
    var Title: String?,
    var UnitNum: Int?,
    var ZCID: Int?,
    var knowledge: List<Knowledge>?,//知识点
    var PictureUrl: MutableList<String>?,//静态图片列表
    var chapterFinish:String?="0",//完成率
    var isSelect: Boolean=false,
    var isLastPosition: Boolean?=false,
    var isLastSection: Boolean?=false
):MultiItemEntity {
    /**
     * Every Chapter reports view type 2 to the BaseRecyclerViewAdapter multi-item adapter, so all
     * chapters share one layout regardless of field values.
     */
    override val itemType: Int
        get() = 2

}
