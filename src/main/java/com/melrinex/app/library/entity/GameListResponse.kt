/*
 * An integer error code, a nullable message and a nullable DataEntity payload, defaulting to 0 and
 * null.
 */
package com.melrinex.app.library.entity

data class GameListResponse(
    var errcode: Int = 0,
    var errmsg: String? = null,
    var data: DataEntity? = null
)
