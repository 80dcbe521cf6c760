/*
 * Holds one plate result deserialized from JSON by Gson, with every property nullable and null by
 * default. It shares many field names with MHPlateBean, but its canshu is a MagicCanshuItemBean
 * and it adds grid data such as qmpan.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName


/**
 * 奇门起盘
 */
class MagicPlateBean {
    /**
     * The annotation maps the capitalised JSON key Menu onto this property; without it the list
     * would stay null.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var address: String? = null
    var alertWords: String? = null
    var canshu: MagicCanshuItemBean? = null
    var chatMaster: ChatMasterBean? = null
    var data: PzlidBean? = null
    var dg: String? = null
    var dgx: String? = null
    var dgz: String? = null
    var djumode: String? = null
    var dunju: String? = null
    var dz: String? = null
    var dzx: String? = null
    var errmsg: String? = null
    var glstr: String? = null
    var truedatestr: String? = null
    var hg: String? = null
    var hgx: String? = null
    var hgz: String? = null
    var hz: String? = null
    var hzx: String? = null
    var mg: String? = null
    var mgx: String? = null
    var mgz: String? = null
    var mz: String? = null
    var mzx: String? = null
    var nlarr: List<String>? = null
    var nlstr: String? = null
    var panmode: String? = null
    var prejq: String? = null
    var qrcodeURL: String? = null
    var sex: String? = null
    var status: String? = null
    var work: String? = null
    var yg: String? = null
    var ygx: String? = null
    var ygz: String? = null
    var yz: String? = null
    var yzx: String? = null
    var dxs: String? = null
    var dxk: String? = null
    var mxk: String? = null
    var yxk: String? = null
    var hxs: String? = null
    var hxk: String? = null
    var zhi: ZhiItemBean? = null
    /**
     * A list of rows, each a list of strings, and nothing here requires the rows to share a
     * length.
     */
    var qmpan: List<List<String>>? = null
    var show_center_lain: String? = null
    var jqstr: List<List<String>>? = null
    var find_thing: String? = null
    var nayin: List<String>? = null
    var fushou: String? = null
    var emotion: String? = null
}
