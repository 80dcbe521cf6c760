package com.melrinex.app.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.melrinex.app.MyApplication
import com.melrinex.app.entity.CheckReplyBean
import com.melrinex.app.entity.One2oneCmdInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.service.One2oneVoiceChatConnection
import com.melrinex.app.service.One2oneVoiceChatService
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.VoiceChatActivity
import com.permissionx.guolindev.PermissionX

/*
 * Chat and voice-call helpers: opening a chat, logging in to the chat server, command and text messages sent
 * outside a chat screen, and the one-to-one voice call (its service, its screen and the call info both sides
 * use).
 */

/**
 * Logs the current user (or [uid]) in to the chat server with the user's token; [block] runs once logged in
 * (also when already logged in).
 */
fun loginEM(uid: String = Utils.getApp().G_UID, block: (() -> Unit)? = null) {
    val client = EMClient.getInstance()
    if (!client.isSdkInited || TextUtils.isEmpty(uid)) return
    if (client.isLoggedIn) {
        if (TextUtils.equals(client.currentUser, uid.lowercase())) {
            block?.invoke()
            return
        }
        client.logout(false, null)
    }
    client.login(uid, Utils.getApp().G_TOKEN, object : EMCallBack {
        override fun onSuccess() {
            client.chatManager().loadAllConversations()
            client.groupManager().loadAllGroups()
            runOnUI { block?.invoke() }
        }

        override fun onError(code: Int, error: String?) {
            if (block != null) runOnUI { ToastUtils.showShort("聊天异常") }
        }
    })
}

/**
 * Opens the chat with [conversationId] (chatType 1 one-to-one, 2 group), at [historyMsgId] when given, for the
 * order [orderId] when given. Logs in to the chat server first when needed.
 */
fun Any.goChat(conversationId: String, chatType: Int? = 1, historyMsgId: String = "", isRoaming: Boolean = false, orderId: String = "") {
    goChat(ActivityUtils.getTopActivity() ?: Utils.getApp(), conversationId, chatType, historyMsgId, isRoaming, orderId)
}

