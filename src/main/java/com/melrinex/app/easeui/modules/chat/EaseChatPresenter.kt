/*
 * Each send method builds an SDK message addressed to the layout's current conversationId and
 * passes it through sendMessage. sendMessage sets the chat type, lets the screen add attributes,
 * hooks the status callback and hands the message to the SDK. All list work is posted to the main
 * thread, so sends may start from any thread.
 */
package com.melrinex.app.easeui.modules.chat

import android.net.Uri
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.melrinex.app.easeui.manager.EaseThreadManager

/**
 * Sends the chat layout's messages: every message gets the conversation's chat type and the attributes the
 * screen adds before sending; the list shows it at once and again when the send succeeds or fails.
 */
class EaseChatPresenter(private val layout: EaseChatLayout) {

    fun sendTextMessage(content: String) {
        sendMessage(EMMessage.createTxtSendMessage(content, layout.conversationId))
    }

    fun sendImageMessage(uri: Uri) {
        sendMessage(EMMessage.createImageSendMessage(uri, false, layout.conversationId))
    }

    fun sendVoiceMessage(path: String, seconds: Int) {
        sendMessage(EMMessage.createVoiceSendMessage(path, seconds, layout.conversationId))
    }

    fun sendVideoMessage(uri: Uri, seconds: Int) {
        sendMessage(EMMessage.createVideoSendMessage(uri, "", seconds, layout.conversationId))
    }

    fun sendMessage(message: EMMessage?) {
        message ?: return
        // Only chatType 2 marks a group message; other values keep the chat type the message was
        // created with.
        if (layout.chatType == 2) message.chatType = EMMessage.ChatType.GroupChat
        layout.addMsgAttrsBeforeSend(message)
        // The callback is attached before sendMessage, so a send that finishes quickly is still
        // reported.
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread { layout.chatMessageListLayout.refreshMessages() }
            }

            // A failure first redraws the list so the row shows its failed state, then tells the
            // screen the code and error.
            override fun onError(code: Int, error: String?) {
                EaseThreadManager.getInstance().runOnMainThread {
                    layout.chatMessageListLayout.refreshMessages()
                    layout.onChatError(code, error)
                }
            }
        })
        EMClient.getInstance().chatManager().sendMessage(message)
        // Shows the new message at once with its pending status and scrolls to it, before the SDK
        // reports success or failure.
        EaseThreadManager.getInstance().runOnMainThread { layout.chatMessageListLayout.refreshToLatest() }
    }
}
