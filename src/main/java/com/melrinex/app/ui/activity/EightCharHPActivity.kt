/*
 * Lets the user pick one or two birth records, fetches a chart for each from a remote chart
 * service through PlateViewModel, lists up to two charts, and opens a pairing analysis once
 * exactly two are loaded. A record can arrive up front through the intent, or from
 * InputRecordsActivity via the add button and onActivityResult. With two records, getSecondPlate
 * runs first; its simple result then triggers getFirstPlate. The full result re-enables adding and
 * clears both pending records. plateList, mPlatePostBean1/2 and canAdd are shared between the
 * network callbacks and the list controller's add and delete blocks.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.HPPostBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.EightChatHPListController
import com.melrinex.app.ext.getG_EC_SET
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_eight_char_hp.*

class EightCharHPActivity : BaseVmActivity<HomeViewModel>() {
    // Page counter touched only by refresh and load; it plays no part in loading charts.
    private var currentPage = 0
    // Record behind the full chart request in getFirstPlate; cleared once that chart arrives.
    private var mPlatePostBean1: PlatePostBean? = null
    // Optional second record; while set, onActivityResult fetches it first through getSecondPlate.
    private var mPlatePostBean2: PlatePostBean? = null
    // Charts in display order, at most two as the analysis button expects; the delete block
    // replaces this list rather than mutating it.
    private var plateList = arrayListOf<EightCharPlateBean>()
    private val controller by lazy { EightChatHPListController() }
    private val mPlateViewModel: PlateViewModel by lazy { PlateViewModel() }
    // Gates the add button; false while a record passed in through the intent is still loading,
    // set back to true when a full chart result arrives.
    private var canAdd: Boolean = true

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // Starts from an empty list so charts already added are not listed twice.
        plateList.clear()
        try {
            // The safe cast turns a missing or differently typed extra into null, which just skips
            // the preload.
            val mData = intent.getSerializableExtra("data") as? PlatePostBean
            mData?.let {
                mPlatePostBean1 = it
                canAdd = false
                getFirstPlate()
            }
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 is the request code used when launching the picker in initView; only results that
        // also carry 4321 are read.
        if (requestCode == 1234 && resultCode == 4321) {
            try {
                // If data is null the non-null cast throws; the catch below then shows the error
                // toast instead of crashing.
                val mSelectList =
                    data?.getSerializableExtra("data") as MutableList<PlatePostBean>
                mSelectList.let {
                    if (it.isNotEmpty()) {
                        mPlatePostBean1 = it[0]
                        if (it.size > 1) {
                            mPlatePostBean2 = it[1]
                        }
                    }
                }
                // One picked record gives a single full request; two give the simple request for
                // the second record, whose result then chains into getFirstPlate.
                if (mPlatePostBean2 == null){
                    getFirstPlate()
                } else {
                    getSecondPlate()
                }
            } catch (e: Exception) {
                showShortMsg("数据异常")
            }

        }
    }

    private fun getFirstPlate() {
        var mPlateUrl = ""
        // Query values are appended as plain strings with no URL encoding.
        mPlateUrl += "https://api.chart-service.example/Paipan/Bazi/index?"
        mPlateUrl += "gl_birthday=" + mPlatePostBean1?.gl_birthday
        mPlateUrl += "&name=" + mPlatePostBean1?.name
        mPlateUrl += "&usex=" + mPlatePostBean1?.usex
        mPlateUrl += "&datetype=" + mPlatePostBean1?.datetype
        // ifrun is sent only when datetype is 1.
        if (mPlatePostBean1?.datetype == 1) {
            mPlateUrl += "&ifrun=" + mPlatePostBean1?.ifrun
        }
        mPlateUrl += "&zty=" + mPlatePostBean1?.zty
        mPlateUrl += "&area=" + mPlatePostBean1?.area
        mPlateUrl += "&pid=" + mPlatePostBean1?.pid
        mPlateUrl += "&sid=" + mPlatePostBean1?.sid
        mPlateUrl += "&cid=" + mPlatePostBean1?.cid
        mPlateUrl += "&kindid=" + mPlatePostBean1?.kindid
        mPlateUrl += "&plid=" + mPlatePostBean1?.plid
        mPlateUrl += "&mode=1"
        mPlateUrl += "&glshengri=" + mPlatePostBean1?.glshengri
        // The saved chart settings go in the request body under the key "set", as an empty string
        // when none are stored.
        val mG_EC_SETString: String
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            val mSaveSettingListBeans =
                GsonUtils.fromJson<java.util.ArrayList<SaveSettingItemBean>>(
                    getG_EC_SET(this),
                    object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
                )
            val mSetList = arrayListOf<SaveSettingItemPostBean>()
            // Each name is counted against the whole list, so the cost grows with the square of
            // the list size. Example: [A show 1], [B show 1 value x], [B show 0 value y] yields A
            // with "1" and B with "x"; the hidden B entry is dropped.
            if (mSaveSettingListBeans.isNotEmpty()) {
                mSaveSettingListBeans.forEach {
                    // a name listed once is a plain switch; repeated names carry their own value
                    var sameCount = 0
                    mSaveSettingListBeans.forEach { it2 ->
                        if (TextUtils.equals(it.name, it2.name)) {
                            sameCount += 1
                        }
                    }
                    if (sameCount == 1) {
                        if (TextUtils.equals("1", it.show)) {
                            val mSetBean = SaveSettingItemPostBean()
                            mSetBean.name = it.name
                            mSetBean.value = "1"
                            mSetList.add(mSetBean)
                        }
                    } else if (sameCount > 1) {
                        if (TextUtils.equals("1", it.show)) {
                            val mSetBean = SaveSettingItemPostBean()
                            mSetBean.name = it.name
                            mSetBean.value = it.value
                            mSetList.add(mSetBean)
                        }
                    }
                }
            }

            mG_EC_SETString = GsonUtils.toJson(mSetList)
        } else {
            mG_EC_SETString = ""
        }
        // Requests the full chart; its result lands in eightCharPlateBean in the observer below.
        mPlateViewModel.startEightCharPlateAndSet(mPlateUrl, hashMapOf(("set" to mG_EC_SETString)), true)
    }

    // Same URL and settings building as getFirstPlate, but for the second record, and it uses the
    // simple request whose result lands in simpleEightCharPlateAndSet's field.
    private fun getSecondPlate() {
        var mPlateUrl = ""
        mPlateUrl += "https://api.chart-service.example/Paipan/Bazi/index?"
        mPlateUrl += "gl_birthday=" + mPlatePostBean2?.gl_birthday
        mPlateUrl += "&name=" + mPlatePostBean2?.name
        mPlateUrl += "&usex=" + mPlatePostBean2?.usex
        mPlateUrl += "&datetype=" + mPlatePostBean2?.datetype
        if (mPlatePostBean2?.datetype == 1) {
            mPlateUrl += "&ifrun=" + mPlatePostBean2?.ifrun
        }
        mPlateUrl += "&zty=" + mPlatePostBean2?.zty
        mPlateUrl += "&area=" + mPlatePostBean2?.area
        mPlateUrl += "&pid=" + mPlatePostBean2?.pid
        mPlateUrl += "&sid=" + mPlatePostBean2?.sid
        mPlateUrl += "&cid=" + mPlatePostBean2?.cid
        mPlateUrl += "&kindid=" + mPlatePostBean2?.kindid
        mPlateUrl += "&plid=" + mPlatePostBean2?.plid
        mPlateUrl += "&mode=1"
        mPlateUrl += "&glshengri=" + mPlatePostBean2?.glshengri
        val mG_EC_SETString: String
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            val mSaveSettingListBeans =
                GsonUtils.fromJson<java.util.ArrayList<SaveSettingItemBean>>(
                    getG_EC_SET(this),
                    object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
                )
            val mSetList = arrayListOf<SaveSettingItemPostBean>()
            if (mSaveSettingListBeans.isNotEmpty()) {
                mSaveSettingListBeans.forEach {
                    var sameCount = 0
                    mSaveSettingListBeans.forEach { it2 ->
                        if (TextUtils.equals(it.name, it2.name)) {
                            sameCount += 1
                        }
                    }
                    if (sameCount == 1) {
                        if (TextUtils.equals("1", it.show)) {
                            val mSetBean = SaveSettingItemPostBean()
                            mSetBean.name = it.name
                            mSetBean.value = "1"
                            mSetList.add(mSetBean)
                        }
                    } else if (sameCount > 1) {
                        if (TextUtils.equals("1", it.show)) {
                            val mSetBean = SaveSettingItemPostBean()
                            mSetBean.name = it.name
                            mSetBean.value = it.value
                            mSetList.add(mSetBean)
                        }
                    }
                }
            }

            mG_EC_SETString = GsonUtils.toJson(mSetList)
        } else {
            mG_EC_SETString = ""
        }
        // No third argument here, unlike the full request.
        mPlateViewModel.startSimpleEightCharPlateAndSet(mPlateUrl, hashMapOf(("set" to mG_EC_SETString)))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_hp
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()

        // A single observer handles both result kinds; which field is non-null decides the branch.
        mPlateViewModel.liveData.observe(this) {
            it.eightCharPlateBean?.let { model ->
                canAdd = true
                // The first chart in the list gets 1 and any later one gets 2.
                model.mmindex = if (plateList.isEmpty()) 1 else 2
                plateList.add(model)
                controller.setData(plateList)
                // Posting defers the scroll until the list has been rebuilt from setData.
                recycler_view.post {
                    recycler_view?.scrollToPosition(0)
                }
                // Clearing both records means the next picker result starts clean and the 'bean2
                // == null' check in onActivityResult sees only fresh picks.
                mPlatePostBean1 = null
                mPlatePostBean2 = null
            }
            // In the two-record path this simple chart is added first, so the second picked record
            // sits at index 0 and the first at index 1.
            it.simpleEightCharPlateBean?.let { model ->
                model.mmindex = if (plateList.isEmpty()) 1 else 2
                plateList.add(model)
                // Chains to the full request for mPlatePostBean1, which is still set at this
                // point.
                getFirstPlate()
            }
        }
    }

    private fun initListener() {
        mLlJlLayout.singleClickListener {
            val mIntent = Intent(this, ExerciseRoomActivity::class.java)
            val mData = TransBean()
            mData.aValue = "2"
            mIntent.putExtra("data", mData)
            ActivityUtils.startActivity(mIntent)
        }

        mTvScan.singleClickListener {
            // Analysis needs exactly two charts; with fewer it only shows a toast.
            if (plateList.size == 2) {
                val mIntent = Intent(this, EightCharHPAnalyseActivity::class.java)
                val mBean = HPPostBean()
                val mData1 = plateList[0]
                mBean.name1 = mData1?.name
                mBean.usex1 = mData1?.sex
                // The four pillar values are joined with '|', e.g. ygz a, mgz b, dgz c, hgz d give
                // "a|b|c|d".
                mBean.sizhu1 = mData1?.ygz + '|' + mData1?.mgz + '|' + mData1?.dgz + '|' + mData1?.hgz
                mBean.birthtime1 = mData1?.truedate
                mBean.prejie1 = mData1?.prejq
                val mData2 = plateList[1]
                mBean.name2 = mData2?.name
                mBean.usex2 = mData2?.sex
                mBean.sizhu2 = mData2?.ygz + '|' + mData2?.mgz + '|' + mData2?.dgz + '|' + mData2?.hgz
                mBean.birthtime2 = mData2?.truedate
                mBean.prejie2 = mData2?.prejq
                mIntent.putExtra("data",mBean)
                ActivityUtils.startActivity(mIntent)
            }else{
                showShortMsg("请选择两个档案")
            }
        }
    }

    private fun initView() {
        this.sTitle("八字合盘")
        toolbarLine?.gone()
        mLlJlLayout?.visible()
        recycler_view.setControllerAndBuildModels(controller)

        controller.setRefreshLayout(smartRefreshLayout)
        controller.setAddBlock {
            if (canAdd) {
                val mIntent = Intent(this, InputRecordsActivity::class.java)
                val mTransBean = TransBean()
                // Passes how many charts are already listed (0, 1 or 2) to the picker.
                mTransBean.iValue = plateList.size
                mIntent.putExtra("data", mTransBean)
                ActivityUtils.startActivityForResult(
                    this, mIntent, 1234
                )
            }
        }
        // The block receives the index to remove; the survivors are copied into a new list and all
        // renumbered to 1, so the one left becomes the first chart.
        controller.setDelBlock {
            val mList = arrayListOf<EightCharPlateBean>()
            plateList.forEachIndexed { index, bean ->
                if (index != it) {
                    bean?.mmindex = 1
                    mList.add(bean)
                }
            }
            plateList = mList
            controller.setData(plateList)
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
    }
}
