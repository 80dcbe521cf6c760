/*
 * Four nullable strings, any of which may be left unset.
 */
package com.melrinex.app.entity

/**
 * 列表筛选条件：分类 key、标签 tag，以及按 chart 为参数名、value 为值的一项条件
 */
class QaPostBean {
    var key: String? = null
    var tag: String? = null
    var chart: String? = null
    var value: String? = null
}
