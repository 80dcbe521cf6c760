package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String or object defaulting to null, so numeric codes such as Type,
 * Sex and IsStar arrive as text.
 */
class PlateItemBean {
    var PLID: String? = null//盘id
    var UID: String? = null//用户id
    var Type: String? = null //盘类型 1 六壬3 紫微 4 八字 5 文王 6 雷霆
    @SerializedName("KindID")
    var kindID: String? = null//六壬盘类下的分类 1 常规 2 大六壬 3 推断 4 大六壬类应期 5 西洋星盘类推断
    @SerializedName("TermID")
    var termID: String? = null//节气id 在3T联想盘中排到第几天
    @SerializedName("TianGan")
    var tianGan: String? = null//天干名称
    @SerializedName("DiZhi")
    var diZhi: String? = null//地支名称
    var NianZhi: String? = null//干支名称 例:甲子
    var RiGan: String? = null//日干 例:甲子日的‘甲’
    /**
     * Both XingBie and Sex carry gender; Sex holds the 1/2 code.
     */
    var XingBie: String? = null//性别
    @SerializedName("BirthPay")
    var birthPay: String? = null//出生就凶节气 新月:New 满月:Full 其他以Term+节气英文 如下弦:TermLQIndex2
    @SerializedName("Birthday")
    var birthday: String? = null//出生日期 例:1982-05-02 18:54
    @SerializedName("BirthAddress")
    var birthAddress: String? = null//出生地址
    @SerializedName("Age")
    var age: String? = null//岁
    var ShengXiao: String? = null//生肖
    @SerializedName("XingZuo")
    var xingZuo: String? = null// 星座
    @SerializedName("Glstr")
    var glstr: String? = null//四柱干支顺序 例:甲子乙丑丁戊
    @SerializedName("ShenSha")
    var shenSha: List<String>? = null//四柱神煞
    @SerializedName("Sex")
    var sex: String? = null//性别 1 男  2 女
    @SerializedName("IsStar")
    var isStar: String? = null //是否命主 1 是 其他 否
    @SerializedName("IsZhen")
    var isZhen: String? = null // 是否调整时间 1 是 其他 否 1=真太阳 2=自定义
    var canshu: CanshuItemBean? = null //自定义时间可以拖动出很多参数值：
    var TrueName: String? = null//姓名
    @SerializedName("HeadPhoto")
    var headPhoto: String? = null//头像
    var Letter: String? = null//拼音首字母
    var UseCount: String? = null
    /**
     * Unlike the other fields, isSelect defaults to false instead of null.
     */
    var isSelect: Boolean? =false
}
