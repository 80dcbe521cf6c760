package com.melrinex.app.entity

/**
 * type is the only non-null field and starts at 0; all others default to null, so one bean can
 * carry several kinds of banner content.
 */
class HomeBannerItemBean {
    var type = 0
    var maxNum: String? = null
    var minNum: String? = null
    var sizhu: List<String>? = null
    var nlstr: String? = null
    var glstr: String? = null
    var Title: String? = null
    var Scale: String? = null
    var CID: String? = null
    var ButtonText: String? = null
    var learnDays: String? = null
    var Tags: String? = null
    var ButtonTarget: String? = null
    var Taged: String? = null
    var CCRID: String? = null
    var CCID: String? = null
    var TagTotal: String? = null
    var ChapterLeave: String? = null
    var rightContent: String? = null
    var Subject: String? = null
}
