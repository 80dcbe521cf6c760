/*
 * All three fields start as empty strings, never null.
 */
package com.melrinex.app.easeui.domain

/**
 * A chat user as the chat screens show it.
 */
class EaseUser {
    var username: String = ""
    var nickname: String = ""
    var avatar: String = ""
}
