/*
 * Handles the chat SDK's result for a sent text message in the live room. On success it builds a
 * ChatGroupItemBean from the current user's profile and the sent message, links any pending
 * question and reports the reply through the view model. It then appends the bean to the
 * activity's master message list only if the group captured at send time still equals the
 * activity's current group, and otherwise shows a toast. Either way it then clears the activity's
 * askUserBean and hides the ask layout, while failures are only logged.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.melrinex.app.R
import com.melrinex.app.entity.AskUserBean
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
 *@fileName: LiveRoomSendTxtCallback
 *@annotation:    发送消息回调
 */

class LiveRoomSendTxtCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val newStr: String?,
    private val msgType: Int?,
    private val time: Long?,
    private val askBean: AskUserBean?,
    private val groupId: Ref.ObjectRef<String>
) : EMCallBack {
    override fun onSuccess() {
        //发送消息成功执行操作
        activity.runOnUiThread {
            //发送文字消息成功,直接根据相关数据构造消息显示在界面上
            val bean: ChatGroupItemBean = ChatGroupItemBean().apply {
                UID = this@LiveRoomSendTxtCallback.getG_UID()
                // Compared with TextUtils.equals, which accepts nulls, so a missing shareBean or
                // master gives "0" as long as the user's UID is set.
                isMaster =
                    if (TextUtils.equals(this@LiveRoomSendTxtCallback.getG_UID(), activity.shareBean?.master?.UID))
                        "1"
                    else
                        "0"
                nickName = this@LiveRoomSendTxtCallback.getG_NICKNAME()
                photoURL = this@LiveRoomSendTxtCallback.getG_AVATAR()
                GROUPID = activity.mGroupId
                msgId = newMsg.msgId
                msgType = 1000
                content = newStr
                // This reads the constructor's msgType, not the bean's msgType of 1000 set just
                // above, and a null becomes the text "null".
                askType = this@LiveRoomSendTxtCallback.msgType.toString()
                // For example a time of 1700 gives "said1700", which is also sent as msgid when a
                // question is answered.
                timeId = "said$time"

                //带有提问信息时关联该提问并提交回复
                if (askBean != null && !askBean.askUserId.isNullOrEmpty() && !askBean.askName.isNullOrEmpty() && !askBean.askContent.isNullOrEmpty()){
                    askUser = askBean
                    activity.vm?.replyQuestion(hashMapOf("tqid" to askBean.askAQId.toString(), "msgid" to timeId))
                }
            }
            if (groupId.element == activity.mGroupId) {
                //之后再执行更新界面操作
                activity.masterMsgList.add(bean)
                activity.masterMsgController.setData(activity.masterMsgList)
                //滚到底部
                if (activity.masterMsgList.isNotEmpty())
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

    override fun onError(code: Int, error: String?) {
        //发送消息失败执行操作
        LogUtils.e("发送失败：错误码：$code   错误信息：$error")
    }
}
