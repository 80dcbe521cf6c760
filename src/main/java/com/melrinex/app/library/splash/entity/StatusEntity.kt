/*
 * All four fields are nullable Strings, praiseProgress included, with no data-class equals or
 * copy.
 */
package com.melrinex.app.library.splash.entity

class StatusEntity(
        var energyPoints: String?,
        var focusStatus: String?,
        var praiseText: String?,
        var praiseProgress: String?
)
