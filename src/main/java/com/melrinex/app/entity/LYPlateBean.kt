/*
 * Carries the fields of one LY plate as a plain mutable holder for Gson. Every property is
 * nullable and starts as null, so any key missing from the JSON simply stays null and callers must
 * null-check before use. Strings carry most values, and maps and lists hold the grouped parts. The
 * canshu, chatMaster, data and menu properties nest other beans.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class LYPlateBean {
    var alertWords: String? = null
    var bagua_pp: HashMap<String, List<String>>? = null
    var bianguaName: String? = null
    var canshu: LYCanshuItemBean? = null
    var chatMaster: ChatMasterBean? = null
    var curjq: String? = null
    var curjqname: String? = null
    var data: PzlidBean? = null
    var dg: String? = null
    var dgcs: HashMap<String, String>? = null
    var dgx: String? = null
    var dgz: String? = null
    var dz: String? = null
    var dzx: String? = null
    var glstr: String? = null
    var guashen: String? = null
    var guiren: List<String>? = null
    var hg: String? = null
    var hgx: String? = null
    var hgz: String? = null
    var hz: String? = null
    var hzx: String? = null
    var isbian: String? = null
    /**
     * isfu is the only Boolean flag here; isbian is kept as a String.
     */
    var isfu: Boolean? = null
    var lu: String? = null
    var maxing: String? = null
    var mg: String? = null
    var mgx: String? = null
    var mgz: String? = null
    var mz: String? = null
    var mzx: String? = null
    /**
     * Reads the capitalised JSON key Menu; the other properties rely on Gson's default naming, so
     * their JSON keys must match the property names exactly.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var nlarr: List<String>? = null
    var nlstr: String? = null
    var prejq: String? = null
    var prejqname: String? = null
    var qgmode: String? = null
    var sex: String? = null
    var shensha: String? = null
    var shishen: String? = null
    var taohua: String? = null
    var tiyongs: String? = null
    var tiyongx: String? = null
    var truedatestr: String? = null
    /**
     * Two levels of string keys: each outer key selects an inner map of string pairs.
     */
    var wxcs: HashMap<String, HashMap<String, String>>? = null
    var xkong: String? = null
    var yaoci: HashMap<String, String>? = null
    var yg: String? = null
    var ygx: String? = null
    var ygz: String? = null
    var yz: String? = null
    var yzx: String? = null
    var address: String? = null
    var qrcodeURL: String? = null
    var errmsg: String? = null
    var status: String? = null
    var zhuguaName: String? = null
}
