/*
 * Holds one plate response, filled from JSON by Gson, which matches each key to the Kotlin
 * property with exactly the same name, underscores and case included. The one exception is menu,
 * which reads the key Menu. Every property is nullable and starts at null, so a key missing from
 * the JSON leaves its property null, and callers must check each one before use. Nested objects
 * and lists of objects use other entity classes.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * There are no constructor parameters and every property has an initializer, so the class has a
 * no-argument constructor that Gson can call before it sets the fields.
 */
class LRPlateBean {
    var address: String? = null
    var status: String? = null
    var tianpan: List<String>? = null
    var tiangan: List<String>? = null
    var dxk: String? = null
    var hxk: String? = null
    var mxk: String? = null
    var yxk: String? = null
    var dashed: List<String>? = null
    var sik: SikItemBean? = null
    var chuan: List<String>? = null
    var dg: String? = null
    var hg: String? = null
    var mg: String? = null
    var yg: String? = null
    var dz: String? = null
    var hz: String? = null
    var mz: String? = null
    var yz: String? = null
    var hangn: String? = null
    var guishens: List<String>? = null
    var paixyear: String? = null
    var truedatestr: String? = null
    var work: String? = null
    var emotion: String? = null
    var find_thing: String? = null
    var errmsg: String? = null
    var nlarr: List<String>? = null
    var nlstr: String? = null
    var qstr: String? = null
    var glstr: String? = null
    var data: PzlidBean? = null
    var tianpan_color: List<String>? = null
    var tiangan_color: List<String>? = null
    var scgs: List<String>? = null
    var scgs_color: List<String>? = null
    var sctg: List<String>? = null
    var sctg_color: List<String>? = null
    var guishens_color: List<String>? = null
    var tianpan_bg_color: List<String>? = null
    var show_center_lain: String? = null
    var sanchuan_lain: List<String>? = null
    var land_lain_zhangsheng: List<String>? = null
    var birygz: String? = null
    var ygz: String? = null
    var mgz: String? = null
    var hgz: String? = null
    var dgz: String? = null
    var yzx: String? = null
    var mzx: String? = null
    var hzx: String? = null
    var dzx: String? = null
    var lq: List<String>? = null
    var ygx: String? = null
    var mgx: String? = null
    var hgx: String? = null
    var dgx: String? = null
    var scname: List<String>? = null
    var line: List<String>? = null
    var alertWords: String? = null
    var twelve_gods_arr: List<String>? = null
    var yuej: String? = null
    var qrcodeURL: String? = null
    var canshu: Canshu? = null
    var help_msg: List<HelpMsgBean>? = null
    /**
     * Read from a JSON array of string arrays, where each inner array may have any length.
     */
    var god_msg: List<List<String>>? = null
    var xunshou: String? = null
    var xunwei: String? = null
    /**
     * The property can be renamed freely, but the annotation value must stay Menu to keep matching
     * the JSON key.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var prejq: String? = null
    var chatMaster: ChatMasterBean? = null
    var head_arr: List<HeadArrBean>? = null
}
