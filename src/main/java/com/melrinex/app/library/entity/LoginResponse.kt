/*
 * Wraps one login reply: the data payload plus the errcode and errmsg strings, each null when
 * absent.
 */
package com.melrinex.app.library.entity

data class LoginResponse(
    var data: LoginDataBean? = null,
    var errcode: String? = null,
    var errmsg: String? = null
)
