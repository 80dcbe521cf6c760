/*
 * Holds the login reply payload that Gson fills from JSON, with the token details nested inside
 * it. Every field is a mutable property with a default, so Kotlin generates a no-argument
 * constructor and any key missing from the JSON keeps its zero or null default.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

/**
 * Most properties map to JSON keys of the same name; only IsRegister and NickName are mapped to
 * capitalised keys through SerializedName.
 */
data class LoginDataBean(
    var activeOrderNumber: Int = 0,
    var addCredit: Int = 0,
    var animal: String? = null,
    var app: String? = null,
    var balance: String? = null,
    var cellPhone: String? = null,
    var chatCode: String? = null,
    var credit: Int = 0,
    var isPhone: Int = 0,
    @SerializedName("IsRegister")
    var isRegister: Int = 0,
    @SerializedName("NickName")
    var nickName: String? = null,
    var passWord: String? = null,
    var photoURL: String? = null,
    var rankName: String? = null,
    var service: String? = null,
    var source: String? = null,
    var status: Int = 0,
    var tokenInfo: TokenInfoBean? = null,
    var totalCredit: Int = 0,
    var UID: String? = null,
    var usid: String? = null,
    var userRank: Int = 0,
    var utype: Int = 0
) {
    /**
     * Token fields come from a separate nested object, so a reply without it leaves tokenInfo
     * null.
     */
    data class TokenInfoBean(
        var expiresTime: Int = 0,
        var oldToken: String? = null,
        var refreshToken: String? = null,
        var timestamp: Int = 0,
        var token: String? = null
    )
}
