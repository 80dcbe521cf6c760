package com.melrinex.app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.hyphenate.chat.EMClient
import com.melrinex.app.MyConstants
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.db.queryAllAsync
import com.melrinex.app.db.db.save
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.manager.ApiService
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.CompleteRegisterActivity
import java.io.Serializable

/*
 * App-wide state the screens ask for: unread counts for the badges, the server's system info
 * (cached, and fetched again on demand), the update check, and login helpers.
 */

/** Unread system notifications of the logged-in user (read ones have isRead "1"). */
fun Any.getNotReadSysMsgCount(block: (Int) -> Unit) {
    val uid = G_UID
    queryAllAsync({ list ->
        block(list.count { TextUtils.equals(it.userId, uid) && !TextUtils.equals("1", it.isRead) })
    }, SysNotificationEntity::class.java)
}

/** Unread chat messages plus unread system notifications: the app badge. */
fun Any.getNotReadAllMsg(block: (Int) -> Unit) {
    val chat = try {
        if (EMClient.getInstance().isSdkInited)
            EMClient.getInstance().chatManager().allConversations.values.sumOf { it.unreadMsgCount }
        else 0
    } catch (e: Exception) {
        0
    }
    getNotReadSysMsgCount { block(chat + it) }
}

@JvmName("getNotReadAllMsgOf")
fun getNotReadAllMsg(any: Any, block: (Int) -> Unit) = any.getNotReadAllMsg(block)

/**
 * The server's system info as the start screens cached it (null before the first load). With a
 * [block], it is fetched again; the fresh copy is cached and handed to the block.
 */
fun Any.getSystemInfoData(block: ((SystemInfoBean) -> Unit)? = null): SystemInfoBean? {
    val cached = try {
        findHxUserFirstData(MyConstants.SYSTEM_INFO_BEAN)?.name?.let { GsonUtils.fromJson(it, SystemInfoBean::class.java) }
    } catch (e: Exception) {
        null
    }
    if (block != null) {
        val vm = MineViewModel()
        val observer = object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(model: MineViewModel.MineUiModel?) {
                val info = model?.systemInfo ?: return
                vm.liveData.removeObserver(this)
                try {
                    HXUser().apply {
                        uid = MyConstants.SYSTEM_INFO_BEAN
                        name = GsonUtils.toJson(info)
                        avatar = ""
                    }.save()
                } catch (e: Exception) {
                }
                block(info)
            }
        }
        vm.liveData.observeForever(observer)
        vm.loadSystemInfo { vm.liveData.removeObserver(observer) }
    }
    return cached
}

/** Asks the server for the newest version and offers the update when it is newer (unless a prompt is already up). */
fun Any.updateAppVersion(activity: BaseActivity) {
    getSystemInfoData { if (!MyConstants.IS_SHOW_UPDATE) UpdateAppVersionLambda(activity)(it) }
}

/** Lets the one-click login SDK fetch the SIM's number ahead of the login page. */
fun Any.preUserPhoneNum(context: Context? = null) {
    val ctx = context ?: this as? Context ?: Utils.getApp()
    if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(ctx)) {
        JVerificationInterface.preLogin(ctx, 5000) { _, _, _ -> }
    }
}

/**
 * A login (or registration) by SMS code succeeded: stores the user; a new user then completes
 * the profile, anyone else goes home.
 */
fun Any.quickLoginOrRegist(context: Context, data: LoginBean) {
    setUserInfo(this, data)
    IGlobal.newSaveUserInfo(data)
    if (TextUtils.equals("1", data.isRegister)) {
        ActivityUtils.startActivity(Intent(context, CompleteRegisterActivity::class.java))
    } else {
        finish2MainActivity()
    }
}

/*
 * The chart screens' alert: when the server sends alert words with a chart (say, a birth time it
 * can't use), they are shown, and [block] runs once the message is gone.
 */
fun Activity.showBZAlert(words: String?, block: () -> Unit) = showAlertMsg(words, this, block)

fun Activity.showLYAlert(words: String?, block: () -> Unit) = showAlertMsg(words, this, block)

fun Activity.showMHAlert(words: String?, block: () -> Unit) = showAlertMsg(words, this, block)

fun Activity.showQMAlert(words: String?, block: () -> Unit) = showAlertMsg(words, this, block)

fun Activity.showJKJAlert(words: String?, block: () -> Unit) = showAlertMsg(words, this, block)

fun Any.showLRAlert(words: String?, block: () -> Unit) =
    showAlertMsg(words, this as? Activity ?: ActivityUtils.getTopActivity(), block)

fun String?.showLRAlert(block: () -> Unit) = Utils.getApp().showAlertMsg(this, ActivityUtils.getTopActivity(), block)

/** Starts [clazz] with the given extras; with [finish] this screen closes. */
fun Activity.gotoActivity(clazz: Class<*>, finish: Boolean = false, vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, clazz)
    extras.forEach { (key, value) ->
        when (value) {
            null -> Unit
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value.toString())
        }
    }
    startActivity(intent)
    if (finish) finish()
}

/** EBC_apiService under the name the repositories use. */
val Any.ebc_apiService: ApiService
    get() = EBC_apiService
