/*
 * Shows one course chapter as a chat-like thread that the user reveals one item per tap, and
 * handles the payment needed to unlock paid pages. The TransBean read in fetchData supplies the
 * course id (aValue), the chapter id (bValue) and an optional interaction id (cValue). initData
 * requests page 1 and the chapter list. The observer in initObserver either opens the pay flow or
 * appends the page to studyList. The mTvGo tap then moves items from studyList into trueList,
 * which the adapter displays, and requests the next page once the loaded items run out.
 * currentPage, currentIndex, studyList, trueList and alertList are shared by all of these paths,
 * so their updates must stay in step.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.CourseListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.CourseChartItemBean
import com.melrinex.app.entity.StudyCourseBean
import com.melrinex.app.entity.StudyCourseItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CourseExeListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.CourseViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyCourseActivity : BaseVmActivity<CourseViewModel>() {
    override fun createVm(): CourseViewModel = CourseViewModel()

    override fun getLayoutId(): Int = R.layout.activity_study_course

    /**
     * Drives the chapter list in mRvCourse. Its block reopens this activity on the chosen chapter.
     */
    private lateinit var mCourseExeListController: CourseExeListController //课程列表

    /**
     * Shows trueList. Its StartStudyClickListener callbacks are wired in initView.
     */
    val mCourseAdapter by lazy {
        CourseListAdapter()
    }

    /**
     * Obtained in init, then stopped and set to null in onDestroy.
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null

    /**
     * playingView and playingCourseBean together mark the single audio item that is playing. Both
     * are null when nothing plays.
     */
    private var playingView: ImageView? = null
    private var playingCourseBean: StudyCourseItemBean? = null //当前播放语音

    /**
     * Set by startPlayVideo. initPlayer only shows the video frame when this is non-null, and
     * closing the frame clears it again.
     */
    private var playStudyBean: StudyCourseItemBean? = null //播放视频

    /**
     * Raised before every record request, so the first request sends p=1. It is lowered when a
     * response demands payment, so that the retry asks for the same page again.
     */
    private var currentPage: Int = 0
    private var mTransBean: TransBean? = null //传参

    private var mStudyCourseBean: StudyCourseBean? = null //课程内容
    private var checkCoupon: CouponItemBean? = null

    /**
     * Taken from the response's nextid and passed to the review screen as cValue.
     */
    private var nextId: String = ""
    /**
     * Holds every fetched item across pages, in order. Items move from here into trueList one at a
     * time at currentIndex.
     */
    private val studyList = ArrayList<StudyCourseItemBean>() //民导注交互列表,包含所有格式
    /**
     * Holds page 1 alert lines after the first one. Only clickStart appends them to the display.
     */
    private val alertList = ArrayList<StudyCourseItemBean>() //提示消息列表,在第一页使用
    /**
     * Holds exactly what the adapter shows. It only grows by reveals, except when clickStart or
     * reStart rebuild it.
     */
    private val trueList = ArrayList<StudyCourseItemBean>() //展示的列表
    /**
     * Index in studyList of the next item to reveal. clickStart resets it to 0.
     */
    private var currentIndex = 0 //当前交互记录的位置

    private var voiceAnimation: AnimationDrawable? = null

    override fun openEventBus(): Boolean = true

    /**
     * Becomes false once the response for the last page (currentPage == pages) has been processed.
     */
    private var hasNextPage = true //是否还有下一页

    /**
     * Set before a next-page request from mTvGo and cleared on any view-model emission. Repeated
     * taps during a load therefore send no duplicate request.
     */
    private var isLoadingPage = false //下一页请求中

    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) } //支付弹窗

    /** 支付成功回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Also called directly by the balance-pay observer with platform "YE", as well as by
        // EventBus on the main thread.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Reacts only when the app's payPageSign is "PAY_ONLINE_CLASS". The paid page is
        // re-requested after the message, and because currentPage was lowered on the pay response,
        // getChapterRecord raises it back to that same page.
        when (appInstance()?.payPageSign) {
            "PAY_ONLINE_CLASS" //在线课程
            -> {
                showShortMsg("支付成功", this) {
                    payDialog?.dismiss()
                    getChapterRecord(mTransBean?.bValue.toString(), mTransBean?.cValue.toString())
                }
            }
        }
    }

    override fun fetchData() {
        // bValue and cValue are later read with !!, so they must be non-null strings.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Sets up the views, loads data, and then registers the pay dialog callbacks and the payment
     * observers.
     */
    private fun init() {
        sTitle("学课程")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initView()
        initData()
        initListener()
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
        // Opens coupon selection with the course's coupon list. Request code 1098 is matched in
        // onActivityResult.
        payDialog?.setCheckCouponCallback { _ ->
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = mStudyCourseBean?.couponList?.toMutableList()
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // Balance payment sends the order id plus the chosen coupon's sbmid, if any. Every other
        // channel fetches payment parameters through getPayMsg.
        payDialog?.setCallback { _ ->
            if (payDialog?.payByBalance() == true) {
                val map = hashMapOf<String, String>().apply {
                    //doid 订单编号 sbmid 系统表唯一ID(优惠券有此项)
                    put("doid", mStudyCourseBean?.orderID.toString())
                    if (checkCoupon != null) {
                        put("sbmid", "${checkCoupon?.sbmid}")
                    }
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        //支付成功
        mineViewModel.liveData.observe(this) {
            // A true paySuccessBean is turned into a PaySuccess event. A false one only hides the
            // loading indicator.
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }

        //获取支付信息后发起支付
        masterViewModel.liveData.observe(this) {
            // Hands the server's payment data to the dialog. Any exception from pay is reported as
            // a failure message.
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }

            }
        }

        //是否显示 购买套餐
        if (isAuditSwitch()) {
            // The package-purchase area is hidden when isAuditSwitch() is true and shown
            // otherwise.
            findViewById<MyLinearLayout>(R.id.mLlPlateLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlPlateLayout).visible()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1099 for request 1098 carries a chosen coupon. It is kept so that later
        // payment requests include its sbmid.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean: CouponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = bean
            payDialog?.setCouponShow(bean)
            val price = mStudyCourseBean?.amount.toString()
            payDialog?.setPrice(price)
        }
    }

    /**
     * Converts the dialog price to hundredths with BigDecimal. For example "12.5" times 100 gives
     * "1250.0", because the scale of the input is kept. Any exception is swallowed, so no request
     * is sent in that case.
     */
    private fun getPayMsg() {
        try {
            val map = hashMapOf<String, String>()
            map["order_no"] = mStudyCourseBean?.orderID ?: ""
            map["amount"] =
                (BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(
                    BigDecimal.valueOf(
                        100
                    )
                ).toString())
            // Falls back to an empty channel when there is no dialog.
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = "${checkCoupon?.sbmid}"
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {

        }
    }

    private fun initView() {

        //Epoxy 列表
        mCourseExeListController = CourseExeListController().apply {
            // Picking a chapter starts a new instance of this activity with that chapter's
            // CID/CCID and an empty cValue, so no ccrid is sent. It then finishes the current
            // instance.
            setBlock { courseBean ->
                findViewById<MyFrameLayout>(R.id.mFlCourseListLayout).visibility = View.GONE
                val intent = Intent(this@StudyCourseActivity, StudyCourseActivity::class.java)
                val bean = TransBean()
                bean.aValue = courseBean.CID.toString()
                bean.bValue = courseBean.CCID.toString()
                bean.cValue = ""
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
                finish()
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<MyEpoxyRecyclerView>(R.id.mRvCourse).layoutManager = linearLayoutManager
        // mRvCourse holds the chapter list. recycler_view, set up below, holds the lesson thread.
        findViewById<MyEpoxyRecyclerView>(R.id.mRvCourse).setControllerAndBuildModels(mCourseExeListController)

        //课程列表
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mCourseAdapter

        mCourseAdapter.setStartStudyClickListener(object : CourseListAdapter.StartStudyClickListener {
            /** 点击开始学习 从第一页开始展示 */
            override fun clickStart() {
                // Rebuilds the thread from a type 1 greeting plus alertList and resets
                // currentIndex to 0. studyList is kept, so reveals restart from its first item.
                findViewById<MyTextView>(R.id.mTvGo).visibility = View.VISIBLE
                trueList.clear()
                val startBean = StudyCourseItemBean()
                startBean.type = 1
                startBean.content =
                    "您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                startBean.photoURL = ""
                trueList.add(startBean)
                if (alertList.size > 0) {
                    trueList.addAll(alertList)
                }
                currentIndex = 0
                mCourseAdapter.setList(trueList)
            }

            /** 重新开始 */
            override fun reStart() {
                // Shows only a type 0 greeting and hides mTvGo. currentIndex and studyList are
                // left unchanged.
                trueList.clear()
                val startBean = StudyCourseItemBean()
                startBean.type = 0
                startBean.content =
                    "您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                startBean.photoURL = ""
                trueList.add(startBean)
                findViewById<MyTextView>(R.id.mTvGo).visibility = View.GONE
                mCourseAdapter.setList(trueList)
            }

            /** 打开复习 */
            override fun fx() {
                // Opens the review screen for the same course and chapter, with nextId as cValue
                // and iValue 1, then closes this screen.
                val intent = Intent(this@StudyCourseActivity, ReviewClassActivity::class.java)
                val bean = TransBean()
                bean.aValue = mTransBean?.aValue
                bean.bValue = mTransBean?.bValue
                bean.cValue = nextId
                bean.iValue = 1
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
                finish()
            }

            /** 点击声音 */
            override fun clickAudio(view: ImageView, bean: StudyCourseItemBean) {
                // There are three cases. With nothing playing, the tapped item starts. With a
                // different ccrid playing, that one stops and the tapped item starts. Tapping the
                // same ccrid stops it and clears both fields, so it works as a toggle.
                if (playingCourseBean == null) {
                    playingView = view
                    playingCourseBean = bean
                    startVoicePlayAnimation()
                    voicePlayer?.play(bean.imagesURL) {
                        stopVoicePlayAnimation()
                    }
                } else {
                    if (playingView != null) {
                        stopVoicePlayAnimation()
                        voicePlayer?.stop()
                    }
                    if (!TextUtils.equals(bean.ccrid, playingCourseBean?.ccrid)) {
                        playingView = view
                        playingCourseBean = bean
                        startVoicePlayAnimation()
                        voicePlayer?.play(bean.imagesURL) {
                            stopVoicePlayAnimation()
                        }
                    } else {
                        playingView = null
                        playingCourseBean = null
                    }
                }
            }

            /** 打开视频播放 */
            override fun startPlayVideo(bean: StudyCourseItemBean) {
                // Stored first, because initPlayer returns early when no bean is set.
                playStudyBean = bean
                initPlayer()
            }

        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initToolbar() {
        // The toolbar back button closes the video overlay first, and only finishes the activity
        // when the overlay is already hidden.
        if (findViewById<FrameLayout>(R.id.commonBack) != null) {
            findViewById<FrameLayout>(R.id.commonBack).singleClickListener {
                if (findViewById<MyFrameLayout>(R.id.mFlVideoPlayer).visibility == View.VISIBLE) {
                    findViewById<MyFrameLayout>(R.id.mFlVideoPlayer)?.gone()
                    playStudyBean = null
                } else {
                    ActivityUtils.finishActivity(this, true)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Same order as the toolbar back button: the video overlay is closed before the activity
        // is allowed to go back.
        if (findViewById<MyFrameLayout>(R.id.mFlVideoPlayer).visibility == View.VISIBLE) {
            findViewById<MyFrameLayout>(R.id.mFlVideoPlayer)?.gone()
            playStudyBean = null
        } else {
            super.onBackPressed()
        }
    }

    private fun initPlayer() {
        if (playStudyBean == null) return
        // Only reveals the overlay frame. Nothing else is set up here.
        findViewById<MyFrameLayout>(R.id.mFlVideoPlayer)?.visible()
    }

    override fun onDestroy() {
        super.onDestroy()
        //播放语音提示用
        try {
            // Stops any voice still playing when the screen is destroyed. Exceptions are ignored.
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
    }

    /**
     * 开始播放音频动画
     */
    fun startVoicePlayAnimation() {
        // The cast expects voice_from_icon to load as an AnimationDrawable on playingView.
        if (playingView != null) playingView!!.setImageResource(R.drawable.voice_from_icon)
        voiceAnimation = playingView?.drawable as AnimationDrawable
        voiceAnimation?.start()
    }

    /**
     * 结束播放音频动画
     */
    fun stopVoicePlayAnimation() {
        voiceAnimation?.stop()
        // Puts back the static voice icon after the animation is halted.
        playingView?.setImageResource(R.drawable.ease_chatfrom_voice_playing)
    }

    private fun initData() {
        // Requests page 1 of the records and the chapter list. The two responses arrive through
        // the same observer.
        getChapterRecord(mTransBean?.bValue!!, mTransBean?.cValue!!)
        getCourseChapter()
    }

    //获取课程列表
    private fun getCourseChapter() {
        val map = hashMapOf<String, String>()
        //cid 课程ID
        map["cid"] = mTransBean?.aValue!!
        //status 正常的课才传递 1
        map["status"] = "1"
        // status "1" is sent so that only normal chapters are requested.
        vm?.getCourseChapter(map)
    }

    //更新交互记录
    private fun userCourseLog() {
        //cid 课程编号
        if (currentIndex % 5 == 0) {
            // A report is sent only when currentIndex is a multiple of 5, for example at indices
            // 0, 5 and 10. It runs before the increment, so the item reported is the one just
            // revealed.
            val map = hashMapOf<String, String>()
            map["cid"] = mTransBean?.aValue!!
            //ccid 课节编号 D表课程节 主键ID
            map["ccid"] = mTransBean?.bValue!!
            // That item's ccrid is included only when it is non-empty.
            val bean = studyList[currentIndex]
            //ccrid 课节交互 D表课节交互
            if (!TextUtils.isEmpty(bean.ccrid)) {
                map["ccrid"] = bean.ccrid!!
            }
            vm?.userCourseLog(map)
        }
    }

    /**
     * Raises currentPage before building the request, so every call asks for the following page.
     */
    private fun getChapterRecord(ccid: String, ccrid: String) {
        //ccid 课节ID
        //p 页码
        currentPage++
        val map = hashMapOf<String, String>()
        map["ccid"] = ccid
        // The ccrid is omitted when it is empty, as it is for chapters opened from the chapter
        // list.
        if (!TextUtils.isEmpty(ccrid)) {
            map["ccrid"] = ccrid
        }
        map["p"] = "$currentPage"
        vm?.getChapterRecord(map)
    }


    /**
     * A single observer handles both record pages (studyCourseBean) and the chapter list
     * (courseChartBean).
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // 请求返回（失败时无数据）后可再次请求下一页
            isLoadingPage = false
            // A non-empty orderID means the page is locked. The page number is rolled back, the
            // pay overlay and tip are shown, and the dialog opens with the coupons and amount.
            it?.studyCourseBean?.let { up ->
                //订单编号不为空 需要支付
                if (!TextUtils.isEmpty(up.orderID)) {
                    // 该页未加载，支付后重新请求同一页
                    currentPage--
                    mStudyCourseBean = up
                    findViewById<MyFrameLayout>(R.id.mFlNeedPayLayout).visible()
                    findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                    findViewById<MyTextView>(R.id.mTvTitle).text = up.Alert
                    val price = mStudyCourseBean?.amount.toString()
                    payDialog?.show()
                    // A missing coupon list is passed to the dialog as an empty one.
                    val couponList = up.couponList ?: ArrayList()
                    payDialog?.showCouponLayout(couponList.toMutableList())
                    payDialog?.setPrice(price)
                    showShortMsg(up.Alert)
                } else {
                    // An unlocked page hides the pay overlay and tip.
                    findViewById<MyFrameLayout>(R.id.mFlNeedPayLayout).gone()
                    findViewById<MyLinearLayout>(R.id.mLlTip).gone()
                    val list = up.list
                    nextId = up.nextid.toString()
                    // On page 1, the first alert line is shown at once as type 0 and the rest are
                    // stored in alertList. A null or empty alert gives a default type 0 greeting.
                    if (currentPage == 1) {
                        //当前课程
                        findViewById<MyTextView>(R.id.mTvClassName).text = up.subject
                        if (up.alert != null && up.alert?.isNotEmpty()!!
                        ) {
                            for ((index, s) in up.alert?.withIndex()!!) {
                                val bean = StudyCourseItemBean()
                                if (index == 0) {
                                    bean.type = 0
                                    bean.content = s
                                    bean.photoURL = ""
                                    trueList.add(bean)
                                } else {
                                    bean.type = 1
                                    bean.content = s
                                    bean.photoURL = ""
                                    alertList.add(bean)
                                }
                            }
                        } else {
                            val bean = StudyCourseItemBean()
                            bean.type = 0
                            bean.photoURL = ""
                            bean.content =
                                "您好，欢迎弟子归来！您可以点击“开始学习”立即开始课程（自动记忆上次学习节点哦），也可以进入课程系列表选择其他课程学习！"
                            trueList.add(bean)
                        }
                    }
                    if (list != null
                        && list.size > 0
                    ) {
                        for (bean in list) {
                            // Sets the item type from msg_type: img maps to 2, audio to 5, video
                            // to 6, and anything else to 1. Types 0 and 3 are set elsewhere, for
                            // greetings and the completion item.
                            val type = when (bean.msg_type) {
                                "img" -> {
                                    2
                                }
                                "audio" -> {
                                    5
                                }
                                "video" -> {
                                    6
                                }
                                else -> {
                                    1
                                }
                            }
                            bean.type = type
                            studyList.add(bean)
                        }
                    }
                    // When currentPage equals pages, a type 3 completion item is appended and
                    // paging stops. With pages=3, that happens on the third page's response.
                    if (currentPage == up.pages) {
                        //到最后一页 末尾添加 恭喜，本节课程已学习完毕！
                        val bean = StudyCourseItemBean()
                        bean.type = 3
                        bean.content =
                            "恭喜，本节课程已学习完毕！"
                        bean.photoURL = ""
                        studyList.add(bean)
                        hasNextPage = false
                    }
                    // The tap that triggered a later page revealed nothing, so one item at
                    // currentIndex is revealed here and the list scrolls smoothly to it. Page 1
                    // only shows its opening items.
                    if (currentPage > 1) {
                        //加载更多 追加展示
                        if (currentIndex < studyList.size - 1) {
                            trueList.add(studyList[currentIndex])
                            currentIndex++
                            mCourseAdapter.setList(trueList)
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                                .smoothScrollToPosition(mCourseAdapter.itemCount - 1)
                        }
                    } else {
                        //第一页 直接展示
                        mCourseAdapter.setList(trueList)
                    }
                }
            }

            // Numbers the chapters from 1 in titleIndex, so the second one gets "2". A null or
            // empty list clears the controller.
            it?.courseChartBean?.let { bean ->
                val list = ArrayList<CourseChartItemBean>()
                if (bean.list != null
                    && bean.list!!.isNotEmpty()
                ) {
                    bean.list!!.withIndex().forEach {
                        val chartItemBean = it.value
                        chartItemBean?.titleIndex = (it.index + 1).toString()
                        list.add(chartItemBean)
                    }
                }
                mCourseExeListController.setData(list)
            }
        }
    }

    private fun initListener() {
        // Reveals the next item while currentIndex < size - 1, scrolling after a post so that
        // layout includes it. Otherwise it loads the next page if there is one and none is
        // loading. On the last page it reveals the item at currentIndex and hides the button. For
        // example, with 4 items, taps reveal indices 0 to 2 and the final tap reveals index 3.
        findViewById<MyTextView>(R.id.mTvGo).setOnClickListener {
            if (currentIndex < studyList.size - 1) {
                trueList.add(studyList[currentIndex])
                userCourseLog()
                currentIndex++
                mCourseAdapter.setList(trueList)
                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager
                        ?.scrollToPosition(mCourseAdapter.itemCount - 1)
                }
            } else {
                if (hasNextPage) {
                    if (!isLoadingPage) {
                        isLoadingPage = true
                        getChapterRecord(mTransBean?.bValue!!, mTransBean?.cValue!!)
                    }
                } else {
                    trueList.add(studyList[currentIndex])
                    findViewById<MyTextView>(R.id.mTvGo).visibility = View.GONE
                    mCourseAdapter.setList(trueList)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager
                            ?.scrollToPosition(mCourseAdapter.itemCount - 1)
                    }
                }
            }
            // Every tap also stops any audio that is playing.
            if (playingView != null) {
                stopVoicePlayAnimation()
                voicePlayer?.stop()
                playingCourseBean = null
                playingView = null
            }
        }
        // Shows both check layouts. Tapping the second one hides both again.
        findViewById<MyFrameLayout>(R.id.mFlCheck).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout1).visibility = View.VISIBLE
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout2).visibility = View.VISIBLE
        }
        findViewById<MyFrameLayout>(R.id.mFlCheckLayout2).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout1).visibility = View.GONE
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout2).visibility = View.GONE
        }
        // Each of these buttons posts an EventMessageBean with its own status code to the default
        // EventBus and then closes this screen.
        findViewById<MyTextView>(R.id.mTvEight)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "11"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvZW)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "12"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvQM)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "13"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvLY)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "14"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvMH)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "15"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvLR)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "16"
            EventBus.getDefault().post(bean)
            finish()
        }
        findViewById<MyTextView>(R.id.mTvJKJ)?.singleClickListener {
            val bean = EventMessageBean()
            bean.status = "161"
            EventBus.getDefault().post(bean)
            finish()
        }
        // Closes the check layouts and opens the chapter list overlay. Tapping the overlay closes
        // it.
        findViewById<MyTextView>(R.id.mTvKcb)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout1).visibility = View.GONE
            findViewById<MyFrameLayout>(R.id.mFlCheckLayout2).visibility = View.GONE
            findViewById<MyFrameLayout>(R.id.mFlCourseListLayout).visibility = View.VISIBLE
        }
        findViewById<MyFrameLayout>(R.id.mFlCourseListLayout)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCourseListLayout).visibility = View.GONE
        }
    }
}
