package com.melrinex.app.entity

class AskQuestionItemBean {
    var CreateTime: String? = null
    var JsonResult: JsonResultBean? = null
    var PLID: String? = null
    var PZLID: String? = null
    var Question: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var TermName: String? = null
    /**
     * needName and isSelect default to false, and every other field starts null.
     */
    var needName: Boolean = false
    var TrueName: String? = null
    var UID: String? = null
    var isSelect: Boolean = false
}
