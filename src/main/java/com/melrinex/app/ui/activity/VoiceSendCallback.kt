/*
 * Completes the local display of a voice message once the chat SDK reports it sent. On success it
 * builds a ChatGroupItemBean from the current user, the activity's group id and the message's
 * remote voice URL. It appends that bean to the activity's masterMsgList and re-renders
 * masterMsgController. If a question is pending in askUserBean, the message is linked to it and
 * reported through replyQuestion. The pending question is then cleared and its layout hidden.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.getG_AVATAR
import com.melrinex.app.ext.getG_NICKNAME
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout

class VoiceSendCallback(
    private val activity: MasterSayCourseDetailsActivity,
    private val newMsg: EMMessage,
    private val voiceTimeLength: Int,
    private val mesId: String
) : EMCallBack {

    override fun onSuccess() {
        // Views may only be touched on the UI thread, so the whole update is posted there.
        activity.runOnUiThread {
            val data = ChatGroupItemBean().apply {
                UID = getG_UID()
                nickName = getG_NICKNAME()
                photoURL = getG_AVATAR()
                GROUPID = activity.mGroupId
                msgId = newMsg.msgId
                msgType = 1002
                voiceURL = (newMsg.body as EMVoiceMessageBody).remoteUrl
                length = voiceTimeLength
                hasRead = false
                timeId = mesId
            }
            // All three of id, name and content must be non-empty. tqid comes from askAQId, and
            // msgid is the mesId given to the constructor.
            if (activity.askUserBean != null && !TextUtils.isEmpty(activity.askUserBean!!.askUserId) && !TextUtils.isEmpty(
                    activity.askUserBean!!.askName
                ) && !TextUtils.isEmpty(activity.askUserBean!!.askContent)
            ) {
                data.askUser = activity.askUserBean
                val mapAsk = mutableMapOf<String, String>()
                mapAsk["tqid"] = activity.askUserBean!!.askAQId.toString()
                mapAsk["msgid"] = mesId
                activity.vm?.replyQuestion(mapAsk)
            }
            activity.masterMsgList.add(data)
            activity.masterMsgController.setData(activity.masterMsgList)
            if (activity.masterMsgList.isNotEmpty()) {
                // Posted so the scroll runs after the new item is laid out, landing on the last
                // index (size - 1).
                activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                        .scrollToPosition(activity.masterMsgList.size - 1)
                }
            }
            activity.askUserBean = null
            activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }
    }

    override fun onError(code: Int, error: String?) {

    }

}
