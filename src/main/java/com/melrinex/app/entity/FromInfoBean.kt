/*
 * Holds a sender's profile and contact details, mostly read from capitalized JSON keys.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class FromInfoBean {
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("UserRank")
    var userRank: String? = null
    /**
     * UID has no SerializedName, so it binds to the key spelled exactly UID.
     */
    var UID: String? = null
    @SerializedName("Utype")
    var utype: String? = null
    @SerializedName("CellPhone")
    var cellPhone: String? = null
    @SerializedName("ServiceWeChat")
    var serviceWeChat: String? = null
}
