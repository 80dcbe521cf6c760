package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionCommentItemBean {
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("Content")
    var content: String? = null
    var QID: String? = null
    @SerializedName("IsChoosy")
    var isChoosy: String? = null
    var UID: String? = null
    @SerializedName("PraiseNumber")
    var praiseNumber: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    var ID: String? = null
    var NID: String? = null
    /**
     * Nested reviews may be null rather than empty when none are present.
     */
    @SerializedName("Data")
    var data: List<CommentReviewBean>? = null
    var NRID: String? = null

    /**
     * Two comment items are equal only when they are the same instance. contains, indexOf and
     * remove that rely on equals match only that instance.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
}
