/*
 * Receives Huawei push callbacks and passes each one to its own JPush platform service instance.
 * Before forwarding, null tokens and null message ids are replaced with empty strings, and each
 * new token is also written to the error log.
 */
package com.melrinex.app

import android.util.Log

import cn.jpush.android.service.PluginHuaweiPlatformsService

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class MyHWPushService : HmsMessageService() {
    val service = PluginHuaweiPlatformsService()
    override fun onNewToken(token: String?) {
        service.onNewToken(token?:"")
        Log.e("hwTOken", token?:"")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        service.onMessageReceived(remoteMessage)
    }

    override fun onMessageSent(msgId: String?) {
        service.onMessageSent(msgId?:"")
    }

    override fun onSendError(msgId: String?, e: Exception) {
        service.onSendError(msgId?:"", e)
    }

    override fun onDeletedMessages() {
        service.onDeletedMessages()
    }
}
