package com.melrinex.app.entity

/**
 * 课程的列表
 */
data class TermListBean(
        val pages: Int,//总页数
        val count: Int,//总条目
        val list: List<TermItemBean>//当前页面的数据
)
