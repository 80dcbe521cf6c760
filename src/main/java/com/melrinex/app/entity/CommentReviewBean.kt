/*
 * Holds one comment review record: ids, content, time, author nickname and photo, praise count and
 * a choosy flag, all as nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CommentReviewBean {
    var ID: String? = null
    @SerializedName("PID")
    var pid: String? = null
    var QID: String? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("PraiseNumber")
    var praiseNumber: String? = null
    @SerializedName("IsChoosy")
    var isChoosy: String? = null
    /**
     * True only for the same instance, so equality-based lookups and removals match by
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        // hashCode is not overridden, so it also stays identity-based, consistent with this
        // equals.
        return this === other
    }
}
