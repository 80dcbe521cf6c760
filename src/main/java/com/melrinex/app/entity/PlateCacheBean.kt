/*
 * Single nullable title, null until set.
 */
package com.melrinex.app.entity

/**
 * 提问时缓存的排盘结果：标题
 */
class PlateCacheBean {
    var title: String? = null
}
