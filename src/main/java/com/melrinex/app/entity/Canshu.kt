package com.melrinex.app.entity

class Canshu {
    /**
     * guimode，string，规模参数，官支、公卿、百官、奇门四种
     * birthyear，string，年份参数，不传默认为奔元，其他为排盘参数
     * zhouye，string，周岁参数，负数则为虚岁
     * zty，string，紫微大限，+地支 如，紫微卯
     * paixyear，string，排线参数，2021 2022 2023
     * sex，string，男或女
     * date，string，20211201 露点时间到日进行排盘
     * datetype， string，默认标准，其他为切换时间排盘参数
     */
    var guimode: String? = null
    /**
     * Every parameter is a nullable string; any left unset stays null.
     */
    var birthyear: String? = null
    var zhouye: String? = null
    var zty: String? = null
    var paixyear: String? = null
    var sex: String? = null
    var date: String? = null
    var datetype: String? = null
    /**
     * scpg：string，朔晦问事规整参数，三规 4规
     * jd：string，360度开题终点参数，1080天数
     */
    var scpg: String? = null
    var jd: String? = null
}
