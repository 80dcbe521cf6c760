/*
 * Handles chat messages for MainActivity. Ordinary messages go to the activity's clickIntervalUtil
 * inside an OnMessageReceivedBlock, and delivery, read and command events refresh the chat list.
 * Command messages are dispatched one at a time by their body action. One action sends back a
 * device-info command; the others drive the one-to-one voice chat through the binder from
 * activity.appInstance() and the voice-chat extension functions. The binder is looked up fresh
 * each time, so a missing binder makes that step do nothing.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.MuteSwitchEventBean
import com.melrinex.app.ext.getG_APP_NAME
import com.melrinex.app.ext.getG_BALANCE
import com.melrinex.app.ext.getG_SERVICE
import com.melrinex.app.ext.getG_SOURCE_NAME
import com.melrinex.app.ext.isVoiceChatServiceRunning
import com.melrinex.app.ext.one2oneVoiceChatBinder
import com.melrinex.app.ext.unBindVoiceChat
import org.greenrobot.eventbus.EventBus

/**
 * Holds the activity so it can reach its chat list, its interval helper and its application
 * instance.
 */
class ChatListListener(private val activity: MainActivity) : EMMessageListener {
    override fun onMessageReceived(messages: List<EMMessage>?) {
        // The list is copied with toMutableList so the block gets its own list; a null list is
        // passed on as null.
        activity.clickIntervalUtil.intervalExe(OnMessageReceivedBlock(activity, messages?.toMutableList()));
    }

