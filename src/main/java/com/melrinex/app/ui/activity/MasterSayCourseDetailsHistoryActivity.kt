/*
 * Shows the chat record of a finished session. fetchData reads a TransBean from the intent and
 * asks mineViewModel for the history chat by tsid. That observer fills the tip, course pop-up,
 * share data and both message lists, writes the TID into mTransBean, then asks vm for the session
 * details. The details observer in initObserver writes the master's name and UID back into
 * mTransBean and fills the header, banner and schedule list. Question-list requests and the
 * master/visitor checks read mTransBean, so they only see correct values after both responses have
 * arrived. A Timer slides the course pop-up in and out, and onDestroy stops it and the voice
 * player.
 */
package com.melrinex.app.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerImgAdapter
import com.melrinex.app.adapter.HisMasterSayMsgListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.entity.ChatListHistoryBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.HisChatGroupMasterController
import com.melrinex.app.epoxy.controller.MasterSayCharListController
import com.melrinex.app.epoxy.controller.MasterSayQaListController
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner

import de.hdodenhof.circleimageview.CircleImageView

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 大师说 - 历史聊天记录课程详情
 */
class MasterSayCourseDetailsHistoryActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Renders the master's messages in mRvMasterMsgList; it is fed from masterMsgList by the
     * history observer.
     */
    private val masterMsgController by lazy { HisChatGroupMasterController() }
    /**
     * Renders the question list in the QA overlay; its data comes from the masterSayQaListBean
     * branch of initObserver.
     */
    private val masterSayQaController by lazy { MasterSayQaListController() }
    /**
     * Renders the schedule list in the ML overlay; it is filled with the whole details bean.
     */
    private val mlController by lazy { MasterSayCharListController() }

    /**
     * Starts as the intent extra. aValue is then overwritten with the TID from the history
     * response, and bValue/dValue with the master's name and UID from the details response. dValue
     * is compared with the current UID to decide whether the viewer is the master.
     */
    private var mTransBean: TransBean? = null
    /**
     * Both lists are cleared and refilled only when a history response has a non-empty list; an
     * empty list leaves the previous contents in place. scrollToMsg searches masterMsgList by
     * askID.
     */
    private val masterMsgList = arrayListOf<ChatHistoryBean>()
    private val userMsgList = arrayListOf<ChatHistoryBean>()

    private val msgAdapter by lazy { HisMasterSayMsgListAdapter() }

    /**
     * Built directly rather than through createVm, and observed in onCreateV for the history chat
     * response only.
     */
    private val mineViewModel by lazy { MineViewModel() }
    private var voicePlayer: EaseChatRowVoicePlayer? = null

    /** 当前选中的QA列表类型，0->全部，1->我的，2->待回复，3->已回复 */
    private var currentIndex = 0

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the global pay channel is set again whenever this screen
        // returns to the foreground.
        MyConstants.PAY_CHANNEL = "app-college-mastertalk"
    }

    override fun createVm() = MasterViewModel()

    private var shareBean: ChatListHistoryBean? = null
    /**
     * Share fields come from shareBean, which stays null until the first history response. Before
     * that the title, description and URL are null and the image falls back to the default. The
     * listener returns early if the activity is no longer alive.
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog.getInstance(this)
        shareDialog.shareListener{
            if(ActivityUtils.isActivityAlive(this).not()){
                return@shareListener
            }
            ThreadUtils.runOnUiThread { }
        }
        shareDialog.show()
        val shareTitle = shareBean?.shareTitle
        val shareDesc = shareBean?.shareDesc
        val shareURL = shareBean?.shareURL
        val shareImage = shareBean?.shareImage ?: "https://static.example/Static/images/YBK/header.png"
        shareDialog.setShareData(shareTitle,shareDesc,null,shareURL,shareImage)
    }
    /**
     * The loading placeholder over mViewTemp is hidden by the history observer once a
     * chatListHistoryBean arrives. The history request uses mTransBean.cValue as tsid.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById(R.id.mViewTemp))
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // 获取大师说聊天记录
        loadMasterMsgList()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Switches the global chat notification flag off while this screen exists; onDestroy sets
        // it back to true.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()

        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener { showShareDialog() }

        // 提问列表
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(masterSayQaController)
        // 上课列表
        findViewById<MyEpoxyRecyclerView>(R.id.mlRecycleView).setControllerAndBuildModels(mlController)

        // 问答显示列表
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvMsgList).layoutManager = linearLayoutManager
        findViewById<MyRecycleView>(R.id.mRvMsgList).adapter = msgAdapter

        // Handles a tap on a question. The master (current UID equals dValue) gets an "ended"
        // toast for Status "1" and is otherwise scrolled to the reply. Other users get the toast
        // for "0" and "1" and are scrolled only for "2"; any other status does nothing.
        masterSayQaController.myBlock = {
            if (TextUtils.equals(getG_UID(this@MasterSayCourseDetailsHistoryActivity), mTransBean?.dValue)) {
                // 大师自身
                if (TextUtils.equals("1", it.Status)) {
                    ToastUtils.showShort("大师说已结束")
                } else {
                    // 回复
                    scrollToMsg(it.TQID)
                }
            } else {
                // 其他人
                when (it.Status) {
                    "0" -> {
                        ToastUtils.showShort("大师说已结束")
                    }
                    "1" -> {
                        ToastUtils.showShort("大师说已结束")
                    }
                    "2" -> {
                        // 回复
                        scrollToMsg(it.TQID)
                    }
                }
            }
        }

        // Status "1" opens the live details screen with name, tsid, master UID and group ID, and
        // finishes this one. Status "2" reopens this screen with only TID and tsid, because the
        // master fields are refilled from the details response. Other statuses are ignored.
        mlController.setOnMasterSayCharItemClickListener(object : MasterSayCharListController.OnMasterSayCharItemClickListener {
            override fun masterSayCharItemClick(bean: MasterSayCharItemBean) {
                if (TextUtils.equals("1", bean.Status)) {
                    // 进行中
                    val intent = Intent(this@MasterSayCourseDetailsHistoryActivity, MasterSayCourseDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.bValue = mTransBean?.bValue
                    transBean.cValue = bean.tsid
                    transBean.dValue = mTransBean?.dValue
                    transBean.eValue = bean.groupID
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                    finish()
                } else if (TextUtils.equals("2", bean.Status)) {
                    // 已结束，切换到历史聊天记录
                    val intent = Intent(this@MasterSayCourseDetailsHistoryActivity, MasterSayCourseDetailsHistoryActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.TID
                    transBean.cValue = bean.tsid
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                    finish()
                }
            }

            // The subscribe action on a schedule item; success is reported by the
            // addMasterAttentionSuccess branch in initObserver.
            override fun startOrScTitle(bean: MasterSayCharItemBean) {
                // 订阅
                addAttention(bean)
            }
        })

        initListener()

        // 下拉刷新控件
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnRefreshListener {
                    // 获取大师说聊天记录
                    loadMasterMsgList()
                }
        // 主聊天列表
        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).setControllerAndBuildModels(masterMsgController)
        masterMsgController.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // Only type 1 (image tap) is handled. It opens LookImageActivity with that one image; a
        // null image URL becomes an empty string in the swipe list.
        masterMsgController.setBlock { type, data ->
            when (type) {
                1 -> {
                    if (data !is ChatHistoryBean) return@setBlock
                    val intent = Intent(this, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = data.imagesURL
                    transBean.qValue = arrayListOf(data.imagesURL?:"")
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                else -> {}
            }
        }

        // Kept so onDestroy can stop any playing voice.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)

        // 获取历史聊天记录
        mineViewModel.liveData?.observe(this, {
            // Updates without a chatListHistoryBean are skipped, so the placeholder and refresh
            // indicator are left unchanged by them.
            val data = it?.chatListHistoryBean ?: return@observe
            hideViewLoadSir()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()

            shareBean = data
            // getMasterSayInfo and switchQaList send aValue as tid, so they rely on this
            // assignment having happened.
            mTransBean?.aValue = data.TID
            if (!TextUtils.isEmpty(data.subject)) {
                sTitle(data.subject.toString())
            }
            if (!TextUtils.isEmpty(data.alert)) {
                // 显示弹窗
                findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                findViewById<MyTextView>(R.id.mTvTitle).text = data.alert
            } else {
                findViewById<MyLinearLayout>(R.id.mLlTip).gone()
            }
            // An empty CID or "0" hides the course pop-up. Otherwise the pop-up is filled, its
            // click re-bound and the timer restarted; startSchedule ends any previous timer first,
            // so repeated responses do not stack timers.
            if (TextUtils.isEmpty(data.CID) || TextUtils.equals("0", data.CID)) {
                findViewById<MyFrameLayout>(R.id.mLlPopLayout).gone()
            } else {
                findViewById<MyTextView>(R.id.mTvPopTxt).text = data.cidName
                findViewById<MyFrameLayout>(R.id.mLlPopLayout).visible()
                findViewById<MyFrameLayout>(R.id.mLlPopLayout).singleClickListener {
                    // 跳转到课程详情页面
                    val intent = Intent(this, CourseDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = data.CID
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                startSchedule()
            }

            // The details request is sent after every history response, including pull-to-refresh,
            // so the header and schedule list are reloaded each time.
            getMasterSayInfo()

            // 区分大师和用户的消息
            if (data.list?.isNotEmpty() == true) {
                masterMsgList.clear()
                userMsgList.clear()
                data.list?.forEach { item ->
                    if (TextUtils.equals("1", item.isMaster)) {
                        // 大师的消息
                        masterMsgList.add(item)
                    } else {
                        // 用户的消息
                        userMsgList.add(item)
                    }
                }
            }
            masterMsgController.setData(masterMsgList)
            // The scroll is posted so it runs after the new data has been handed to the list,
            // bringing the last message into view.
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgController.list.size - 1)
            }
            msgAdapter.setList(userMsgList)
            findViewById<MyRecycleView>(R.id.mRvMsgList)?.post {
                findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(msgAdapter.data.size - 1)
            }
            // The counter shows how many user messages there are, not a follower count.
            findViewById<MyTextView>(R.id.mTvAttentionNumber).text = "${userMsgList.size}"
        })

        // 设置Banner
        val tempScreenWidth = getScreenWidth(this)
        // The banner is kept at a 2:1 ratio; a 1080 px wide screen gives a 540 px high banner.
        val tempHeight = tempScreenWidth / 2   // 图片比例为 2 * 1
        val imageViewParams = findViewById<Banner>(R.id.mBanner).layoutParams as ConstraintLayout.LayoutParams
        imageViewParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        imageViewParams.height = tempHeight
        findViewById<Banner>(R.id.mBanner).layoutParams = imageViewParams
        findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        // Opens the tapped image with all bigImages for swiping. The banner is only shown by
        // showMasterSayInfo when bigImages is non-empty.
        bannerAdapter.setOnBannerItemClickListener { _, bean ->
            scanBigImage(bean, shareBean?.bigImages!!)
        }
        findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page positions start at 0, so the second of four images shows "2/4".
                findViewById<MyTextView>(R.id.mTvBannerIndex).text = "${position + 1}/${shareBean?.bigImages?.size}"
            }
        })
    }

    /**
     * 查看大图
     * @param img  -- 开始显示的
     * @param list -- 可以左右滑动的数组
     */
    private fun scanBigImage(img: String, list: List<String>) {
        // The list is copied into a mutable list because qValue is assigned a mutable list here.
        val intent = Intent(this, LookImageActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = img
        transBean.qValue = list.toMutableList()
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }
    /**
     * 订阅
     */
    private fun addAttention(bean: MasterSayCharItemBean) {
        // Sends the item's tsid with action "3" to the subscribe request.
        val map = HashMap<String, String>()
        map["tsid"] = bean.tsid.toString()
        map["action"] = "3"
        vm?.addMasterSayCourseAttention(map)
    }

    /**
     * 滑动到指定提问id
     * @param msgId  tqid 提问id
     */
    private fun scrollToMsg(msgId: String?) {
        // Empty or null IDs are rejected before searching.
        if (TextUtils.isEmpty(msgId)) {
            showShortMsg("数据异常")
            return
        }
        // Linear search with no early exit, so the last matching message wins. If askID matches at
        // positions 2 and 5, the list scrolls to 5.
        var index = -1
        masterMsgList.forEachIndexed { i, item ->
            if (TextUtils.equals(msgId, item.askID)) {
                index = i
            }
        }
        if (index == -1) {
            // 没有找到
            ToastUtils.showShort("没有找到该提问的回复")
        } else {
            // 找到，滑动到对应位置
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(index)
            }
            // The QA overlay is closed only when a match is found, so the user lands on the reply.
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
    }

    /**
     * Wires the close buttons, the user-message toggle, the QA overlay tabs and the schedule
     * overlay.
     */
    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseAll)?.singleClickListener { findViewById<ConstraintLayout>(R.id.mLlTop).gone() }
        // Toggles the user-message panel by its current visibility. inVisible keeps the layout
        // space while hidden, and the arrow icon is swapped to match.
        findViewById<MyFrameLayout>(R.id.mFlAttention)?.setOnClickListener {
            if (findViewById<MyRecycleView>(R.id.mRvMsgList).visibility == View.VISIBLE) {
                // 收起
                findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_open_msg)
                findViewById<MyRecycleView>(R.id.mRvMsgList).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlNumContent).inVisible()
            } else {
                findViewById<MyImageView>(R.id.mTvAttentionState).setImageResource(R.mipmap.icon_close_msg)
                findViewById<MyRecycleView>(R.id.mRvMsgList).visible()
                findViewById<MyLinearLayout>(R.id.mLlNumContent).visible()
            }
        }
        // 查看提问Dialog
        findViewById<MyLinearLayout>(R.id.mLlQaList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
            if (TextUtils.equals(getG_UID(this@MasterSayCourseDetailsHistoryActivity), mTransBean?.dValue)) {
                // 大师UID
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).gone()
            } else {
                // 非大师UID
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).visible()
            }
            switchQaList(0)
        }
        findViewById<MyImageView>(R.id.mIvCloseQaDialog)?.singleClickListener { findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone() }
        findViewById<MyLinearLayout>(R.id.mLlIndexAll)?.singleClickListener {
            switchQaList(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexNotReply)?.singleClickListener {
            switchQaList(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexReply)?.singleClickListener {
            switchQaList(3)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndexMy)?.singleClickListener {
            switchQaList(1)
        }
        // 查看上课时间Dialog
        findViewById<MyLinearLayout>(R.id.mLlScanList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseMlDialog).singleClickListener { findViewById<MyFrameLayout>(R.id.mFlMlLayout).gone() }
    }

    /**
     * Records the tab in currentIndex so the QA response observer can tag each item with it.
     */
    private fun switchQaList(activeIndex: Int) {
        currentIndex = activeIndex
        findViewById<MyTextView>(R.id.mTvIndexAll).setTextColor(Color.parseColor(if (activeIndex == 0) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexMy).setTextColor(Color.parseColor(if (activeIndex == 1) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexNotReply).setTextColor(Color.parseColor(if (activeIndex == 2) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexReply).setTextColor(Color.parseColor(if (activeIndex == 3) "#C58400" else "#000000"))
        findViewById<MyImageView>(R.id.mIvIndexAll).visibility = if (activeIndex == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexMy).visibility = if (activeIndex == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexNotReply).visibility = if (activeIndex == 2) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexReply).visibility = if (activeIndex == 3) View.VISIBLE else View.INVISIBLE

        // Tabs 0 and 1 both send status "0" and differ only by ismy. Tab 2 sends "1" and tab 3
        // sends "2"; for example, tab 3 sends status "2" with ismy "0".
        val status = when (activeIndex) {
            2 -> "1"
            3 -> "2"
            else -> "0"
        }
        val map = HashMap<String, String>()
        // The tid comes from the history response and the tsid from the intent. With a null value,
        // toString() sends the text "null".
        map["tid"] = mTransBean?.aValue.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["status"] = status
        if (activeIndex == 1) {
            map["ismy"] = "1" // 我的
        } else {
            map["ismy"] = "0"
        }
        vm?.getMasterSayQaList(map)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_course_details_history
    }

    /**
     * Called by fetchData and by pull-to-refresh; its result is handled by the mineViewModel
     * observer in onCreateV.
     */
    private fun loadMasterMsgList() {
        val map = HashMap<String, String>()
        map["tsid"] = mTransBean?.cValue.toString()
        mineViewModel.getMasterSayHistoryChat(map)
    }

    /**
     * Each cleanup step has its own try, so an exception while stopping the voice player does not
     * skip stopping the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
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

    /**
     * 获取大师说详情
     */
    private fun getMasterSayInfo() {
        // Called from the history observer after aValue has been set to the response TID.
        val map = HashMap<String, String>()
        map["tid"] = mTransBean?.aValue.toString()
        vm?.getMasterTalkInfo(map)
    }

    /**
     * One LiveData carries several optional beans, and each branch runs only when its bean is
     * present.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.masterSayDetailsBean?.let {

                // 判断是不是自己的课程
                val isOwnChar = TextUtils.equals(getG_UID(this), it.info?.MUID)

                // 给数据加上标记和倒序序号
                val listSize = it.list?.size ?: 0
                // Items are numbered in reverse and marked as own or not. A list of three gets
                // dataIndex 3, 2, 1.
                it.list?.forEachIndexed { index, item ->
                    item.isOwnChar = isOwnChar
                    item.dataIndex = listSize - index
                }

                // 刷新数据页面
                mTransBean?.bValue = it.info?.byName
                // From here on, dValue holds the master UID used for the master checks in the QA
                // click handler and the QA overlay.
                mTransBean?.dValue = it.info?.MUID
                mlController.setMasterSayDetails(it)

                // 显示头部信息
                showMasterSayInfo(it)
            }
            it?.masterSayQaListBean?.let {
                // The counter marks the last item; with four items only the fourth gets isLast
                // true.
                var index = 0
                it.list.forEach { item ->
                    index += 1

                    item?.indexType = currentIndex // 类型
                    // isOwn is true for every item when the viewer is the master, since it
                    // compares the viewer with dValue rather than with each item.
                    item?.isOwn = TextUtils.equals(getG_UID(this@MasterSayCourseDetailsHistoryActivity), mTransBean?.dValue) // 自己的问题
                    item?.isLast = (index == it.list.size)

                }
                masterSayQaController.setData(it.list)
            }
            it?.addMasterAttentionSuccess?.let {
                showShortMsg("订阅成功")
            }

        })
    }

    private val bannerAdapter by lazy {
        BannerImgAdapter(this)
    }
    /**
     * 显示头部大师说详情
     */
    private fun showMasterSayInfo(it: MasterSayDetailsBean) {
        // This reads shareBean, which the history observer sets before it requests the details.
        // With images, the banner replaces the top panel. Without images, the top panel is shown
        // only to viewers who are not the master.
        if (shareBean?.bigImages?.isNotEmpty() == true) {
            // 有图片时显示Banner
            findViewById<Banner>(R.id.mBanner).visible()
            findViewById<MyTextView>(R.id.mTvBannerIndex).visible()
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            bannerAdapter.setData(shareBean?.bigImages!!)
            bannerAdapter.notifyDataSetChanged()
            findViewById<MyTextView>(R.id.mTvBannerIndex).text = "1/${shareBean?.bigImages?.size}"
        } else {
            // 没有图片时隐藏Banner
            findViewById<Banner>(R.id.mBanner).gone()
            findViewById<MyTextView>(R.id.mTvBannerIndex).gone()
            if (TextUtils.equals(getG_UID(this@MasterSayCourseDetailsHistoryActivity), it.info?.MUID)) {
                findViewById<ConstraintLayout>(R.id.mLlTop).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mLlTop).visible()
            }
        }

        val info = it.info

        // ================= 头部信息 =================
        findViewById<CircleImageView>(R.id.mCivHead).loadNormal(info?.photoURL)
        findViewById<CircleImageView>(R.id.mCivHead).singleClickListener {
            startMasterActivity(this@MasterSayCourseDetailsHistoryActivity, info?.MUID.toString())
        }
        findViewById<MyTextView>(R.id.mTvLevel).text = info?.Rank
        findViewById<MyTextView>(R.id.mTvName).text = info?.byName
        findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${info?.replyNum}次解答"
        findViewById<MyTextView>(R.id.mTvFansNum).text = "${info?.fansNum}人粉丝"
        findViewById<MyTextView>(R.id.mTvTimeLength).text = "平均${info?.featured}分钟响应"
        // 标签 底部标签
        if (!info?.titleName.isNullOrEmpty()) {
            // Old tags are removed before adding new ones, so repeated responses do not duplicate
            // them. An empty titleName leaves the previous tags in place.
            if (findViewById<FlexboxLayout>(R.id.mFlexLayout).childCount > 0) {
                findViewById<FlexboxLayout>(R.id.mFlexLayout).removeAllViews()
            }
            info?.titleName?.forEach { item ->
                findViewById<FlexboxLayout>(R.id.mFlexLayout).createTagTv(item)
            }
        }
    }

    /**
     * 创建标签
     */
    private fun FlexboxLayout.createTagTv(text: String) {
        // Inflated with a null parent, so the item's root layout parameters from XML are not
        // applied; addView uses the container's defaults.
        val itemView = View.inflate(context, R.layout.layout_item_master_say_top_tag, null)
        itemView.findViewById<MyTextView>(R.id.mTvContent).text = text
        addView(itemView)
    }

    /** 定时器 */
    private var timer: Timer? = null
    /**
     * timeNum counts ticks across restarts, because startSchedule does not reset it.
     */
    private var timerTask:TimerTask? = null
    private var timeNum = 0
    /**
     * With a 5 s tick, tick 1 (5 s) slides the pop-up 400 px right and tick 13 (65 s) slides it
     * back. At tick 14 it slides out again, so it returns for about 5 s in every 65 s.
     */
    private val animPeriod = 13
    /**
     * 启动定时器
     */
    private fun startSchedule() {
        endSchedule()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Incremented on the timer thread; the animation itself is created and started on
                // the UI thread.
                timeNum += 1
                runOnUiThread {
                    var objectAnimator: ObjectAnimator? = null
                    if (timeNum % animPeriod == 1) {
                        objectAnimator = ObjectAnimator.ofFloat(findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX", 0F, 400F)
                    } else if (timeNum % animPeriod == 0) {
                        objectAnimator = ObjectAnimator.ofFloat(findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX", 400F, 0F)
                    }
                    // Ticks that match neither case create no animator, so these null-safe calls
                    // do nothing.
                    objectAnimator?.duration = 500
                    objectAnimator?.start()
                }
            }
        }
        timerTask = task
        // 延迟5s后每隔5s执行一次
        timer?.schedule(task, 5 * 1000L, 5 * 1000L)
    }

    /**
     * 停止定时器
     */
    private fun endSchedule() {
        // Cancelling stops future runs; a run already in progress can still post its animation.
        timer?.cancel()
        timer = null
        timerTask = null
    }


}
