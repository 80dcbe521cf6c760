/*
 * Plain holder of seven nullable strings, each null until set.
 */
package com.melrinex.app.entity

class ZWItemPostBean {
    var gongwei: String? = null
    var xingyao: String? = null
    var zhangsheng: String? = null
    var suiqian: String? = null
    var jiangqian: String? = null
    var boshi: String? = null
    var sihua: String? = null
}
