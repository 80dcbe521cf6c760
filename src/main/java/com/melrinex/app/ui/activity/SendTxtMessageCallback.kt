/*
 * Runs once a text message has been sent. It builds a chat item from the current user's profile,
 * the text, the ask type and a time id. When type is 0, the item goes to the master list; the
 * passed question is attached and answered if it is complete, and the activity's pending question
 * is then cleared. Any other type adds the item to the user list and adapter. A failure is only
 * logged and adds nothing.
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
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView

class SendTxtMessageCallback(
    private val ac: MasterSayCourseDetailsActivity,
    private val newMsg: EMMessage,
    private val newStr: String?,
    private val msgType: Int?,
    private val time: Long?,
    private val type: Int,
    private val askBean: AskUserBean?
) : EMCallBack {
    override fun onSuccess() {
        ac.runOnUiThread {
            val msg = ChatGroupItemBean()
            msg.UID = getG_UID()
            msg.nickName = getG_NICKNAME()
            msg.photoURL = getG_AVATAR()
            msg.GROUPID = ac.mGroupId
            msg.msgId = newMsg.msgId
            msg.msgType = 1000
            msg.content = newStr
            // A null msgType becomes the string "null".
            msg.askType = "$msgType"
            // For example, time 1700 gives "said1700", and a null time gives "saidnull".
            msg.timeId = "said${time}"
            if (type == 0) { // 大师说
                // This uses the askBean passed to the constructor, not the activity's current
                // askUserBean.
                if (askBean != null && !TextUtils.isEmpty(askBean.askUserId) && !TextUtils.isEmpty(askBean.askName) && !TextUtils.isEmpty(askBean.askContent)) {
                    msg.askUser = askBean
                    // 回复问题
                    val hashMap = hashMapOf<String, String>()
                    hashMap["tqid"] = askBean.askAQId.toString()
                    // The reply is keyed by this time id, not by the SDK's msgId.
                    hashMap["msgid"] = msg.timeId
                    ac.vm?.replyQuestion(hashMap)
                }
                ac.masterMsgList.add(msg)
                ac.masterMsgController.setData(ac.masterMsgList)

                // 展示消息
                if (ac.masterMsgList.isNotEmpty()) ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post { ac.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(ac.masterMsgList.size - 1) }
                // 重置问题
                ac.askUserBean = null
                ac.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            } else { // 用户消息
                ac.userMsgList.add(msg)
                // The list and the adapter are both updated, so the scroll index below, taken from
                // the list size, matches the adapter's last row.
                ac.msgAdapter.addData(msg)

                // 展示消息
                if (ac.userMsgList.isNotEmpty()) ac.findViewById<MyRecycleView>(R.id.mRvMsgList)?.post { ac.findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(ac.userMsgList.size - 1) }
            }
        }
    }

    override fun onError(code: Int, error: String?) {
        LogUtils.e("发送失败：错误码：$code   错误信息：$error")
    }
}
