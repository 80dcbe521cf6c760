package com.melrinex.app.entity

/**
 * Every field is a nullable String, so numeric values such as Price or CollectNum must be parsed
 * before any arithmetic.
 */
class CourseItemBean {
    var CID: String? = null
    var Title: String? = null
    var ByName: String? = null
    var PhotoUrl: String? = null
    var CollectNum: String? = null
    var COID: String? = null
    var Status: String? = null
    var TermID: String? = null
    var MUID: String? = null
    var AVTime: String? = null
    var LearnTime: String? = null
    var Type: String? = null
    var CreateTime: String? = null
    var Summary: String? = null
    var Price: String? = null
    var Amount: String? = null
    var BuyNum: String? = null
    var PayStatus: String? = null
    var IsPay: String? = null
    var IsTui: String? = null
    /**
     * Compare as the strings "1", "2" or "3", not as numbers.
     */
    var classState: String? = null  //1新课预约   2已预购，暂未上课  3：学习中
    var CourseNum: String? = null
}
