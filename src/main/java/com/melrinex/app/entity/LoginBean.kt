package com.melrinex.app.entity

/**
 * Most fields default to null, but Utype, Status, TotalCredit, UserRank and AddCredit default to
 * the string "0", so they read as "0" when never set.
 */
class LoginBean {
    var ActiveOrderNumber: String? = null
    var Animal: String? = null
    var App: String? = null
    var Balance: String? = null
    var CellPhone: String? = null
    var ChatCode: String? = null
    var Credit: String? = null
    var IsRegister: String? = null
    var NickName: String? = null
    var PassWord: String? = null
    var PhotoURL: String? = null
    var Service: String? = null
    var Source: String? = null
    var TokenInfo: TokenInfoBean? = null
    var UID: String? = null
    var Utype: String? = "0"
    var openid: String? = null
    var Status: String? = "0"
    var TotalCredit: String? = "0"
    var UserRank: String? = "0"
    var AddCredit: String? = "0"

    /**
     * expires_time and timestamp default to "0" while the token strings default to null.
     */
    class TokenInfoBean {
        var expires_time: String? = "0"
        var old_token: String? = null
        var refresh_token: String? = null
        var timestamp: String? = "0"
        var token: String? = null
    }
}
