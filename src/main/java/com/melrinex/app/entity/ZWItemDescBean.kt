/*
 * index is a non-null Int starting at 0; name and content may be null.
 */
package com.melrinex.app.entity

/**
 * 紫微盘宫位的一条说明
 */
class ZWItemDescBean {
    var name: String? = null //宫名 / 四化名
    var content: String? = null //星曜 / 四化
    var index: Int = 0 //宫位序号
}
