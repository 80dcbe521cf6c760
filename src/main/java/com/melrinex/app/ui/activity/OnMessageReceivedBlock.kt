package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.melrinex.app.MyConstants
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.db.save
import com.melrinex.app.easeui.EaseIM
import com.melrinex.app.entity.One2oneCmdInfoBean
import com.melrinex.app.ext.checkOne2oneVoiceChatPermission
import com.melrinex.app.ext.one2oneVoiceChatBinder
import com.melrinex.app.ext.sendCmdMessage
import com.melrinex.app.ext.startVoiceChatActivity

/**
 * 收到消息
 */
class OnMessageReceivedBlock(private val activity: MainActivity, private val messages: MutableList<EMMessage>?) : () -> Unit {
    override fun invoke() {
        synchronized(activity) {
            var isMessage = false
            messages?.forEach {
                val from = it.from ?: ""
                if (from.isNotEmpty() && findHxUserFirstData(from) == null) {
                    val hxU = HXUser().apply {
                        uid = from.toLowerCase()
                        avatar = it.getStringAttribute("avatar_url", "") ?: ""
                        name = it.getStringAttribute("nickname", "") ?: ""
                        type = it.getStringAttribute("messageType", "1") ?: "1"
                    }
                    hxU.save()
                }
                if (it.direct() == EMMessage.Direct.RECEIVE) {
                    val messageTypeText = it.getStringAttribute("messageAction", "") ?: ""
                    if (messageTypeText == "voice_Request") {
                        val messageType = it.getStringAttribute("messageType", "") ?: ""
                        if (messageType == "7") {
                            val one2oneVoiceChatBinder = activity.appInstance()?.one2oneVoiceChatBinder
                            if (one2oneVoiceChatBinder != null && one2oneVoiceChatBinder.isBusy()) {
                                if (it.from?.toLowerCase() != one2oneVoiceChatBinder.getO2oInfo()?.toUserName?.toLowerCase()) {
                                    sendCmdMessage("otherPersonBusy", it.from as String)
                                    return@forEach
                                }
                            }
                            if (one2oneVoiceChatBinder != null && one2oneVoiceChatBinder.isBusy()) {
                                if (it.from?.toLowerCase() == one2oneVoiceChatBinder.getO2oInfo()?.toUserName?.toLowerCase()) {
                                    sendCmdMessage(
                                        "noticeJoinChannel",
                                        one2oneVoiceChatBinder.getO2oInfo()?.toUserName ?: ""
                                    )
                                    return@forEach
                                }
                            }
                            //语音请求
                            val one2oneCmdInfo =
                                GsonUtils.fromJson(it.getStringAttribute(MyConstants.KEY, "")
                                    ?: "", One2oneCmdInfoBean::class.java)
                            if (ActivityUtils.getTopActivity() is VoiceChatActivity) {
                                ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), false)
                            }
                            checkOne2oneVoiceChatPermission(activity) {
                                startVoiceChatActivity(ActivityUtils.getTopActivity(), from, false, one2oneCmdInfo)
                            }
                            EMClient.getInstance()
                                ?.chatManager()
                                ?.getConversation(from)?.removeMessage(it.msgId ?: "")
                        }
                    }
                }
                if (it.chatType != EMMessage.ChatType.Chat && it.chatType != EMMessage.ChatType.GroupChat) {
                    it.isUnread = false
                } else {
                    isMessage = true
                }
            }
            if (isMessage) {
                activity.getUnReadMessageCount()
                activity.refreshChatList()
                if (MyConstants.MAIN_EASE_NOTIFICATION_OPEN) {
                    messages?.forEach {
                        if (it.chatType == EMMessage.ChatType.Chat) {
                            EaseIM.getInstance().notifier.notify(it)
                            EaseIM.getInstance().notifier.vibrateAndPlayTone(it)
                        }
                    }
                }
            }
        }
    }
}
