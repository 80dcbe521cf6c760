/*
 * Holds a user's UID, type, nickname and photo URL, mapped from JSON by Gson.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class UserInfoBean {
    var UID: String? = null
    @SerializedName("Utype")
    var utype: String? = null // 用户类型
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
}
