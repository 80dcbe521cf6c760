package com.melrinex.app.library.entity

/*
 * 知识点
 */
data class KnowledgeEntity(
    var Answers: Any? = null,
    var Button: ButtonBean? = null,
    var CorrectContinue: Int = 0,
    var Enabled: Int = 0,
    var Finally: Int = 0,
    var Form: Int = 0,
    var List: List<ContentBean>? = ArrayList(),
    var OptionOrder: Int = 0,
    var Options: Any? = null,
    var StyleForm: String? = null,
    var postData: PostDataBean? = null,
    var itemsPreRow: Int = 0,
    var CQID: String? = null,
    var guid: String? = null,
    var pageType: String? = null,
    var Analysis: String? = null,
    var Sort: String? = null,
    var UID: String? = null,
    var Status: String? = null,
    var CreateTime: String? = null,
    var sex: String? = null,
    var Type: Int = 0,
    var isCorrect: Boolean = false,
    var contentType: String? = null,
    var ContentID: String? = null,
    var Unit: String? = null,
    var IsCollect: String? = null
)
