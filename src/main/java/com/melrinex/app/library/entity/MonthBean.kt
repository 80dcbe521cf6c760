package com.melrinex.app.library.entity

/**
 * 月份数据类
 */
data class MonthBean(val name: String, val index: Int)
