package com.melrinex.app.entity

/**
 * Every field is a nullable String or object defaulting to null, so numeric codes such as Type,
 * Sex and IsStar arrive as text.
 */
class PlateItemBean {
    var PLID: String? = null//盘id
    var UID: String? = null//用户id
    var Type: String? = null //盘类型 1 六壬3 紫微 4 八字 5 文王 6 雷霆
    var KindID: String? = null//六壬盘类下的分类 1 常规 2 大六壬 3 推断 4 大六壬类应期 5 西洋星盘类推断
    var TermID: String? = null//节气id 在3T联想盘中排到第几天
    var TianGan: String? = null//天干名称
    var DiZhi: String? = null//地支名称
    var NianZhi: String? = null//干支名称 例:甲子
    var RiGan: String? = null//日干 例:甲子日的‘甲’
    /**
     * Both XingBie and Sex carry gender; Sex holds the 1/2 code.
     */
    var XingBie: String? = null//性别
    var BirthPay: String? = null//出生就凶节气 新月:New 满月:Full 其他以Term+节气英文 如下弦:TermLQIndex2
    var Birthday: String? = null//出生日期 例:1982-05-02 18:54
    var BirthAddress: String? = null//出生地址
    var Age: String? = null//岁
    var ShengXiao: String? = null//生肖
    var XingZuo: String? = null// 星座
    var Glstr: String? = null//四柱干支顺序 例:甲子乙丑丁戊
    var ShenSha: List<String>? = null//四柱神煞
    var Sex: String? = null//性别 1 男  2 女
    var IsStar: String? = null //是否命主 1 是 其他 否
    var IsZhen: String? = null // 是否调整时间 1 是 其他 否 1=真太阳 2=自定义
    var canshu: CanshuItemBean? = null //自定义时间可以拖动出很多参数值：
    var TrueName: String? = null//姓名
    var HeadPhoto: String? = null//头像
    var Letter: String? = null//拼音首字母
    var UseCount: String? = null
    /**
     * Unlike the other fields, isSelect defaults to false instead of null.
     */
    var isSelect: Boolean? =false
}
