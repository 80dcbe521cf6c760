/*
 * Handles JPush notification callbacks. When a notification arrives, it is stored as an unread
 * SysNotificationEntity for the current user, posted on EventBus, and the badge is refreshed from
 * the unread count. When a notification is opened, its extras JSON is parsed into a
 * NotificationBean and the main activity is started with that bean. Missing data or any exception
 * while opening falls back to starting the main activity without a bean.
 */
package com.melrinex.app

import android.content.Context
import android.text.TextUtils

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.db.db.save
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.getNotReadAllMsg
import com.melrinex.app.ext.startMainActivity
import com.melrinex.app.util.BadgeUtils

import org.greenrobot.eventbus.EventBus

/**
 * 极光回调
 */
class MyJpushReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
        if (message == null) return
        try {
            // A notification without a title is neither stored nor counted, and the empty catch
            // below swallows any failure in this block.
            if (TextUtils.isEmpty(message.notificationTitle)) return
            val content = if (message.notificationContent != null) message.notificationContent else ""
            val sysMsg = SysNotificationEntity().apply {
                title = message.notificationTitle.toString()
                this.content = content
                createTime = System.currentTimeMillis()
                this.extraStr = if (message.notificationExtras != null) message.notificationExtras else ""
                isRead = "0"
                sysId = message.msgId
                userId = this@MyJpushReceiver.g_UID
            }
            // The entity is saved first and then posted, so subscribers receive the same object;
            // the badge is then set from the count passed to the callback.
            sysMsg.save()
            EventBus.getDefault().post(sysMsg)
            getNotReadAllMsg {
                BadgeUtils.showNotificationBadge(it, context)
            }
        } catch (e: Exception) {

        }

    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        try {
            if (message == null) return startMainActivity(context)
            if (TextUtils.isEmpty(message.notificationExtras)) return startMainActivity(context)
            val bean = GsonUtils.fromJson<NotificationBean>(message.notificationExtras, NotificationBean::class.java)
            // A bean with no pagetype cannot choose a target page, so it falls back in the same
            // way as null or empty extras.
            if (bean == null || TextUtils.isEmpty(bean.pagetype)) return startMainActivity(context)
            startMainActivity(context, bean)
        } catch (e: Exception) {
            startMainActivity(context)
        }
    }


}
