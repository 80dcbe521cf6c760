package com.melrinex.app.entity

/**
 * Every field defaults to null.
 */
class UserInfoBean {
    var UID: String? = null
    var Utype: String? = null // 用户类型
    var NickName: String? = null
    var PhotoURL: String? = null
}
