/*
 * Describes one question record that Gson parses from JSON, with nested result data and local
 * selection flags.
 */
package com.melrinex.app.library.home.response

import com.google.gson.annotations.SerializedName

class AskQuestionItemBean {
    var isSelect: Boolean = false
    /**
     * Annotated properties read capitalised JSON keys, while unannotated ones such as PLID and UID
     * match their key exactly.
     */
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("JsonResult")
    var jsonResult: JsonResultBean? = null
    var PLID: String? = null
    var PZLID: String? = null
    var Question: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    var TrueName: String? = null
    var UID: String? = null
    var needName: Boolean = false
}
