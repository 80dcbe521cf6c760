/*
 * Keeps per-conversation draft text in SharedPreferences through SPStaticUtils, keyed directly by
 * the chat username, and builds an EaseUser from the locally stored Hx user record.
 */
package com.melrinex.app.ext

import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.easeui.domain.EaseUser

fun saveUnSendMsg(toChatUsername: String, content: String) {
    SPStaticUtils.put(toChatUsername, content)
}

fun getUnSendMsgInfo(toChatUsername: String): String {
    // Returns an empty string when no draft was saved for that username.
    return SPStaticUtils.getString(toChatUsername, "")
}

fun getUserInfo(username: String): EaseUser {
    val easeUser = EaseUser()
    val hxUser = username.findHxUserFirstData(username)
    // With no matching record, the returned EaseUser keeps its fields unset instead of being null.
    hxUser?.let {
        easeUser.username = it.uid.toString()
        easeUser.nickname = it.name.toString()
        easeUser.avatar = it.avatar.toString()
    }
    return easeUser
}
