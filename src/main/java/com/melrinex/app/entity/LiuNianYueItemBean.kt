package com.melrinex.app.entity

/**
 * 八字盘流年/流月列表的一项：ykun 所属年（流年干支），yjin 流月；name 为显示名。
 */
class LiuNianYueItemBean {
    var name: String? = null
    var ykun: String? = null
    var yjin: String? = null
}
