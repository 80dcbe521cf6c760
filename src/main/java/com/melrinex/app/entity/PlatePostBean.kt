/*
 * Mutable, Serializable payload that gathers plate parameters, coupons, nested parameter beans and
 * question/answer fields, so it can be handed around as one object. Gson fills its properties by
 * name, or by the @SerializedName key where one is given. Every property has a default, so a key
 * missing from the JSON keeps its default.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean
import java.io.Serializable

class PlatePostBean : Serializable {
    var paipan_url: String?= null
    /**
     * The JSON key "CouponList" is read into couponList, which stays null when the key is absent,
     * so callers must handle a missing list.
     */
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null
    var aValue: String = ""
    /**
     * tp and mode default to -1 rather than 0 when nothing sets them.
     */
    var tp: Int = -1
    var mode: Int = -1
    var pid: String = ""
    var sid: String = ""
    var cid: String = ""
    var fpsn: Int = 1
    var name: String = ""
    var xing: String = ""
    var ming: String = ""
    var fromHome: Int = 0
    var jiangmode: Int?= 0
    var panmode: Int = 1
    var ppmode: Int = 1
    var sex: String = ""
    var shengxiao: String = ""
    var rigan: String = ""
    var gan: String = ""
    var zhi: String = ""
    var area: String = ""
    var shensha: String = ""
    var bigwx: String = ""
    var birthyear: String = ""
    var datetype: Int = 0
    var zty: Int = 0
    var gl_birthday: String = ""
    var addhour: Int = 0
    var bsnums: String = ""
    var bsnums_up: String = ""
    var bsnums_down: String = ""
    @SerializedName("Y1")
    var y1: Int = 0
    @SerializedName("Y2")
    var y2: Int = 0
    @SerializedName("Y3")
    var y3: Int = 0
    @SerializedName("Y4")
    var y4: Int = 0
    @SerializedName("Y5")
    var y5: Int = 0
    var Y6: Int = 0
    var saddhour: Int = 1
    var daddhour: Int = 1
    /**
     * The nested parameter beans stay null until one is assigned.
     */
    var qmCanshu: QMCanshuBean?= null
    var lyCanshu: LYCanshuBean?= null
    var mhCanshu: MHCanshuBean?= null
    var lrCanshu: LRCanshuBean?= null
    var ylm: String = ""
    var ylr: String = ""
    var yly: String = ""
    var glshengri: String = ""
    var guimode: Int = 1
    var zhouye: Int = 2
    var scpg: Int = 0
    var paixyear: Int = 1
    var panshi: Int = 0
    var qjumode: Int = 0
    var dongyao: String = ""
    var usex: Int = 1
    var question : String = ""
    var jkjCanshu : JKJCanshuBean?= null
    var plateType : Int = 0

    var pageSource: String? = null//排盘来源页面
    var checkMHDouble = 0
    var ishome: Int = 0

    var iValue : Int = 0
    var df: String = ""
    var canshu: JsonResultBean? = null
    var diva : Int?= 0
    var ifrun : Int = 0
    var save : Int = 0
    var kindid: Int = 0
    var dfmode: String = ""
    var sizhu : String = ""
    var keywords : String = ""
    var type : Int = 1
    var termid : String = ""
    /**
     * createCcid and createCid default to the string "0", unlike most string ids here, which start
     * empty.
     */
    var createCcid : String = "0"
    var createCid : String = "0"
    var qid : String = ""
    var termName : String = ""

    /**
     * These lists start as empty ArrayLists, so items can be added without a null check.
     */
    var option : MutableList<String> = ArrayList()


    var level : Int = 1
    var content : String = ""
    var picture : MutableList<String> = ArrayList()
    /**
     * 图片文件宽高
     */
    var pictures: MutableList<ImageSizeBean> = ArrayList()
    var right : MutableList<Int> = ArrayList()
    var analysis : String = ""

    var plid: String = ""

    var muidSTR: String = ""
    var muidSTRName: String = ""
    var isopen: Int = 0

    var pzlid: String = ""
    var nums: String = ""
}
