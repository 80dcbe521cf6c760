package com.melrinex.app.entity

/**
 * 标签的 item
 */
class TagItemBean {
    var TID: String? = null
    var Name: String? = null
    var TermID: String? = null
    var MUID: String? = null
    /**
     * The counts arrive as strings; parse them before adding or sorting numerically.
     */
    var CollectNum: String? = null
    var ViewNum: String? = null
    //上一个页面 到下一个页面 的时候  会有一个选中状态
    var isSelected = false
}
