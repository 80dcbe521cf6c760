/*
 * Holds three setting switches as nullable strings, and IsMeet, which has no annotation, needs a
 * JSON key spelled exactly IsMeet.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSetBean {
    // 是否开启预约
    @SerializedName("IsOrder")
    var isOrder:String? = null
    // 是否开启面聊
    var IsMeet:String? = null
    // 是否开启忙碌
    @SerializedName("IsBusy")
    var isBusy:String? = null
}
