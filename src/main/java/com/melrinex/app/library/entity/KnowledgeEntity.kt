package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName
import com.melrinex.app.library.splash.entity.SaveAnswerEntity

/*
 * 知识点
 */
data class KnowledgeEntity(
    @SerializedName("Answers")
    var answers: Any? = null,
    var Button: ButtonBean? = null,
    @SerializedName("CorrectContinue")
    var correctContinue: Int = 0,
    @SerializedName("Enabled")
    var enabled: Int = 0,
    @SerializedName("Finally")
    var finally: Int = 0,
    @SerializedName("Form")
    var form: Int = 0,
    @SerializedName("List")
    var list: List<ContentBean>? = ArrayList(),
    @SerializedName("OptionOrder")
    var optionOrder: Int = 0,
    var Options: Any? = null,
    @SerializedName("StyleForm")
    var styleForm: String? = null,
    var postData: PostDataBean? = null,
    var itemsPreRow: Int = 0,
    var CQID: String? = null,
    var guid: String? = null,
    var pageType: String? = null,
    var Analysis: String? = null,
    @SerializedName("RightAnswers")
    var rightAnswers: List<Int>? = null,
    var questionAnswers: MutableList<SaveAnswerEntity>? = null,
    @SerializedName("Voice")
    var voice: String? = null,
    @SerializedName("Sort")
    var sort: String? = null,
    var UID: String? = null,
    var Status: String? = null,
    @SerializedName("CreateTime")
    var createTime: String? = null,
    var sex: String? = null,
    var Type: Int = 0,
    var isCorrect: Boolean = false,
    var contentType: String? = null,
    @SerializedName("ContentID")
    var contentID: String? = null,
    @SerializedName("Unit")
    var unit: String? = null,
    @SerializedName("IsCollect")
    var isCollect: String? = null
)
