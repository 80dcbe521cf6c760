/*
 * Holds one tag parsed by Gson; isSelected is read only from a key named exactly isSelected and
 * otherwise keeps its false default.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 标签的 item
 */
class TagItemBean {
    var TID: String? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var MUID: String? = null
    @SerializedName("CollectNum")
    var collectNum: String? = null
    @SerializedName("ViewNum")
    var viewNum: String? = null
    //上一个页面 到下一个页面 的时候  会有一个选中状态
    var isSelected = false
}
