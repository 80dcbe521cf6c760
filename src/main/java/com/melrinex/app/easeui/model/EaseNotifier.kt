/*
 * Builds one notification per sender, which replaces that sender's earlier one. It alerts with a
 * vibration and the default notification tone, under a two-second throttle kept in this instance.
 * The channel is created in init on Android 8 and later. notify and vibrateAndPlayTone are
 * separate calls, so the caller decides whether a message both posts and alerts.
 */
package com.melrinex.app.easeui.model

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R

/**
 * Tells the user about chat messages that arrive while no chat screen is open: a notification per sender,
 * and a short vibration with the notification sound (at most once every two seconds).
 */
class EaseNotifier(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var lastAlertTime = 0L

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name and keeps the user's
            // settings for it, so each new notifier can repeat this call.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /** Posts (or updates) the notification of the message's sender. */
    fun notify(message: EMMessage?) {
        message ?: return
        // The sender's nickname attribute is used when present and not empty. Otherwise the title
        // is the sender id, or empty if that too is null.
        val name = message.getStringAttribute("nickname", "").takeUnless { it.isNullOrEmpty() } ?: (message.from ?: "")
        // Tapping opens the app's launcher activity. Without one, the notification has no tap
        // action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo)
            .setContentTitle(name)
            .setContentText(describe(message))
            .setAutoCancel(true)
        if (launch != null) {
            // Newer Android versions require a mutability flag on a PendingIntent, and
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags))
        }
        // The id is the hash code of the sender id, so a new message from the same sender replaces
        // that sender's notification.
        manager.notify((message.from ?: "").hashCode(), builder.build())
    }

    /** Vibrates briefly and plays the notification sound, unless it did so less than two seconds ago. */
    fun vibrateAndPlayTone(message: EMMessage?) {
        message ?: return
        val now = SystemClock.elapsedRealtime()
        // A lastAlertTime of 0 means no alert has been made yet, so the first message always
        // alerts. With alerts at 10000 ms and then 11500 ms, the second is skipped because 1500 <
        // 2000, and lastAlertTime stays 10000.
        if (lastAlertTime != 0L && now - lastAlertTime < 2000) return
        lastAlertTime = now
        // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms. -1 means no
        // repeat.
        try {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(longArrayOf(0, 180, 80, 120), -1)
        } catch (e: SecurityException) {
            // no vibrate permission: sound only
        }
        // The tone is tried on its own, so a failed vibration does not stop the sound, and a
        // failed sound does not undo the vibration.
        try {
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (e: Exception) {
            // no sound available
        }
    }

    /**
     * Only text messages show their content. Images and voice get fixed labels, and any other body
     * type gets a generic one.
     */
    private fun describe(message: EMMessage): String = when (val body = message.body) {
        is EMTextMessageBody -> body.message ?: ""
        is EMImageMessageBody -> "[图片]"
        is EMVoiceMessageBody -> "[语音]"
        else -> "[新消息]"
    }

    companion object {
        /**
         * Users' channel settings are kept under this id, so changing it starts a new channel with
         * default settings.
         */
        const val CHANNEL_ID = "chat_message"
    }
}
