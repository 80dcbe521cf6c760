package com.melrinex.app.entity

/**
 * List-entry course fields, all nullable Strings defaulting to null; field names are kept exactly
 * as written.
 */
class CourseItem {
    var CID: String? = null
    var CollectNum: String? = null
    var ByName: String? = null
    var PhotoUrl: String? = null
    var MUID: String? = null
    var AVTime: String? = null
    var CourseNum: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var IsTui: String? = null
    var Type: String? = null
    var Price: String? = null
    var BuyNum: String? = null
    var Title: String? = null

}
