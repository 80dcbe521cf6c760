/*
 * Builds the message screen from four sources: two fixed service and notification entries, a block
 * of counters, an optional banner recommending a master's talk, and chat conversations kept by the
 * EMClient SDK. Group lists and talk recommendations arrive through the MasterViewModel's
 * liveData. Each group-list response triggers a rebuild of the conversation list, so group
 * conversations are filtered against the newest recommended groups. Pull-to-refresh and pin or
 * delete actions all go through refresh(), which requests groups again and recounts unread
 * notifications. An EventBus subscription, registered in onCreateV and removed in onDestroy, opens
 * group chats posted from elsewhere.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.db.db.queryAllAsync
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.dialog.InstructorDialog
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.melrinex.app.easeui.utils.EaseCommonUtils
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MessageRecommendBean
import com.melrinex.app.entity.MessageTopBean
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.NewConversationListController
import com.melrinex.app.ext.G_LAST_TIME
import com.melrinex.app.ext.G_MSG_SHOW_BOTTOM
import com.melrinex.app.ext.G_NEED_TASK
import com.melrinex.app.ext.G_SERVICE
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.runOnUI
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.startWxContact
import com.melrinex.app.library.home.AllCurriculumActivity
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.library.utils.ClipboardUtils
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.ui.activity.SysNotificationActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_new_message_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息界面
 */
class NewMessageListFragment : BaseVmFragment<MineViewModel>() {

    /**
     * Created at the end of onCreateV. The instructor observer installs its callback and shows it,
     * and the safe calls make every use before creation do nothing.
     */
    var instructorDialog: InstructorDialog? = null
    /**
     * Holds the latest recommended groups. loadAllConversationList adds a group conversation only
     * when its id matches one of these. While this is still null, no group chats appear at all.
     */
    private var recommendGroupBeans: List<RecommendGroupBean.DataBean>? = null
    /**
     * A single controller receives the system entries, counters, banner data and sorted
     * conversations. initListener binds it to the recycler view.
     */
    private val controller by lazy { NewConversationListController() }
    private val serviceId by lazy { G_SERVICE }
    /**
     * This one instance is reset and refilled by every refresh() and then pushed to the
     * controller. Its counters therefore carry over between refreshes unless refresh() overwrites
     * them.
     */
    private val messageTopBean by lazy { MessageTopBean() }
    /**
     * Built directly rather than through createVm. Its liveData delivers both the talk
     * recommendation and the recommended group list.
     */
    private val masterViewModel by lazy { MasterViewModel() }

