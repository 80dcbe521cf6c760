/*
 * All five fields are nullable strings; color is stored as text, not as a color int.
 */
package com.melrinex.app.entity

/**
 * 干支关系的一条：起止柱位（origin、end）、分支位置（branch）、关系名称与颜色
 */
class GanzhiItemBean {
    var origin: String? = null
    var end: String? = null
    var branch: String? = null
    var name: String? = null
    var color: String? = null
}
