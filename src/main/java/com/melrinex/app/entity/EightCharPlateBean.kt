package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable or defaulted, so a partially filled instance is always constructible;
 * readers must null-check each field.
 */
class EightCharPlateBean {

    var data: PlateDataItemBean? = null
    var address: String? = null //地址

    var nlstr: String? = null  //农历时间 甲辰年 壬辰月 乙卯日 丙午时
    var nlarr: MutableList<String>? = null //农历 抽离
    var truedatestr: String? = null //阳历时间
    var truedate: String? = null //阳历时间

    /**
     * status is kept as a String, so compare against the text "1" rather than a number.
     */
    var status: String? = null//1：已付费
    var errmsg: String? = null//报错信息

    var wxliutong: MutableList<MutableList<String>>? = null //五行流通
    var cszz: MutableList<String>? = null //流通 入得

    var yg: String? = null  //year地干    本柱名称
    var hg: String? = null  //hour地干
    var dg: String? = null  //day 地干
    var mg: String? = null  //month 地干

    var ygz: String? = null //year天干摄透分
    var hgz: String? = null //hour天干
    var dgz: String? = null //day 天干
    var mgz: String? = null //month 天干

    var yz: String? = null  //year地枝
    var hz: String? = null  //hour地枝
    var dz: String? = null  //day 地枝
    var mz: String? = null  //month 地枝

    var yzx: String? = null //year地枝摄透分
    var hzx: String? = null //hour地枝
    var dzx: String? = null //day 地枝
    var mzx: String? = null //month 地枝

    var ygx: String? = null //year天干
    var hgx: String? = null //hour天干
    var dgx: String? = null //day 天干
    var mgx: String? = null //month 天干

    var cs: MutableList<String>? = null //出生 节气
    var curjq: String? = null   //当前节气
    var curjqname: String? = null //当前节气名
    /**
     * prejq uses the format 20151021_06:06, date then underscore then time, as does zysj below.
     */
    var prejq: String? = null //前节 时间 格式：20151021_06:06
    var prejqname: String? = null //前节

    var shishen: MutableList<String>? = null //10+2神

    /**
     * canggan, cangsh and canggansh are nested lists, one inner list per pillar entry.
     */
    var canggan: MutableList<MutableList<String>>? = null // 地枝藏干
    var cangsh: MutableList<MutableList<String>>? = null //藏干十神
    var canggansh: MutableList<MutableList<LYItemBean>>?=null //藏干详情

    var glstr: String? = null //关系 甲己干合
    var shuxiang: String? = null //属相  龙
    var shengong: String? = null //身宫  庚申
    var minggong: String? = null //命宫

    var namewx: MutableList<String>? = null//天干五行
    var nayin: MutableList<String>? = null//地支纳音

    var dayunTwo: DayunTwo? = null //大运          顺逆数 起运年
    /**
     * A null or empty name means no name was entered.
     */
    var name: String? = null //名字   空的时候就是 未输入 有就是有
    var usingGod: String? = null //用神  自取
    var zysj: String? = null // 正式时间 20151021_06:06
    var qysj: String? = null //真太阳时
    var xzname: String? = null  //前端定制名   传名字进来
    var xiuname: String? = null //神煞专用  修改名字

    var yxage: MutableList<String>? = null //大运出生 岁数
    var shenshalr: Shenshalr? = null //神煞 心理
    var shensha: MutableList<MutableList<String>>? = null //神煞 表格

    var sex: String? = null //性别
    var shenshaTY: MutableList<String>? = null //太阳神煞
    var shenshaTG: MutableList<String>? = null //太岁神煞
    var shenshaDZ: MutableList<String>? = null //地支神煞
    var shenshaMG: MutableList<String>? = null //命格神煞
    var shenshaSG: MutableList<String>? = null //身宫神煞

    var qrcodeURL: String? = null
    var chengguURL: String? = null
    var chengGu: MutableList<String>? = null
    var chatMaster: ChatMasterBean? = null
    var alertWords: String? = null


    var gongwei: MutableList<String>? = null //宫位

    /**
     * mmindex defaults to 0 rather than null, unlike most fields here.
     */
    var mmindex: Int = 0         //大运触发
    var sanyuan: String? = null
    var xkongARR: MutableList<String>? = null   //真空
    var xkong: String? = null



    var xiaoyun: Xiaoyun? = null
    var showmode: String? = null


    var taiyuan: String? = null //胎元

    var ylisliuYueList: MutableList<LiuNianYueItemBean>? = null //流月列表
    var ylisliuYueList1: MutableList<LiuNianYueItemBean>? = null //流月列表（有则代替上者）
    var yisliuNianList: MutableList<LiuNianYueItemBean>? = null //流年列表
    var yisliuNianList1: MutableList<LiuNianYueItemBean>? = null //流年列表（有则代替上者）
    var ykun: String? = null //当前所示年份（流年）
    var yykun: String? = null //该年所属大运
    var yjin: String? = null //当前流月
    var canfind: Boolean? = null //能否查询

    //查询参数（八字盘标识）
    var glusex: String? = null
    var termid: String? = null
    var gl_uiid: String? = null
    var gl_birthday: String? = null
    var iszty: String? = null
    var egan: String? = null
    var ddun: String? = null
    var mgan: String? = null
    var mjin: String? = null
    var wgan: String? = null
    var wjin: String? = null
    var rgan: String? = null
    var rdun: String? = null
    var lgan: String? = null
    var ldun: String? = null


    /**
     * canshu is a HashMap of String to String and may be null when absent.
     */
    var canshu:HashMap<String,String>?=null  //参数
    var moneyCode:String?=null //赚钱密码
    var marryCode:String?=null //姻缘密码

    @SerializedName("Menu")
    var menu:MutableList<PlateSettingBean>?=null  //菜单
}
