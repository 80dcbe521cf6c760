/*
 * Finishes sending an image from the current user. On success it builds a list item for the sent
 * image and links it to a pending question reply if one is set. It then appends the item to the
 * host message list, or shows a short notice when the message went to a group other than the one
 * on screen. After every success, askUserBean is cleared and the ask layout is hidden.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.melrinex.app.R
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout

/**
 * mesId serves both as the item's timeId and as the msgid sent with the reply. groupId is the
 * group the message was sent to.
 */
class SendMasterCameraCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val mesId: String,
    private val groupId: String
) : EMCallBack {
    override fun onSuccess() {
        // All list and view work is moved onto the UI thread.
        activity.runOnUiThread {
            val itemBean = ChatGroupItemBean()
            itemBean.UID = G_UID
            itemBean.nickName = G_NICKNAME
            itemBean.photoURL = G_AVATAR
            itemBean.GROUPID = activity.mGroupId
            itemBean.msgId = newMsg.msgId
            itemBean.msgType = 1001
            itemBean.timeId = mesId
            // Unlike incoming messages, the master UID is compared here without lowercasing.
            itemBean.isMaster =
                if (TextUtils.equals(G_UID, activity.shareBean?.master?.UID)) "1" else "0"
            // newMsg must carry an image body, whose remoteUrl becomes the item's image.
            val imgBody = newMsg.body as EMImageMessageBody
            itemBean.imagesURL = imgBody.remoteUrl
            // A reply is recorded only when id, name and content are all non-empty. Because of
            // toString, a null askAQId is sent as the text "null".
            if (activity.askUserBean != null && !TextUtils.isEmpty(activity.askUserBean?.askUserId)
                && !TextUtils.isEmpty(activity.askUserBean?.askName)
                && !TextUtils.isEmpty(activity.askUserBean?.askContent)
            ) {
                itemBean.askUser = activity.askUserBean
                val params = HashMap<String, String>()
                params["tqid"] = activity.askUserBean?.askAQId.toString()
                params["msgid"] = mesId
                activity.vm?.replyQuestion(params)
            }
            // Only sends to the group on screen are added and scrolled to. With 5 items it scrolls
            // to position 4.
            if (groupId == activity.mGroupId) {
                activity.masterMsgList.add(itemBean)
                activity.masterMsgController.setData(activity.masterMsgList)
                if (activity.masterMsgList.isNotEmpty()) {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                            .scrollToPosition(activity.masterMsgList.size - 1)
                    }
                }
            } else {
                // Tells the user the reply succeeded and went to another group.
                showShortMsg("回复成功，消息已发送到其他群")
            }
            // Cleared in both branches, so the next send starts with no pending question.
            activity.askUserBean = null

            activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }
    }

    override fun onError(code: Int, error: String?) {

    }
}