/** [goChat] from the given context. */
fun goChat(context: Context, conversationId: String, chatType: Int? = 1, historyMsgId: String = "", isRoaming: Boolean = false, orderId: String = "") {
    if (TextUtils.isEmpty(conversationId) || conversationId == "null") {
        ToastUtils.showShort("聊天异常")
        return
    }
    loginEM {
        val intent = Intent(context, EaseChatActivity::class.java)
        intent.putExtra("data", TransBean().apply {
            aValue = conversationId
            iValue = chatType ?: 1
            bValue = historyMsgId
            oValue = isRoaming
            fValue = orderId
        })
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** Sends a command message (not shown in any chat) with [action] to [to]. */
fun sendCmdMessage(action: String, to: String) {
    if (TextUtils.isEmpty(to)) return
    val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
    message.addBody(EMCmdMessageBody(action))
    message.to = to
    EMClient.getInstance().chatManager().sendMessage(message)
}

/**
 * Sends a text message to [toUserName] from outside the chat screen, with the sender's identity, the voice
 * channel it is about and the [ext] attributes.
 */
fun sendMessageExt(context: Context, content: String, toUserName: String, channelName: String, ext: Map<String, String>) {
    if (TextUtils.isEmpty(toUserName)) return
    val message = EMMessage.createTxtSendMessage(content, toUserName)
    message.setAttribute("nickname", context.G_NICKNAME)
    message.setAttribute("avatar_url", context.G_AVATAR)
    message.setAttribute("user_type", context.G_UTYPE)
    message.setAttribute("channelName", channelName)
    ext.forEach { (key, value) -> message.setAttribute(key, value) }
    EMClient.getInstance().chatManager().sendMessage(message)
}

/** The call info this user joins the voice channel with: own channel id and token, the peer's name and avatar, the paid minutes. */
fun createMyAgoraInfoBean(chatBean: CheckReplyBean?): One2oneCmdInfoBean {
    val info = chatBean?.oinfo?.CurrentAgoraInfo
    return One2oneCmdInfoBean().apply {
        mId = info?.IntUid
        mToken = info?.token
        mChannelName = info?.ChannelName
        mPeerHeader = chatBean?.fromInfo?.photoURL
        mPeerName = chatBean?.fromInfo?.nickName
        mDuration = voiceSeconds(chatBean)
        toUserName = chatBean?.fromInfo?.UID?.lowercase()
    }
}

/** The call info sent to the peer with the invitation: the peer's channel id and token, this user's name and avatar. */
fun createPeerAgoraInfoBean(chatBean: CheckReplyBean?): One2oneCmdInfoBean {
    val info = chatBean?.oinfo?.OtherAgoraInfo
    val app = Utils.getApp()
    return One2oneCmdInfoBean().apply {
        mId = info?.IntUid
        mToken = info?.token
        mChannelName = info?.ChannelName
        mPeerHeader = app.G_AVATAR
        mPeerName = app.G_NICKNAME
        mDuration = voiceSeconds(chatBean)
        toUserName = app.G_UID.lowercase()
    }
}

/** The paid voice minutes of the order, in seconds (-1 when not set). */
private fun voiceSeconds(chatBean: CheckReplyBean?): Int {
    val minutes = chatBean?.oinfo?.voiceDuration?.toIntOrNull() ?: return -1
    return minutes * 60
}

/** Asks for the microphone, then runs [block]; tells the user when it is refused. */
fun checkOne2oneVoiceChatPermission(activity: FragmentActivity, block: () -> Unit) {
    PermissionX.init(activity)
        .permissions(Manifest.permission.RECORD_AUDIO)
        .request { allGranted, _, _ ->
            if (allGranted) block() else ToastUtils.showShort("语音通话需要麦克风权限")
        }
}

/** Opens the voice-call screen for a call with [toUserName] (as the caller when [isSender]). */
fun startVoiceChatActivity(activity: Activity?, toUserName: String, isSender: Boolean, bean: One2oneCmdInfoBean?) {
    if (bean != null && TextUtils.isEmpty(bean.toUserName)) bean.toUserName = toUserName.lowercase()
    val context: Context = activity ?: Utils.getApp()
    val intent = Intent(context, VoiceChatActivity::class.java)
    intent.putExtra("ISSENDER", isSender)
    intent.putExtra("TO_USERNAME", toUserName)
    intent.putExtra("BEAN", bean)
    if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** The service of the one-to-one voice call going on (null when none); kept for the app. */
var MyApplication.one2oneVoiceChatBinder: One2oneVoiceChatService.MyBinder?
    get() = voiceChatBinder
    set(value) {
        voiceChatBinder = value
    }

private var voiceChatBinder: One2oneVoiceChatService.MyBinder? = null

/** Back to the screen of the call in progress (from its floating window). */
fun startVoiceChat(activity: Activity?) {
    val binder = (Utils.getApp() as MyApplication).one2oneVoiceChatBinder ?: return
    val info = binder.getO2oInfo()
    startVoiceChatActivity(activity, info?.toUserName ?: "", binder.isSender(), info)
}

/** Whether a voice call (its service) is going on. */
fun isVoiceChatServiceRunning(): Boolean =
    (Utils.getApp() as MyApplication).one2oneVoiceChatBinder != null ||
        ServiceUtils.isServiceRunning(One2oneVoiceChatService::class.java)

/** Starts the call service for a call (once; a call already going on is kept). */
fun bindVoiceChat(context: Context, activity: Activity?, isSender: Boolean, bean: One2oneCmdInfoBean?) {
    if ((Utils.getApp() as MyApplication).one2oneVoiceChatBinder != null) return
    val intent = Intent(context, One2oneVoiceChatService::class.java)
    intent.putExtra("BOOL", isSender)
    intent.putExtra("BEAN", bean)
    Utils.getApp().bindService(intent, One2oneVoiceChatConnection.get(), Context.BIND_AUTO_CREATE)
}

/** Ends the call: stops its service and closes its screen; [msg] is shown when given. */
fun unBindVoiceChat(msg: String? = null) {
    if (isVoiceChatServiceRunning()) {
        try {
            Utils.getApp().unbindService(One2oneVoiceChatConnection.get())
        } catch (e: IllegalArgumentException) {
            // not bound (already ended)
        }
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = null
    }
    ActivityUtils.finishActivity(VoiceChatActivity::class.java)
    if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg)
}
