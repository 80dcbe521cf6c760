/*
 * Pairs two nullable integers that default to -1, not null, when omitted.
 */
package com.melrinex.app.library.entity

data class AnswersBean(
    var key: Int? = -1,
    var value: Int? = -1

)
