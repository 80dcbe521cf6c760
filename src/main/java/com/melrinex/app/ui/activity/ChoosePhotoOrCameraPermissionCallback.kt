/*
 * Handles an integer click code: 0 opens this app's system details settings page, and other codes
 * do nothing.
 */
package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

internal object ChoosePhotoOrCameraPermissionCallback : (Int) -> Unit {
    override fun invoke(it: Int) {
        when(it) {
            0 -> {
                try {
                    // Any exception thrown while opening settings is swallowed.
                    PermissionUtils.launchAppDetailsSettings()
                } catch (ex: Exception) {
                }
            }
        }
    }
}
