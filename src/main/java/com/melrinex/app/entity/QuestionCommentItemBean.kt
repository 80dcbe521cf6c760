package com.melrinex.app.entity

class QuestionCommentItemBean {
    var CreateTime: String? = null
    var Content: String? = null
    var QID: String? = null
    var IsChoosy: String? = null
    var UID: String? = null
    var PraiseNumber: String? = null
    var PhotoURL: String? = null
    var NickName: String? = null
    var ID: String? = null
    var NID: String? = null
    /**
     * Nested reviews may be null rather than empty when none are present.
     */
    var Data: List<CommentReviewBean>? = null
    var NRID: String? = null

    /**
     * This always returns false, even for the same instance. contains, indexOf and remove that
     * rely on equals never match a comment item.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
