/*
 * Data holder for one JSON payload. Every property is a nullable var that defaults to null, so a
 * key missing from the payload leaves that property null instead of failing. With Gson's default
 * naming, each property name is also its JSON key, except menu. Nested objects, lists and
 * string-keyed maps are filled into their declared types. Nothing here validates or derives
 * values, so callers must null-check every field before use.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class JKJPlateBean {
    /**
     * This binds the property to the capitalised key "Menu". Without it, Gson would look for
     * "menu" and the list would stay null.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var address: String? = null
    var alertWords: String? = null
    /**
     * This is the only map whose values are string lists; jiangs, yaoci and yongyao hold plain
     * strings.
     */
    var bagua_pp: HashMap<String, List<String>>? = null
    var birygz: String? = null
    var canshu: CanshuItemBean? = null
    var chatMaster: ChatMasterBean? = null
    var curjq: String? = null
    var curjqname: String? = null
    var data: PzlidBean? = null
    var df: String? = null
    var dg: String? = null
    var dgshen: DgShenBean? = null
    var dgx: String? = null
    var dgz: String? = null
    var dxk: String? = null
    var dz: String? = null
    var dzx: String? = null
    var emotion: String? = null
    var errmsg: String? = null
    var find_thing: String? = null
    var glstr: String? = null
    var guishen: List<String>? = null
    var hangn: String? = null
    var head_arr: List<HeadArrBean>? = null
    var help_msg: List<HelpMsgBean>? = null
    var hg: String? = null
    var hgx: String? = null
    var hgz: String? = null
    var hz: String? = null
    var hzx: String? = null
    var jiangs: HashMap<String, String>? = null
    var jqstr: String? = null
    var kongmang: String? = null
    var ma: String? = null
    var mg: String? = null
    var mgx: String? = null
    var mgz: String? = null
    var mz: String? = null
    var mzx: String? = null
    var nlarr: List<String>? = null
    var nlstr: String? = null
    var paixyear: String? = null
    var palace_arr: List<PalaceArrBean>? = null
    var prejq: String? = null
    var prejqname: String? = null
    var qgmode: String? = null
    var qrcodeURL: String? = null
    var renyuan: String? = null
    var sex: String? = null
    var show_center_lain: String? = null
    var status: String? = null
    var taohua: String? = null
    var tiyongs: String? = null
    var tiyongx: String? = null
    var truedatestr: String? = null
    var work: String? = null
    var xkong: String? = null
    var xunshou: String? = null
    var xunwei: String? = null
    var yaoci: HashMap<String, String>? = null
    var yg: String? = null
    var ygx: String? = null
    var ygz: String? = null
    var yongyao: HashMap<String, String>? = null
    var yuej: String? = null
    var yz: String? = null
    var yzx: String? = null
}
