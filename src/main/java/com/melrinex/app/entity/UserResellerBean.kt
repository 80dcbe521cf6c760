package com.melrinex.app.entity

/**
 * Every field is a nullable String, including counts and amounts such as Torder and Balance, so
 * callers must parse and null-check before arithmetic.
 */
class UserResellerBean {
    var ID: String? = null
    var Code: String? = null
    var Name: String? = null
    var Source: String? = null
    var Tmember: String? = null
    var Torder: String? = null
    var TotalAmount: String? = null
    var Balance: String? = null
    var Level: String? = null
    var LevelName: String? = null
    var Status: String? = null
    var Rules: String? = null
    var ExpireDate: String? = null
    var GuideUrl: String? = null
    var shareList: List<ShareResellerItemBean>? = null
}
