/*
 * Gson reads option and right from either lowercase or capitalized keys; check starts at 0.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 题目的一个选项：选项文字，right 为 "1" 时是正确答案；check 为作答时的选中状态（0 未选）
 */
class OptionsItemBean {
    @SerializedName(value = "option", alternate = ["Option"])
    var option: String? = null
    @SerializedName(value = "right", alternate = ["Right"])
    var right: String? = null
    var check: Int = 0

    /**
     * Alias of check, with its accessors renamed so they do not clash with those of check.
     */
    var isCheck: Int
        @JvmName("getIsCheckValue") get() = check
        @JvmName("setIsCheckValue") set(value) {
            check = value
        }
}
