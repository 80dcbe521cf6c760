/*
 * Turns received Hyphenate group messages into ChatGroupItemBeans and appends them to the course
 * detail screen's two message lists. Each batch is filtered to the screen's group, and each
 * message is split by sender: an id equal to mTransBean.dValue goes to the master list, and any
 * other goes to the user list and bumps the new-message count. Every accepted message is then
 * marked read, and each list and its view is updated once at the end. The listener holds no state
 * of its own. It reads and writes the activity's fields (mGroupId, masterMsgList, userMsgList, the
 * controller and the adapter), which is why that work runs on the UI thread.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyRecycleView

import java.util.Locale

/**
 * Receives group chat messages for the course detail screen and routes each one to the master list
 * or the user list of the activity it holds.
 */
class MasterSayCourseDetailsMsgListener(private val ac: MasterSayCourseDetailsActivity) : EMMessageListener {
    /**
     * One call may carry several messages. All of them are converted first, and each target list
     * is appended to only once, so a batch of ten costs one data set and one scroll per list
     * rather than ten.
     */
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        run {
            // Batches from the SDK callback thread are serialised on the activity, and all list
            // and view work is then posted to the UI thread, where the adapters must be touched.
            synchronized(ac) {
                ac.runOnUiThread {
                    // These lists are local to this batch and are merged into the activity's lists
                    // only after the loop; isRefresh records whether anything from this group was
                    // seen.
                    val recList = arrayListOf<ChatGroupItemBean>()
                    val userList = arrayListOf<ChatGroupItemBean>()
                    var isRefresh = false
                    messages?.forEach {
                        if (it.chatType == EMMessage.ChatType.GroupChat) {
                            // Only messages sent to the group this screen shows are taken; other
                            // group chats and non-group messages are dropped without being marked
                            // read.
                            if (TextUtils.equals(it.to, ac.mGroupId)) {
                                val msgItemBean = ChatGroupItemBean()
                                // The sender id is kept as UID. The routing check further down
                                // compares against it, so it must hold the raw from field.
                                msgItemBean.UID = it.from
                                val url = it.getStringAttribute("avatar_url")
                                val name = it.getStringAttribute("nickname")
                                // The "number" attribute becomes timeId, the same key the send
                                // callbacks fill with mesId or "said" plus a time, so received and
                                // sent items share one id scheme.
                                val groupId = it.getStringAttribute("number", "")
                                msgItemBean.timeId = groupId
                                msgItemBean.nickName = name
                                msgItemBean.photoURL = url
                                msgItemBean.GROUPID = ac.mGroupId
                                msgItemBean.msgId = it.msgId
                                // A message that carries no askType attribute is stored with
                                // askType "0".
                                val askType = it.getStringAttribute("askType", "0")
                                msgItemBean.askType = askType
                                val askUserId = it.getStringAttribute("askUserId", "")
                                val askUserName = it.getStringAttribute("askUserName", "")
                                val askUserContent = it.getStringAttribute("askUserContent", "")
                                val askUserAQId = it.getStringAttribute("askID", "")
                                // A reply quote is attached only when askUserId is non-empty; the
                                // other ask fields may still be empty strings.
                                if (!TextUtils.isEmpty(askUserId)) {
                                    val bean = AskUserBean()
                                    bean.askUserId = askUserId
                                    bean.askName = askUserName
                                    bean.askContent = askUserContent
                                    bean.askAQId = askUserAQId
                                    msgItemBean.askUser = bean
                                    // When the quoted question belongs to the signed-in user, the
                                    // activity is told to run its alpha highlight.
                                    if (TextUtils.equals(askUserId, getG_UID())) {
                                        ac.startViewAlpha()
                                    }
                                }
                                // Body types other than text, image or voice keep the bean's
                                // default msgType, yet they are still added to a list.
                                when (val body = it.body) {
                                    is EMTextMessageBody -> { // 文本
                                        msgItemBean.msgType = 1000
                                        msgItemBean.content = body.message
                                    }
                                    is EMImageMessageBody -> { // 图片
                                        msgItemBean.msgType = 1001
                                        msgItemBean.imagesURL = body.remoteUrl
                                    }
                                    is EMVoiceMessageBody -> { // 语音
                                        msgItemBean.msgType = 1002
                                        msgItemBean.length = body.length
                                        msgItemBean.hasRead = false
                                        msgItemBean.voiceURL = body.remoteUrl
                                    }
                                }
                                // The sender id is compared against dValue lowercased with
                                // Locale.ROOT, so a dValue of "AB12" matches the uid "ab12". When
                                // mTransBean or dValue is null, every message goes to the user
                                // list.
                                if (TextUtils.equals(msgItemBean.UID, ac.mTransBean?.dValue?.lowercase(Locale.ROOT))) {
                                    recList.add(msgItemBean)
                                } else {
                                    userList.add(msgItemBean)
                                    // 展示新消息数量
                                    ac.notifyMsgNum()
                                }
                                // Marking read happens after routing and only for accepted
                                // messages. When the activity has no conversation yet, the safe
                                // call skips it.
                                ac.conversation?.markMessageAsRead(it.msgId)
                                // Set for every accepted message, even if both lists end up empty
                                // of new display items is impossible here, so refresh runs once
                                // per batch.
                                isRefresh = true
                            }
                        }
                    }
                    if (isRefresh) {
                        if (recList.isNotEmpty()) {
                            // The master list accumulates across batches, and setData is given the
                            // whole list each time, not just recList.
                            ac.masterMsgList.addAll(recList)
                            ac.masterMsgController.setData(ac.masterMsgList)
                            // Scrolling is posted so it runs after the new data has been laid out;
                            // scrolling at once could target a row that does not yet exist.
                            ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                                ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                                    .scrollToPosition(ac.masterMsgController.list.size - 1)
                            }
                        }
                        if (userList.isNotEmpty()) {
                            // The activity's userMsgList and the adapter are both appended with
                            // the same new items, but the adapter only receives this batch through
                            // addData.
                            ac.userMsgList.addAll(userList)
                            ac.msgAdapter.addData(userList)
                            ac.findViewById<MyRecycleView>(R.id.mRvMsgList)?.post {
                                ac.findViewById<MyRecycleView>(R.id.mRvMsgList)
                                    .scrollToPosition(ac.msgAdapter.data.size - 1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read receipts are ignored; this screen only reacts to new messages.
     */
    override fun onMessageRead(messages: MutableList<EMMessage>?) {
    }
}
