/*
 * One answer option of a question; checkState reads the key checkState and defaults to 0 when it
 * is missing.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesOptionsItemBean {
    @SerializedName("Right")
    var right: String? = null
    var Option: String? = null
    var checkState: Int = 0//选中状态
}
