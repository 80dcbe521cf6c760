/*
 * One user in a sharing list, with nickname, avatar URL, amount, creation time and phone, all kept
 * as nullable strings as the JSON gives them.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ShareUserItemBean {
    var UID: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("CellPhone")
    var cellPhone: String? = null
}
