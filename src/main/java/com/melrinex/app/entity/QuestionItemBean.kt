/*
 * Question list entry, a lighter form of the details bean. Gson fills it from capitalized keys,
 * either through SerializedName or by exact property names such as QID, Level and Type.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionItemBean {
    @SerializedName("Content")
    var content: String? = null
    var Level: String? = null
    @SerializedName("Difficulty")
    var difficulty: String? = null
    var Options: List<OptionsItemBean>? = null
    var Type: String? = null
    var Tags: List<TagsItemBean>? = null
    var Status: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    var QID: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("IsChoosy")
    var isChoosy: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    @SerializedName("Picture")
    var picture: List<String>? = null
    var Analysis: String? = null
    @SerializedName("IsCollect")
    var isCollect: String? = null
    /**
     * Unannotated Int fields start at 0 and are read only from keys that match their lowercase
     * names.
     */
    var answerNum: Int = 0
    var answerType: Int = 0
}
