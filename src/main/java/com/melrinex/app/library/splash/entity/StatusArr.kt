/*
 * Data class of status fields; praiseProgress is an Int here, unlike StatusEntity's String.
 */
package com.melrinex.app.library.splash.entity

data class StatusArr(
        var focusStatus: String?,
        var info: String?,
        var name: String?,
        var praiseProgress:Int?,
        var praiseText: String?,
        var time: String?
)
