/*
 * The string fields are nullable and start as null; the four position counters are non-null Ints
 * that start at 0.
 */
package com.melrinex.app.entity

/**
 * 排盘设置的一个选项：名称、取值与文字，show 为是否选中（"1" 选中）；
 * title、inIndex/inLength、outIndex/outLength 是页面排列时填的所在分组与位置
 */
class SettingItemBean {
    var name: String? = null
    var value: String? = null
    var text: String? = null
    var show: String? = null
    var title: String? = null
    var inIndex: Int = 0
    var inLength: Int = 0
    var outIndex: Int = 0
    var outLength: Int = 0
}
