/*
 * Runs as a callback that takes a SystemInfoBean, compares the server version with the installed
 * one and, when it counts as newer, shows the shared UpdateDialog in the given activity.
 * MyConstants.IS_SHOW_UPDATE is set to true once the dialog is shown, and either button sets it
 * back to false. A forced update hides the cancel button and blocks dismissal, and the confirm
 * button opens downloadURL in a viewer.
 */
package com.melrinex.app.ext

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.dialog.UpdateDialog
import com.melrinex.app.entity.SystemInfoBean

import kotlin.text.toFloatOrNull

/**
 * 比较服务端与本地版本,有新版本时弹出升级弹窗
 */
internal class UpdateAppVersionLambda(private val context: BaseActivity) : Function1<SystemInfoBean, Unit> {
    override operator fun invoke(sys: SystemInfoBean) {
        val serverVersion = sys.version ?: ""
        val localVersion = AppUtils.getAppVersionName() ?: ""
        // If either version isn't a plain float (e.g. "1.2.3"), any difference triggers an update,
        // even a downgrade. Numeric versions are compared part by part, so "1.10" is higher than "1.9".
        val isUpdate = (if (serverVersion.toFloatOrNull()?: -1.0f == -1.0f || localVersion.toFloatOrNull() ?: -1.0f == -1.0f) {
            serverVersion != localVersion
        } else {
            // Float order and part order can differ: server "2.1" against local "2.05" compares
            // parts 1 and 5, so there is no update even though 2.1 is the larger float.
            compareVersionParts(serverVersion, localVersion) > 0
        })
        if (isUpdate) {
            val dialog = UpdateDialog.getInstance()
            dialog.showInActivity(context)
            MyConstants.IS_SHOW_UPDATE = true
            dialog.enterText("升级")
            val showTitle = sys.upgradeMSG ?: "有新版本更新哦~"
            // Turns literal backslash-n sequences in the server text into real line breaks.
            dialog.title(showTitle.replace("\\n", "\n"))
            dialog.cancelText("下次吧")
            // Only the exact value "1" forces the update; null or any other value leaves the
            // dialog cancelable.
            if (TextUtils.equals("1", sys.forceUpdateAndroid)) {
                dialog.cancleGone()
                dialog.cancelable(false)
                dialog.cancelableOnTouchOutside(false)
            }
            dialog.setOnClick {
                when (it) {
                    0 -> {
                        MyConstants.IS_SHOW_UPDATE = false
                        if (!TextUtils.isEmpty(sys.downloadURL)) {
                            try {
                                ActivityUtils.startActivity(Intent("android.intent.action.VIEW", Uri.parse(sys.downloadURL)))
                            } catch (e: Exception) {
                            }
                        }
                    }
                    1 -> {
                        MyConstants.IS_SHOW_UPDATE = false
                    }
                }
            }

        }
    }

    /**
     * Compares dot-separated parts as Long, with missing or non-numeric parts counted as 0, so "2"
     * equals "2.0"; returns the first non-zero comparison, or 0.
     */
    private fun compareVersionParts(a: String, b: String): Int {
        val x = a.split('.')
        val y = b.split('.')
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrNull(i)?.toLongOrNull() ?: 0L).compareTo(y.getOrNull(i)?.toLongOrNull() ?: 0L)
            if (c != 0) return c
        }
        return 0
    }
}
