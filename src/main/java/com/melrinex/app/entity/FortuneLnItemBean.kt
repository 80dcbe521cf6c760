/*
 * age, year and score are strings, so plotting them needs parsing; keywords may be null.
 */
package com.melrinex.app.entity

/**
 * 流年运势曲线的一点：年龄、年份、分数与关键词（第三个为配图）
 */
class FortuneLnItemBean {
    var age: String? = null
    var year: String? = null
    var score: String? = null
    var keywords: List<String>? = null
}
