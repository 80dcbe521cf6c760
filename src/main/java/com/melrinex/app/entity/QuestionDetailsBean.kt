package com.melrinex.app.entity

class QuestionDetailsBean {
    var Content: String? = null
    var Level: String? = null
    var Knowledge: String? = null
    var Difficulty: String? = null
    var Options: List<OptionsItemBean>? = null
    var FloatMaster: FloatMasterBean? = null
    var Master: MasterItemBean? = null
    var Type: String? = null
    var CreateTime: String? = null
    var Status: String? = null
    var CID: String? = null
    var AnswerWrong: String? = null
    var QID: String? = null
    var TermID: String? = null
    var UID: String? = null
    var IsChoosy: String? = null
    var AnswerTotal: String? = null
    var Series: String? = null
    var Form: String? = null
    var Analysis: String? = null
    var Picture: List<String>? = null
    var IsPay: String? = null
    var NeedCredit: String? = null
    var Sort: String? = null
    var courseList: CourseListBean? = null
    var Tags: List<TagsItemBean>? = null
    var Tips: String? = null
    var CCID: String? = null
    var IsCollect: String? = null
    var TermName: String? = null
    /**
     * Both counters are non-null Ints with local defaults, unlike the nullable string fields
     * around them.
     */
    var answerNum: Int = 0
    /**
     * Starts at 1 while answerNum starts at 0, so a fresh instance already carries one right
     * count.
     */
    var rightNum: Int = 1
    /**
     * This always returns false, even for the same instance, so equality-based list lookups and
     * diffing never match a details item.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
