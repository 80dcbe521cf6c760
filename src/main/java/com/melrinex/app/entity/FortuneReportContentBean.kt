/*
 * Holds analysis results as nullable strings, string lists and the wuxingfen map, each filled
 * independently and absent when null.
 */
package com.melrinex.app.entity

class FortuneReportContentBean {
    var xingge: List<String>? = null
    var shenwang: String? = null
    var wuxingfen: HashMap<String, String>? = null
    var yongshen: List<String>? = null
    var yongshenwx: List<String>? = null
    var yidangfen: String? = null
    var wodangfen: String? = null
}
