/*
 * Extension helpers shared by activities and fragments: cached screen size, guarded show and hide
 * of the loading dialog, a local chat notification and a launcher for the guide screen. The
 * loading helpers touch the host's mLoadingView2 only while its activity is still alive, and do
 * nothing when that view is null. Plain top-level overloads wrap the extensions under explicit JVM
 * names so Java callers can reach them.
 */
package com.melrinex.app.ext

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.hyphenate.chat.EMMessage
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.base.BaseFragment
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.ui.activity.GuidePageActivity
import com.melrinex.app.ui.activity.MainActivity

/**
 * Read once on first access and then reused for the life of the process; both generic getters
 * below return these cached values.
 */
val screenWidth by lazy { ScreenUtils.getScreenWidth() }
val screenHeight by lazy { ScreenUtils.getScreenHeight() }

/**
 * 显示正在加载弹窗
 */
fun BaseActivity.showLoading2() {
    if (ActivityUtils.isActivityAlive(this)) {
        mLoadingView2?.showDialog()
    }
}

/**
 * 关闭正在加载弹窗
 */
fun BaseActivity.hideLoading2() {
    if (ActivityUtils.isActivityAlive(this)) {
        mLoadingView2?.hideDialog()
    }
}

/**
 * 显示正在加载弹窗
 */
fun BaseFragment.showLoading2() {
    // A fragment checks its host mActivity rather than itself before touching the dialog.
    if (ActivityUtils.isActivityAlive(mActivity)) {
        mLoadingView2?.showDialog()
    }
}

/**
 * 关闭正在加载弹窗
 */
fun BaseFragment.hideLoading2() {
    if (ActivityUtils.isActivityAlive(mActivity)) {
        mLoadingView2?.hideDialog()
    }
}

/**
 * 获取屏幕宽
 */
fun <T : Any> T.getScreenWidth() = screenWidth

/**
 * 获取屏幕高
 */
fun <T : Any> T.getScreenHeight() = screenHeight

/**
 * An extension compiles to a static method that takes its receiver as the first parameter, so each
 * wrapper here would share a JVM signature with its extension without a distinct name.
 */
@JvmName("getScreenWidthOf")
fun getScreenWidth(any: Any): Int = any.getScreenWidth()

@JvmName("showLoading2Of")
fun showLoading2(activity: BaseActivity) = activity.showLoading2()

@JvmName("hideLoading2Of")
fun hideLoading2(activity: BaseActivity) = activity.hideLoading2()

@JvmName("showLoading2Of")
fun showLoading2(fragment: BaseFragment) = fragment.showLoading2()

@JvmName("hideLoading2Of")
fun hideLoading2(fragment: BaseFragment) = fragment.hideLoading2()

fun Context.showNotification(message: EMMessage?) {
    // Chat room messages never raise a notification; a null message has no chat type, so it still
    // does.
    if (message?.chatType == EMMessage.ChatType.ChatRoom) return
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel("channel_id_2", "channel_name_2", NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(notificationChannel)
        notificationChannel.description = "易百查"
    }
    val builder = NotificationCompat.Builder(this, "channel_id_2")
    builder.setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(packageManager.getApplicationLabel(applicationInfo))
            .setContentText("有新聊天消息")
            .setAutoCancel(true)
    //点击后会自动消失
    val intent = Intent(this, MainActivity::class.java)
    val notificationBean = NotificationBean()
    notificationBean.pagetype = "998"
    intent.putExtra("KEY", notificationBean)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and the fixed id 1
    // replaces any earlier notification, so only the latest alert stays visible.
    val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    builder.setContentIntent(pendingIntent)
    manager.notify(1, builder.build())
}

/**
 * 启动引导开屏
 */
fun <T : Any> T.startGuidePageActivity(context: Context) {
    // The receiver is unused; only context builds the intent.
    ActivityUtils.startActivity(Intent(context, GuidePageActivity::class.java))

}
