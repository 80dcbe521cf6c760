/*
 * Three nullable strings; color is stored as text, not as a resolved color.
 */
package com.melrinex.app.entity

/**
 * 运势报告中的一个流年：年份、概述与标示颜色
 */
class LiuYearItemBean {
    var year: String? = null
    var summary: String? = null
    var color: String? = null
}
