/*
 * One review question as Gson reads it. Its text, options, analysis, counters and flags all arrive
 * as nullable strings, and picture arrives as a list of strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ReviewItemBean {
    @SerializedName("TermName")
    var termName: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var Level: String? = null
    @SerializedName("Difficulty")
    var difficulty: String? = null
    var qIndex: String? = null
    var Type: String? = null
    @SerializedName("Content")
    var content: String? = null
    var Options: String? = null
    @SerializedName("Form")
    var form: String? = null
    var Analysis: String? = null
    var QID: String? = null
    @SerializedName("IsChoosy")
    var isChoosy: String? = null
    @SerializedName("Picture")
    var picture: List<String>? = null
    @SerializedName("IsPay")
    var isPay: String? = null
    var Status: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    
}
