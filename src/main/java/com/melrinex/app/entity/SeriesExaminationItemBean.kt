/*
 * Describes one question of a series examination, with its options, pictures and answer
 * statistics, as deserialized by Gson. index, rightNum and answerNum carry no annotation, so Gson
 * reads them from keys of those exact names, and they stay 0 when the keys are absent.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesExaminationItemBean {
    var QID: String? = null
    var Level: String? = null
    var Type: String? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var Analysis: String? = null
    @SerializedName("Difficulty")
    var difficulty: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    var Options: List<SeriesOptionsItemBean>? = null
    @SerializedName("Picture")
    var picture: List<String>? = null
    var index: Int = 0
    var rightNum: Int = 0//作对的次数
    var answerNum: Int = 0//作了的次数
    @SerializedName("ErrorAnswer")
    var errorAnswer: List<Int>? = null
}
