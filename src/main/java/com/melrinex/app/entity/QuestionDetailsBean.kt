/*
 * Holds one question's full details as parsed by Gson. Capitalized JSON keys map either through
 * SerializedName or by matching the property name exactly, as with QID, Analysis and CID. Nearly
 * every value, counts and flags included, arrives as a nullable string. Nested beans carry the
 * options, tags, master records and course data, while answerNum and rightNum are plain Int
 * counters.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionDetailsBean {
    @SerializedName("Content")
    var content: String? = null
    /**
     * Unannotated properties such as Level use their own name as the JSON key, so renaming one
     * breaks parsing of that value.
     */
    var Level: String? = null
    var Knowledge: String? = null
    @SerializedName("Difficulty")
    var difficulty: String? = null
    var Options: List<OptionsItemBean>? = null
    @SerializedName("FloatMaster")
    var floatMaster: FloatMasterBean? = null
    @SerializedName("Master")
    var master: MasterItemBean? = null
    var Type: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var Status: String? = null
    var CID: String? = null
    @SerializedName("AnswerWrong")
    var answerWrong: String? = null
    var QID: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var UID: String? = null
    @SerializedName("IsChoosy")
    var isChoosy: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    @SerializedName("Series")
    var series: String? = null
    @SerializedName("Form")
    var form: String? = null
    var Analysis: String? = null
    @SerializedName("Picture")
    var picture: List<String>? = null
    @SerializedName("IsPay")
    var isPay: String? = null
    @SerializedName("NeedCredit")
    var needCredit: String? = null
    @SerializedName("Sort")
    var sort: String? = null
    /**
     * This key is the lowercase courseList, unlike the capitalized keys elsewhere in this class.
     */
    var courseList: CourseListBean? = null
    var Tags: List<TagsItemBean>? = null
    @SerializedName("Tips")
    var tips: String? = null
    var CCID: String? = null
    @SerializedName("IsCollect")
    var isCollect: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    /**
     * The class has a no-arg constructor, so when the answerNum key is absent Gson leaves this
     * value at 0.
     */
    var answerNum: Int = 0
    /**
     * Starts at 0 like answerNum, so a fresh instance carries no right count.
     */
    var rightNum: Int = 0
    /**
     * This compares by instance identity, so equality-based list lookups and diffing match the
     * same details item.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
}
