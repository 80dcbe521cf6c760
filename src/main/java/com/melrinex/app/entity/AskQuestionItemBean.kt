/*
 * Question item read with Gson. The annotated fields take capitalized keys such as CreateTime and
 * TermName, while PLID, Question, TrueName and UID match keys by their exact names. jsonResult
 * holds a nested JsonResultBean.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class AskQuestionItemBean {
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
    /**
     * needName and isSelect keep their false defaults when the JSON lacks those keys.
     */
    var needName: Boolean = false
    var TrueName: String? = null
    var UID: String? = null
    var isSelect: Boolean = false
}
