/*
 * Three nullable strings that Gson fills from the keys "Reply", "ReplyBtnText" and "Content". Any
 * absent key leaves its property null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ReviewItem {
    
    @SerializedName("Reply")
    var reply //用户回复
            : String? = null
    @SerializedName("ReplyBtnText")
    var replyBtnText //回复按扭显示的文字
            : String? = null
    @SerializedName("Content")
    var content//内容
            : String? = null
}
