package com.melrinex.app.entity

/**
 * 标签列表
 */
//"pages":2,"list"
data class TagListBean(
        val pages: Int, val list: List<TagItemBean>)
