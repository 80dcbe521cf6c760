package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 当前分类的item
 */
class TermClassItemBean {
    var ID: String? = null
    @SerializedName("Name")
    var name: String? = null
    var UPID: String? = null
    /**
     * Starts at 1 for top-level items. Deeper levels add indentation on top of the base width.
     */
    var level = 1//用于布局  第一秒 对齐宽度  然后加上缩进距离

    //上一个页面 到下一个页面 的时候  会有一个选中状态
    var isCheck: Boolean = false
    //当前条目是否展开的状态
    var isExpand: Boolean = false
}
