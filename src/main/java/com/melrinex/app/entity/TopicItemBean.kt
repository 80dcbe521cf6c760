package com.melrinex.app.entity

/**
 * All fields are nullable Strings, so counts and prices must be parsed before any arithmetic.
 */
class TopicItemBean {
    var Amount: String? = null
    var AudioTime: String? = null
    var MUID: String? = null
    var LookCount: String? = null
    var TermName: String? = null
    var UserLevel: String? = null
    var CollectCount: String? = null
    var DisCount: String? = null
    var LookPrice: String? = null
    var LikeCount: String? = null
    var TermID: String? = null
    var Material: String? = null
    var ByName: String? = null
    var Status: String? = null
    var NickName: String? = null
    var CreateTime: String? = null
    var PhotoURL: String? = null
    var TRID: String? = null
    var UID: String? = null
}
