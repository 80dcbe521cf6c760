/*
 * Groups three optional tip payloads; any may be null, with no defaults.
 */
package com.melrinex.app.library.entity

data class BottomTipEntity(
    var againData:AgainData?,
    var correctData:CorrectData?,
    var errorData:ErrorData?
)
