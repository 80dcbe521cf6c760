package com.melrinex.app.ui.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.g_BALANCE
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import org.json.JSONObject

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    /**
     * 聊天控制器
     * */
    private val masterSayQaController = MasterSayQaListController()

    /**
     * 多人聊天控制器
     * */
    private val mlController = MasterSayCharListController()

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(this.findViewById(R.id.mViewTemp))
        // The screen cannot work without the transfer bean, so a missing one shows an error and
        // closes the screen.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        // This listener is registered here and removed in onDestroy, so it lives exactly as long
        // as the screen.
        EMClient.getInstance()?.chatManager()?.addMessageListener(msgListener)

        //获取名家说课程详情
        getMasterSayCourseDetails()


    }

    /**
     * 获取名家说课程详情
     * */
    private fun getMasterSayCourseDetails() {
        val hashMap: HashMap<String, String> = HashMap()
        // Both detail queries are keyed by cValue under "tsid".
        hashMap["tsid"] = "${mTransBean?.cValue}"
        vm?.getMasterSaySubjectChat(hashMap)
    }

    private fun loadMasterMsgList() {
        // Asks the database for 16 more messages than the list already shows. With 20 rows on
        // screen, 36 are loaded, so each call reaches one page further back.
        val loadCount = (findViewById<View>(R.id.lv) as RecyclerView)
            .getAdapter()!!.getItemCount() + 16
        conversation?.loadMoreMsgFromDB("", loadCount)?.let { list ->
            mlController.setConversationList(list)

            // Scrolls to the row just past the newly loaded block (item count minus the loaded
            // size), not to the top or bottom.
            findViewById<RecyclerView>(R.id.lv).scrollToPosition(
                findViewById<RecyclerView>(R.id.lv).adapter!!.itemCount - list.size
            )
        }
        findViewById<RecyclerView>(R.id.lv).background = null
        conversation?.markAllMessagesAsRead()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Turns the main notification flag back on when this screen closes.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        // The voice player and the schedule are stopped separately. An exception in one does not
        // stop the other cleanup or crash onDestroy.
        try {
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
        try {
            endSchedule()
        } catch (e: Exception) {
        }
    }

    private var voicePlayer: EaseChatRowVoicePlayer? = null

    /**
     * 获取名家说专题详情
     * */
    private fun getMasterSayTalkDetails() {
        val hashMap = HashMap<String, String>()
        hashMap["tsid"] = "${mTransBean?.cValue}"
        vm?.getMasterTalkDetails(hashMap)
    }

    /**
     * 获取话题信息
     * */
    private fun getMasterSayInfo() {
        val hashMap: HashMap<String, String> = HashMap()
        // aValue holds the tid, which is only filled after the subject chat response arrives.
        hashMap["tid"] = "${mTransBean?.aValue}"
        vm?.getMasterTalkInfo(hashMap)

    }

    override fun initObserver() {
        super.initObserver()
        vm?.getLiveData()?.observe(this) {
            it?.masterSayDetailsBean?.let {
                //处理聊天界面接口
                val isSelf = TextUtils.equals(g_UID, it.info?.mUID)
                val size = it.list?.size ?: 0
                it.list?.forEachIndexed { index, masterSayCharItemBean ->
                    masterSayCharItemBean.isOwnChar = isSelf
                    // Numbers the items in reverse, so the first item gets the highest value and
                    // the last gets 1. With 5 items, index 0 gets 5 and index 4 gets 1.
                    masterSayCharItemBean.dataIndex = size - index
                }
                //设置聊天ui
                mlController.setMasterSayDetails(it)
                //设置其它ui
                showMasterSayInfo(it)
            }

            it?.masterSayQaListBean?.let {
                // isLast marks only the final item of the returned list. indexType records which
                // Q&A tab the list was loaded for.
                it.list.forEachIndexed { index, masterSayQaItemBean ->
                    masterSayQaItemBean?.indexType = currentIndex
                    // own is true when the signed-in user is the master whose uid was stored in
                    // dValue.
                    masterSayQaItemBean?.own = TextUtils.equals(g_UID, mTransBean?.dValue)
                    masterSayQaItemBean?.isLast = index == it.list.size - 1
                }
                couponList = it.couponList
                myBalance = it.balance
                myCredit = it.credit
                masterSayQaController.setData(it.list)
            }

            //创建付费问答
            it?.createMasterSayQaSuccess?.let {
                // payWay "0" means the question needs no payment and is sent at once. "1" shows
                // the in-page dialog with the credit and the amount. "2" opens the pay dialog with
                // coupons. Any other value does nothing.
                when (it.payWay) {
                    "0" -> {
                        val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                        sendTxtMessage(1, content, 1)
                        showShortMsg("发送成功")
                        clearCreateQaDialog()
                    }
                    "1" -> {//余额不足
                        // The bean is kept so the later payment step can refer to this question's
                        // order.
                        mCreateQAPayBean = it
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = it.credit + "铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.amount
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }

                    "2" -> {
                        mCreateQAPayBean = it
                        g_BALANCE = "${it.balance}"
                        payDialog?.setShowTip(false)
                        payDialog?.show()
                        payDialog?.showCouponLayout(it.couponList ?: ArrayList())
                        payDialog?.setPrice(it.amount)
                    }

                    else -> {
                    }
                }
            }

            //支付问答成功
            it?.createMasterSayQaPayBean?.let {
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    // Cleared after a successful payment so a later dialog starts without the old
                    // order.
                    mCreateQAPayBean = null
                    val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                    sendTxtMessage(1, content, 1)
                    clearCreateQaDialog()
                    //刷新一下问答列表
                    switchQaList(currentIndex)
                }
            }

            it?.replySuccessBean?.let { bean ->
            }

            it?.masterSaySubjectChatBean?.let {
                hideViewLoadSir()
                this.shareBean = it
                // These fields are copied from the response before anything reads them. The topic
                // query (aValue) and the Q&A list query (aValue, bValue) depend on them, and the
                // Q&A ownership check depends on dValue.
                mTransBean?.aValue = it.tid
                mTransBean?.bValue = it.master?.byName
                mTransBean?.dValue = it.master?.uid
                mGroupId = it.groupID.toString()
                if (!TextUtils.isEmpty(it.title)) {
                    sTitle(it.title.toString())
                }
                if (!TextUtils.isEmpty(it.alert)) {
                    findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                    findViewById<MyTextView>(R.id.mTvTitle).text = it.alert
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlTip).gone()
                }
                // A tag id that is empty or "0" means there is no tag. The periodic schedule only
                // starts when a real tag is present.
                if (TextUtils.isEmpty(it.cid) || TextUtils.equals("0", it.cid)) {
                    // 空标签则隐藏标签按钮
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).gone()
                } else {
                    findViewById<MyTextView>(R.id.mTvPopTxt).text = it.cidName
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).visible()
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).singleClickListener {
                    }

                    startSchedule()
                }

                // When joining the group costs money, the conversation is not opened and the
                // message history is not loaded. Only the pay dialog is shown, built from a bean
                // filled with the response's amount, balance, order and coupons.
                if (TextUtils.equals("1", it.needPay)) {
                    //需要付费加入该群
                    this.isEnterPay = true
                    val bean = CreateMasterSayQaBean()
                    bean.amount = it.amount
                    bean.balance = it.balance
                    bean.orderID = it.orderID
                    bean.couponList = it.couponList
                    mCreateQAPayBean = bean
                    g_BALANCE = "${it.balance}"

                    payDialog?.setShowTip(true)
                    payDialog?.setShowTipStr(it.description)
                    payDialog?.setOnDialogDismissListener {
                        // isEnterPay is still true only while the entry fee is unpaid. Dismissing
                        // the dialog in that state closes the screen.
                        if (this.isEnterPay) {
                            showShortMsg("您已取消付款，正在返回...")
                            finish()
                        }
                    }
                    payDialog?.show()

                    payDialog?.showCouponLayout(mCreateQAPayBean?.couponList ?: ArrayList())
                    payDialog?.setPrice(it.amount)
                } else {
                    // Only groups that need no payment open the conversation here, using mGroupId
                    // from this same response. That is why mGroupId is set before this branch.
                    conversation = EMClient.getInstance().chatManager().getConversation(mGroupId)
                    loadMasterMsgList()
                    getMasterSayInfo()
                }
            }

            it?.addMasterAttentionSuccess?.let {
                showShortMsg("订阅成功")
            }

        }
    }

    var mCreateQAPayBean: CreateMasterSayQaBean? = null

    private fun showMasterSayInfo(bean: MasterSayDetailsBean) {
        //大咖
        if (!TextUtils.isEmpty(bean.master?.mHeadImg)) {
            Glide.with(this).load(bean.master?.mHeadImg).into(findViewById(R.id.mIvMaster))
        }
        findViewById<MyTextView>(R.id.mTvMasterName).text = bean.master?.mName
        //个人简介
        findViewById<MyTextView>(R.id.mTvMasterIntroduce).text = bean.master?.mSign
        if (!TextUtils.isEmpty(bean.courseTitle)) {
            findViewById<MyTextView>(R.id.mTvMasterTitle).text = bean.courseTitle
        } else {
            findViewById<MyTextView>(R.id.mTvMasterTitle).text =
                findViewById<MyTextView>(R.id.sTitle).text
        }
    }

    private var currentIndex = 0

    /**
     * 刷新其他问答界面
     * */
    private fun switchQaList(index: Int) {
        // Before the subject response arrives, aValue and bValue are empty strings, not null.
        vm?.getMasterSayQaList(index, mTransBean?.aValue ?: "", mTransBean?.bValue ?: "", 1)
    }

    var mGroupId = ""

    /**
     * 群消息监听
     */
    private val msgListener = object : EMMessageListener {
        override fun onMessageReceived(messages: MutableList<com.hyphenate.chat.EMMessage>?) {
            messages?.forEachIndexed { index, emMessage ->
                if (TextUtils.equals(emMessage.to, mGroupId)) {
                    conversation?.markAllMessagesAsRead()

                    // The scroll touches views, so it is posted to the UI thread from the
                    // callback.
                    runOnUiThread {
                        findViewById<RecyclerView>(R.id.lv).scrollToPosition(
                            findViewById<RecyclerView>(R.id.lv).adapter!!.itemCount - 1
                        )
                    }
                }
            }
        }

        override fun onCmdMessageReceived(messages: MutableList<com.hyphenate.chat.EMMessage>?) {
        }

        override fun onMessageRead(messages: MutableList<com.hyphenate.chat.EMMessage>?) {
        }

        override fun onMessageDelivered(messages: MutableList<com.hyphenate.chat.EMMessage>?) {
        }

        override fun onMessageRecalled(messages: MutableList<com.hyphenate.chat.EMMessage>?) {
        }

        override fun onMessageChanged(message: com.hyphenate.chat.EMMessage?, change: Any?) {
        }
    }

    var conversation: EMConversation? = null

    private var shareBean: MasterSayTopBean? = null

    private var couponList: List<CouponItemBean>? = null
    private var myBalance: String? = null
    private var myCredit: String? = null
    var isEnterPay: Boolean = false
    var mTransBean: TransBean? = null

    /**
     * 清除弹窗
     * */
    private fun clearCreateQaDialog() {
        // Resets the Q&A input to its initial state: the reward tier goes back to 0, the label
        // reads "no reward" and the check is off.
        findViewById<MyEditText>(R.id.mEtQaContent).text = null
        findViewById<MyFrameLayout>(R.id.mMQALayout).gone()
        currentTies = 0
        findViewById<MyTextView>(R.id.mIvQaMinus).setBackgroundResource(R.drawable.ic_qa_minus_white)
        findViewById<MyTextView>(R.id.mTvQaTies).text = "无打赏"
        findViewById<ImageView>(R.id.mIvQACheck).isSelected = false
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        findViewById<MyEditText>(R.id.mEtQaContent).clearFocus()
    }

    private fun sendTxtMessage(
        trueType: Int?, content: String?, i: Int, seconds: Long? = null, askUserBean: AskUserBean? = null
    ) {
        var message: com.hyphenate.chat.EMMessage? = null
        // An empty message is replaced by placeholder text and marked with voice attribute 4. Real
        // text gets voice attribute 0.
        if (content.isNullOrEmpty()) {
            message = com.hyphenate.chat.EMMessage.createTxtSendMessage("暂无内容", mGroupId)
            message.setAttribute("voice", 4)
            message.setChatType(com.hyphenate.chat.EMMessage.ChatType.GroupChat)
        } else {
            message = com.hyphenate.chat.EMMessage.createTxtSendMessage(content, mGroupId)
            message?.setAttribute("voice", 0)
            message?.setChatType(com.hyphenate.chat.EMMessage.ChatType.GroupChat)
        }
        message?.setAttribute("msgType", i)
        // The "ext" JSON is only attached when a user's question is being answered. It carries the
        // question's id, content and the asker's profile.
        if (askUserBean != null) {
            val json = JSONObject()
            json.put("msgType", 3)
            json.put("cfileID", "")
            json.put("title", "")
            json.put("hLink", "")
            json.put("masterMsgID", "")
            json.put("userMsgID", "${askUserBean.userMsgID}")
            json.put("content", askUserBean.content)
            json.put("qsid", askUserBean.qsid)
            json.put("userImg", askUserBean.userImg)
            json.put("userName", askUserBean.userName)
            json.put("userSign", askUserBean.userSign)
            message.setAttribute("ext", json)
        }
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message)
        }
        message?.let {
            // If the conversation has no loaded message list yet, the history is reloaded from the
            // database. Otherwise the sent message is appended directly.
            if (conversation?.allMessages == null) {
                loadMasterMsgList()
            } else {
                mlController.addDataList(message)
            }
        }

        findViewById<RecyclerView>(R.id.lv).scrollToPosition(
            findViewById<RecyclerView>(R.id.lv).adapter!!.itemCount - 1
        )
        //发送
        masterSayQaController.addDataList(askUserBean)
    }

    private var currentTies = 0//当前的打赏档次

    private var payDialog: PayDialog? = null

    override fun onEmojiconInputEvent(emojiContent: String?) {
        Log.d("emoji------->", "" + emojiContent)
    }

    override fun onEmojiconDeleteEvent() {
    }

    override fun onSendClickBefore(content: String?): Boolean {
        return true
    }

    override fun onSendClickAfter(content: String?) {

    }
}
