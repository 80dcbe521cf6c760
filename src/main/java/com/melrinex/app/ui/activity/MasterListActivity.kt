/*
 * Shows a paged list of teachers with a row of four top tabs for ordering and a slide-in panel of
 * extra filters for zodiac, style, level and area. Every request goes through getMasterList, which
 * reads the current tab index, the mIsOpen flag, the checked items of xsList, styleList and
 * levelList, and addressStr, then asks MasterViewModel for page currentPage. The reply comes back
 * through the observer set in initObserver, which either replaces or appends rows in
 * MasterListController. Switching a tab clears all panel selections and refetches from page one,
 * and the panel's confirm button is the only place that turns the extra filters on.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.ScreenItemAdapter
import com.melrinex.app.adapter.ZodiacItemAdapter2
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.ScreenItemBean
import com.melrinex.app.entity.ZodiacBean
import com.melrinex.app.epoxy.controller.MasterListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.util.JavaAreaUtil
import kotlinx.android.synthetic.main.activity_master_list.*

class MasterListActivity : BaseVmActivity<MasterViewModel>() {

    private val mMasterListController by lazy { MasterListController() }
    // Created directly rather than through createVm; it serves only the style term list loaded in
    // getHomeTermList.
    private val mHomeViewModel by lazy { HomeViewModel() }

    //自然状态下请求的页码
    private var currentPage = 0
    // Zodiac options filled by init; each bean's index must equal its list position because the
    // click handler looks items up by that index.
    private var xsList = arrayListOf<ZodiacBean>()
    private var styleList = arrayListOf<ScreenItemBean>()
    private var levelList = arrayListOf<ScreenItemBean>()
    // Set true only by the panel's confirm button and reset by switchTop, so the extra filters are
    // sent on every refresh and load until the next tab change.
    private var mIsOpen = false

    //顶层筛选项下标
    private var mCheckTopIndex = 1
    // Adapters for the zodiac, style and level grids in the filter panel, in that order.
    private val mZodiacItemAdapter: ZodiacItemAdapter2 by lazy { ZodiacItemAdapter2() }
    private val mZodiacItemAdapter2: ScreenItemAdapter by lazy { ScreenItemAdapter() }
    private val mZodiacItemAdapter3: ScreenItemAdapter by lazy { ScreenItemAdapter() }
    // Built on the first tap of the area text and reused on later taps.
    private var pvOptions: OptionsPickerView<String>? = null

    // Parsed from the area.json asset on first use; an empty list means it has not been loaded
    // yet.
    var areaListData = java.util.ArrayList<CitysBean>()
    var options1Items: MutableList<String> = java.util.ArrayList()
    // For each province, the list of its city names; options2Items[i] belongs to options1Items[i].
    var options2Items: MutableList<MutableList<String>> = java.util.ArrayList()
    private var addressStr = "" //用于请求的地址字符串
    override fun initObserver() {
        super.initObserver()
        // Only replies carrying materListBean are handled; any other reply leaves the list
        // unchanged.
        getVm()?.liveData?.observe(this) {
            it?.let {
                it.materListBean?.apply {
                    hideViewLoadSir()
                    // Gives the controller the requested page and the total page count reported by
                    // the reply.
                    mMasterListController.showNoMore(
                        currentPage,
                        this.pages
                    )
                    // Page 1 comes from refresh, so it replaces the rows; later pages from load
                    // are appended. Example: after two load-more pulls currentPage is 3 and its
                    // rows are added.
                    if (currentPage > 1) mMasterListController.addData(this.list)
                    else {
                        mMasterListController.setData(this.list)
                        // Posted so the scroll runs after the new rows are set; the null check
                        // covers the view being gone by then.
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout; initObserver hides it once a page
        // arrives.
        showViewLoadSir(smartRefreshLayout)
    }

    // init must run before switchTop(1), since switchTop resets the items init creates and then
    // sends the first request.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老师列表")
        commonTitle?.setTextColor(Color.parseColor("#FAC095"))
        toolbarLine?.gone()
        init()
        setListener()
        switchTop(1)
        initView()
        getHomeTermList()
    }

    // Requests the style terms with fun 9 and type 1 and rebuilds styleList from the reply.
    private fun getHomeTermList() {
        val map = java.util.HashMap<String, String>()
        map["fun"] = "9"
        map["type"] = "1"
        mHomeViewModel.getHomeTermList(map)

        // A LiveData observer also gets the latest value set before it was registered, so
        // observing after the request does not lose the reply.
        mHomeViewModel.liveData.observe(this) {
            if (it != null) {
                it.termList?.let {
                    styleList.clear()
                    // Each term gets its list position as index, matching the lookup
                    // styleList[item.index] in the style click handler; all start unchecked.
                    for ((index, item) in it.withIndex()) {
                        val screenItemBean = ScreenItemBean().apply {
                            setIndex(index)
                            setContent(item.name)
                            setId(item.ID)
                            isCheck = 0
                        }
                        styleList.add(screenItemBean)
                    }
                    mZodiacItemAdapter2.setList(styleList)
                }
            }

        }
    }

    // Fills the picker columns from areaListData; it is called only while areaListData was empty,
    // right after parsing.
    private fun initAreaBean() {
        for (province: CitysBean in areaListData) {
            options1Items.add(province.name ?: "")
        }
        for (i in areaListData.indices) {
            val cityList: MutableList<String> = java.util.ArrayList()
            val proviceList: MutableList<kotlin.collections.MutableList<String>> = java.util.ArrayList()
            // A province with a null city list adds an empty city column.
            for (c in 0 until (areaListData[i].city?.size ?: 0)) {
                val cityName = areaListData[i].city?.get(c)?.name ?: ""
                cityList.add(cityName)
                val city_AreaList: java.util.ArrayList<String> = java.util.ArrayList()
                city_AreaList.addAll(areaListData[i].city?.get(c)?.area ?: java.util.ArrayList())
                proviceList.add(city_AreaList)
            }
            options2Items.add(cityList)
        }
    }

    // Seeds the fixed zodiac and level options; running it a second time would add each option
    // again.
    private fun init() {
        xsList?.add(ZodiacBean(0, "鼠", 0))
        xsList?.add(ZodiacBean(1, "牛", 0))
        xsList?.add(ZodiacBean(2, "虎", 0))
        xsList?.add(ZodiacBean(3, "兔", 0))
        xsList?.add(ZodiacBean(4, "龙", 0))
        xsList?.add(ZodiacBean(5, "蛇", 0))
        xsList?.add(ZodiacBean(6, "马", 0))
        xsList?.add(ZodiacBean(7, "羊", 0))
        xsList?.add(ZodiacBean(8, "猴", 0))
        xsList?.add(ZodiacBean(9, "鸡", 0))
        xsList?.add(ZodiacBean(10, "狗", 0))
        xsList?.add(ZodiacBean(11, "猪", 0))

        // Level ids 3, 4 and 5 are sent as the rank parameter; the index values 0 to 2 are the
        // list positions used by the level click handler.
        val screenItemBean11 = ScreenItemBean().apply {
            setIndex(0)
            isCheck = 0
            setContent("顽强青铜")
            setId("3")
        }
        levelList?.add(screenItemBean11)
        val screenItemBean12 = ScreenItemBean().apply {
            setIndex(1)
            isCheck = 0
            setContent("白银王者")
            setId("4")
        }
        levelList?.add(screenItemBean12)
        val screenItemBean13 = ScreenItemBean().apply {
            setIndex(2)
            isCheck = 0
            setContent("超级大神")
            setId("5")
        }
        levelList?.add(screenItemBean13)
    }

    private fun initView() {
        // Pull to refresh restarts at page one; pulling up loads the next page.
        smartRefreshLayout?.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            load()
        }

        recycler_view.setControllerAndBuildModels(mMasterListController)
        mMasterListController.setRefreshLayout(smartRefreshLayout)
        //点击老师
        mMasterListController.setBlock {
            // Opens the detail screen for the tapped teacher by UID.
            startMasterActivity(this, it.UID.toString())
        }
        //更多筛选
        mLlTop5?.singleClickListener {
            mLlSXLayout?.visibility = View.VISIBLE
        }
        // Confirm turns on mIsOpen, so the checked options and the area take effect from the
        // refreshed first page.
        mTvSure?.singleClickListener {
            mLlSXLayout?.visibility = View.GONE
            //点击确认按钮请求数据
            mIsOpen = true
            refresh()
        }

        // Tapping outside the panel closes it without applying; selections stay checked but are
        // sent only if mIsOpen was already true.
        mViewLeft?.singleClickListener {
            mLlSXLayout?.visibility = View.GONE
        }

        mRvSXLayout?.layoutManager = GridLayoutManager(this, 3)
        mRvSXLayout?.adapter = mZodiacItemAdapter
        mZodiacItemAdapter.setList(xsList)
        // Single-choice toggle: tapping the checked zodiac clears all, tapping another clears all
        // and then checks it. Example: index 2 checked, tap index 4, and only index 4 stays
        // checked.
        mZodiacItemAdapter.setOnSXItemTagClickListener(object : ZodiacItemAdapter2.OnSXItemTagClickListener {
            override fun clickItem(item: ZodiacBean) {
                if (item.isCheck == 1) {
                    for (zodiacBean in xsList) {
                        zodiacBean.isCheck = 0
                    }
                } else {
                    for (zodiacBean in xsList) {
                        zodiacBean.isCheck = 0
                    }
                    //如果是选中状态，则取消选中
                    //否则就设置选中状态
                    xsList[item.index].isCheck = 1
                }

                mZodiacItemAdapter.setList(xsList)
            }
        })

        mRvFSLayout?.layoutManager = GridLayoutManager(this, 3)
        mRvFSLayout?.adapter = mZodiacItemAdapter2
        // Same single-choice toggle for style terms; item.index is set for every term by
        // getHomeTermList.
        mZodiacItemAdapter2.setOnSXItemTagClickListener(object : ScreenItemAdapter.OnSXItemTagClickListener {
            override fun clickItem(item: ScreenItemBean) {
                if (item.isCheck == 1) {
                    for (zodiacBean in styleList) {
                        zodiacBean.isCheck = 0
                    }
                } else {
                    for (zodiacBean in styleList) {
                        zodiacBean.isCheck = 0
                    }
                    //如果是选中状态，则取消选中
                    //否则就设置选中状态
                    styleList[item.index!!].isCheck = 1
                }
                mZodiacItemAdapter2.setList(styleList)
            }
        })
        mRvLevelLayout?.layoutManager = GridLayoutManager(this, 3)
        mRvLevelLayout?.adapter = mZodiacItemAdapter3
        mZodiacItemAdapter3.setList(levelList)
        // Same toggle for the three levels built in init.
        mZodiacItemAdapter3.setOnSXItemTagClickListener(object : ScreenItemAdapter.OnSXItemTagClickListener {
            override fun clickItem(item: ScreenItemBean) {
                if (item.isCheck == 1) {
                    for (zodiacBean in levelList) {
                        zodiacBean.isCheck = 0
                    }
                } else {
                    for (zodiacBean in levelList) {
                        zodiacBean.isCheck = 0
                    }
                    //如果是选中状态，则取消选中
                    //否则就设置选中状态
                    levelList[item.index!!].isCheck = 1
                }
                mZodiacItemAdapter3.setList(levelList)
            }
        })
    }

    // Setting 0 and letting load increment it makes every refresh request page 1.
    fun refresh() {
        currentPage = 0
        load()
    }

    // Shared by refresh and load-more; the page is incremented before the request, so currentPage
    // names the page being fetched.
    fun load() {
        currentPage++
        getMasterList()
    }

    //设置顶部筛选项点击事件
    private fun setListener() {
        // Each tab calls switchTop, which also clears the panel filters and reloads.
        mTvTop1?.setOnClickListener {
            switchTop(1)
        }
        mTvTop2?.setOnClickListener {
            switchTop(2)
        }
        mLlTop3?.setOnClickListener {
            switchTop(3)
        }
        mLlTop4?.setOnClickListener {
            switchTop(4)
        }
        // Clears only the area label and value; nothing is requested until the next refresh or
        // load.
        mTvNoXian?.singleClickListener {
            mTvAddressText?.text = "选择地区"
            addressStr = ""
        }
        mTvAddressText?.singleClickListener {
            // Parses the area asset on first use only; later taps reuse the filled option lists.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", this)
                val areaBeans = GsonUtils.fromJson(
                    json,
                    object : TypeToken<java.util.ArrayList<CitysBean>?>() {}.type
                ) as java.util.ArrayList<CitysBean>
                areaListData = areaBeans
                initAreaBean()
            }
            if (pvOptions == null) {
                // The callback builds addressStr as province, a dash, then city. Example: options1
                // = 2 and option2 = 0 give options1Items[2] + "-" + options2Items[2][0]; a
                // province without cities gives its name followed by a bare dash.
                pvOptions = OptionsPickerBuilder(
                    this
                ) { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    addressStr = (if (options1Items.size > 0) options1Items[options1] else "") +
                            "-" +
                            (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "")
                    // Only the label changes here; the area is sent on the next request made while
                    // mIsOpen is true.
                    mTvAddressText?.text = addressStr
                }
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(14)
                    .setLabels("", "", "") //设置选择的三级单位
                    .setCyclic(false, false, false) //循环与否
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()
                // Only two columns are set, so the third position passed to the callback is not
                // used.
                pvOptions?.setPicker(options1Items, options2Items)
            }
            pvOptions?.show()
        }
    }

    // Highlights the chosen tab, stores its index for getMasterList, resets every extra filter
    // including mIsOpen and the area, then reloads from page 1.
    private fun switchTop(index: Int) {
        mTvTop1?.setTextColor(
            Color.parseColor(
                if (index == 1) "#E1BF7E" else "#333333"
            )
        )
        mTvTop2?.setTextColor(
            Color.parseColor(
                if (index == 2) "#E1BF7E" else "#333333"
            )
        )
        mTvTop3?.setTextColor(
            Color.parseColor(
                if (index == 3) "#E1BF7E" else "#333333"
            )
        )
        mTvTop4?.setTextColor(
            Color.parseColor(
                if (index == 4) "#E1BF7E" else "#333333"
            )
        )
        mCheckTopIndex = index

        //重置筛选数据
        mIsOpen = false //顶层重置时，是否更多筛选请求参数
        //生肖
        for (zodiacBean in xsList) {
            zodiacBean.isCheck = 0
        }
        mZodiacItemAdapter.setList(xsList)
        //风格
        for (item in styleList) {
            item.isCheck = 0
        }
        mZodiacItemAdapter2.setList(styleList)

        for (item in levelList) {
            item.isCheck = 0
        }
        mZodiacItemAdapter3.setList(levelList)

        mTvAddressText?.text = "选择地区"
        addressStr = ""
        //刷新
        refresh()
    }

    // Builds the query for page currentPage and hands it to MasterViewModel; the reply arrives
    // through the observer set in initObserver.
    private fun getMasterList() {
        val map = hashMapOf<String, String>()

        //顶层
        when (mCheckTopIndex) {
            // Tab 1 adds no ordering key; tab 2 sends isnew, tab 3 timeSort and tab 4 scoreSort,
            // each set to 1.
            3 -> {
                map["timeSort"] = "1"
            }
            4 -> {
                map["scoreSort"] = "1"
            }
            2 -> {
                map["isnew"] = "1"
            }
        }

        if (mIsOpen) {//更多筛选
            //生肖
            var xiaoStr = ""
            // Zodiac is sent by its text, style by termid and level by its id; each loop keeps the
            // last checked item, and the click handlers leave at most one checked.
            for (zodiacBean in xsList) {
                if (zodiacBean.isCheck == 1) xiaoStr = zodiacBean.content
            }
            if (!TextUtils.isEmpty(xiaoStr)) {
                map["shengxiao"] = xiaoStr
            }
            //风格
            var styleStr: ScreenItemBean? = null
            for (item in styleList) {
                if (item.isCheck == 1) styleStr = item
            }
            if (styleStr != null) {
                map["termid"] = styleStr.id!!
            }
            var levelStr: String = ""
            for (item in levelList) {
                if (item.isCheck == 1) levelStr = item.id.toString()
            }
            if (!TextUtils.isEmpty(levelStr)) {
                map["rank"] = levelStr
            }
            if (!TextUtils.isEmpty(addressStr)) {
                map["area"] = addressStr
            }

        }

        // The page number is sent with every request, with or without filters.
        map["p"] = currentPage.toString()
        getVm()?.getHomeMasterList(map)
    }

    override fun createVm() = MasterViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_master_list
    }
}
