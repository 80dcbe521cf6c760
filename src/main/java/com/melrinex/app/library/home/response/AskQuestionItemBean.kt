package com.melrinex.app.library.home.response

/**
 * Plain class with no generated equals, so instances compare by identity. Every field may stay
 * unset; isSelect and needName start false.
 */
class AskQuestionItemBean {
    var isSelect: Boolean = false
    var CreateTime: String? = null
    var JsonResult: JsonResultBean? = null
    var PLID: String? = null
    var PZLID: String? = null
    var Question: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var TermName: String? = null
    var TrueName: String? = null
    var UID: String? = null
    var needName: Boolean = false
}
