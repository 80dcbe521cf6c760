/*
 * Holds one plate result that Gson fills from JSON. Every property is nullable and starts as null,
 * so any key missing from the response leaves its field null. Nested objects such as canshu,
 * chatMaster and data parse into their own bean types.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * 梅花起盘
 */
class MHPlateBean {
    var canshu: CanshuItemBean? = null
    var address: String? = null
    /**
     * Each string key maps to a list of strings, and an empty JSON object yields an empty map
     * rather than null.
     */
    var bagua_pp: HashMap<String, List<String>>? = null
    var dzx: String? = null
    var dg: String? = null
    var dgx: String? = null
    var xkong: String? = null
    var glstr: String? = null
    var yg: String? = null
    var ygx: String? = null
    var truedatestr: String? = null
    var hg: String? = null
    var hgx: String? = null
    var dgz: String? = null
    var yaoci: HashMap<String, String>? = null
    var hzx: String? = null
    var nlstr: String? = null
    var mgx: String? = null
    var dz: String? = null
    var mgz: String? = null
    var alertWords: String? = null
    var nlarr: List<String>? = null
    var qrcodeURL: String? = null
    var hgz: String? = null
    var wxcs: HashMap<String, HashMap<String, String>>? = null
    var dgcs: HashMap<String, String>? = null
    var ygz: String? = null
    var mzx: String? = null
    var hz: String? = null
    var yz: String? = null
    var yzx: String? = null
    var chatMaster: ChatMasterBean? = null
    var mg: String? = null
    var mz: String? = null
    /**
     * Only this field's JSON key is capitalised, so the annotation maps Menu onto the lowercase
     * property.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var status: String? = null
    var sex: String? = null
    var curjq: String? = null
    var curjqname: String? = null
    var prejq: String? = null
    var prejqname: String? = null
    var data: PzlidBean? = null
    var tiyongs: String? = null
    var tiyongx: String? = null
    var qgmode: String? = null
    var errmsg: String? = null
}
