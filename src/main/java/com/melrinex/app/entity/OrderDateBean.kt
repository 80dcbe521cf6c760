package com.melrinex.app.entity

/**
 * 预约日期：日、星期与当天可选的时间段
 */
class OrderDateBean(
    val day: String,
    val week: String,
    val timeList: ArrayList<OrderTimeBean>
)
