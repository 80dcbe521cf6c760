/*
 * Shows a course's detail screen: on creation it reads the CID and CCID extras, binds the views,
 * registers with EventBus and requests the course details. When the observed live data delivers
 * those details, the header, price, buy button and collection count are filled in. On that first
 * result, setViewPager builds the five tab pages, which all share one argument bundle. Later
 * live-data results for a collect toggle or a group join update the collect icon and count or open
 * the group chat. What the buy button shows and does depends on the selected page index together
 * with the price and purchase flags of dataBean.
 */
package com.melrinex.app.library.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.VideoActivity
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.TabEntity
import com.melrinex.app.library.home.fragment.CourseDetailFragment
import com.melrinex.app.library.home.fragment.CurriculumFragmentNew
import com.melrinex.app.library.home.fragment.QuestionAnswerFragment
import com.melrinex.app.library.home.fragment.QuestionFragment
import com.melrinex.app.library.home.fragment.TermFragment
import com.melrinex.app.library.home.response.CourseDetailResponse
import com.melrinex.app.library.utils.BitMapUtils
import com.melrinex.app.mvvm.vm.ZDXViewModel

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CurriculumActivity : BaseVmActivity<ZDXViewModel>() {

    /**
     * Tab titles in the same order as the fragments added in setViewPager; the mediator indexes
     * this array by page position, so its length must match mFragments.
     */
    private val mTitles =
        arrayOf(
            "目录", "讲义", "术语", "练习题", "答疑辅导"
        )
    /**
     * Receives one TabEntity per title when the pager is first built.
     */
    private val mTabEntities =
        ArrayList<CustomTabEntity>()
    /**
     * Page fragments in tab order; the adapter hands out these exact instances, so index 4 is the
     * page the buy button treats as the group-chat tab.
     */
    internal val mFragments =
        ArrayList<Fragment>()
    /**
     * -1 means the CCID extra was absent; any other value collapses the app bar on start and is
     * passed to every page in its arguments.
     */
    private var CCID: Int = -1
    private lateinit var appBar:AppBarLayout
    private lateinit var tvCurriculumName: TextView
    private lateinit var ivCloseVideo: TextView
    private lateinit var ivCollect: ImageView
    private lateinit var tvCollectionCount: TextView
    private lateinit var btnBuyCurriculum: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvCurriculumDescribe: TextView
    private lateinit var tvUpdate: TextView
    private lateinit var tvSubscribeCount: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var ivPause: ImageView
    private lateinit var ivVideoBg: ImageView
    private lateinit var flVideo: FrameLayout
    private lateinit var clVideoDescribe: ConstraintLayout

    /**
     * Also guards setViewPager: once this is non-null, later course-details results no longer
     * rebuild the pages.
     */
    private var curriculumFragmentNew: CurriculumFragmentNew? = null

    /**
     * Sent as an empty string wherever it is null.
     */
    private var CID: String? = null

    /**
     * Latest course details; while it is null, neither branch of the buy button's click handler
     * does anything.
     */
    private var dataBean: CourseDetailResponse.CourseDataBean? = null

    /**
     * Kept up to date by onPageSelected; the value 4 switches the buy button to its group-join
     * behaviour.
     */
    private var pageCurrentPosition: Int = 0

    /**
     * collectNum from the last details result; after a collect toggle the shown count is computed
     * from this base, not from the current text.
     */
    private var collectCount: Int = 0

    companion object {
        private const val REQUEST_CODE = 101

        /**
         * Reassigned from payAmount on every details result; as a lateinit it throws if read
         * before the first result.
         */
        lateinit var allCoursePrice: String

        lateinit var strTitle: String

        /**
         * Copy of dataBean.isBuyHas, 0 when null; onPageSelected reads this copy rather than
         * dataBean's field.
         */
        @JvmField
        var isBuyHas:Int = 0

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before any course details have
     * arrived.
     */
    fun getAllCoursePrice(): String {
        return allCoursePrice
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        CCID = intent.getIntExtra("CCID", -1)
        appBar = findViewById(R.id.app_bar)
        tvCurriculumName = findViewById(R.id.tv_curriculum_name)
        flVideo = findViewById(R.id.fl_video)
        ivCloseVideo = findViewById(R.id.iv_close_video)
        ivVideoBg = findViewById(R.id.iv_video_bg)
        clVideoDescribe = findViewById(R.id.cl_video_describe)

        ivCollect = findViewById(R.id.iv_collect)
        tvCollectionCount = findViewById(R.id.tv_collection_count)
        btnBuyCurriculum = findViewById(R.id.btn_buy_curriculum)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        ivPause = findViewById(R.id.iv_pause)

        tvPrice = findViewById(R.id.tv_price)
        tvCurriculumDescribe = findViewById(R.id.tv_curriculum_describe)
        tvSubscribeCount = findViewById(R.id.tv_subscribe_count)
        tvUpdate = findViewById(R.id.tv_update)

        // With a CCID supplied, the header starts collapsed.
        if (CCID != -1){
            appBar.setExpanded(false)
        }

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sTitle(getString(R.string.curriculum))
        // Must be read before getCourse, which sends it as the cid parameter.
        CID = intent.getStringExtra("CID")
        getCourse()

        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The toolbar shows the course name once at least 60% of the scroll range is
            // collapsed; with totalScrollRange 500, offsets -300 to -500 show the name and 0 to
            // -299 the generic title.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //verticalOffset是负值，范围在【0，-height】之间
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange * 0.6) {
                    sTitle(tvCurriculumName.text.toString())
                }else{
                    sTitle(getString(R.string.curriculum))
                }
            }
        })

        // Replays the video message last stored as JSON under "videoMsgJson"; only a non-null
        // parse result reaches subEventMsg, which opens VideoActivity for type 1.
        ivPause.setOnClickListener {
            val string = this.getSharedPreferences("videoMsgJson", Context.MODE_PRIVATE).getString("videoMsgJson", "")
            val json: EventMessage? = JSON.parseObject(string, EventMessage::class.java)
            json?.let { subEventMsg(it) }
        }

        // When a bitmap can be read from this file, the video frame replaces the description block
        // and shows it as its background.
        val path = "/data/user/0/com.melrinex.app.library/files/videoScreen.png"
        val bitmap = BitMapUtils.readLocalBitmap(path)
        if (bitmap != null) {
            flVideo.visibility = View.VISIBLE
            clVideoDescribe.visibility = View.GONE
            val bitmapDrawable = BitmapDrawable(resources, bitmap)
            ivVideoBg.background = bitmapDrawable
        }
        // Only swaps the two areas back; the background bitmap stays set.
        ivCloseVideo.setOnClickListener {
            flVideo.visibility = View.GONE
            clVideoDescribe.visibility = View.VISIBLE
        }
        // Sends action "-2" while the icon is selected and "2" otherwise; the icon and count
        // change only when the result reaches initObserver.
        ivCollect.setOnClickListener {
            val map: MutableMap<String, String> = HashMap()
            map["cid"] = CID ?: ""
            if (ivCollect.isSelected) {
                map["action"] = "-2"
            } else {
                map["action"] = "2"
            }
            vm?.collectCourse(map)
        }
        // Sends the same request as the collect icon, so tapping the count also toggles
        // collection.
        tvCollectionCount.setOnClickListener {
            val map: MutableMap<String, String> = HashMap()
            map["cid"] = CID ?: ""
            if (ivCollect.isSelected) {
                map["action"] = "-2"
            } else {
                map["action"] = "2"
            }
            vm?.collectCourse(map)
        }
        btnBuyCurriculum.setOnClickListener {
            // Buys when details are loaded, the price is not "0.0", and the course is unbought or
            // the page is not 4; e.g. isBuyHas 1 on page 2 with price "99.0" buys, while the same
            // course on page 4 falls to the group-join branch. A free course always takes the
            // second branch and acts only on page 4.
            if (dataBean != null && (dataBean?.isBuyHas == 0 || pageCurrentPosition != 4) && dataBean?.price != "0.0") {
                if (curriculumFragmentNew != null){
                    // CID and payAmount are passed as empty strings when null.
                    curriculumFragmentNew?.buyCourse(CID ?: "", dataBean?.payAmount ?: "")
                }
            } else if (dataBean?.isBuyHas == 1 || dataBean?.price == "0.0") {
                if (pageCurrentPosition == 4) {
                    if (dataBean?.groupInfo != null){
                        addGroupChat()
                    }else{
                        ToastUtils.showShort("无法入群")
                    }
                }
            }
        }
    }

    /**
     * Runs its body only on the first call: it creates the five pages, attaches the adapter and
     * tab mediator, and registers the page callback that sets the buy button's label, visibility
     * and matching bottom padding.
     */
    private fun setViewPager() {
        if (curriculumFragmentNew == null) {
            curriculumFragmentNew = CurriculumFragmentNew()
            // This one bundle instance is shared as the arguments of all five pages.
            val bundle = Bundle()
            bundle.putString("cid", CID)
            bundle.putInt("CCID", CCID)
            bundle.putString("price", dataBean?.price)
            curriculumFragmentNew?.arguments = bundle
            curriculumFragmentNew?.let { mFragments.add(it) }
            val fragment = CourseDetailFragment() //讲义
            fragment.arguments = bundle
            mFragments.add(fragment)

            //术语
            val fragment2 = TermFragment()
            fragment2.arguments = bundle
            mFragments.add(fragment2)

            //练习题
            val fragment3 = QuestionFragment()
            fragment3.arguments = bundle
            mFragments.add(fragment3)

            //答疑辅导
            val fragment4 = QuestionAnswerFragment()
            fragment4.arguments = bundle
            mFragments.add(fragment4)

            for (title in mTitles) {
                mTabEntities.add(TabEntity(title, 0, 0))
            }
            // Page count and order come straight from mFragments.
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return mFragments[position]
                }

                override fun getItemCount(): Int {
                    return mFragments.size
                }
            }

            // Passing false turns off autoRefresh; each tab's text is mTitles at the same
            // position.
            val tabLayoutMediator =
                TabLayoutMediator(tabLayout, viewPager, false,
                    TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                        tab.text = mTitles[position]
                    }
                )
            tabLayoutMediator.attach()


            viewPager.isNestedScrollingEnabled = false
            // With five pages, a limit of 4 keeps every other page within range of whichever page
            // is selected.
            viewPager.offscreenPageLimit = 4
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pageCurrentPosition = position
                    // The group-join label shows only on page 4, when group info exists and the
                    // course is bought per the static isBuyHas or is free. Every other case
                    // repeats the rule from initObserver: free hides the button, isBuy 0 shows it
                    // with 80dp bottom padding, anything else hides it.
                    if (dataBean != null && dataBean?.groupInfo != null && (isBuyHas == 1 || dataBean?.price == "0.0")) {
                        if (position == 4) {
                            btnBuyCurriculum.visibility = View.VISIBLE
                            btnBuyCurriculum.text = "加入群聊"

                        } else {
                            if (dataBean != null){
                                if (dataBean?.price == "0.0"){
                                    btnBuyCurriculum.visibility = View.GONE
                                    viewPager.setPadding(0,0,0,0)
                                }else{
                                    if (dataBean != null && dataBean?.isBuy == 0) {
                                        viewPager.setPadding(0,0,0,getDp(80))
                                        btnBuyCurriculum.visible()
                                    } else {
                                        viewPager.setPadding(0,0,0,0)
                                        btnBuyCurriculum.gone()
                                    }
                                    btnBuyCurriculum.setText(R.string.buy_curriculum)
                                }
                            }



                        }
                    }else{
                        if (dataBean != null){
                            if (dataBean?.price == "0.0"){
                                btnBuyCurriculum.visibility = View.GONE
                                viewPager.setPadding(0,0,0,0)
                            }else{
                                if (dataBean != null && dataBean?.isBuy == 0) {
                                    viewPager.setPadding(0,0,0,getDp(80))
                                    btnBuyCurriculum.visible()
                                } else {
                                    viewPager.setPadding(0,0,0,0)
                                    btnBuyCurriculum.gone()
                                }
                                btnBuyCurriculum.setText(R.string.buy_curriculum)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * A null gcid or cid is sent as the text "null", because toString is applied to the nullable
     * value.
     */
    private fun addGroupChat() {
        val map = HashMap<String,String>()
        map["GCID"] = dataBean?.groupInfo?.gcid.toString()
        map["CID"] = dataBean?.cid.toString()
        vm?.addGroupChat(map)
    }

    /**
     * Called from the observer after an addGroupChat result; aValue stays unset when groupID is
     * null.
     */
    private fun openGroupChat() {
        val bean = PlatePostBean()
        val groupID = dataBean?.groupInfo?.groupID
        if (groupID != null){
            bean.aValue = groupID
        }
        bean.iValue = 2
        StartActivityUtils.getInstance()
            .startActivity(this as Context, bean, 23)
    }

    /**
     * Delivered on the main thread and also called directly by the pause icon. Type 1 copies the
     * message fields into extras and opens VideoActivity for a result, type 20002 reloads the
     * course, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subEventMsg(msg: EventMessage) {
        if (msg.type == 1) {
            val bundle = Bundle()
            bundle.putString("title", msg.name)
            bundle.putString("startTime", msg.startTime)
            bundle.putString("url", msg.url)
            bundle.putString("CID", msg.cid)
            bundle.putString("CCID", msg.ccid)
            bundle.putString("CCPID", msg.ccpid)
            bundle.putString("EndAVTime", msg.endAVTime)
            startActivityForResult(
                Intent(this, VideoActivity::class.java).putExtras(bundle),
                REQUEST_CODE
            )
        }
        if (msg.type == 20002) {
            getCourse()
        }
    }

    /**
     * CID must already be set; a null CID is sent as an empty string.
     */
    private fun getCourse() {
        val map = HashMap<String, String>()
        map["cid"] = CID ?: ""
        vm?.getCourseDetails(map, true)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only when resultCode equals REQUEST_CODE (101); then IGlobal.BITMAP, if
        // non-null, becomes the video background and the video frame is shown.
        if (resultCode == REQUEST_CODE) {
            val bitmap = IGlobal.BITMAP
            val bitmapDrawable = bitmap?.let { BitmapDrawable(resources, it) }
            if (bitmapDrawable != null) {
                ivVideoBg.background = bitmapDrawable
                flVideo.visibility = View.VISIBLE
                clVideoDescribe.visibility = View.GONE
            }
        }
    }

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    /**
     * Matches the registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        super.initObserver()
        // Each emission can carry course details, an emptyBean and an addGroupChat result; every
        // non-null field is handled independently within the same callback.
        vm?.liveData?.observe(this, Observer { uiModel ->
            val beanResponse =
                uiModel.courseDetailsBean
            if (beanResponse != null) {
                dataBean = beanResponse
                tvCurriculumName.text = dataBean?.title

                // Only the exact string "0.0" counts as free.
                if (dataBean?.price == "0.0") {
                    tvPrice.text = "免费"
                    btnBuyCurriculum.visibility = View.GONE
                    viewPager.setPadding(0,0,0,0)
                } else {
                    tvPrice.text = "￥" + dataBean?.price
                    if (dataBean != null && dataBean?.isBuy == 0) {
                        btnBuyCurriculum.visible()
                        viewPager.setPadding(0,0,0,getDp(80))
                    } else {
                        btnBuyCurriculum.gone()
                        viewPager.setPadding(0,0,0,0)
                    }
                }

                // The static fields are refreshed on every details result.
                allCoursePrice = dataBean?.payAmount.toString()
                tvCurriculumDescribe.text = dataBean?.summary
                isBuyHas = dataBean?.isBuyHas ?: 0
                strTitle = dataBean?.title.toString()
                // classStatus 0 shows the updated-episode count from courseNum; any other value
                // shows the other label.
                val str: String = if (dataBean?.classStatus == 0) {
                    "已更新" + dataBean?.courseNum + "期"
                } else {
                    "已完结"
                }
                tvUpdate.text = str
                tvSubscribeCount.text = dataBean?.buyNum.toString() + "人订阅"
                collectCount = dataBean?.collectNum ?: 0
                tvCollectionCount.text = dataBean?.collectNum.toString() + "人收藏"
                ivCollect.isSelected = dataBean?.isCollect == 1
                // Only the first call builds the pages; later calls leave them as they are.
                setViewPager()
            }
            // A completed collect toggle. With base 10 and server isCollect 0, a selected icon
            // shows 10 and an unselected one 11; with isCollect 1, selected shows 9 and unselected
            // 10. The icon then flips.
            if (uiModel.emptyBean != null) {
                if (dataBean != null && dataBean?.isCollect == 0) {
                    if (ivCollect.isSelected) {
                        tvCollectionCount.text = "${collectCount}人收藏"
                    } else {
                        tvCollectionCount.text = "${collectCount + 1}人收藏"
                    }
                } else {
                    if (ivCollect.isSelected) {
                        tvCollectionCount.text = "${collectCount - 1}人收藏"
                    } else {
                        tvCollectionCount.text = "${collectCount}人收藏"
                    }
                }
                ivCollect.isSelected = !ivCollect.isSelected
            }
            // A non-null result opens the group chat.
            if (uiModel.addGroupChat != null){
                //去群聊
                openGroupChat()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_curriculum
    }
}
