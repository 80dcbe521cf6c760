/*
 * Holds a user's login result as Gson fills it. Capitalised JSON keys are mapped onto camel-case
 * properties through @SerializedName, while unannotated ones such as UID or PassWord keep their
 * JSON spelling as the property name. The token data sits in the nested TokenInfoBean.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class LoginBean {
    var ActiveOrderNumber: String? = null
    var Animal: String? = null
    @SerializedName("App")
    var app: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("CellPhone")
    var cellPhone: String? = null
    var ChatCode: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    @SerializedName("IsRegister")
    var isRegister: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    var PassWord: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var Service: String? = null
    @SerializedName("Source")
    var source: String? = null
    var TokenInfo: TokenInfoBean? = null
    var UID: String? = null
    @SerializedName("Utype")
    var utype: String? = "0"
    var openid: String? = null
    var Status: String? = "0"
    var TotalCredit: String? = "0"
    @SerializedName("UserRank")
    var userRank: String? = "0"
    var AddCredit: String? = "0"

    /**
     * Numeric-looking values such as expires_time and timestamp are kept as strings, defaulting to
     * "0".
     */
    class TokenInfoBean {
        var expires_time: String? = "0"
        var old_token: String? = null
        var refresh_token: String? = null
        var timestamp: String? = "0"
        var token: String? = null
    }
}
