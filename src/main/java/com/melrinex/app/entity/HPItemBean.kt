package com.melrinex.app.entity

/**
 * All fields, scores and times included, are kept as nullable strings, so any parsing to numbers
 * happens elsewhere.
 */
class HPItemBean {
    var HPID: String? = null
    var Score: String? = null
    var Birthday1: String? = null
    var Birthday2: String? = null
    var PayWay: String? = null
    var Status: String? = null
    var CreateTime: String? = null
    /**
     * The two Pan fields pair with Birthday1 and Birthday2, one for each side of the match.
     */
    var Pan1: HPItemPanBean?= null
    var Pan2: HPItemPanBean?= null
}
