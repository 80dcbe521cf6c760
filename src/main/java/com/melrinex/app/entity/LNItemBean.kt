package com.melrinex.app.entity

/**
 * 流年索引
 */
class LNItemBean(
    val index: Int,
    val content: String,
    var isCheck: Boolean,
)
