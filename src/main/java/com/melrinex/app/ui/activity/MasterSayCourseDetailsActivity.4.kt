package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import java.util.Locale

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {
    var conversation: EMConversation? = null
    var mTransBean: TransBean? = null
    var mGroupId = ""
    private val PAGE_SIZE = 20
    val masterMsgList = ArrayList<ChatGroupItemBean>()
    val userMsgList = ArrayList<ChatGroupItemBean>()
    private var currentMsgId: String? = null
    private var hasShowTip = false

    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null

    /**
     * 加载
     * 老师项
     * 用户项
     */
    private fun loadMasterMsgList() {

        val conversation  =  conversation
        val massageList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        // An empty or null page (no conversation, or no older messages) adds only the waiting tip,
        // and only once, because hasShowTip is reset after it is shown.
        if( massageList.isNullOrEmpty()) {
            if(hasShowTip){
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.content = "老师正在输入内容，稍等一会就好！"
                chatGroupItemBean.msgType = 1003
                masterMsgList.add(chatGroupItemBean)
                masterMsgController.setData(masterMsgList)
                if (masterMsgList.isNotEmpty()) {
                    // The scroll is posted so it runs after the view has taken the new data.
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                    }
                }
                hasShowTip = false
            }
        } else {
            val logMasterTalks = ArrayList<ChatGroupItemBean>()
            val stuImgTalks = ArrayList<ChatGroupItemBean>()


            for (message in massageList) {
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.uid = message.from
                val photoUrl = message.getStringAttribute("avatar_url")
                val nickname = message.getStringAttribute("nickname")
                chatGroupItemBean.timeId = message.getStringAttribute("number", "")
                chatGroupItemBean.nickName = nickname
                chatGroupItemBean.photoURL = photoUrl
                chatGroupItemBean.GROUPID = mGroupId
                chatGroupItemBean.msgId = message.msgId
                // askType falls back to "0" when the attribute is absent.
                chatGroupItemBean.askType = message.getStringAttribute("askType", "0")
                val askUserId = message.getStringAttribute("askUserId", "")
                val askUserName = message.getStringAttribute("askUserName", "")
                val askUserContent = message.getStringAttribute("askUserContent", "")
                val askID = message.getStringAttribute("askID", "")
                // An ask reference is only attached when askUserId is non-empty; the other ask
                // fields are copied as read, possibly empty.
                if (!TextUtils.isEmpty(askUserId)) {
                    val askUser = AskUserBean()
                    askUser.askUserId = askUserId
                    askUser.askName = askUserName
                    askUser.askContent = askUserContent
                    askUser.askAQId = askID
                    chatGroupItemBean.askUser = askUser
                }

                // Type codes are 1000 for text, 1001 for image, 1002 for voice and 1003 for the
                // local waiting tip. A body of any other kind leaves msgType at its default.
                if (message.body is EMTextMessageBody) {
                    chatGroupItemBean.msgType = 1000
                    chatGroupItemBean.content = (message.body as EMTextMessageBody).message
                } else if (message.body is EMImageMessageBody) {
                    chatGroupItemBean.msgType = 1001
                    chatGroupItemBean.imagesURL =
                        (message.body as EMImageMessageBody).remoteUrl
                } else if (message.body is EMVoiceMessageBody) {
                    chatGroupItemBean.msgType = 1002
                    chatGroupItemBean.length = (message.body as EMVoiceMessageBody).length
                    chatGroupItemBean.hasRead = message.isListened
                    chatGroupItemBean.voiceURL =
                        (message.body as EMVoiceMessageBody).remoteUrl
                }
                // A message counts as the teacher's when its sender equals dValue lowercased with
                // Locale.ROOT. Any other sender, including every sender when mTransBean or dValue
                // is null, goes to the user list.
                if (TextUtils.equals(
                        chatGroupItemBean.uid,
                        mTransBean?.dValue?.lowercase(Locale.ROOT)
                    )
                ) {
                    logMasterTalks.add(chatGroupItemBean)
                } else {
                    stuImgTalks.add(chatGroupItemBean)
                }
            }

            // Each older page is inserted at index 0, so earlier history stays above what was
            // already shown and the newest messages remain at the end of both lists.
            masterMsgList.addAll(0, logMasterTalks)
            userMsgList.addAll(0, stuImgTalks)

            // An empty cursor means this is the first page: the lists are set and both views
            // scroll to their last item.
            if (TextUtils.isEmpty(currentMsgId)) {
                if(hasShowTip){
                    val chatGroupItemBean = ChatGroupItemBean()
                    chatGroupItemBean.content = "老师正在输入内容，稍等一会就好！"
                    chatGroupItemBean.msgType = 1003
                    masterMsgList.add(chatGroupItemBean)
                    hasShowTip = false
                }
                masterMsgController.setData(masterMsgList)
                msgAdapter.setList(userMsgList)
                if (masterMsgList.isNotEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                    }
                }
                if (userMsgList.isNotEmpty()) {
                    findViewById<MyRecycleView>(R.id.mRvMsgList)?.post { findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(userMsgList.size - 1) }
                }
            } else {
                // On later pages the whole accumulated list, not only the new page, is handed to
                // addData, while the first page uses setData.
                masterMsgController.addData(masterMsgList)
                msgAdapter.addData(userMsgList)
            }
            // The page cursor is the last message of the batch just loaded, and it is passed as
            // the start id on the next call; this assumes the batch is ordered so its last entry
            // is the one to continue from.
            val lastChatGroupItemBean: EMMessage = massageList[massageList.size - 1]
            currentMsgId = lastChatGroupItemBean.msgId
        }


        // The counter shows how many user messages are loaded so far, not a server total.
        findViewById<MyTextView>(R.id.mTvAttentionNumber).text = "${userMsgList.size}"

        // All messages in the conversation are marked read after every load, including when
        // nothing was loaded.
        conversation?.markAllMessagesAsRead()

    }



    /**
     * 删除布局
     */
    private fun showDeleteLayout(){
        if(TextUtils.isEmpty(netWorkImagePath1)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp1))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp1))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic1))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp1))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp1))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic1))
        }
        if(TextUtils.isEmpty(netWorkImagePath2)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp2))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp2))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic2))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp2))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp2))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic2))
        }
        if(TextUtils.isEmpty(netWorkImagePath3)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp3))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp3))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic3))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp3))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp3))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic3))
        }
    }
}