    override fun onCmdMessageReceived(messages: List<EMMessage>?) {
        // The chat list is refreshed once per batch, before any command is handled, even when the
        // batch is null or empty.
        activity.refreshChatList()

        messages?.let {
            val  act = activity
            for (i in it) {
                if (i == null) {
                    continue
                }
                // A message whose body is not a command body is skipped, and the rest of the batch
                // is still handled.
                val body = i.body as EMCmdMessageBody? ?: continue
                val from = i.from
                if ("getUserDeviceInfo" == body.action()) {
                    val toName = getG_SERVICE()?.toLowerCase()
                    // Device info is only sent to the account named by getG_SERVICE, compared in
                    // lower case, or to "admin"; any other sender gets no reply.
                    if (from == toName || from == "admin") {
                        //  回复发送自己设备信息
                        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        // The reply is a CMD message with action "sendDeviceInfo", addressed back
                        // to the sender of the request.
                        val cmdBody = EMCmdMessageBody("sendDeviceInfo")
                        //透传消息
                        cmdBody.deliverOnlineOnly(true)
                        message.addBody(cmdBody)
                        message.to = from
                        // Builds one newline-separated text of label and value pairs: app version
                        // (empty if null), balance, the app name value, platform, source,
                        // developer-options flag, root flag, system version, and brand plus model.
                        val extraDeviceInfo = StringBuilder()
                                .append("示例应用系统版本号：").append(AppUtils.getAppVersionName() ?: "")
                                .append("\n余额：").append(getG_BALANCE()).append("元")
                                .append("\n马甲标识：").append(getG_APP_NAME())
                                .append("\n当前登录设备：Android")
                                .append("\n来源：").append(getG_SOURCE_NAME())
                                .append("\n开发者选项是否打开：").append(DeviceUtils.isDevelopmentSettingsEnabled())
                                .append("\n手机是否root：").append(DeviceUtils.isDeviceRooted())
                                .append("\n手机系统版本号：").append("Android").append(DeviceUtils.getSDKVersionName())
                                .append("\n手机品牌：").append(DeviceUtils.getManufacturer()).append(" ").append(DeviceUtils.getModel())
                        // The details travel in the extraDeviceInfo attribute, not in the command
                        // body.
                        message.setAttribute("extraDeviceInfo", extraDeviceInfo.toString())
                        // 发送消息
                        EMClient.getInstance().chatManager().sendMessage(message)
                    }
                }
                // 对方申请通话
                else if ("voiceChatInvite" == body.action()) {
                }
                // 对方挂断
                else if ("voiceChatHangup" == body.action()) {
                    // A hangup only ends the call when the lower-cased sender equals the
                    // lower-cased toUserName in the binder's o2o info. For example, sender "UserA"
                    // and peer "usera" match, so unBindVoiceChat runs if the service is running;
                    // hangups from anyone else are ignored.
                    val fromName = i.from?.toLowerCase()
                    val service = act.appInstance()
                    val toName = service?.one2oneVoiceChatBinder?.getO2oInfo()?.toUserName?.toLowerCase()
                    if (fromName == toName) {
                        if (isVoiceChatServiceRunning()) {
                            unBindVoiceChat()
                        }
                    }
                }
                // 对方忙音
                else if ("otherPersonBusy" == body.action()) {
                    // The busy command is not checked against the current peer, so any sender ends
                    // a running call, and a reason string is passed to unBindVoiceChat.
                    if (isVoiceChatServiceRunning()) {
                        unBindVoiceChat("对方忙")
                    }
                }
                // 对方 计费通知
                else if ("voiceAddDuration" == body.action()) {
                    // The duration attribute is a string, and a missing or blank value adds
                    // nothing. A non-numeric value becomes 0, so "30" adds 30 to the countdown and
                    // "abc" adds 0.
                    val duration = i.getStringAttribute("duration", "") ?: ""
                    val binder = activity.appInstance()?.one2oneVoiceChatBinder
                    // Without a binder there is no call to extend, so the loop moves on to the
                    // next message.
                    if (binder == null) {
                        continue
                    }
                    if (!TextUtils.isEmpty(duration)) {
                        var addTime = duration.toIntOrNull()?:0
                        binder.addCountDownTime(addTime)
                    }
                }
                // 对方建立通话成功 主动加入
                else if ("noticeJoinChannel" == body.action()) {
                    // Join is requested from the binder without checking
                    // isVoiceChatServiceRunning.
                    activity.appInstance()?.one2oneVoiceChatBinder?.join()
                }
                // 用户踢出强制下线
                else if ("voiceNotice" == body.action()) {
                    // The sub-type comes from the message's "action" attribute, which is separate
                    // from the body action; unknown values do nothing.
                    val noticeType = i.getStringAttribute("action", "") ?: ""
                    when (noticeType) {
                        // 警告及警告下线
                        "WarnQuit", "warning" -> {
                            val binder = activity.appInstance()?.one2oneVoiceChatBinder

                            if (isVoiceChatServiceRunning()) {

                                // The mute and speaker states are captured before muting so they
                                // can be restored later; a missing binder counts as false for
                                // both.
                                val oldIsOpened = binder?.isMuteOpen() ?: false
                                val oldSpeaker = binder?.isSpeakerPhoneOpen() ?: false

                                // 关掉麦克风
                                binder?.muteDevicePure()
                                // Tells EventBus subscribers that mute is now on, while keeping
                                // the old speaker state.
                                EventBus.getDefault().post(MuteSwitchEventBean(true, oldSpeaker))

                                val voiceAction = noticeType
                                // The trailing lambda passed to play4Other restores audio and, for
                                // WarnQuit, ends the call; it fetches the binder again rather than
                                // reusing binder.
                                EaseChatRowVoicePlayer.getInstance(activity.baseContext).play4Other("smnotice.mp3", false
                                ) {
                                    // 恢复原来的静音和扬声器状态
                                    val binder2 = activity.appInstance()?.one2oneVoiceChatBinder
                                    if (binder2 != null) {
                                        // Restoring mute and speaker and posting the restored
                                        // state all run on the UI thread.
                                        activity.runOnUiThread {
                                            binder2.switchMute(oldIsOpened)
                                            binder2.switchSpeakerphone(oldSpeaker)
                                            EventBus.getDefault().post(MuteSwitchEventBean(oldIsOpened, oldSpeaker))
                                        }
                                    }

                                    // 关闭
                                    if ("WarnQuit" == voiceAction) {
                                        unBindVoiceChat()
                                    }
                                }
                            }
                        }
                        // 强制退出
                        "forcedQuit" -> {
                            // A forced quit ends a running call at once, without playing any
                            // sound.
                            if (isVoiceChatServiceRunning()) {
                                unBindVoiceChat()
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onMessageDelivered(messages: List<EMMessage>?) {
        // Delivery and read receipts only trigger a refresh; the messages themselves are not read.
        activity.refreshChatList()
    }

    override fun onMessageRead(messages: List<EMMessage>?) {
        activity.refreshChatList()
    }
}
