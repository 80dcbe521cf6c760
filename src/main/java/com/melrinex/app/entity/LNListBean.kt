/*
 * Year range as nullable strings, plus its LNItemBean entries.
 */
package com.melrinex.app.entity

/**
 * 存放流年的数据
 */
class LNListBean {
    var startYear: String? = null
    var endYear: String? = null
    var list: List<LNItemBean>? = null
}
