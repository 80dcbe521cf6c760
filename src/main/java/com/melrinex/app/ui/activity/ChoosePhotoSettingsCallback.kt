/*
 * Only a result of 0 opens the app's system details settings page; any exception thrown by that
 * launch is swallowed.
 */
package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

/**
 * 点击“去设置”后跳转应用设置
 */
internal object ChoosePhotoSettingsCallback: (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 0) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (ignored: Exception) {
            }
        }
    }
}
