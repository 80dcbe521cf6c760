/*
 * Runs once an image message taken with the camera has been sent. It builds a chat item from the
 * current user's profile and the image's remote URL, adds it to the activity's master message
 * list, and scrolls to it. If the activity has a pending question, that question is attached to
 * the item and answered, then cleared. A failed send adds no item.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.melrinex.app.R
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.getG_AVATAR
import com.melrinex.app.ext.getG_NICKNAME
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout

class SendMasterCameraMessageCallback(
    private val ac: MasterSayCourseDetailsActivity,
    private val newMsg: EMMessage,
    private val mesId: String
) : EMCallBack {
    override fun onSuccess() {
        // All list and view changes are posted to the UI thread through runOnUiThread.
        ac.runOnUiThread {
            val msg = ChatGroupItemBean()
            msg.UID = getG_UID()
            msg.nickName = getG_NICKNAME()
            msg.photoURL = getG_AVATAR()
            msg.GROUPID = ac.mGroupId
            msg.msgId = newMsg.msgId
            // Type 1001 marks an image item; the text callback uses 1000.
            msg.msgType = 1001
            msg.timeId = mesId
            // The cast expects an image body; any other body type throws ClassCastException here.
            val body = newMsg.body as EMImageMessageBody
            msg.imagesURL = body.remoteUrl
            val askUserBean = ac.askUserBean
            if (askUserBean != null) {
                // The question is attached and answered only if its user id, name and content are
                // all non-empty.
                if (!TextUtils.isEmpty(askUserBean.askUserId) && !TextUtils.isEmpty(askUserBean.askName) && !TextUtils.isEmpty(askUserBean.askContent)) {
                    msg.askUser = ac.askUserBean
                    // 回复问题
                    val hashMap = hashMapOf<String, String>()
                    hashMap["tqid"] = askUserBean.askAQId.toString()
                    // The reply is keyed by the mesId passed in, not by the SDK's msgId.
                    hashMap["msgid"] = mesId
                    ac.vm?.replyQuestion(hashMap)
                }
            }
            ac.masterMsgList.add(msg)
            ac.masterMsgController.setData(ac.masterMsgList)

            // 展示消息
            if (ac.masterMsgList.isNotEmpty()) ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post { ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(ac.masterMsgList.size - 1) }
            // 重置问题
            ac.askUserBean = null
            ac.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }
    }

    override fun onError(code: Int, error: String?) {
    }
}
