/*
 * Three nullable strings; nothing in this class checks which fields a given item uses.
 */
package com.melrinex.app.entity

/**
 * 八字盘流年/流月列表的一项；name 为显示名。流年项：ykun 年份。流月项：ykun 所属大运，yjin 所属年份
 * （与盘的 yykun / ykun 相同者属当前所示之年）。
 */
class LiuNianYueItemBean {
    var name: String? = null
    var ykun: String? = null
    var yjin: String? = null
}
