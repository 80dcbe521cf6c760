/*
 * isFree is a string flag, and last starts as false.
 */
package com.melrinex.app.entity

/**
 * 运势报告的一段：标题与内容，isFree 为 "0" 时需付费查看；last 由列表标记是否为最后一段
 */
class FortuneReportItemBean {
    var title: String? = null
    var content: String? = null
    var isFree: String? = null
    var last: Boolean = false

    /**
     * Returns the same value as last, exposed as an is-style method.
     */
    fun isLast(): Boolean = last
}
