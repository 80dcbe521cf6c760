/*
 * Turns incoming group chat messages for the live room's current group into items for the host
 * message list, and turns "popMessage" command messages into tip prompts on the activity. Text,
 * image and voice bodies become message types 1000, 1001 and 1002, and the sender and ask data are
 * read from string attributes. Each batch runs on the UI thread. It appends to the activity's
 * masterMsgList, passes the whole list to masterMsgController and scrolls to the last row.
 * Matching depends on the activity's mGroupId. Marking messages read depends on its conversation.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import android.util.Log

import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CmdMsgBean
import com.melrinex.app.ext.G_UID
import com.melrinex.app.view.MyEpoxyRecyclerView

/**
 * Reads the group id, share data and conversation from the activity, and writes results back into
 * the activity's list and controller.
 */
class MsgListener(private val activity: LiveRoomActivity) : EMMessageListener {
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        // Every batch is handled, however soon it arrives after the last run.
        run {
            // The lock only covers handing the block to runOnUiThread. Off the main thread, the
            // block runs later, outside the lock.
            synchronized(activity) {
                activity.runOnUiThread {
                    var doHasNew = false
                    // Collects only this batch's matches, so the activity list is extended once
                    // per batch.
                    val masterMsgList = ArrayList<ChatGroupItemBean>()
                    messages?.forEach {
                        // Only group messages sent to the current group pass. The group id is
                        // lowercased before comparing, so group "ABC" matches a message addressed
                        // to "abc".
                        if (it.chatType == EMMessage.ChatType.GroupChat && TextUtils.equals(
                                it.to,
                                activity.mGroupId?.lowercase()
                            )
                        ) {
                            val itemBean = ChatGroupItemBean()
                            itemBean.UID = it.from
                            // Avatar and nickname are read without a default. The other attributes
                            // fall back to "" or "0" when absent.
                            val avatar = it.getStringAttribute("avatar_url")
                            val nickName = it.getStringAttribute("nickname")
                            val number = it.getStringAttribute("number", "")
                            itemBean.timeId = number
                            itemBean.nickName = nickName
                            itemBean.photoURL = avatar
                            itemBean.GROUPID = activity.mGroupId
                            itemBean.msgId = it.msgId
                            // "1" when the sender equals the lowercased master UID, otherwise "0".
                            // That includes the case where shareBean or master is null.
                            itemBean.isMaster =
                                if (TextUtils.equals(
                                        it.from,
                                        activity.shareBean?.master?.UID?.lowercase()
                                    )
                                ) "1" else "0"
                            var askType = it.getStringAttribute("askType", "0")
                            itemBean.askType = askType
                            val askUserId = it.getStringAttribute("askUserId", "")
                            val askName = it.getStringAttribute("askUserName", "")
                            val askContent = it.getStringAttribute("askUserContent", "")
                            val askAQId = it.getStringAttribute("askID", "")
                            // An AskUserBean is attached only when askUserId is non-empty. Its
                            // name, content and id may still be empty strings.
                            if (!TextUtils.isEmpty(askUserId)) {
                                val askUserBean = AskUserBean()
                                askUserBean.askUserId = askUserId
                                askUserBean.askName = askName
                                askUserBean.askContent = askContent
                                askUserBean.askAQId = askAQId
                                itemBean.askUser = askUserBean
                                if (TextUtils.equals(askUserId, G_UID)) {
                                }
                            }
                            // The body type picks msgType. Text gets 1000 and its content, image
                            // gets 1001 and its remote URL, and voice gets 1002 with its length
                            // and URL and starts unread. Any other body keeps its default type and
                            // is still added.
                            if (it.body is EMTextMessageBody) {
                                itemBean.msgType = 1000
                                itemBean.content = (it.body as EMTextMessageBody).message
                            } else if (it.body is EMImageMessageBody) {
                                itemBean.msgType = 1001
                                itemBean.imagesURL = (it.body as EMImageMessageBody).remoteUrl
                            } else if (it.body is EMVoiceMessageBody) {
                                itemBean.msgType = 1002
                                val voiceBody = it.body as EMVoiceMessageBody
                                itemBean.length = voiceBody.length
                                itemBean.hasRead = false
                                itemBean.voiceURL = voiceBody.remoteUrl
                            }
                            masterMsgList.add(itemBean)
                            // Each accepted message is marked read in the activity's conversation,
                            // if one is set.
                            activity.conversation?.markMessageAsRead(it.msgId)
                            doHasNew = true
                        }
                    }
                    // doHasNew is set exactly when an item is added, so both checks agree.
                    if (doHasNew && masterMsgList.isNotEmpty()) {
                        activity.masterMsgList.addAll(masterMsgList)
                        // The controller gets the full accumulated list, not just this batch.
                        activity.masterMsgController.setData(activity.masterMsgList)
                        // Posted to the view's queue so the scroll runs after the current UI work.
                        // With 12 items it scrolls to position 11.
                        activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                                .scrollToPosition(activity.masterMsgController.list.size - 1)
                        }
                    }
                }
            }
        }
    }

    override fun onMessageRead(messages: MutableList<EMMessage>?) {

    }

    /**
     * Only group command messages with a body are considered. A "popMessage" for the current group
     * builds a CmdMsgBean from title, idSTR and pagetype, each defaulting to "". No thread switch
     * happens before showTipMessage is called.
     */
    override fun onCmdMessageReceived(messages: List<EMMessage>?) {
        super.onCmdMessageReceived(messages)
        // Logs the whole batch at error level under the tag "ZYS".
        Log.e("ZYS", "receive cmd message:" + messages)
        if (messages != null) {
            for (msg in messages) {
                if (msg == null || msg.chatType != EMMessage.ChatType.GroupChat) {
                    continue
                }
                val cmdMessageBody = msg.body as EMCmdMessageBody?
                if (cmdMessageBody == null) {
                    continue
                }
                val fromId = msg.from
                val toId = msg.to
                val action = cmdMessageBody.action()

                if ("popMessage" == action && toId == activity.mGroupId?.lowercase()) {
                    val cm = CmdMsgBean()
                    val title = msg.getStringAttribute("title", "")
                    val idSTR = msg.getStringAttribute("idSTR", "")
                    val pagetype = msg.getStringAttribute("pagetype", "")
                    cm.title = title
                    cm.idSTR = idSTR
                    cm.pagetype = pagetype
                    activity.showTipMessage(cm)
                }
            }
        }
    }
}
