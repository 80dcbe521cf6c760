/*
 * Opens the download URL from a SystemInfoBean in an app that handles ACTION_VIEW, and does
 * nothing when that URL is empty.
 */
package com.melrinex.app.library.splash

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.SystemInfoBean

object DownloadUrlHandler : (SystemInfoBean) -> Unit {
    override fun invoke(systemInfo: SystemInfoBean) {
        if (!TextUtils.isEmpty(systemInfo.downloadURL)) {
            // Any exception from parsing or starting the activity is caught and ignored.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(systemInfo.downloadURL))
                ActivityUtils.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
}
