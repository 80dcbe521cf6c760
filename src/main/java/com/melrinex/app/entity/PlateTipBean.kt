/*
 * Three nullable fields; list holds PlateTipItemBean entries and may be null.
 */
package com.melrinex.app.entity

/**
 * 盘面提示：标题、正文与条目
 */
class PlateTipBean {
    var title: String? = null
    var content: String? = null
    var list: List<PlateTipItemBean>? = null
}
