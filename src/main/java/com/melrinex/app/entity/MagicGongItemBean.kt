/*
 * Holds one entry. select reads and writes isSelect; its accessors are renamed because setSelect
 * is already taken by the setter of isSelect.
 */
package com.melrinex.app.entity

/**
 * 盘中一宫（或一类参考）的条目：标题、说明与明细列表；isSelect 为当前选中的一项
 */
class MagicGongItemBean {
    var title: String? = null
    var content: String? = null
    var list: List<NewGongItemBean>? = null
    var isSelect: Boolean = false

    var select: Boolean
        @JvmName("getSelectValue") get() = isSelect
        @JvmName("setSelectValue") set(value) {
            isSelect = value
        }
}
