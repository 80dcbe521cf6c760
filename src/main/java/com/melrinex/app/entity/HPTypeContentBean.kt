/*
 * The fields are non-null: type starts at 0 and the strings start empty. isFree only returns free.
 */
package com.melrinex.app.entity

/**
 * 合盘分析的一项：type 0 评分、1 评价；free 为 "0" 时内容需付费查看
 */
class HPTypeContentBean {
    var type: Int = 0
    var free: String = ""
    var content: String = ""

    val isFree: String
        get() = free
}
