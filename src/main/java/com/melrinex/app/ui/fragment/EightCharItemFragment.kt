package com.melrinex.app.ui.fragment

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.BZGBookListAdapter
import com.melrinex.app.adapter.PlateTipListAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.getG_EC_CLICK
import com.melrinex.app.ext.getG_EC_MODE
import com.melrinex.app.ext.getG_EC_SET
import com.melrinex.app.ext.getG_EC_SYBL
import com.melrinex.app.ext.getG_EC_YJGW
import com.melrinex.app.ext.getG_EC_YXNL
import com.melrinex.app.ext.getG_EC_YZLM
import com.melrinex.app.ext.saveG_EC_SET
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel.PlateUiModel

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    companion object {
        fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
            val fragment = EightCharItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    //排盘设置 排盘的时间及方式
    internal var mPlatePostBean: PlatePostBean? = null
    private var changeHour: Int = 0
    private var changeDay: Int = 0
    private var saveXys: Boolean = false
    private var lyBzKindOptions: OptionsPickerView<String>? = null
    private lateinit var mEightXysBeanWithGod: XysDataBean
    private var xysDataBean: XysDataBean? = null
    private var mBZGuaYunBean: BZGuaYunBean? = null
    private var isZty: Int = 0
    private var isOpenLN2: Boolean = false
    private var checkKind: Int = 0
    private var canClick: Boolean = false
    private var yizhuSet: Boolean = false
    private var gongweiSet: Boolean = false
    private var yxageSet: Boolean = false
    private var suiyunblSet: Boolean = false
    private var luckyId: Int = 1
    private var yearId: Int = -1
    private var monthId: Int = -1
    private var dayId: Int = -1
    private var mEightPlateBean: EightCharPlateBean? = null
    private var gl_birthday: String = ""
    private var showTab0: Boolean = true
    private var showTab1: Boolean = true
    private var showTab2: Boolean = true
    private var showTab3: Boolean = true
    private var showTab4: Boolean = true
    private var showTab5: Boolean = true
    private var showTab6: Boolean = true
    private var mQYMerry: String = ""
    private var mQYMoney: String = ""
    private val plateTipAdapter: PlateTipListAdapter by lazy {
        PlateTipListAdapter()
    }
    private val gbbookAdapter: BZGBookListAdapter by lazy {
        BZGBookListAdapter()
    }
    var lyBzKindOptionsItems: List<String> = ArrayList()
    private val bzKindList: ArrayList<KindItemBean> = arrayListOf()
    private var mPlateModeIsThree: Boolean = true
    private var sizhuStr: String = ""
    private var JinClickIndex: Int = -1
    private var MuClickIndex: Int = -1
    private var ShuiClickIndex: Int = -1
    private var HuoClickIndex: Int = -1
    private var TuClickIndex: Int = -1
    private val xysArray = arrayOf("用神", "喜神", "忌神", "仇神", "闲神")
    private var checkGBookIndex: String = ""
    private var needUpdateGBook: Boolean = true

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private fun initData() {
        // Clearing first keeps repeated onCreateV calls from stacking duplicate groups. Ids 0–4
        // are fixed in this order.
        bzKindList.clear()

        val kind1 = KindItemBean()
        kind1.name = "未分组"
        kind1.id = 0
        bzKindList.add(kind1)

        val kind2 = KindItemBean()
        kind2.name ="客户"
        kind2.id = 1
        bzKindList.add(kind2)

        val kind3 = KindItemBean()
        kind3.name = "亲人"
        kind3.id = 2
        bzKindList.add(kind3)

        val kind4 = KindItemBean()
        kind4.name = "朋友"
        kind4.id = 3
        bzKindList.add(kind4)

        val kind5 = KindItemBean()
        kind5.name = "同事"
        kind5.id = 4
        bzKindList.add(kind5)
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Arguments must carry a PlatePostBean under "data", as createInstance sets it; the
        // non-null cast throws if the key is absent.
        mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean

        val mainLayout = requireView().findViewById<CoordinatorLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)
        initData()
        this.canClick = getG_EC_CLICK()
        this.yizhuSet = getG_EC_YZLM()
        this.gongweiSet = getG_EC_YJGW()
        this.yxageSet = getG_EC_YXNL()
        this.suiyunblSet = getG_EC_SYBL()
        // toString turns a null birthday or bean into the text "null", not an empty string.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        // zty defaults to 0 when the bean or its value is null.
        isZty = mPlatePostBean?.zty ?: 0
        showTab0 = true
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
        // Listeners and views are set up before the request, so the observer's results have views
        // to fill.
        initListener()
        initView()
        createEightCharPlate()
    }

    fun getPlateSizhuStr(): String {
        return sizhuStr
    }

    fun getPlateResultBean(): EightCharPlateBean? {
        return mEightPlateBean
    }

    /**
     * 八字排盘及设置
     */
    private fun createEightCharPlate(bol: Boolean = true) {
        var url = "https://api.bazi-app.example/Paipan/Bazi/index?gl_birthday=" +
                mPlatePostBean?.gl_birthday

        url += "&name=${mPlatePostBean?.name}&usex=${mPlatePostBean?.usex}" +
                "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is appended only for datetype 1. Other date types omit it entirely.
        if (mPlatePostBean?.datetype == 1) {
            url += "&ifrun=${mPlatePostBean?.ifrun}"
        }

        url += "&zty=${mPlatePostBean?.zty}&area=${mPlatePostBean?.area}" +
                "&pid=${mPlatePostBean?.pid}" + "&sid=${mPlatePostBean?.sid}" +
                "&cid=${mPlatePostBean?.cid}" + "&save=${mPlatePostBean?.save}" +
                "&kindid=${mPlatePostBean?.kindid}" +
                "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"
        // A mode of -1 means no explicit mode, so the saved preference decides between 3 and 2.
        url += if (mPlatePostBean?.mode == -1) {
            "&mode=${if (getG_EC_MODE()) 3 else 2}"
        } else {
            "&mode=${mPlatePostBean?.mode}"
        }

        url += "&yly=${mPlatePostBean?.yly}"
        url += "&ylm=${mPlatePostBean?.ylm}"
        url += "&ylr=${mPlatePostBean?.ylr}"
        url += "&plid=${mPlatePostBean?.plid}"

        url += "&glshengri=${mPlatePostBean?.glshengri}"

        // When no settings are saved, "set" is still posted as an empty string.
        var setListStr = ""
        if (!getG_EC_SET().isNullOrEmpty()) {
            var setList = arrayListOf<SaveSettingItemBean>()
            setList = GsonUtils.fromJson(
                getG_EC_SET(),
                object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val setPostList = arrayListOf<SaveSettingItemPostBean>()

            // Each saved setting is sent only when show is "1". A name that appears once is sent
            // with value "1"; a name repeated in the list keeps its stored value. For example,
            // [{a,show 1},{b,show 1,value 2},{b,show 0}] gives [{a,1},{b,2}]. Every repeated entry
            // with show "1" is sent, so duplicates can reach the request.
            if (setList.isNotEmpty()) {
                setList.forEach {
                    // This is a count of entries sharing this name, found by a full rescan, so the
                    // whole loop is quadratic in the list size.
                    var count = 0
                    setList.forEach { s ->
                        if (s.name == it.name) {
                            count++
                        }
                    }

                    if (count == 1) {//没有重复数据
                        if ("1" == it.show) {
                            val bean = SaveSettingItemPostBean()
                            bean.name = it.name
                            bean.value = "1"
                            setPostList.add(bean)
                        }
                    } else {
                        if (count > 1) {
                            if ("1" == it.show) {
                                val bean = SaveSettingItemPostBean()
                                bean.name = it.name
                                bean.value = it.value
                                setPostList.add(bean)
                            }
                        }
                    }
                }
            }

            setListStr = GsonUtils.toJson(setPostList)
        }

        val map = hashMapOf<String, String>()
        map["set"] = setListStr
        // vm is nullable; if it is null no request is made, but mode is still reset below.
        vm?.startEightCharPlateAndSet(url, map, bol)
        // Resetting mode to -1 after the request means every later call (re-plating, settings
        // changes) sends the saved G_EC_MODE preference, 3 or 2, instead of the mode passed in.
        mPlatePostBean?.mode = -1
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer<PlateUiModel> {
            when (it.showType) {
                PlateUiModel.ShowType.REQUEST_SUCCESS -> {
                }

                PlateUiModel.ShowType.REQUEST_PLATE_SET_SUCCESS -> {
                    it.plateBean?.data?.set?.run {
                        var set = ""
                        val gson = Gson()
                        val strList: List<SaveSettingItemBean> =
                            gson.fromJson(this, object : TypeToken<List<SaveSettingItemBean>>() {}.type)

                        // An empty server list saves "" as the preference and leaves
                        // saveSettingListData unchanged. That empty preference makes the next
                        // request post an empty "set".
                        if (strList.isNotEmpty()) {
                            set = this
                            saveSettingListData.clear()
                            saveSettingListData.addAll(strList)
                        }

                        this@EightCharItemFragment.saveG_EC_SET(set)
                    }
                }
                PlateUiModel.ShowType.REQUEST_GBBOOK_SUCCESS -> {
                    gbookList?.run {
                        gbookList.addAll(it.gbookList!!)
                        com.melrinex.app.adapter.gbookList.clear()
                        com.melrinex.app.adapter.gbookList.addAll(it.gbookList.mapIndexed { index, it ->
                            it.id = com.melrinex.app.adapter.gbookList.size + index
                            it
                        })
                    }

                    // The Gua Yun display is rebuilt on every successful load, using the current
                    // isOpenLN2 state.
                    initShowGuaYun(isOpenLN2, true)

                    // This one-shot flag makes onGbbookAddSuccess run only on the first successful
                    // load; later loads only refresh the Gua Yun display.
                    if (needUpdateGBook) {
                        needUpdateGBook = false
                        onGbbookAddSuccess()
                    }
                }
                PlateUiModel.ShowType.REQUEST_SUCCESS_IS_NULL -> {
                }
                PlateUiModel.ShowType.SHOW_ERROR -> {

                }
            }
        })
    }

}
