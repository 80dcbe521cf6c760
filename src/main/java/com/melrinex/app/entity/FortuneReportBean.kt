/*
 * Aggregates report parts: an item list, an info header, grouped lists and per-year entries, all
 * nullable.
 */
package com.melrinex.app.entity

class FortuneReportBean {
    var data: List<FortuneReportItemBean>? = null
    var info: FortuneReportInfoBean? = null
    var list: FortuneDataItemBean? = null
    var liuyear: List<LiuYearItemBean>? = null
}
