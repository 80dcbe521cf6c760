/*
 * Holds one large parsed result made of scalar strings, string lists and string-to-string maps;
 * every field is nullable and, with no annotations, each JSON key must equal its property name.
 */
package com.melrinex.app.entity

class WxDataBean {
    /**
     * Keys and values are both strings, so any numeric score must be parsed by whoever reads it.
     */
    var wxScore: HashMap<String, String>? = null
    var xishen: String? = null
    var yongshenwx: List<String>? = null
    var zqwuxing2: String? = null
    var bingshen: String? = null
    var wuxingfen: HashMap<String, String>? = null
    var gzwxALL: List<String>? = null
    var dg: String? = null
    var shenwang: String? = null
    var jishenwx: List<String>? = null
    var xingge: String? = null
    var wuxingshen: HashMap<String, String>? = null
    var jishenssARR: List<String>? = null
    var gzwxNum: HashMap<String, String>? = null
    var yongshen: String? = null
    var huaqiGe: String? = null
    /**
     * Distinct key from zqwuxing2; the two are filled independently.
     */
    var zqwuxing: String? = null
    var yaoshen: String? = null
    var bzd1ysTG: String? = null
    var wangshuai: String? = null
    var jishen: String? = null
    var tgwxALL: List<String>? = null
    var geju: String? = null
    var yz: String? = null
    var dzwxALL: List<String>? = null
    var wodangScore: String? = null
    var wodangfen: String? = null
    var yidangfen: String? = null
    var wodangNum: String? = null
    var wangxiang: String? = null
    var yinyang: HashMap<String, String>? = null
    var wuxingURL: String? = null
    var yinyangSTR: String? = null
}
