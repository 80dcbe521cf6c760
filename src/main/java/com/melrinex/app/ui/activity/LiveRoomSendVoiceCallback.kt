/*
 * Voice counterpart of the text send callback: on success it runs on the UI thread and builds a
 * ChatGroupItemBean with the voice's remote URL, its length and the caller's message id, marked
 * unread. It adds the bean to the master list only while the captured group equals the activity's
 * current group, and toasts otherwise. The ask state is read from activity.askUserBean when the
 * callback fires, not captured at send time, and afterwards it is cleared and the ask layout
 * hidden.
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
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import kotlin.jvm.internal.Ref

/****************************
 *@packageName: com.melrinex.app.ui.activity
 *@fileName: LiveRoomSendVoiceCallback
 *@annotation:     发送语音回调
 */

class LiveRoomSendVoiceCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val voiceTimeLength: Int,
    private val mesId: String,
    private val groupId: Ref.ObjectRef<String>
) : EMCallBack {
    override fun onSuccess() {
        //发送消息成功执行操作
        activity.runOnUiThread {
            val bean: ChatGroupItemBean = ChatGroupItemBean().apply {
                UID = this@LiveRoomSendVoiceCallback.getG_UID()
                nickName = this@LiveRoomSendVoiceCallback.getG_NICKNAME()
                photoURL = this@LiveRoomSendVoiceCallback.getG_AVATAR()
                GROUPID = activity.mGroupId
                msgId = newMsg.msgId
                msgType = 1002
                // The body is cast to EMVoiceMessageBody, so this callback must only be attached
                // to voice messages or the cast throws.
                voiceURL = (newMsg.body as EMVoiceMessageBody).remoteUrl
                length = voiceTimeLength
                hasRead = false
                timeId = mesId
                isMaster =
                    if (TextUtils.equals(this@LiveRoomSendVoiceCallback.getG_UID(), activity.shareBean?.master?.UID))
                        "1"
                    else
                        "0"
                //带有提问信息时关联该提问并提交回复
                if (activity.askUserBean != null && !activity.askUserBean?.askUserId.isNullOrEmpty() && !activity.askUserBean?.askName.isNullOrEmpty() && !activity.askUserBean?.askContent.isNullOrEmpty()) {
                    askUser = activity.askUserBean
                    // The question's askAQId goes as tqid and mesId as msgid, so the reply links
                    // to the same id stored in timeId.
                    activity.vm?.replyQuestion(hashMapOf("tqid" to activity.askUserBean?.askAQId.toString(), "msgid" to mesId))
                }
            }
            if (groupId.element == activity.mGroupId) {
                //之后再执行更新界面操作
                activity.masterMsgList.add(bean)
                activity.masterMsgController.setData(activity.masterMsgList)
                //滚到底部
                if (activity.masterMsgList.isNotEmpty())
                    // Scrolling is posted so it runs after the controller has taken the new list;
                    // with 5 items it targets position 4.
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                            .scrollToPosition(activity.masterMsgList.size - 1)
                    }
            } else {
                showShortMsg("回复成功，消息已发送到其他群")
            }
            //重置
            activity.askUserBean = null
            activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }
    }

    /**
     * Failures are dropped without logging, and the ask state is left in place.
     */
    override fun onError(code: Int, error: String?) {
        //发送消息失败执行操作
    }
}
