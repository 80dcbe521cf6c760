/*
 * Gets the HMS push token and forwards it to the JPush Huawei plugin, but only on Huawei ROMs and
 * only when the manifest holds an HMS app id. getHMSToken returns at once and makes the blocking
 * token request on a new thread, so each call starts its own thread.
 */
package com.melrinex.app

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.RomUtils
import com.huawei.hms.aaid.HmsInstanceId

/**
 * Huawei push token: on a Huawei phone the launch screens ask HMS for this app's push token and
 * hand it to the JPush Huawei plugin, as MyHWPushService does when HMS delivers a new one.
 */
class HMSPushHelper private constructor() {

    companion object {
        private val helper by lazy { HMSPushHelper() }

        @JvmStatic
        fun getInstance(): HMSPushHelper = helper
    }

    /**
     * Asks for the token off the main thread. Other phones have no HMS and are left alone, and so
     * is a build whose manifest names no HMS app id ("com.huawei.hms.client.appid" = "appid=...").
     */
    fun getHMSToken(context: Context) {
        if (!RomUtils.isHuawei()) return
        // A manifest value such as "appid=12345" becomes "12345" here. A missing entry becomes an
        // empty id, and the method stops on the next line.
        val appId = (MetaDataUtils.getMetaDataInApp("com.huawei.hms.client.appid") ?: "").removePrefix("appid=")
        if (TextUtils.isEmpty(appId)) return
        // Only the application context goes to the thread, so the thread holds no reference to a
        // screen.
        val appContext = context.applicationContext
        Thread {
            try {
                val token = HmsInstanceId.getInstance(appContext).getToken(appId, "HCM")
                if (!TextUtils.isEmpty(token)) {
                    // A new plugin service instance is made just to pass the token on. An empty
                    // token is not passed.
                    PluginHuaweiPlatformsService().onNewToken(token)
                }
            } catch (e: Exception) {
                Log.e("hwToken", "getToken failed: " + e.message)
            }
        }.start()
    }
}
