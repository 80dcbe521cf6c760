/*
 * Flat holder of nullable strings plus one nested WuxingXYSBean, all null until set.
 */
package com.melrinex.app.entity

/**
 * 八字喜用神与格局：格局名称、介绍与链接，五行旺衰（wuxingXYS），以及命主的生日、四柱与生肖星座
 */
class XysDataBean {
    var name: String? = null
    var summary: String? = null
    var gejuURL: String? = null
    var wuxingXYS: WuxingXYSBean? = null
    var glstr: String? = null
    var nlstr: String? = null
    var ygz: String? = null
    var mgz: String? = null
    var dgz: String? = null
    var hgz: String? = null
    var marryCode: String? = null
    var moneyCode: String? = null
    var shuxiang: String? = null
    var xzname: String? = null

    /**
     * 五行：各行的分数（wuxingfen，百分比）与十神（wuxingshen），以五行名（金木水火土）为键
     */
    class WuxingXYSBean {
        /**
         * Both maps may be null and hold string values, so a percentage must be parsed before use.
         */
        var wuxingfen: Map<String, String>? = null
        var wuxingshen: Map<String, String>? = null
        var yongshen: String? = null
        var jishen: String? = null
        var wangxiang: String? = null
        var wangshuai: String? = null
        var yinyangSTR: String? = null
        var wuxingURL: String? = null
    }
}
