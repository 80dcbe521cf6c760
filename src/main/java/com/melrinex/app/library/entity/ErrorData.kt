/*
 * Four nullable strings with no defaults, so every value must be passed to the constructor.
 */
package com.melrinex.app.library.entity

data class ErrorData(
    var bigName: String?,
    var btn: String?,
    var smallName: String?,
    var analysisInfo: String?
)