    /**
     * Supplies the vm that getCourseInstructor calls and that initObserver watches for instructor
     * data.
     */
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_message_list
    }

    override fun onShow(show: Boolean) {

    }

    /**
     * Listeners and the controller binding are set up first, so any data the observers deliver
     * already has a bound controller to go to.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
        // Requests the talk recommendation and, through refresh(), the groups. Whichever response
        // arrives calls finishRefresh in the observer below.
        mMainLayout.setOnRefreshListener {
            getMasterList()
            refresh()
        }
        // The list has no paging, so a load-more gesture is ended at once.
        mMainLayout.setOnLoadMoreListener {
            mMainLayout.finishLoadMore()
        }
        // First group request. Conversations are not listed until its response reaches the
        // observer.
        getRecommendGroups()
        masterViewModel.apply {
            // One observer handles both payload fields independently. Each non-null field ends the
            // refresh spinner and updates its own part of the screen.
            liveData.observe(this@NewMessageListFragment) {
                it?.messageRecommendBean?.let { its ->
                    mMainLayout.finishRefresh()
                    // Passes the current value of the banner flag along with the recommendation,
                    // so the controller sees whether the banner was closed.
                    controller.setRecommendBean(its, G_MSG_SHOW_BOTTOM)
                    showBottomMasterSay(its)
                }
                it?.recommendGroupBean?.let { its ->
                    recommendGroupBeans = its
                    mMainLayout.finishRefresh()
                    // Rebuilding here, after the group list is stored, makes the group filter use
                    // fresh data.
                    loadAllConversationList()
                }
            }
        }
        // If the banner was closed earlier (the flag set false in the close handler), its views
        // are hidden as soon as the screen is created.
        if (!G_MSG_SHOW_BOTTOM) {
            mConDssLayout.gone()
            mIvCloseDss.gone()
        }
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        instructorDialog = InstructorDialog(mActivity)
    }

    /**
     * Called on the main thread for any Map<String, String> posted to EventBus. Only maps whose
     * type is "group" are handled. An empty or missing conversationId shows a toast and opens
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startChatActivity(map: Map<String, String>) {
        if (map["type"].equals("group")) {
            if (TextUtils.isEmpty(map["conversationId"])) {
                showShortMsg("聊天异常")
                return
            }
            val conversationId = map["conversationId"]
            val intent = Intent(mActivity, EaseChatActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = conversationId
                iValue = map["chatType"] as Int?
                oValue = false
            } as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Fills the banner from the recommendation's talk. A null talk leaves the text fields empty.
     */
    private fun showBottomMasterSay(messageRecommendBean: MessageRecommendBean) {
        messageRecommendBean.talk.let { talk ->
            mCivHead.loadNormal(talk?.picture)
            mTvTermType.text = talk?.termName
            mTvName.text = talk?.Title
            mTvTitle.text = talk?.subject
            mCivHead.singleClickListener {
                this@NewMessageListFragment.startMasterActivity(mActivity, "${messageRecommendBean.talk?.MUID}", "")
            }
            // Routes by buttonTarget. INFO opens the talk details with TID in cValue, LIST opens
            // the talk list with aValue "0", and CHAT opens the live room with TID, tsid, MUID and
            // groupID. Any other value, or a null talk, does nothing.
            mIvDssNext.singleClickListener {
                messageRecommendBean.talk.let { talk ->
                    when (talk?.buttonTarget) {
                        "INFO" -> {
                            ActivityUtils.startActivity(Intent(mActivity, MasterSayDetailsActivity::class.java).apply {
                                putExtra("data", TransBean().apply {
                                    aValue = ""
                                    bValue = ""
                                    cValue = "${talk?.TID}"
                                } as Serializable)
                            })
                        }
                        "LIST" -> {
                            ActivityUtils.startActivity(Intent(mActivity, NewMasterSayListActivity::class.java).apply {
                                putExtra("data", TransBean().apply {
                                    aValue = "0"
                                } as Serializable)
                            })
                        }
                        "CHAT" -> {
                            ActivityUtils.startActivity(Intent(mActivity, LiveRoomActivity::class.java).apply {
                                putExtra("data", TransBean().apply {
                                    aValue = talk?.TID
                                    cValue = talk?.tsid
                                    dValue = talk?.MUID
                                    eValue = talk?.groupID
                                } as Serializable)
                            })
                        }
                    }

                }
            }
        }
    }

    /**
     * Type "2" selects this screen's recommendation. The result comes back as messageRecommendBean
     * in the observer.
     */
    fun getMasterList() {
        val map = HashMap<String, String>()
        map["type"] = "2"
        masterViewModel.getMessageMasterList(map)
    }

    /**
     * The result comes back as recommendGroupBean, which stores the groups and rebuilds the
     * conversation list.
     */
    private fun getRecommendGroups() {
        val map = HashMap<String, String>()
        map["recommend"] = "2"
        masterViewModel.getGroupList(map)
    }

    private fun initListener() {
        // 消除点击事件
        mConDssLayout.setOnClickListener {

        }
        // Closing the banner records the time in G_LAST_TIME and clears G_MSG_SHOW_BOTTOM, so the
        // next onCreateV hides the banner straight away. It then calls controller.showMasterSay().
        mIvCloseDss.singleClickListener {
            mIvCloseDss.gone()
            mConDssLayout.gone()
            G_LAST_TIME = System.currentTimeMillis()
            G_MSG_SHOW_BOTTOM = false
            controller.showMasterSay()
        }
        // Binding happens before initSystemMsg, so the fixed entries go into an attached
        // controller.
        recycler_view.setControllerAndBuildModels(controller)
        initSystemMsg()
        controller.setOnMessageClickListener(object : NewConversationListController.OnMessageClickListener {
            override fun clickKC() {
                ActivityUtils.startActivity(mActivity, AllCurriculumActivity::class.java)
            }

            override fun clickCG() {
                val intent = Intent(mActivity, NewQuestionActivity::class.java)
                intent.putExtra("type", "chuang")
                startActivity(intent)
            }

            override fun clickRenGong() {
                mActivity.startWxContact()
            }

            override fun clickYouHui() {
                getCourseInstructor()
            }

            // msgType values match the fixed entries made in initSystemMsg: 1 is the service entry
            // and 2 is the notification entry. Any other value is ignored.
            override fun clickSystem(msgType: Int) {
                if (msgType == 1) {
                    mActivity.startWxContact()
                } else if (msgType == 2) {
                    ActivityUtils.startActivity(SysNotificationActivity::class.java)
                }
            }

            override fun clickItemConversation(bean: TransBean) {
                // aValue carries the conversation id and iValue the chat type for goChat.
                mActivity.goChat(bean.aValue.toString(), bean.iValue, "", false)
            }

            // The pin state lives in the conversation's extField as a timestamp string. Unpinning
            // clears it and falls back to the last message time. Pinning stores the current time,
            // which sorts the conversation as its newest activity.
            override fun topItemConversation(bean: EaseConversationInfo) {
                //根据extField是否为时间戳判断当前item是否置顶
                val conversation = bean.info as EMConversation
                val timeStamp: Long
                if (bean.isTop) {//如果是置顶，执行取消置顶操作
                    conversation.extField = ""
                    bean.isTop = false
                    timeStamp = conversation.lastMessage.msgTime
                } else {//如果不是置顶，置顶
                    timeStamp = System.currentTimeMillis()
                    conversation.extField = timeStamp.toString() + ""
                    bean.isTop = true
                }
                bean.timestamp = timeStamp
                // refresh() does not rebuild the list directly. It requests groups, and that
                // response makes loadAllConversationList read extField again and re-sort.
                refresh()
            }

            // The conversation is deleted from the server first. Only on success is it deleted
            // locally along with its messages, and the list refreshed. On error nothing changes.
            override fun deleteItemConversation(bean: EaseConversationInfo) {
                val conversation = bean.info as EMConversation
                EMClient.getInstance().chatManager().deleteConversationFromServer(conversation.conversationId(),
                    conversation.type, true,
                    object : EMCallBack {
                        override fun onSuccess() {
                            //删除和某个user会话，如果需要保留聊天记录，传false
                            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true)
                            refresh()
                        }

                        override fun onError(i: Int, s: String) {}
                    })
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                // The payment channel is set before the master page opens, so a purchase started
                // there is tagged as coming from this screen.
                MyConstants.PAY_CHANNEL = "app-message-master"
                startMasterActivity(mActivity, "${bean.UID}")
            }
        })
    }

    /**
     * Builds the two fixed entries, customer service (msgType 1) and in-site notifications
     * (msgType 2). userHead holds a drawable resource id turned into a string.
     */
    fun initSystemMsg() {
        val list = ArrayList<EaseConversationInfo>()
        val easeConversationInfo1 = EaseConversationInfo()
        easeConversationInfo1.msgType = 1
        easeConversationInfo1.nickName = "人工客服"
        easeConversationInfo1.userHead = R.drawable.message_list_service.toString()
        easeConversationInfo1.msgStr = "很高兴为您服务......"
        list.add(easeConversationInfo1)
        val easeConversationInfo2 = EaseConversationInfo()
        easeConversationInfo2.msgType = 2
        easeConversationInfo2.nickName = "站内通知"
        easeConversationInfo2.userHead = R.drawable.message_system.toString()
        easeConversationInfo2.msgStr = "各路重要信息都在这，记得看哦！"
        list.add(easeConversationInfo2)
        controller.setSystemList(list)
    }

    /**
     * Sends an empty parameter map. The response is handled by the instructor branch in
     * initObserver.
     */
    fun getCourseInstructor() {
        val params = HashMap<String, String>()
        vm?.getCourseInstructor(params)
    }

    override fun initObserver() {
        super.initObserver()
        // For each instructor response, this installs a fresh callback capturing that response,
        // then loads the picture and word into the dialog and shows it.
        vm?.liveData?.observe(this@NewMessageListFragment) {
            it?.instructor?.let { its ->
                instructorDialog?.dialogCallBack =
                    object : InstructorDialog.OnDialogCallBack {
                        // If the word contains "http" it is treated as a link: a link that also
                        // has the fixed marker opens through an ACTION_VIEW intent, any other link
                        // opens in the in-app web view. If the word is not a link it is copied to
                        // the clipboard and the launch intent of a fixed package is started. Any
                        // exception is swallowed, leaving the dialog dismissed.
                        override fun pay() {
                            instructorDialog?.dismiss()
                            try {
                                if (its.word.contains("http")) {
                                    if (its.word.contains("weixin")) {
                                        startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(its.word)))
                                    } else {
                                        startWebViewActivity(
                                            mActivity,
                                            its.word
                                        )
                                    }
                                } else {
                                    ClipboardUtils.copyTextToClipboard(
                                        mActivity,
                                        its.word
                                    )
                                    val packageManager: PackageManager =
                                        mActivity.packageManager
                                    val intent =
                                        packageManager.getLaunchIntentForPackage("com.tencent.mm")
                                    startActivity(intent)
                                }

                            } catch (e: Exception) {
                            }
                        }

                        override fun close() {
                            instructorDialog?.dismiss()
                        }
                    }
                instructorDialog?.setData(its.pic, its.word)
                instructorDialog?.show()
            }
        }
    }

    /**
     * refresh() re-requests groups, which also rebuilds the conversation list, and then recomputes
     * the counters.
     */
    fun refresh() {
        getRecommendGroups()
        messageTopBean.kfCount = 0
        try {
            // yhCount comes from G_NEED_TASK only for masters and only when the value is non-empty
            // and not "0". For example, "3" gives 3, while non-numeric text makes toInt throw and
            // the catch sets 0.
            if (IS_MASTER) {
                val needTask = G_NEED_TASK
                if (!TextUtils.isEmpty(needTask) && !TextUtils.equals("0", needTask)) {
                    messageTopBean.yhCount = needTask.toInt()
                }
            } else {
                messageTopBean.yhCount = 0
            }
        } catch (e: Exception) {
            messageTopBean.yhCount = 0
        }
        try {
            var systemCount = 0
            // The callback sorts the notifications newest first, keeps those of the current G_UID,
            // and counts unread ones (isRead "0") among the first 30 kept. For example, 40 unread
            // entries give a count of 30.
            queryAllAsync({ list ->
                var list = list.sortedByDescending { it.createTime }
                var lists = ArrayList<SysNotificationEntity>()
                if (list.isNotEmpty()) {
                    val userId = G_UID
                    for (entity in list) {
                        if (TextUtils.equals(entity.userId, userId)) {
                            lists.add(entity)
                        }
                    }
                }
                if (lists.isNotEmpty()) {
                    for ((index, entity) in lists.withIndex()) {
                        if (index in 0..29) {
                            if (entity.isRead == "0") {
                                systemCount++
                            }
                        }
                    }
                }
                // The count is applied on the UI thread, replacing the value the synchronous push
                // below showed.
                runOnUI {
                    messageTopBean.systemCount = systemCount
                    controller.setMessageTopBean(messageTopBean)
                }
            }, SysNotificationEntity::class.java)
        } catch (e: Exception) {
            messageTopBean.systemCount = 0
        }
        // Pushes the new service and task counts at once, together with the previous systemCount,
        // until the async count arrives.
        controller.setMessageTopBean(messageTopBean)
    }

    /**
     * Lists only conversations that hold messages. Single chats are always included, while group
     * chats are included only when a recommended group has the same id. A group id that appears
     * twice in the recommendations adds the conversation twice.
     */
    private fun loadAllConversationList() {
        val allConversations: MutableMap<String, EMConversation> = EMClient.getInstance().chatManager().allConversations
        val list: MutableList<EaseConversationInfo> = java.util.ArrayList<EaseConversationInfo>()
        val userList: MutableList<String> = java.util.ArrayList<String>()
        synchronized(this) {
            for (conversation in allConversations.values) {
                if (conversation.type == EMConversation.EMConversationType.GroupChat && conversation.allMessages.size != 0) {
                    // it is group chat
                    recommendGroupBeans?.forEach { group ->
                        if (group.groupID.equals(conversation.conversationId())) {
                            val easeConversationInfo = EaseConversationInfo()
                            easeConversationInfo.userHead
                            easeConversationInfo.info =conversation

                            //获取该会话的扩展字段，判断是否置顶了会话
                            val ext = conversation.extField
                            val msg = conversation.lastMessage
                            val msgTime = msg.msgTime
                            // Only an extField that passes isTimestamp counts as a pin, and then
                            // it is parsed as a Long. The shown time is the later of the pin time
                            // and the last message, so ext 2000 with a message at 1500 gives 2000.
                            if (!TextUtils.isEmpty(ext) && EaseCommonUtils.isTimestamp(ext)) {
                                easeConversationInfo.isTop = true
                                //置顶的会话，用extField来标记时间戳
                                val longTimeStamp = ext.toLong()
                                if (longTimeStamp > msgTime) {
                                    easeConversationInfo.timestamp = longTimeStamp
                                }else{
                                    easeConversationInfo.timestamp = msgTime
                                }
                            } else {
                                //未置顶
                                easeConversationInfo.timestamp = msgTime
                            }

                            userList.add(conversation.conversationId())
                            list.add(easeConversationInfo)
                        }
                    }

                } else if (conversation.type == EMConversation.EMConversationType.Chat && conversation.allMessages.size != 0) {
                    // it is single chat
                    val easeConversationInfo = EaseConversationInfo()
                    easeConversationInfo.info =conversation

                    //获取该会话的扩展字段，判断是否置顶了会话
                    val ext = conversation.extField
                    val msg = conversation.lastMessage
                    val msgTime = msg.msgTime
                    // Same pin rule as for groups. An unpinned chat uses its last message time
                    // alone.
                    if (!TextUtils.isEmpty(ext) && EaseCommonUtils.isTimestamp(ext)) {
                        easeConversationInfo.isTop = true
                        //置顶的会话，用extField来标记时间戳
                        val longTimeStamp = ext.toLong()
                        if (longTimeStamp > msgTime) {
                            easeConversationInfo.timestamp = longTimeStamp
                        }else{
                            easeConversationInfo.timestamp = msgTime
                        }
                    } else {
                        //未置顶
                        easeConversationInfo.timestamp = msgTime
                    }
                    userList.add(conversation.conversationId())
                    list.add(easeConversationInfo)
                }
            }

            // The sorted list is handed to the controller on the UI thread.
            runOnUI {
                controller.setMessageList(sortData(list))
            }
        }

    }

    /**
     * 排序
     */
    private fun sortData(data: List<EaseConversationInfo>): MutableList<EaseConversationInfo> {
        // Splits the conversations into three buckets: the G_SERVICE conversation or one named
        // "系统消息" first, then group chats, then the remaining single chats. Each bucket is sorted
        // on its own and the buckets are joined in that order. For example, the service at time
        // 100, a group at 900 and a chat at 950 come out as service, group, chat.
        val list = ArrayList<EaseConversationInfo>()
        val list1 = ArrayList<EaseConversationInfo>()
        val group = ArrayList<EaseConversationInfo>()
        synchronized(this) {
            for (it in data) {
                if ((it.info as EMConversation).conversationId() == G_SERVICE || it.nickName == "系统消息")
                    list.add(it)
                else if ((it.info as EMConversation).type == EMConversation.EMConversationType.GroupChat) {
                    group.add(it)
                } else
                    list1.add(it)
            }
            // The comparator returns 1 when the right item is newer, so larger timestamps come
            // first. Equal timestamps return 0 and keep their incoming order, because sortWith is
            // stable.
            fun sortByTimestamp(list: MutableList<EaseConversationInfo>) {
                list.sortWith(Comparator { left, right ->
                    when {
                        right.timestamp > left.timestamp -> 1
                        right.timestamp == left.timestamp -> 0
                        else -> -1
                    }
                })
            }
            sortByTimestamp(list)
            sortByTimestamp(group)
            sortByTimestamp(list1)
            val allData = list + group + list1
            return allData.toMutableList()
        }
    }

    /**
     * Unregisters from EventBus before the base teardown, so no event reaches a destroyed
     * fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun fetchData() {

    }

}
