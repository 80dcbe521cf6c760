/*
 * Gson maps each capitalized JSON key to a camel-case property through SerializedName. Scores,
 * rates and totals all arrive as nullable strings, so callers must parse them before doing any
 * arithmetic.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionChallengeBean {
    @SerializedName("IsVip")
    var isVip: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Icon")
    var icon: String? = null
    @SerializedName("Tips")
    var tips: String? = null
    @SerializedName("Score")
    var score: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    @SerializedName("QuestionTotal")
    var questionTotal: String? = null
    @SerializedName("Enable")
    var enable: String? = null
    @SerializedName("CorrectRate")
    var correctRate: String? = null
    @SerializedName("Alert")
    var alert: String? = null
    @SerializedName("WrongRate")
    var wrongRate: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    /**
     * This property has no annotation, so Gson reads the lowercase key courseList, unlike the
     * capitalized keys above.
     */
    var courseList: CourseListExaminationBean? = null
}
