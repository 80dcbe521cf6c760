/*
 * select reads and writes isSelect; its accessors are renamed because setSelect already belongs to
 * the setter of isSelect.
 */
package com.melrinex.app.entity

/**
 * 紫微盘一宫的说明条目：标题与内容；isSelect 为当前选中的一项
 */
class ZWShowItemBean {
    var title: String? = null
    var content: String? = null
    var isSelect: Boolean = false

    var select: Boolean
        @JvmName("getSelectValue") get() = isSelect
        @JvmName("setSelectValue") set(value) {
            isSelect = value
        }
}
