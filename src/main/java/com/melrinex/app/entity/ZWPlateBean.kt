/*
 * Holds one JSON object as flat, nullable, mutable properties that Gson fills by reflection. Each
 * property reads the JSON key matching its own name, except menu. A renamed property is therefore
 * left null, and absent keys stay null too, so every reader must null-check.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class ZWPlateBean {
    var ysex: String? = null
    var mgsihuaARR: List<String>? = null
    var boshis: List<String>? = null
    var qysj: String? = null
    var nowdyAge: String? = null
    var chatMaster: ChatMasterBean? = null
    var marryCode: String? = null
    var laiyinARR: MutableList<String>? = null
    var zihao: List<String>? = null
    var dayunq: List<String>? = null
    var qrcodeURL: String? = null
    var shengong: String? = null
    var dpgz: List<String>? = null
    var data: PlateDataItemBean? = null
    var mgzxName: String? = null
    var nlstr: String? = null
    var dgz: String? = null
    //流星盘数据
    var liurixp: HashMap<String,List<String>>? = null
    var liuyuexp: HashMap<String,List<String>>? = null
    var liunianxp: HashMap<String,List<String>>? = null
    //流星盘数据end
    var mgindex: String? = null
    var dptg: List<String>? = null
    var glstr: String? = null
    var dayunxp: HashMap<String,List<String>>? = null
    var lyxing: List<String>? = null
    /**
     * Gson reads this property from the JSON key "Menu"; without the annotation it would look for
     * "menu" and leave this null.
     */
    @SerializedName("Menu")
    var menu: List<PlateSettingBean>? = null
    var changshen: List<String>? = null
    var xingzuo: String? = null
    var mgz: String? = null
    var dxgwageARR: List<String>? = null
    /**
     * The type has three levels: the outer list and the innermost lists are mutable, but the
     * middle lists are read-only through this type.
     */
    var zihuajiantou: MutableList<List<MutableList<String>>>? = null
    var dayung: List<String>? = null
    var shenzhu: String? = null
    var lngongli: String? = null
    /**
     * Gson matches the exact field name, so this capital letter must stay as it is for the
     * property to receive its JSON key.
     */
    var Shengindex: String? = null
    var Xminggong: List<String>? = null
    var Lminggong: List<String>? = null
    var lyxing2: List<String>? = null
    var nsui: List<String>? = null
    var pan: List<List<String>>? = null
    var taiyangshi: String? = null
    var prejq: String? = null
    var Lrminggong: List<String>? = null
    var LyueGan: List<String>? = null
    /**
     * This is a nullable Int, so a missing key yields null rather than 0.
     */
    var defaultTP: Int? = null
    var ytg: String? = null
    var Lyminggong: List<String>? = null
    var zidou: String? = null
    var dayungz: List<String>? = null
    var lyuedays: String? = null
    var txtName: String? = null
    var alertWords: String? = null
    var showmode: String? = null
    var lnageARR: MutableList<String>? = null
    var lnmonARR: MutableList<String>? = null
    var lnmongzARR: MutableList<String>? = null
    var liuriGZ: String? = null
    var address: String? = null
    var dpdz: List<String>? = null
    var dayunz: List<String>? = null
    var dxsui: List<String>? = null
    var juname: String? = null
    var xxageARR: MutableList<String>? = null
    var minggong: List<String>? = null
    var dayunss: List<String>? = null
    var ltimestr: String? = null
    var mingzhu: String? = null
    var dxnlqjsARR: List<String>? = null
    var dxyearARR: MutableList<String>? = null
    var dxyeargzARR: MutableList<String>? = null
    var sui: String? = null
    var ygz: String? = null
    var dpsihuaARR: List<List<String>>? = null
    var hgz: String? = null
    var canshu:HashMap<String,String>? = null
    var moneyCode: String? = null
    var dxyear: MutableList<String>? = null
    var dxgwyearARR: List<String>? = null
    var dytg: String? = null
    var dayunyear: MutableList<String>? = null

}
