/*
 * Shows a course's detail screen. It requests the course through the view model, fills the header
 * from the observed result, and then builds a five-page tabbed pager of child fragments. A single
 * bottom button either buys the course or joins its group chat. The choice depends on the price,
 * the purchase flags and the selected page. Collect taps send a request, and the icon flips only
 * when the observer gets an empty-bean reply. EventBus messages open the video player or reload
 * the course; the bus is registered in initView and unregistered in onDestroy.
 */
package com.melrinex.app.library.xuetang

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_HOME_CID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.VideoActivity
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.TabEntity
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.home.fragment.CourseDetailFragment
import com.melrinex.app.library.home.fragment.CurriculumFragmentNew
import com.melrinex.app.library.home.fragment.QuestionAnswerFragment
import com.melrinex.app.library.home.fragment.QuestionFragment
import com.melrinex.app.library.home.fragment.TermFragment
import com.melrinex.app.library.home.response.CourseDetailResponse
import com.melrinex.app.library.utils.BitMapUtils
import com.melrinex.app.mvvm.vm.ZDXViewModel

import kotlinx.android.synthetic.main.fragment_video_course.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCourseFragment : BaseVmFragment<ZDXViewModel>() {
    /**
     * Order must match the fragments added in setViewPager; index 4 is the page the bottom button
     * treats specially.
     */
    private val mTitles = arrayOf("目录", "讲义", "术语", "练习题", "答疑辅导")
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    /**
     * Filled once, then served by every adapter that setViewPager creates.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()
    /**
     * Replaced in initView by getG_HOME_CID and sent as "cid" in every request.
     */
    private var CID: String? = "18"
    /**
     * Passed unchanged as "CCID" in the arguments of all child fragments.
     */
    private var CCID = -1
    /**
     * Non-null marks that the child pages were already built; it also receives buyCourse calls
     * from the bottom button.
     */
    private var curriculumFragmentNew: CurriculumFragmentNew? = null
    /**
     * Latest course detail; null until the first response, so the button and page logic do nothing
     * before then.
     */
    private var dataBean: CourseDetailResponse.CourseDataBean? = null
    /**
     * Set by onPageSelected; 4 is the last page.
     */
    private var pageCurrentPosition: Int = 0
    /**
     * Server count from the last detail load, used as the base for the optimistic collect text.
     */
    private var collectCount: Int = 0

    companion object {
        private const val REQUEST_CODE = 101
        /**
         * Both lateinit values are set only by the observer; reading them before the first
         * response throws UninitializedPropertyAccessException.
         */
        lateinit var strTitle: String
        lateinit var allCoursePrice: String

        //记录是否已经成功订阅过课程 0否 1是
        @JvmField
        var isBuyHas = 0
    }

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    /**
     * Pull-to-refresh reloads without the loading indicator; load-more is disabled.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            getCourse(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_course
    }

    fun getAllCoursePrice(): String {
        return allCoursePrice
    }

    fun initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        CID = getG_HOME_CID(this)
        getCourse()
        ivPause.setOnClickListener {
            // Replays the last stored video message; when parsing yields null, the click is
            // ignored.
            val videoMsgJson = mActivity.getSharedPreferences("videoMsgJson", Context.MODE_PRIVATE)
                .getString("videoMsgJson", "")
            val msg =
                JSON.parseObject(videoMsgJson, EventMessage::class.java) ?: return@setOnClickListener
            subEventMsg(msg)
        }
        try {
            // Any exception leaves flVideo at its layout visibility.
            val bitmap =
                BitMapUtils.readLocalBitmap("/data/user/0/com.melrinex.app.library/files/videoScreen.png")
            if (bitmap != null) {
                flVideo.visibility = FrameLayout.VISIBLE
                ivVideoBg.background = BitmapDrawable(resources, bitmap)
            } else {
                flVideo.visibility = FrameLayout.GONE
            }
        } catch (e: Exception) {

        }
        ivCloseVideo.setOnClickListener {
            flVideo.visibility = FrameLayout.GONE
            clVideoDescribe.visibility = ConstraintLayout.VISIBLE
        }
        // Sends "-2" when the icon is selected and "2" otherwise; the icon itself is flipped
        // later, in the observer's emptyBean branch.
        ivCollect.setOnClickListener {
            var param = HashMap<String, String>()
            param["cid"] = CID ?: ""
            if (ivCollect.isSelected) {
                param["action"] = "-2"
            } else {
                param["action"] = "2"
            }
            vm?.collectCourse(param)
        }
        // Same request as the icon, so tapping the count text also toggles collection.
        tvCollectionCount.setOnClickListener {
            var param = HashMap<String, String>()
            param["cid"] = CID ?: ""
            if (ivCollect.isSelected) {
                param["action"] = "-2"
            } else {
                param["action"] = "2"
            }
            vm?.collectCourse(param)
        }
        btnBuyCurriculum.setOnClickListener {
            if (dataBean != null) {
                // Price is compared as the exact string "0.0", so "0" counts as paid. Example: a
                // paid course with isBuyHas 1 on page 2 still buys here; on page 4 the condition
                // fails and control falls through to the group branch.
                if ((dataBean?.isBuyHas == 0 || pageCurrentPosition != 4) && dataBean!!.price != "0.0") {
                    curriculumFragmentNew?.buyCourse(CID ?: "", dataBean?.payAmount ?: "")
                    return@setOnClickListener
                }
            }
            if (dataBean != null) {
                // Runs only on the last page when the user has subscribed or the course is free;
                // without groupInfo a toast appears instead.
                if ((dataBean?.isBuyHas == 1 || dataBean!!.price == "0.0") && pageCurrentPosition == 4) {
                    if (dataBean?.groupInfo != null) {
                        addGroupChat()
                    } else {
                        ToastUtils.showShort("无法入群")
                    }
                }
            }
        }
    }

    /**
     * Called after every detail response. The guard builds the children only once, so they keep
     * the first shared bundle and never see a later price change.
     */
    private fun setViewPager() {
        if (curriculumFragmentNew == null) {

            curriculumFragmentNew = CurriculumFragmentNew()
            val bundle = Bundle()
            bundle.putString("cid", CID)
            bundle.putInt("CCID", CCID)
            bundle.putString("price", dataBean?.price)
            curriculumFragmentNew?.arguments = bundle
            curriculumFragmentNew?.let { mFragments.add(it) }
            val courseDetailFragment = CourseDetailFragment()
            courseDetailFragment.arguments = bundle
            mFragments.add(courseDetailFragment)
            val termFragment = TermFragment()
            termFragment.arguments = bundle
            mFragments.add(termFragment)
            val questionFragment = QuestionFragment()
            questionFragment.arguments = bundle
            mFragments.add(questionFragment)
            val questionAnswerFragment = QuestionAnswerFragment()
            questionAnswerFragment.arguments = bundle
            mFragments.add(questionAnswerFragment)
            for (e: String in mTitles) {
                mTabEntities.add(TabEntity(e, 0, 0))
            }
        }
        // A new adapter is attached on each call, but it returns the same cached fragment
        // instances.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        // Titles are set without auto-refresh, and only the first tab starts bold.
        TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
            tab.text = mTitles[position]
            handlerTabLayoutBold(tab, position == 0)
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                handlerTabLayoutBold(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                handlerTabLayoutBold(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        viewPager.isNestedScrollingEnabled = false
        // With a limit of 4, all five pages stay alive beside any selected page.
        viewPager.offscreenPageLimit = 4
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                pageCurrentPosition = position
                if (dataBean != null) {
                    // Reads the companion isBuyHas, while the button click reads
                    // dataBean.isBuyHas; both are set from the same response.
                    if ((isBuyHas == 1 || dataBean!!.price == "0.0") && dataBean?.groupInfo != null) {
                        if (position == 4) {
                            btnBuyCurriculum.visibility = View.VISIBLE
                            btnBuyCurriculum.text = "加入群聊"
                            return
                        }
                    }
                }
                if (dataBean != null) {
                    if (dataBean!!.price == "0.0") {
                        btnBuyCurriculum.visibility = View.GONE
                        // Free course: no button, so no room is reserved.
                        viewPager.setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                    } else {
                        if (dataBean?.isBuy == 0) {
                            // Unpaid course: 80dp of bottom padding keeps the page content clear
                            // of the visible buy button.
                            viewPager.setPadding(
                                0,
                                0,
                                0,
                                getDp(80)
                            )
                            btnBuyCurriculum.visible()

                        } else {
                            viewPager.setPadding(
                                0,
                                0,
                                0,
                                0
                            )
                            btnBuyCurriculum.gone()
                        }
                        // Restores the buy label, since this button may still show the group-chat
                        // text from page 4.
                        btnBuyCurriculum.setText(R.string.buy_curriculum)
                    }
                }
            }
        })
    }

    /**
     * 控制TabLayout在点中和未点中的时候的文字粗细
     */
    fun handlerTabLayoutBold(tab: TabLayout.Tab?, isBold: Boolean) {
        // Walks only the direct children of the tab view and changes each TextView; a null tab or
        // tab view does nothing.
        tab?.view?.run {
            val childCount = (this as ViewGroup).childCount
            for (i in 0 until childCount) {
                val childAt = this.getChildAt(i)
                if (childAt is TextView) {
                    if (isBold) {
                        childAt.typeface =
                            Typeface.DEFAULT_BOLD
                    } else {
                        childAt.typeface = Typeface.DEFAULT
                    }
                }

            }
        }
    }


    /**
     * A missing gcid or cid is sent as the text "null"; a successful reply reaches openGroupChat
     * through the observer.
     */
    private fun addGroupChat() {
        var param = HashMap<String, String>()
        param["GCID"] = dataBean?.groupInfo?.gcid.toString()
        param["CID"] = dataBean?.cid.toString()
        vm?.addGroupChat(param)
    }

    /**
     * aValue keeps its default when there is no groupID; the values 2 and 23 are passed through to
     * StartActivityUtils as they stand.
     */
    private fun openGroupChat() {
        val postBean = PlatePostBean()
        dataBean?.groupInfo?.groupID?.let { postBean.aValue = it }
        postBean.iValue = 2
        StartActivityUtils.getInstance().startActivity(mActivity, postBean, 23)
    }

    /**
     * Delivered on the main thread; the pause button also calls it directly. Type 1 opens the
     * player with the message fields; type 20002 reloads the course with the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subEventMsg(msg: EventMessage) {
        if (msg.type == 1) {
            var bundle = Bundle()
            bundle.putString("title", msg.name)
            bundle.putString("startTime", msg.startTime)
            bundle.putString("url", msg.url)
            bundle.putString("CID", msg.cid)
            bundle.putString("CCID", msg.ccid)
            bundle.putString("CCPID", msg.ccpid)
            bundle.putString("EndAVTime", msg.endAVTime)
            val intent = Intent(mActivity, VideoActivity::class.java)
            startActivityForResult(intent.putExtras(bundle), REQUEST_CODE)
        }
        if (msg.type == 20002) {
            getCourse()
        }
    }

    /**
     * A missing CID is sent as an empty "cid".
     */
    private fun getCourse(isShowLoading: Boolean = true) {
        val param = hashMapOf(
            Pair("cid", CID ?: "")
        )
        vm?.getCourseDetails(param, isShowLoading)
    }

    override fun fetchData() {

    }

    override fun onShow(show: Boolean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Compares the result code, not the request code, with REQUEST_CODE, so the preview
        // updates only when the player finishes with result 101.
        if (resultCode == REQUEST_CODE) {
            val bitmap = IGlobal.BITMAP
            if (bitmap != null) {
                ivVideoBg.background = BitmapDrawable(resources, bitmap)
                flVideo.visibility = FrameLayout.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One live-data value can carry three kinds of result, and each non-null field is handled
        // on its own.
        vm?.liveData?.observe(this, Observer {
            if (null != it.courseDetailsBean) {
                // Stops the spinner when this load came from pull-to-refresh.
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                dataBean = it.courseDetailsBean
                tvCurriculumName.text = dataBean?.title
                if (dataBean?.price == "0.0") {
                    tvPrice.text = "免费"
                    btnBuyCurriculum.visibility = View.GONE
                    viewPager.setPadding(
                        0,
                        0,
                        0,
                        0
                    )
                } else {
                    tvPrice.text = "￥${dataBean?.price}"
                    // No visibility change on the button here; onPageSelected sets it when a page
                    // is selected.
                    if (dataBean?.isBuy == 0) {
                        viewPager.setPadding(
                            0,
                            0,
                            0,
                            getDp(80)
                        )
                    } else {
                        btnBuyCurriculum.gone()
                        viewPager.setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                    }
                }
                // Updates the companion fields that getAllCoursePrice and other readers depend on.
                allCoursePrice = dataBean?.payAmount.toString()
                tvCurriculumDescribe.text = dataBean?.summary
                isBuyHas = dataBean?.isBuyHas ?: 0
                strTitle = dataBean?.title.toString()
                // classStatus 0 shows the updated course count; any other value shows the finished
                // text.
                tvUpdate.text = if (dataBean?.classStatus == 0) {
                    "已更新" + dataBean?.courseNum.toString() + "期"
                } else {
                    "已完结"
                }

                tvSubscribeCount.text = dataBean?.buyNum.toString() + "人订阅"
                collectCount = dataBean?.collectNum ?: 0
                tvCollectionCount.text = dataBean?.collectNum.toString() + "人收藏"
                ivCollect.isSelected = dataBean?.isCollect == 1
                setViewPager()
            }
            // Optimistic count based on the server's isCollect at load time. Example: loaded
            // isCollect 0 with count 10; collecting shows 11, and uncollecting again shows 10. If
            // loaded as collected with 10, uncollecting shows 9.
            if (null != it.emptyBean) {
                if (dataBean?.isCollect == 0) {
                    if (ivCollect.isSelected) {
                        tvCollectionCount.text = collectCount.toString() + "人收藏"
                    } else {
                        tvCollectionCount.text = (collectCount + 1).toString() + "人收藏"
                    }
                } else {
                    if (ivCollect.isSelected) {
                        tvCollectionCount.text = (collectCount - 1).toString() + "人收藏"
                    } else {
                        tvCollectionCount.text = collectCount.toString() + "人收藏"
                    }
                }
                // Flipped after the text update so the branches above read the state from before
                // the tap.
                ivCollect.isSelected = !ivCollect.isSelected
            }
            // The join request succeeded, so the chat screen opens.
            if (null != it.addGroupChat) {
                openGroupChat()
            }
        }
        )
    }
}
