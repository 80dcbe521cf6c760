package com.melrinex.app.library.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.ListBean
import com.melrinex.app.library.home.adapter.HomeDutyAdapter
import com.melrinex.app.library.home.adapter.HomeRecommendCurriculumAdapter
import com.melrinex.app.library.home.adapter.PanRecordAdapter
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.home.response.HomeResponseBean
import com.melrinex.app.library.home.response.HomeSlidCurriculumResponse
import com.melrinex.app.library.http.HomeHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.utils.ScreenUtils
import com.melrinex.app.library.widget.CustomDrawerLayout
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.HandScrollLinearLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {
    var httpPresenter: HomeHttpPresenter? = null
    private var homeResponseBean: HomeResponseBean? = null
    private var dutyAdapter: HomeDutyAdapter? = null
    private var recommendAdapter: HomeRecommendCurriculumAdapter? = null
    private var recordAdapter: PanRecordAdapter? = null

    private var checkRankYear = false
    private var checkSave = false
    private var checkTrueSun = false
    private var checkUse = false
    private var cid = 0
    private var data: List<ListBean>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var dfStyleOptions: OptionsPickerView<String>? = null
    private var dfValueOptions: OptionsPickerView<String>? = null
    var inputBirthDialog: InputBirthdayDialog? = null
    private var inputYearOptions: YearPickerView<String>? = null
    private var kindid = 0
    private var lyClick1 = 0
    private var lyClick11 = 0
    private var lyClick2 = 0
    private var lyClick21 = 0
    private var lyClick3 = 0
    private var lyClick31 = 0
    private var lyClick4 = 0
    private var lyClick41 = 0
    private var lyClick5 = 0
    private var lyClick51 = 0
    private var lyClick6 = 0
    private var lyClick61 = 0
    private var lyStr: String? = null
    private var lymhStr: String? = null
    private var mTeamWindow: PopupWindow? = null
    private var mhBoSettingIndex = 0
    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    private var monthOptions: OptionsPickerView<String>? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    var nsBean: MyTimeUtils.NSStringBean? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var pvOptions: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var qpBirthDialog: EightCharBirthdayDialog? = null
    private var qpIsNong = 0
    private var qpStyle = 0
    private var qpTime: TimePickerView? = null
    private var rollBol = false
    private var rotation1: ObjectAnimator? = null
    private var rotation2: ObjectAnimator? = null
    private var rotation3: ObjectAnimator? = null
    var scIsNong = 0
    var scIsRun = 0
    private var timeOptions: OptionsPickerView<String>? = null
    private var yearOptions: OptionsPickerView<String>? = null

    private var isBirthdayCheck: Boolean = true
    private val mTitles = arrayOf("四柱盘", "紫薇盘", "奇门盘", "六爻盘")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    val mFragments = ArrayList<Fragment>()
    private var clickNum = 1
    private val onPanClickListener = View.OnClickListener { view -> onPanClick(view) }
    private var plid = ""
    private var addressStr = ""
    private val addressHwStr = ""
    private var qpAddress = ""
    private var lbSettingIndex = 1
    private var mPanIndex = 1
    private var mhSettingIndex = 1
    private val colorList = arrayOf("#9F9DA7", "#008000", "#0000FF", "#FF0000", "#FFA500")
    private val colorList1 = arrayOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")
    private var checkPanFa = 1
    private var checkSex = 1
    private var currentTimeStr = ""
    private val yearList: MutableList<String> = ArrayList()
    private var yearStr = ""
    private val yearOptionsItems: MutableList<String> = ArrayList()
    private var mZhouye = 2
    private val dfStyleList: MutableList<String> = ArrayList()
    private var dfStyleStr = "选定"
    private var dfStyleOptionsItems: MutableList<String> = ArrayList()
    private var dfValueStr = "0"
    private var mJkjZhouye = 2
    private val dfValueList: MutableList<String> = ArrayList()
    private val dfValueOptionsItems: MutableList<String> = ArrayList()
    private var areaListData: MutableList<CitysBean> = ArrayList()
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    private val lyList: MutableList<String> = ArrayList()
    private val optionsYearItems1: MutableList<String> = ArrayList()
    private val optionsYearItems2: MutableList<String> = ArrayList()
    private val optionsYearItems3: MutableList<String> = ArrayList()
    private val optionsYearItems4: MutableList<String> = ArrayList()
    private val optionsDayItems: MutableList<String> = ArrayList()
    private val optionsTimeItems: MutableList<String> = ArrayList()
    private var optionsGlMonthItems1: MutableList<String> = ArrayList()
    private var optionsYlMonthItems1: MutableList<String> = ArrayList()
    private var currentTime = ""
    private val onLYItemClickListener = View.OnClickListener { view -> onLYItemClick(view) }
    private val onLBSettingClickListener = View.OnClickListener { view -> onLBSettingClick(view) }
    private val onMHSettingClickListener = View.OnClickListener { view -> onMHSettingClick(view) }
    private val onQPSettingClickListener = View.OnClickListener { view -> onQPSettingClick(view) }
    private var checkHwSex = 1
    private var checkFPSetting = 1
    private var currentLYCheckIndex = 1
    private var currentMHCheckIndex = 11
    private var checkDB = true
    private var checkGRStyle = true
    private var checkSCStyle = true
    private var checkHJStyle = true
    private var checkMHDouble = true
    private var checkMHSingle = true

    override fun activityResult(result: ActivityResult) {
        // Only result code 101 triggers a reload; any other result leaves the shown data as it is.
        if (result.resultCode == 101) {
            //重新请求接口刷新数据
            httpPresenter!!.indexHome(101, "?termid=BZ")
        }
    }

    override fun initView(view: View) {
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        httpPresenter = HomeHttpPresenter(this)
        // Requests start before the adapters below are created, so their callbacks must tolerate
        // dutyAdapter, recordAdapter or recommendAdapter still being null.
        setHttpRequest()
        requireView().findViewById<RecyclerView?>(R.id.rvCurriculum)?.layoutManager = layoutManager
        dutyAdapter = HomeDutyAdapter(R.layout.item_home_curriculum).apply {
            setHomeFragment(this@NewHomeFragment)
        }
        requireView().findViewById<RecyclerView?>(R.id.rvCurriculum)?.adapter = dutyAdapter
        requireView().findViewById<LinearLayout?>(R.id.llHomeTitleLeft)?.setOnClickListener(this)
        requireView().findViewById<HandScrollLinearLayout?>(R.id.ibtnAllCurriculum)?.setOnSingleTapUp(this)
        // Tapping the refresh area closes any open drawer, so the drawer can be dismissed from the
        // content.
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setOnClickListener {
            requireView().findViewById<CustomDrawerLayout?>(R.id.drawer_layout)?.closeDrawers()
        }
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setEnableLoadMore(false)
        // Pull-to-refresh reissues all three requests at once; it does not refresh just one list.
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setOnRefreshListener {
            setHttpRequest()
        }
        setSlidMenu()
        switchPan(1)

        // Makes the sliding panel at least 100 px taller than the screen, so it always has room to
        // scroll.
        requireView().findViewById<LinearLayout>(R.id.llSliding).minimumHeight = ScreenUtils.getScreenHeight_PX(mActivity) + 100
        requireView().findViewById<RecyclerView>(R.id.rvPanRecord).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        recordAdapter = PanRecordAdapter(R.layout.layout_home_swipe_room_list_new)
        requireView().findViewById<RecyclerView>(R.id.rvPanRecord).adapter = recordAdapter
        // Builds a fresh PlatePostBean from the tapped record and opens it with code 11. save is
        // 0, and the ids are blank, apart from plid.
        recordAdapter!!.setChildClickListener { bean, _ ->
            val platePostBean = PlatePostBean()
            platePostBean.name = bean.name
            platePostBean.usex = bean.sex
            platePostBean.gl_birthday = bean.birthday
            platePostBean.zty = bean.isZhen
            platePostBean.save = 0
            platePostBean.pid = ""
            platePostBean.cid = ""
            platePostBean.sid = ""
            platePostBean.sid = ""
            platePostBean.plid = bean.plid
            platePostBean.paipan_url = bean.paipan_url
            // The solar-date string and birth address are copied only when isZhen is 1, i.e. when
            // the true-solar-time flag (zty) is set; otherwise they stay at PlatePostBean
            // defaults.
            if (bean.isZhen == 1) {
                platePostBean.glshengri = bean.glstr
                platePostBean.area = bean.birthAddress
            }
            platePostBean.kindid = bean.kindID
            // Both branches start the same activity with code 11, so termID currently makes no
            // difference.
            if ("BZ" == bean?.termID) {
                StartActivityUtils.getInstance()
                    .startActivity(mActivity, platePostBean, 11)
            } else {
                StartActivityUtils.getInstance()
                    .startActivity(mActivity, platePostBean, 11)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvCurriculumList).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        recommendAdapter = HomeRecommendCurriculumAdapter(R.layout.item_home_sliding_curriculum)
        requireView().findViewById<RecyclerView>(R.id.rvCurriculumList).adapter = recommendAdapter
        recommendAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View, position: Int ->
            var intent = Intent(mActivity, CurriculumActivity::class.java)
            // This cast assumes the adapter only holds
            // HomeSlidCurriculumResponse.DataBean.ListBean items; any other item type throws
            // ClassCastException.
            val bean = adapter.data[position] as HomeSlidCurriculumResponse.DataBean.ListBean
            // The cid is passed as a string under "CID", so the receiver must read it with
            // getStringExtra.
            intent.putExtra("CID", "" + bean.cid)
            startActivity(intent)

        }
        requireView().findViewById<TextView>(R.id.tvAllCurriculum).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvReStudy).setOnClickListener {
            // Starts code 12 with an empty PlatePostBean, so the target starts with no record
            // data.
            StartActivityUtils.getInstance().startActivity(mActivity, PlatePostBean(), 12)
        }
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Fires three independent requests. Each request code (101 home, 107 pan records, 108 course
     * list) is how the response callback tells the replies apart, so each code must stay unique.
     */
    private fun setHttpRequest() {
        httpPresenter!!.indexHome(101, "?termid=BZ")
        // Only the first page of new records is fetched; load-more is switched off on the refresh
        // layout, so no later page is ever requested.
        httpPresenter!!.getPanRecord(107, "?isnew=1&p=1")
        httpPresenter!!.getCourseList(108, "?status=1&istui=1")
    }

    /**
     * Runs on the main thread because setHttpRequest's results end up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHomeData(msg: EventMessage) {
        when (msg.type) {
            // Only type 10000 reloads the home data; every other message type is ignored.
            10000 -> {
                setHttpRequest()
            }
        }
    }

    override fun init() {
        initListener()
        initInputYear()
        //旋转
        rotation1 = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.mIvGua1), "rotation", 0F, 360F)
        rotation1?.duration = 300L
        rotation1?.repeatCount = ValueAnimator.INFINITE
        rotation1?.repeatMode = ValueAnimator.RESTART
        rotation1?.interpolator = LinearInterpolator()

        rotation2 = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.mIvGua2), "rotation", 0F, 360F)
        rotation2?.duration = 300L
        rotation2?.repeatCount = ValueAnimator.INFINITE
        rotation2?.repeatMode = ValueAnimator.RESTART
        rotation2?.interpolator = LinearInterpolator()

        rotation3 = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.mIvGua3), "rotation", 0F, 360F)
        rotation3?.duration = 300L
        rotation3?.repeatCount = ValueAnimator.INFINITE
        rotation3?.repeatMode = ValueAnimator.RESTART
        rotation3?.interpolator = LinearInterpolator()

        initPopWindow()

        requireView().findViewById<LinearLayout>(R.id.llPanJiLu).setOnClickListener(this)
        // 农历年
        yearList.add("农历年")
        // Year entries count back from the device clock's current year, not from any server date.
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        yearList.add("" + year)
        // Adds the current year again right after it was added above, so it appears twice; e.g. in
        // 2024 the list reads 农历年, 2024, 2024, 2023 … 1925, 102 entries in all.
        for (x in 0..99) {
            yearList.add("" + (year - x))
        }
        // yearOptionsItems holds a copy of yearList's entries taken at this point; later changes
        // to yearList do not reach it.
        yearOptionsItems.addAll(yearList)

        // The display text and currentTimeStr come from two separate clock reads, so they can
        // differ by a minute at a boundary. Both use the device's default locale and time zone.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        requireView().findViewById<TextView>(R.id.mTvQPTime).text = currentTime
        // The lists are cleared first so a second init does not add the options twice. yearList is
        // not cleared, so it would grow on a repeated call.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        // Index 0 ("选定") matches the initial dfStyleStr.
        dfStyleOptionsItems.addAll(dfStyleList)
        dfValueList.clear()
        // The branch list starts at 亥 rather than 子, so picker index n is the (n−1)th branch in
        // the usual 子-first order; e.g. index 1 is 子.
        dfValueList.add("亥")
        dfValueList.add("子")
        dfValueList.add("丑")
        dfValueList.add("寅")
        dfValueList.add("卯")
        dfValueList.add("辰")
        dfValueList.add("巳")
        dfValueList.add("午")
        dfValueList.add("未")
        dfValueList.add("申")
        dfValueList.add("酉")
        dfValueList.add("戌")
        dfValueOptionsItems.addAll(dfValueList)

    }


}
