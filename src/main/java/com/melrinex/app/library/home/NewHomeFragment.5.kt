package com.melrinex.app.library.home

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.SPStaticUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.EightBirthdayResultBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.entity.ListBean
import com.melrinex.app.library.entity.TabEntity
import com.melrinex.app.library.home.adapter.HomeDutyAdapter
import com.melrinex.app.library.home.adapter.HomeRecommendCurriculumAdapter
import com.melrinex.app.library.home.adapter.PanRecordAdapter
import com.melrinex.app.library.home.fragment.CourseDetailFragment
import com.melrinex.app.library.home.fragment.PaiPanFragment
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.home.response.HomeResponseBean
import com.melrinex.app.library.home.response.HomeSlidCurriculumResponse
import com.melrinex.app.library.home.response.PanRecordResponse
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.util.MyTimeUtils
import java.util.Calendar
import java.util.Date

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {

    private var cid = 0
    private var data: MutableList<ListBean>? = null
    private var dutyAdapter: HomeDutyAdapter? = null
    private var homeResponseBean: HomeResponseBean? = null
    private var recommendAdapter: HomeRecommendCurriculumAdapter? = null
    private var recordAdapter: PanRecordAdapter? = null

    private var pvTime: TimePickerView? = null
    private var inputYearOptions: YearPickerView<String>? = null

    private var isBirthdayCheck = true

    private var qpBirthDialog: EightCharBirthdayDialog? = null

    //地区数据
    private var areaListData: MutableList<CitysBean>? = null
    var scIsRun = 0     //是否闰月:1-是，0-否
    var scIsNong = 0    //公历农历勾选:1-农历，0-公历
    var nsBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    var inputBirthDialog: InputBirthdayDialog? = null

    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<MutableList<String>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    //年份选择器数据
    private val optionsYearItems1: MutableList<String> = ArrayList()
    private val optionsYearItems2: MutableList<String> = ArrayList()
    private val optionsYearItems3: MutableList<String> = ArrayList()
    private val optionsYearItems4: MutableList<String> = ArrayList()

    /**
     * Fills three parallel lists for the area picker. For each province index i, options2Items[i]
     * holds its city names and options3Items[i] holds one area list per city. Both entries are
     * appended even when a province has no cities, so the three lists stay the same length and
     * share indices.
     */
    private fun initAreaBean() {
        areaListData!!.let {
            it.indices.forEach { index ->
                options1Items.add(it[index].name)
            }
        }
        areaListData!!.let {
            it.indices.forEach { index ->
                //二级地区
                val optionsItem = mutableListOf<String>()
                //三级地区
                val optionsItemChild = mutableListOf<MutableList<String>>()
                // When city is null, this block is skipped and the province gets empty lists in
                // options2Items and options3Items rather than no entry.
                it[index].city?.let { child ->
                    child.indices.forEach { i ->
                        child[i].name?.let { childName ->
                            optionsItem.add(childName)
                        } ?: run { optionsItem.add("") }

                        val threeAreas = mutableListOf<String>()
                        child[i].area?.let { threeArea_ ->
                            threeAreas.addAll(threeArea_)
                        }
                        // The area list is added even when it is empty, keeping one entry per
                        // city.
                        optionsItemChild.add(threeAreas)
                    }
                }
                options2Items.add(optionsItem)
                options3Items.add(optionsItemChild)
            }
        }
    }

    fun setMLlSt() {
        mLlBirthLayout.setOnClickListener {
            pvTime?.let {
                it.show()
            } ?: run {
                val pvTime_ = TimePickerBuilder(mActivity) { date: Date, _, _ ->
                    nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    // This callback runs only after build(), and pvTime is assigned from build()
                    // just below, so pvTime is set by the time the user confirms.
                    if (pvTime!!.isLunarCalendar) {
                        val nsStr_ = "农历 ${nsBean!!.normalLunarCalendarString}"
                        mTvBirth.text = nsStr_

                        // The leap-month flag is read from whether the lunar text contains "闰".
                        scIsRun = if (nsStr_.contains("闰")) 1 else 0
                        scIsNong = 1
                    } else {
                        mTvBirth.text = "公历 ${nsBean!!.solarCalendarString}"
                        scIsNong = 0
                    }
                    mTvBirth.setTextColor(Color.parseColor("#333333"))
                    // The birthday now comes from the time picker, so any bean left over from the
                    // 八字 dialog is dropped. Otherwise a later 八字 confirmation would still show it.
                    newNsBean = null
                }
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener { date: Date?, date1: Date? ->
                    }
                    .setTimeRunSelectChangeListener { isRun ->
                    }
                pvTime_.setRangYear()
                pvTime_.setTimeBaZiClickListener {
                    isBirthdayCheck = true
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    nsBirthDialog!!.let {
                        it.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener() {
                            override fun onEightTitleClick(index: Int) {
                            }

                            override fun onEightSureClickStr(dateStr: String?, cdyl: CDYL?) {
                                // A result from the birthday flow is shown as solar when newNsBean
                                // is set, and as lunar built from dateStr otherwise. Results for
                                // the other flow go only to mTvQpTime.
                                if (isBirthdayCheck) newNsBean?.let {
                                    mTvBirth.text = "公历 ${it.birStr}"
                                    scIsRun = if ("闰" == it.runType) 1 else 0
                                    scIsNong = 0
                                } ?: run {
                                    mTvBirth.text = "农历 ${dateStr}"
                                    scIsRun = if ("闰" == cdyl?.runYue) 1 else 0
                                    scIsNong = 1
                                }
                                else {
                                    qpBirthDialog?.let {
                                        mTvQpTime.text = dateStr
                                    }
                                }
                                // This is cleared after every confirmation, so the next one does
                                // not reuse this bean.
                                newNsBean = null
                            }

                        })
                        it.show()
                    }
                }
                pvTime_.setTimeInputClickListener {
                    // The input dialog and its listener are created once. Each later tap only
                    // clears and reshows it.
                    inputBirthDialog ?: run {
                        inputBirthDialog = InputBirthdayDialog.getInstance(mActivity)
                        inputBirthDialog!!.setOnInputBirthDialogClickListener(object : InputBirthdayDialog.OnInputBirthDialogClickListener() {
                            override fun onInputBirthDialogClick(name: String?, yearStr: String?, yearType: Int, sex: Int) {

                            }

                            override fun onInputClick() {
                                //打开年份选择
                                showYearPick()
                            }

                            override fun onInputClick2() {
                            }
                        })
                    }
                    inputBirthDialog!!.let {
                        // Old input is cleared on every opening.
                        it.clearDate()
                        it.show()
                    }
                }
                // The picker is built on the first tap only. Later taps just call show(), so the
                // date set below is the time of that first build.
                pvTime = pvTime_.build()
                pvTime?.let {
                    it.setDate(Calendar.getInstance()) //注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
                    it.showEightLayout(true)
                    it.showInputLayout(true)
                    it.show()
                }
            }
        }
    }

    //显示年份选择
    fun showYearPick() {
        // The year picker and its four columns are built only once and reused on later calls.
        inputYearOptions ?: run {
            inputYearOptions =
                YearPickerBuilder(mActivity) { options1, options2, options3, options4, v ->  //第一列不参与拼接
                    inputBirthDialog!!.setYearStr("1$options2$options3$options4")
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .setTitleText("选择年份")
                .setBgColor(0x01000000)
                .setContentTextSize(16)
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()

            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.let {
            it.show()
        }
    }

    private val mTitles = arrayOf("四柱盘", "紫薇盘", "奇门盘", "六爻盘")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    val mFragments = ArrayList<Fragment>()

    override fun onClick(v: View) {
        // With no user id, every click in this handler is sent to request 17 and none of the cases
        // below run.
        if (TextUtils.isEmpty(IGlobal.getUID())) {
            StartActivityUtils.getInstance().startActivity(mActivity, PlatePostBean(), 17)
            return
        }
        when (v.id) {
            R.id.tv_all_curriculum, R.id.tv_view_all -> {
                startActivity(AllCurriculumActivity::class.java)
            }

            R.id.tv_view_pan_record -> {
                StartActivityUtils.getInstance().startActivity(mActivity, PlatePostBean(), 10)
            }

            R.id.tv_change -> {
                startActivityForResult(
                    SelectCurriculumActivity::class.java,
                    101
                )
            }

            R.id.tv_pai_pan, R.id.iv_pai_pan -> {
                drawer_layout.openDrawer(GravityCompat.START)
            }
        }
    }

    private var mPanIndex = 0
    private fun setSlidMenu() {
        tv_pai_pan.setOnClickListener(this)
        iv_pai_pan.setOnClickListener(this)
        drawer_layout.rootView.setOnClickListener { drawer_layout.closeDrawers() }
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Swiping between pages is turned off while the drawer is even partly out. It is
                // turned back on only when the drawer is fully closed, at offset 0.
                view_pager.isUserInputEnabled = slideOffset == 0f
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
    }

    /**
     * 初始化ViewPager
     */
    private fun setViewPager() {
        // The fragment order must match mTitles. Tab titles are read as mTitles[position] for each
        // adapter position, so the two lists must have the same length.
        var i = 0
        mFragments.add(PaiPanFragment())
        mFragments.add(CourseDetailFragment())
        mFragments.add(CourseDetailFragment())
        mFragments.add(CourseDetailFragment())

        val length = mTitles.size
        while (i < length) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
            i++
        }

        view_pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mFragments.size

            // This returns the instance kept in mFragments, not a new one.
            override fun createFragment(position: Int): Fragment = mFragments[position]
        }
        // With false, tabs are not rebuilt when the adapter's data changes.
        val mediator = TabLayoutMediator(tab_layout, view_pager, false, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = mTitles[position]

            }

        })

        drawer_layout.closeDrawers()
        mediator.attach()
        // A limit of 4 keeps all four pages alive at once.
        view_pager.offscreenPageLimit = 4
    }

    private val onPanClickListener = View.OnClickListener { view ->
        //未匹配的按钮默认为1
        var i = 1
        when (view.id) {
            R.id.mLlQimen -> {
                i = 2
            }
            R.id.mLlLiuYao -> {
                i = 3
            }
            R.id.mLlDinGou -> {
                i = 4
            }
            R.id.mLlSuanMing -> {
                i = 5
            }
            R.id.mLlJiShi -> {
                i = 6
            }
            R.id.mLlZiWei -> {
                i = 7
            }
        }

        // The choice is saved and the panel switched only when the index changes, so a repeat tap
        // does nothing.
        if (mPanIndex != i) {
            mPanIndex = i
            SPStaticUtils.put("G_LAST_PAN_INDEX", i)
            switchPan(mPanIndex)
        }
    }

    override fun onHttpSuccess(requestCode: Int, result: Any) {
        when (requestCode) {
            //课程响应
            101 -> {
                result.toString().also {
                    homeResponseBean = JSON.parseObject(it, HomeResponseBean::class.java)
                    tv_title.text = homeResponseBean?.data?.title
                    tv_day_count.text =
                        homeResponseBean?.data?.let { data -> TextUtil.getDayCountStr(mActivity, data.learnDays) }
                    tv_curriculum_count.text = homeResponseBean?.data?.let { data -> TextUtil.getCompleteStr(mActivity, data.studyNum, data.count) }

                    data = homeResponseBean?.data?.list
                    // This throws if the response has no cid.
                    cid = homeResponseBean?.data?.cid!!

                    dutyAdapter?.let { adapter -> adapter.setNewInstance(data) }
                }
                // Refreshing stops only after parsing. If parsing throws, the refresh indicator
                // keeps spinning.
                refresh_layout.finishRefresh(true)
            }

            //八字生日
            106 -> {
                val result = JSON.parseObject(result as String, EightBirthdayResultBean::class.java)
                // The result goes to whichever dialog started the query, based on isBirthdayCheck
                // at the time it arrives.
                if (isBirthdayCheck)
                    nsBirthDialog!!.showResultList(result.maytime)
                else
                    qpBirthDialog!!.showResultList(result.maytime)
            }

            //最近起盘记录
            107 ->
                JSON.parseObject(result as String? , PanRecordResponse::class.java).let { result ->
                if (result != null && result.data != null && result.data.list != null) {
                    recordAdapter!!.setNewInstance(result.data.list)
                    cl_pan_record.setVisibility(View.VISIBLE)
                } else {
                    cl_pan_record.setVisibility(View.GONE)
                }
            }

            //推荐课程
            108 -> {
                val result = JSON.parseObject(result as String , HomeSlidCurriculumResponse::class.java)
                // Only the parsed object is checked for null here. A null data field would still
                // throw on the next line.
                if (result != null) {
                    recommendAdapter!!.setNewInstance(result.data.list)
                    cl_recommend.setVisibility(View.VISIBLE)
                } else {
                    cl_recommend.setVisibility(View.GONE)
                }
            }
        }
    }

    val isSlidShow: Boolean
        get() = drawer_layout.isOpen

    fun closeDrawer() {
        drawer_layout.closeDrawers()
    }

}
