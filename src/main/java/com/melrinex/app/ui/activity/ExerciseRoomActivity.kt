/*
 * Shows a paged list of saved chart records behind a panel of filters, and returns the record the
 * user taps to the calling screen. All filter state lives in one PlatePostBean. Each control
 * writes one field of it and then calls refresh, which resets paging and sends the whole bean as a
 * request through the view model. The view model's single LiveData carries the list page and the
 * results of edit, delete and star actions, and initObserver reacts to each one that is present.
 * initView builds its chips and tabs from the lists that initListData fills, so those lists must
 * be filled before initView runs.
 */
package com.melrinex.app.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.ZodiacItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.GanZhiItemSxBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.ZodiacBean
import com.melrinex.app.epoxy.controller.PlateListController
import com.melrinex.app.library.IGlobal
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.g_ZW_SET
import com.melrinex.app.library.dialog.PPInputDialog
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView

import kotlinx.android.synthetic.main.activity_exercise_room.*

import java.util.ArrayList
import java.util.HashMap

/**
 * The view model comes from createVm, and every network action here goes through the nullable vm,
 * so each call is skipped while vm is null.
 */
class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Reads an optional TransBean from the "data" extra, builds the static option lists, and
     * forces type 1 before the first refresh. It must set type 1 here because load only requests
     * data when type is 1.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mLoadLayout)
        // Any extra that is missing or of another type leaves mTransBean null.
        val transSerializable = intent.getSerializableExtra("data")
        if (transSerializable != null) {
            if (transSerializable is TransBean) {
                mTransBean = transSerializable
            }
        }
        initListData()
        mPlatePostBean.type = 1
        refresh(true)
    }

    /**
     * refresh sets this to 0 and load then increments it, so the first request asks for p=1. The
     * observer treats any value above 1 as a next page to append.
     */
    private var currentPage: Int = 1
    private var mTransBean: TransBean? = null
    /**
     * Running total of vertical scroll, summed from each onScrolled dy in initData.
     */
    private var scrollY = 0

    /**
     * The grid of single characters: type 0 marks the ten stems and type 1 the twelve branches.
     * addGanZhiData uses that type to route a pick into gan or zhi.
     */
    private val mGanZhiList = arrayListOf<GanZhiItemSxBean>()
    private val mTGList = arrayListOf<GanZhiItemSxBean>()
    private val mDZList = arrayListOf<GanZhiItemSxBean>()
    /**
     * Three-character groups. Each one costs 3 of the 6 characters that sendToGZList allows.
     */
    private val mDZ3List = arrayListOf<GanZhiItemSxBean>()
    private val mDZ3List2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListXing = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix1 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix3 = arrayListOf<GanZhiItemSxBean>()
    /**
     * Fills every label list from scratch. The zodiac and day lists, the char grid and the
     * combination chips are cleared first. The two picker item lists are only appended to.
     */
    private fun initListData() {
        zList.clear()
        // Entry 0 is the header of each tab row and the only one created with the third argument
        // 1. In initView, tapping position 0 clears that filter to "".
        zList.add(ZodiacBean(0, "生肖", 1))
        zList.add(ZodiacBean(1, "鼠", 0))
        zList.add(ZodiacBean(2, "牛", 0))
        zList.add(ZodiacBean(3, "虎", 0))
        zList.add(ZodiacBean(4, "兔", 0))
        zList.add(ZodiacBean(5, "龙", 0))
        zList.add(ZodiacBean(6, "蛇", 0))
        zList.add(ZodiacBean(7, "马", 0))
        zList.add(ZodiacBean(8, "羊", 0))
        zList.add(ZodiacBean(9, "猴", 0))
        zList.add(ZodiacBean(10, "鸡", 0))
        zList.add(ZodiacBean(11, "狗", 0))
        zList.add(ZodiacBean(12, "猪", 0))

        dList.clear()
        // The day-master row follows the same layout as the zodiac row: a header at index 0, then
        // the ten entries whose labels become the rigan value.
        dList.add(ZodiacBean(0, "日主", 1))
        dList.add(ZodiacBean(1, "甲", 0))
        dList.add(ZodiacBean(2, "乙", 0))
        dList.add(ZodiacBean(3, "丙", 0))
        dList.add(ZodiacBean(4, "丁", 0))
        dList.add(ZodiacBean(5, "戊", 0))
        dList.add(ZodiacBean(6, "己", 0))
        dList.add(ZodiacBean(7, "庚", 0))
        dList.add(ZodiacBean(8, "辛", 0))
        dList.add(ZodiacBean(9, "壬", 0))
        dList.add(ZodiacBean(10, "癸", 0))

        mGanZhiList.clear()
        mGanZhiList.add(GanZhiItemSxBean(0, "甲"))
        mGanZhiList.add(GanZhiItemSxBean(0, "乙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丁"))
        mGanZhiList.add(GanZhiItemSxBean(0, "戊"))
        mGanZhiList.add(GanZhiItemSxBean(0, "己"))
        mGanZhiList.add(GanZhiItemSxBean(0, "庚"))
        mGanZhiList.add(GanZhiItemSxBean(0, "辛"))
        mGanZhiList.add(GanZhiItemSxBean(0, "壬"))
        mGanZhiList.add(GanZhiItemSxBean(0, "癸"))
        mGanZhiList.add(GanZhiItemSxBean(1, "子"))
        mGanZhiList.add(GanZhiItemSxBean(1, "丑"))
        mGanZhiList.add(GanZhiItemSxBean(1, "寅"))
        mGanZhiList.add(GanZhiItemSxBean(1, "卯"))
        mGanZhiList.add(GanZhiItemSxBean(1, "辰"))
        mGanZhiList.add(GanZhiItemSxBean(1, "巳"))
        mGanZhiList.add(GanZhiItemSxBean(1, "午"))
        mGanZhiList.add(GanZhiItemSxBean(1, "未"))
        mGanZhiList.add(GanZhiItemSxBean(1, "申"))
        mGanZhiList.add(GanZhiItemSxBean(1, "酉"))
        mGanZhiList.add(GanZhiItemSxBean(1, "戌"))
        mGanZhiList.add(GanZhiItemSxBean(1, "亥"))

        mTGList.clear()
        mTGList.add(GanZhiItemSxBean(0, "甲己"))
        mTGList.add(GanZhiItemSxBean(0, "乙庚"))
        mTGList.add(GanZhiItemSxBean(0, "丙辛"))
        mTGList.add(GanZhiItemSxBean(0, "丁壬"))
        mTGList.add(GanZhiItemSxBean(0, "戊癸"))

        // The last three entries carry a bracketed suffix. sendToGZList and addGanZhiData cut each
        // label at "（", so "寅丑（暗）" counts as 2 characters and is sent as "寅丑".
        mDZList.clear()
        mDZList.add(GanZhiItemSxBean(1, "子丑"))
        mDZList.add(GanZhiItemSxBean(1, "寅亥"))
        mDZList.add(GanZhiItemSxBean(1, "卯戌"))
        mDZList.add(GanZhiItemSxBean(1, "辰酉"))
        mDZList.add(GanZhiItemSxBean(1, "巳申"))
        mDZList.add(GanZhiItemSxBean(1, "午未"))
        mDZList.add(GanZhiItemSxBean(1, "寅丑（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "卯申（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "午亥（暗）"))

        mDZ3List.clear()
        mDZ3List.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List.add(GanZhiItemSxBean(1, "巳酉丑"))
        mDZ3List.add(GanZhiItemSxBean(1, "寅午戌"))
        mDZ3List.add(GanZhiItemSxBean(1, "亥卯未"))

        mDZ3List2.clear()
        mDZ3List2.add(GanZhiItemSxBean(1, "寅卯辰"))
        mDZ3List2.add(GanZhiItemSxBean(1, "巳午未"))
        mDZ3List2.add(GanZhiItemSxBean(1, "申酉戌"))
        mDZ3List2.add(GanZhiItemSxBean(1, "亥子丑"))

        mDZListXing.clear()
        mDZListXing.add(GanZhiItemSxBean(1, "子卯"))
        mDZListXing.add(GanZhiItemSxBean(1, "辰辰"))
        mDZListXing.add(GanZhiItemSxBean(1, "午午"))
        mDZListXing.add(GanZhiItemSxBean(1, "酉酉"))
        mDZListXing.add(GanZhiItemSxBean(1, "亥亥"))
        mDZListXing.add(GanZhiItemSxBean(1, "寅巳申"))
        mDZListXing.add(GanZhiItemSxBean(1, "丑戌未"))

        mDZListSix1.clear()
        mDZListSix1.add(GanZhiItemSxBean(1, "子午"))
        mDZListSix1.add(GanZhiItemSxBean(1, "丑未"))
        mDZListSix1.add(GanZhiItemSxBean(1, "寅申"))
        mDZListSix1.add(GanZhiItemSxBean(1, "卯酉"))
        mDZListSix1.add(GanZhiItemSxBean(1, "辰戌"))
        mDZListSix1.add(GanZhiItemSxBean(1, "巳亥"))

        mDZListSix2.clear()
        mDZListSix2.add(GanZhiItemSxBean(1, "子酉"))
        mDZListSix2.add(GanZhiItemSxBean(1, "卯午"))
        mDZListSix2.add(GanZhiItemSxBean(1, "申巳"))
        mDZListSix2.add(GanZhiItemSxBean(1, "寅亥"))
        mDZListSix2.add(GanZhiItemSxBean(1, "辰丑"))
        mDZListSix2.add(GanZhiItemSxBean(1, "未戌"))

        mDZListSix3.clear()
        mDZListSix3.add(GanZhiItemSxBean(1, "子未"))
        mDZListSix3.add(GanZhiItemSxBean(1, "丑午"))
        mDZListSix3.add(GanZhiItemSxBean(1, "寅巳"))
        mDZListSix3.add(GanZhiItemSxBean(1, "申亥"))
        mDZListSix3.add(GanZhiItemSxBean(1, "卯丑"))
        mDZListSix3.add(GanZhiItemSxBean(1, "戌酉"))

        // "-" at index 0 is the open-slot value. switchSZContent drops any slot that shows "-"
        // from the sizhu filter.
        szList.clear()
        szList.add("-")
        szList.add("甲")
        szList.add("乙")
        szList.add("丙")
        szList.add("丁")
        szList.add("戊")
        szList.add("己")
        szList.add("庚")
        szList.add("辛")
        szList.add("壬")
        szList.add("癸")
        // Copied into szOptionsItems, which is the list every pillar picker actually shows.
        for (i in szList) {
            szOptionsItems.add(i)
        }

        // Same pattern for the five element slots: "-" first, then the five choices that
        // switchWXContent offers.
        wxList.clear()
        wxList.add("-")
        wxList.add("金")
        wxList.add("木")
        wxList.add("水")
        wxList.add("火")
        wxList.add("土")
        for (i in wxList) {
            wxOptionsItems.add(i)
        }
    }

    /**
     * Starts over from the first page. The reset to 0 is needed because load increments before it
     * sends, giving p=1.
     */
    fun refresh(loadNetData: Boolean) {
        currentPage = 0
        load(loadNetData)
    }

    /**
     * Advances the page, then fetches only for type 1. After switchPage sets type 2, calls here
     * send nothing.
     */
    fun load(loadNetData: Boolean) {
        currentPage++

        if (mPlatePostBean.type == 1) {
            getPlateList(loadNetData)
        }
    }

    /**
     * Sends every filter field on each request, plus the page number as "p". Unset filters are
     * sent as their current values, for example "" for shengxiao after the header tab is chosen.
     */
    private fun getPlateList(loadNetData: Boolean) {
        val map = HashMap<String, String>().apply {
            put("type", mPlatePostBean.type.toString())
            put("shengxiao", mPlatePostBean.shengxiao)
            put("rigan", mPlatePostBean.rigan)
            put("kindid", mPlatePostBean.kindid.toString())
            put("sex", mPlatePostBean.sex)
            put("gan", mPlatePostBean.gan)
            put("zhi", mPlatePostBean.zhi)
            put("area", mPlatePostBean.area)
            put("shensha", mPlatePostBean.shensha)
            put("bigwx", mPlatePostBean.bigwx)
            put("sizhu", mPlatePostBean.sizhu)
            put("keywords", mPlatePostBean.keywords)
            put("p", currentPage.toString())
        }
        // The view model is always given true here. The list result comes back as plateListBean in
        // initObserver.
        vm?.getPlateList(map, true)
    }


    /**
     * The record last chosen by a long-press or delete swipe. The ask, star and confirm-delete
     * handlers in initListener act on it.
     */
    private var checkPlateBean: PlateItemBean? = null
    private var checkPlateClickItemBean: PlateItemBean? = null
    /**
     * One observer serves four kinds of result, and each non-null field is handled on its own.
     * More than one can be processed in the same emission.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.plateListBean?.let {
                hideViewLoadSir()
                hideLoading2()
                mLoadLayout.gone()
                // The controller gets the current page and total pages so it can decide whether
                // more pages remain.
                controller.showNoMore(currentPage, it.pages)
                // currentPage is 1 after refresh, so that case replaces the data. Only load-more
                // pages (2, 3, …) are appended to what is shown.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list.toMutableList())
                    // The scroll is posted so it runs after the new data has been handed to the
                    // list, not before.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }

            // An edit saved through createZWPlate lands here, and the list is reloaded so the
            // changed record shows.
            it?.zWPlateBean?.let {
                //修改排盘成功 刷新列表
                ToastUtils.showShort("修改成功")
                refresh(true)
            }

            // Delete succeeded: close the confirm overlay and reload from page 1.
            it?.deletePlateBean?.let {
                mFlDeleteLayout.gone()
                refresh(false)
            }

            // The star toggle reports a Boolean. Only true closes the long-press menu and reloads,
            // so false leaves the menu open.
            it?.switchPlateStarBean?.let {
                if (it) {
                    mFlSwitchPlateLayout.gone()
                    refresh(true)
                }
            }

        })
    }

    /**
     * Built on first use, from editPlateItem.
     */
    private val inputPPDialog: PPInputDialog by lazy { PPInputDialog(this) }
    /**
     * Builds a GET URL whose query string comes from the given bean, and sends the display
     * settings as a POST field named "set". With no argument it uses the screen's own filter bean.
     */
    fun createZWPlate(
        loadNetData: Boolean = true,
        mPlateBean: PlatePostBean? = mPlatePostBean
    ) {
        var url = IGlobal.RELEASE_IP + "Paipan/Ziwei/index"
        url += "?gl_birthday=${mPlateBean?.gl_birthday}"
        url += "&name=${mPlateBean?.name}"
        url += "&usex=${mPlateBean?.usex}"

        url += "&datetype=${mPlateBean?.datetype}"
        // ifrun is only added for datetype 1.
        if (mPlateBean?.datetype == 1) {
            url += "&ifrun=${mPlateBean.ifrun}"
        }
        url += "&panshi=${mPlateBean?.panshi}"
        url += "&zty=${mPlateBean?.zty}"
        url += "&area=${mPlateBean?.area}"
        url += "&pid=${mPlateBean?.pid}"
        url += "&sid=${mPlateBean?.sid}"
        url += "&cid=${mPlateBean?.cid}"

        url += "&save=${mPlateBean?.save}"
        url += "&kindid=${mPlateBean?.kindid}"

        url += "&tp=${mPlateBean?.tp}"
        url += "&yly=${mPlateBean?.yly}"
        url += "&ylm=${mPlateBean?.ylm}"
        url += "&ylr=${mPlateBean?.ylr}"
        url += "&plid=${mPlateBean?.plid}"
        url += "&mode=0"
        // isEmpty() == false holds only for a non-null, non-empty string, so a null or ""
        // glshengri leaves the parameter out.
        if (mPlateBean?.glshengri?.isEmpty() == false) {
            url += "&glshengri=${mPlateBean.glshengri}"
        }
        // Stays "" when g_ZW_SET is empty, so the "set" field is then sent empty.
        var saveSetValue = ""
        if (!TextUtils.isEmpty(g_ZW_SET)) {
            val g_ZW_SET_Bean: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson(
                    g_ZW_SET,
                    object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
                )
            val saveSettingItemPostBeanList = ArrayList<SaveSettingItemPostBean>()
            // For each shown entry (show "1"), counts how many entries share its name. A name that
            // occurs once is sent with value "1", and a repeated name is sent with its own value.
            // For example, [a show 1] and [b show 1 value x, b show 0 value y] give a:"1" and
            // b:"x". Hidden entries are never sent.
            if (g_ZW_SET_Bean.isNotEmpty()) {
                for (b in g_ZW_SET_Bean) {
                    var count = 0
                    for (a in g_ZW_SET_Bean) {
                        if (b.name == a.name) {
                            count++
                        }
                    }
                    if (count == 1) {
                        if (b.show == "1") {
                            val saveSettingItemPostBean = SaveSettingItemPostBean().apply {
                                name = b.name
                                value = "1"
                            }
                            saveSettingItemPostBeanList.add(saveSettingItemPostBean)
                        }
                    } else if (count > 1) {
                        if (b.show == "1") {
                            val saveSettingItemPostBean = SaveSettingItemPostBean().apply {
                                name = b.name
                                value = b.value
                            }
                            saveSettingItemPostBeanList.add(saveSettingItemPostBean)
                        }
                    }
                }
            }
            // An empty parsed list still serializes to an empty JSON array here.
            saveSetValue = GsonUtils.toJson(saveSettingItemPostBeanList)
        }

        val map = HashMap<String, String>().apply {
            put(
                "set",
                saveSetValue
            )
        }

        // The view model's answer arrives as zWPlateBean in initObserver, which reloads the list.
        vm?.startZWPlateAndSet(url, map, loadNetData)
    }

    /**
     * Wires every control. Almost every filter change ends in refresh(false).
     */
    private fun initListener() {
        mSxLeftText.setOnClickListener {
            switchPage(1)
        }
        mSxRightText.setOnClickListener {
            switchPage(2)
        }
        mSexBoy.setOnClickListener {
            // Tapping the sex that is already selected clears the filter to "", otherwise it
            // selects that sex.
            switchSex(if (TextUtils.equals("1", mPlatePostBean.sex)) "" else "1")
        }
        mSexGirl.setOnClickListener {
            switchSex(if (TextUtils.equals("2", mPlatePostBean.sex)) "" else "2")
        }
        mTeam1.setOnClickListener {
            // Same toggle for the four team buttons: tapping the selected one sets kindid to 0,
            // which highlights none.
            switchTeam(if (mPlatePostBean.kindid == 1) 0 else 1)
        }
        mTeam2.setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 2) 0 else 2)
        }
        mTeam3.setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 3) 0 else 3)
        }
        mTeam4.setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 4) 0 else 4)
        }
        // Shows the search bar in place of the title. Focus and the keyboard request are posted so
        // they run after the bar becomes visible.
        mAijl.singleClickListener {
            mCLSearch.visible()
            commonTitle.gone()
            toolbarRightImgView.gone()
            mEt.post {
                mEt.requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                if (inputManager is InputMethodManager) {
                    inputManager.showSoftInput(
                        mEt,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
        }
        mFlSwitchPlateLayout?.singleClickListener {
            mFlSwitchPlateLayout.gone()
        }
        // Opens the question list for the long-pressed record, passing its name as aValue and its
        // PLID as bValue.
        mTvAsk1?.singleClickListener {
            mFlSwitchPlateLayout.gone()
            var intent = Intent(
                this,
                AskQuestionListActivity::class.java
            )
            val transBean = TransBean().apply {
                aValue = checkPlateBean?.TrueName.toString()
                bValue = checkPlateBean?.PLID.toString()
            }
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        // Flips the star: isStar "0" sends act "1", and any other value sends "-1". The result
        // comes back as switchPlateStarBean.
        mTvAsk6?.singleClickListener {
            checkPlateBean?.let {
                val map = HashMap<String, String>().apply {
                    put("plid", it.PLID.toString())
                    put("act", if (TextUtils.equals("0", it.isStar)) "1" else "-1")
                }
                vm?.setStarStatePlate(map)
            }
        }
        mSxLayout?.setOnClickListener {
            mSxLayout.gone()
        }
        // Clears focus and hides the keyboard before toggling the filter panel, so the keyboard
        // does not cover it.
        mLlCheck?.setOnClickListener {
            mEt.clearFocus()
            KeyboardUtils.hideSoftInput(this)
            mSxLayout.visibility = if (mSxLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Switches between the picked-characters row and the character grid; exactly one of the
        // two is visible.
        mLlGzb?.setOnClickListener {
            showGZLayout = !showGZLayout
            mLlGzLayout.visibility = if (showGZLayout) View.VISIBLE else View.GONE
            mGanZhiLayout.visibility = if (showGZLayout) View.GONE else View.VISIBLE
        }
        mRlAddress?.setOnClickListener {
            showAddressLayout = !showAddressLayout
            mTvAddress.visibility = if (showAddressLayout) View.VISIBLE else View.GONE
            mIvAddress.setImageResource(
                if (showAddressLayout) com.melrinex.app.R.mipmap.ds_sj_mr2 else com.melrinex.app.R.mipmap.ds_sj1
            )
        }
        mRlWx?.setOnClickListener {
            showWxLayout = !showWxLayout
            mLlWx1.visibility = if (showWxLayout) View.VISIBLE else View.GONE
            mLlWx2.visibility = if (showWxLayout) View.VISIBLE else View.GONE
            mIvWx.setImageResource(
                if (showWxLayout) com.melrinex.app.R.mipmap.ds_sj_mr2 else com.melrinex.app.R.mipmap.ds_sj1
            )
        }
        mRlSs?.setOnClickListener {
            showSsLayout = !showSsLayout
            mLlSsLayout.visibility = if (showSsLayout) View.VISIBLE else View.GONE
            mIvSs.setImageResource(
                if (showSsLayout) com.melrinex.app.R.mipmap.ds_sj_mr2 else com.melrinex.app.R.mipmap.ds_sj1
            )
        }
        // Slots 1–8 are year, month, day and hour, each as a stem/branch pair. switchSZContent
        // maps the same numbers back to these views.
        mTvYearZhu1.setOnClickListener {
            switchSZContent(1)
        }
        mTvYearZhu2.setOnClickListener {
            switchSZContent(2)
        }
        mTvMonthZhu1.setOnClickListener {
            switchSZContent(3)
        }
        mTvMonthZhu2.setOnClickListener {
            switchSZContent(4)
        }
        mTvDayZhu1.setOnClickListener {
            switchSZContent(5)
        }
        mTvDayZhu2.setOnClickListener {
            switchSZContent(6)
        }
        mTvHourZhu1.setOnClickListener {
            switchSZContent(7)
        }
        mTvHourZhu2.setOnClickListener {
            switchSZContent(8)
        }
        // The area data is loaded from area.json and flattened only while areaListData is empty.
        // The picker is built once and then reused.
        mTvAddress.singleClickListener {
            if (areaListData.size == 0) {
                val areas = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson<java.util.ArrayList<CitysBean>>(
                    areas,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
                )
                initAreaBean()
            }
            if (!::pvOptions.isInitialized) {
                pvOptions = OptionsPickerBuilder(
                    this@ExerciseRoomActivity,
                    OnOptionsSelectListener { options1, options2, options3, view ->

                        var area = ""
                        if (options1Items.size > 0) {
                            area += options1Items[options1]
                        }
                        area += "-"
                        if (options2Items.size > 0
                            && options2Items[options1].size > 0
                        ) {
                            area += options2Items[options1][options2]
                        }
                        area += "-"
                        if (options2Items.size > 0
                            && options3Items[options1].size > 0
                            && options3Items[options1][options2].size > 0
                        ) {
                            area += options3Items[options1][options2][options3]
                        }
                        mTvAddress.text = area
                        mPlatePostBean.area = area
                        // The joined text is used directly as the area filter.
                        refresh(false)
                    }
                )
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x01000000)//滚轮背景颜色
                    .setContentTextSize(14)//设置滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                pvOptions.setPicker(options1Items, options2Items, options3Items)

            }
            pvOptions.show()
        }

        mTvWx1.singleClickListener {
            switchWXContent(1)
        }
        mTvWx2.singleClickListener {
            switchWXContent(2)
        }
        mTvWx3.singleClickListener {
            switchWXContent(3)
        }
        mTvWx4.singleClickListener {
            switchWXContent(4)
        }
        mTvWx5.singleClickListener {
            switchWXContent(5)
        }

        // Tapping the dimmed background or the cancel button only closes the confirm overlay and
        // sends nothing.
        mFlDeleteLayout.singleClickListener {
            mFlDeleteLayout.gone()
        }
        mTvCancel.singleClickListener {
            mFlDeleteLayout.gone()
        }
        // Deletes the last swiped record. initObserver closes the overlay once deletePlateBean
        // arrives.
        mTvSure.singleClickListener {
            checkPlateBean?.let {
                val map = HashMap<String, String>().apply {
                    put("plid", it.PLID.toString())
                }
                vm?.deletePlateItem(map)
            }
        }

    }

    /**
     * Parallel lists for the three-level picker: options2Items[i] holds the cities of province i,
     * and options3Items[i][c] holds the districts of city c. The indexes must line up.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Appends without clearing. A null province name becomes "", and a province with a null city
     * list gets empty inner lists. That keeps every index valid for the picker.
     */
    fun initAreaBean() {
        areaListData.forEach { v ->
            options1Items.add(v.name ?: "")
        }
        for (i in areaListData.indices) {
            val cityList: MutableList<String> = ArrayList() //市级列表数据
            val provinceAreaList: MutableList<MutableList<String>> = ArrayList() //地区数据
            for (c in 0 until (areaListData[i].city?.size ?: 0)) { //遍历该省份的所有城市
                cityList.add(areaListData[i].city?.get(c)?.name ?: "")
                val cityAreaList: MutableList<String> = ArrayList() //该城市的所有地区列表
                cityAreaList.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                provinceAreaList.add(cityAreaList) //添加该省所有地区数据
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }


    /**
     * Toggle flags for the collapsible filter sections, each flipped by its header click in
     * initListener.
     */
    private var showWxLayout = false
    private var showSsLayout = false
    private var showAddressLayout = false
    private var showGZLayout = false
    private lateinit var wxOptions: OptionsPickerView<String>
    private lateinit var szOptions: OptionsPickerView<String>
    private fun switchWXContent(type: Int) {
        // Like the pillar picker, this is rebuilt on every tap so the selection lands in the slot
        // (1–5) that opened it, and the five labels then make the bigwx filter.
        wxOptions = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, _, _, _ ->
                var v1 = if (wxOptionsItems.size > 0) {
                    wxOptionsItems[options1]
                } else {
                    ""
                }
                when (type) {
                    1 -> {
                        mTvWx1.text = v1
                        switchTextColorAndBg(mTvWx1, !TextUtils.equals(v1, "-"))
                    }

                    2 -> {
                        mTvWx2.text = v1
                        switchTextColorAndBg(mTvWx2, !TextUtils.equals(v1, "-"))
                    }

                    3 -> {
                        mTvWx3.text = v1
                        switchTextColorAndBg(mTvWx3, !TextUtils.equals(v1, "-"))
                    }
                    4 -> {
                        mTvWx4.text = v1
                        switchTextColorAndBg(mTvWx4, !TextUtils.equals(v1, "-"))
                    }
                    5 -> {
                        mTvWx5.text = v1
                        switchTextColorAndBg(mTvWx5, !TextUtils.equals(v1, "-"))
                    }
                }
                // All five slots in order joined with "|", "-" marking an open slot, e.g.
                // "金|-|水|-|-"; with every slot open the filter is "" (none), as for sizhu.
                val wxContent = listOf(mTvWx1, mTvWx2, mTvWx3, mTvWx4, mTvWx5).joinToString("|") { it.text.toString() }
                mPlatePostBean.bigwx = if (wxContent == "-|-|-|-|-") "" else wxContent
                refresh(false)
            }
        )
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)//设置滚轮文字大小
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)//是否显示为对话框样式
            .build()

        wxOptions.setPicker(wxOptionsItems)
        wxOptions.show()
    }

    /**
     * Rebuilt on every tap so the listener captures the slot number (1–8) that opened it. After
     * each pick, all eight slots are read back into the sizhu filter.
     */
    private fun switchSZContent(type: Int) {
        szOptions = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, _, _, _ ->
                var v1 = if (szOptionsItems.size > 0) {
                    szOptionsItems[options1]
                } else {
                    ""
                }
                when (type) {
                    1 -> {
                        mTvYearZhu1.text = v1
                        switchTextColorAndBg(mTvYearZhu1, !TextUtils.equals(v1, "-"))
                    }

                    2 -> {
                        mTvYearZhu2.text = v1
                        switchTextColorAndBg(mTvYearZhu2, !TextUtils.equals(v1, "-"))
                    }

                    3 -> {
                        mTvMonthZhu1.text = v1
                        switchTextColorAndBg(mTvMonthZhu1, !TextUtils.equals(v1, "-"))
                    }
                    4 -> {
                        mTvMonthZhu2.text = v1
                        switchTextColorAndBg(mTvMonthZhu2, !TextUtils.equals(v1, "-"))
                    }
                    5 -> {
                        mTvDayZhu1.text = v1
                        switchTextColorAndBg(mTvDayZhu1, !TextUtils.equals(v1, "-"))
                    }
                    6 -> {
                        mTvDayZhu2.text = v1
                        switchTextColorAndBg(mTvDayZhu2, !TextUtils.equals(v1, "-"))
                    }
                    7 -> {
                        mTvHourZhu1.text = v1
                        switchTextColorAndBg(mTvHourZhu1, !TextUtils.equals(v1, "-"))
                    }
                    8 -> {
                        mTvHourZhu2.text = v1
                        switchTextColorAndBg(mTvHourZhu2, !TextUtils.equals(v1, "-"))
                    }
                }
                // Each slot not showing "-" adds "Key:value", with "|" only between parts. For
                // example, year stem 甲 and day stem 丙 give "NianGan:甲|RiGan:丙". With every slot
                // open the filter is "".
                var wxContent = ""
                val vl1 = mTvYearZhu1.text.toString()
                if (!TextUtils.equals("-", vl1)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "NianGan:$vl1"
                    } else {
                        "|NianGan:$vl1"
                    }))
                }
                val vl2 = mTvYearZhu2.text.toString()
                if (!TextUtils.equals("-", vl2)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "NianZhi:$vl2"
                    } else {
                        "|NianZhi:$vl2"
                    }))
                }

                val vl3 = mTvMonthZhu1.text.toString()
                if (!TextUtils.equals("-", vl3)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "YueGan:$vl3"
                    } else {
                        "|YueGan:$vl3"
                    }))
                }

                val vl4 = mTvMonthZhu2.text.toString()
                if (!TextUtils.equals("-", vl4)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "YueZhi:$vl4"
                    } else {
                        "|YueZhi:$vl4"
                    }))
                }
                val vl5 = mTvDayZhu1.text.toString()
                if (!TextUtils.equals("-", vl5)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "RiGan:$vl5"
                    } else {
                        "|RiGan:$vl5"
                    }))
                }

                val vl6 = mTvDayZhu2.text.toString()

                if (!TextUtils.equals("-", vl6)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "RiZhi:$vl6"
                    } else {
                        "|RiZhi:$vl6"
                    }))
                }
                val vl7 = mTvHourZhu1.text.toString()
                if (!TextUtils.equals("-", vl7)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "ShiGan:$vl7"
                    } else {
                        "|ShiGan:$vl7"
                    }))
                }

                val vl8 = mTvHourZhu2.text.toString()
                if (!TextUtils.equals("-", vl8)) {
                    wxContent += ((if (TextUtils.isEmpty(wxContent)) {
                        "ShiZhi:$vl8"
                    } else {
                        "|ShiZhi:$vl8"
                    }))
                }
                mPlatePostBean.sizhu = wxContent
                refresh(false)
            }
        )
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)//设置滚轮文字大小
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)//是否显示为对话框样式
            .build()

        szOptions.setPicker(szOptionsItems)
        szOptions.show()
    }

    /**
     * Shared selected/unselected look: white text on the checked background, or grey text on the
     * normal one.
     */
    private fun switchTextColorAndBg(v: MyTextView, check: Boolean) {
        v.setTextColor(Color.parseColor(if (check) "#FFFFFF" else "#555555"))
        v.setBackground(resources.getDrawable(if (check) R.drawable.shape_sx_normal_check_bg else R.drawable.shape_sx_normal_normal_bg))
    }

    /**
     * Highlights at most one team button; kindid 0 highlights none.
     */
    private fun switchTeam(int: Int) {
        mPlatePostBean.kindid = int
        switchTextColorAndBg(mTeam1, int == 1)
        switchTextColorAndBg(mTeam2, int == 2)
        switchTextColorAndBg(mTeam3, int == 3)
        switchTextColorAndBg(mTeam4, int == 4)
        refresh(false)
    }

    /**
     * "1" and "2" light the matching button, and "" lights neither.
     */
    private fun switchSex(str: String) {
        mPlatePostBean.sex = str
        switchTextColorAndBg(mSexBoy, TextUtils.equals("1", str))
        switchTextColorAndBg(mSexGirl, TextUtils.equals("2", str))
        refresh(false)

    }

    /**
     * Acts only on a real tab change. It clears the keyword and search text, closes an open search
     * bar through showSearchBar, and restores the filter views before reloading.
     */
    private fun switchPage(int: Int) {
        if (int != mPlatePostBean.type) {
            mPlatePostBean.type = int
            mPlatePostBean.keywords = ""
            mEt.setText("")
            mLlCheck.visible()
            if (showSearch) {
                showSearchBar()
            }
            mRvSX.visible()
            mRvDay.visible()
            mBottomTip.visible()
            smartRefreshLayout.visible()
            mBottomTip2.gone()
            mSxLeftText.setTextColor(Color.parseColor("#333333"))
            mSxLeftText.setBackground(resources.getDrawable(if (int == 1) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent))

            mSxRightText.setTextColor(Color.parseColor(if (int == 2) "#FFFFFF" else "#ff25C2B3"))
            mSxRightText.setBackground(resources.getDrawable(if (int == 2) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent))
            refresh(false)
        }
    }

    var wxOptionsItems: MutableList<String> = ArrayList()
    private val wxList = ArrayList<String>()
    var szOptionsItems: MutableList<String> = ArrayList()
    private val szList = ArrayList<String>()
    /**
     * The shensha options. initView lays them out three to a row, and one at a time can become the
     * shensha filter.
     */
    private val ssDataList = arrayOf(
        "天乙贵人",
        "太极贵人",
        "文昌贵人",
        "国印",
        "金舆",
        "学堂",
        "词馆",
        "禄神",
        "羊刃",
        "飞刃",
        "流霞",
        "红艳",
        "驿马",
        "将星",
        "华盖",
        "劫煞",
        "亡神",
        "天罗地网",
        "桃花",
        "灾煞",
        "孤辰",
        "寡宿",
        "勾绞",
        "天喜",
        "红鸾",
        "元辰",
        "披麻"
    )

    /**
     * Picked grid items in pick order. sendToGZList keeps the total length at most 6, and
     * addGanZhiData turns the list into gan and zhi.
     */
    private val checkGZDataList = arrayListOf<GanZhiItemSxBean>()
    /**
     * The single filter bean that every control writes and getPlateList sends.
     */
    private val mPlatePostBean = PlatePostBean()
    /**
     * Toggles the toolbar search bar together with the filter button. It reads showSearch before
     * flipping it, so true hides both.
     */
    private fun showSearchBar() {
        Log.e("当前界面是搜索", "sefdsercareadfea")

        if (showSearch) {
            mToolBarSearchLayout.visibility = View.GONE
            mLlCheck.visibility = View.GONE
        } else {
            mToolBarSearchLayout.visibility = View.VISIBLE
            mLlCheck.visibility = View.VISIBLE
        }
        showSearch = !showSearch
    }

    private var showSearch = false

    /**
     * Created on first access and shared by initData and initObserver.
     */
    val controller: PlateListController by lazy {
        PlateListController()
    }


    /**
     * Sets up paging and the item actions. Pull-to-refresh restarts at page 1, and load-more asks
     * for the next page.
     */
    private fun initData() {
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
            }
        })
        smartRefreshLayout.setOnRefreshListener {
            refresh(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load(true)
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setNoMoreCustomContent("长按可记录该用户的起卦，左滑可编辑删除")
        controller.setOnPlateItemOperateListener(object :
            PlateListController.OnPlateItemOperateListener {
            // Builds a chart request from the tapped record with save 0 and returns it as the
            // "data" extra. -1 is Activity.RESULT_OK. Birth place and glshengri are only copied
            // when isZhen is "1".
            override fun clickPlateItem(plateBean: PlateItemBean, index: Int) {
                val postBean = PlatePostBean().apply {
                    name = plateBean.TrueName.toString()
                    // A missing sex falls back to 1, and a missing kind falls back to 0.
                    usex = plateBean.sex?.toInt() ?: 1
                    gl_birthday = plateBean.birthday.toString()
                    zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                        1
                    } else {
                        0
                    }
                    save = 0
                    pid = ""
                    sid = ""
                    cid = ""
                    plid = plateBean.PLID.toString()
                    if (TextUtils.equals("1", plateBean.isZhen)) {
                        glshengri = plateBean.glstr.toString()
                        area = plateBean.birthAddress.toString()
                    }
                    kindid = plateBean.kindID?.toInt() ?: 0
                }
                val intent = Intent()
                intent.putExtra("data", postBean)
                setResult(-1, intent)
                finish()
            }

            // Remembers the record for the menu actions. The star label reads "星标置顶" when isStar
            // is "0" and "取消置顶" otherwise.
            override fun longClickPlateItem(bean: PlateItemBean) {
                checkPlateBean = bean
                mTvAsk1.text = "${checkPlateBean?.TrueName}" + "的问事记录"
                mFlSwitchPlateLayout.visible()
                if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                    mTvAsk6.text = "星标置顶"
                } else {
                    mTvAsk6.text = "取消置顶"
                }
            }

            override fun deletePlateItem(bean: PlateItemBean) {
                checkPlateBean = bean
                mFlDeleteLayout.visible()
            }

            // Unlike a tap, an edit uses save 1 and carries termid and the birth place. The dialog
            // then calls createZWPlate with the bean it returns.
            override fun editPlateItem(plateBean: PlateItemBean) {
                val mEPPlateBean = PlatePostBean().apply {
                    name = plateBean.TrueName.toString()
                    usex = plateBean.sex?.toInt() ?: 1
                    gl_birthday = plateBean.birthday.toString()
                    zty = if (TextUtils.equals("1", plateBean.isZhen)) {
                        1
                    } else {
                        0
                    }
                    save = 1
                    area = plateBean.birthAddress.toString()
                    plid = plateBean.PLID.toString()
                    kindid = plateBean.kindID?.toInt() ?: 0
                    termid = plateBean.termID.toString()
                }
                inputPPDialog.show()
                inputPPDialog.setHidView()
                inputPPDialog.setBtnText("保存", mEPPlateBean)
                inputPPDialog.setStartPaiPanCallback {
                    createZWPlate(mPlateBean = it)
                }
            }

        })
    }

    /**
     * Builds the two tab rows, the character grid, the combination chips and the shensha grid. It
     * also wires the keyboard search action.
     */
    private fun initView() {
        mRvSX.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Marks only the tapped tab and starts the loading indicator, which initObserver hides
        // when the list arrives. The filter is applied 500 ms later. Position 0 clears the zodiac
        // filter to "".
        zAdapter.setOnItemClickListener { _, _, position ->
            showLoading2()
            for (b in zList) {
                b.isCheck = 0
            }
            zList[position].isCheck = 1
            zAdapter.setList(zList)
            Handler().postDelayed({
                mPlatePostBean.shengxiao = if (position == 0) "" else zList[position].content
                refresh(false)
            }, 500)

        }
        mRvSX.adapter = zAdapter
        zAdapter.setList(zList)

        mRvDay.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Same single-select flow for the day-master row, writing rigan.
        dAdapter.setOnItemClickListener { _, _, position ->
            showLoading2()
            for (b in dList) {
                b.isCheck = 0
            }
            dList[position].isCheck = 1
            dAdapter.setList(dList)
            Handler().postDelayed({
                mPlatePostBean.rigan = if (position == 0) "" else dList[position].content
                refresh(false)
            }, 500)
        }
        mRvDay.adapter = dAdapter
        dAdapter.setList(dList)
        // Only the single-character grid uses the fixed-size cell builder. The combination groups
        // use createFlowLayout.
        mGanZhiList.forEach {
            createFlowLayout1(mGanZhiLayout, it, 0)
        }
        mTGList.forEach {
            createFlowLayout(mTgLayout, it, 1)
        }
        mDZList.forEach {
            createFlowLayout(mDzLayout, it, 1)
        }
        mDZ3List.forEach {
            createFlowLayout(mDz3Layout, it, 1)
        }
        mDZ3List2.forEach {
            createFlowLayout(mDz32Layout, it, 1)
        }
        mDZListXing.forEach {
            createFlowLayout(mDzXingLayout, it, 1)
        }
        mDZListSix1.forEach {
            createFlowLayout(mDzSixLayout1, it, 1)
        }
        mDZListSix2.forEach {
            createFlowLayout(mDzSixLayout2, it, 1)
        }
        mDZListSix3.forEach {
            createFlowLayout(mDzSixLayout3, it, 1)
        }
        // 神煞按每行三个分组
        val sss = arrayListOf<MutableList<String>>()
        val sList = ssDataList.size
        var i = 0
        // Starts a row at every index divisible by 3 and takes up to the next two items. The 27
        // names give 9 full rows, and a count of 28 would leave a last row of one.
        ssDataList.forEach {
            if (i % 3 == 0) {
                val sonList = arrayListOf<String>()
                sonList.add(it)
                if (i + 1 < sList) {
                    sonList.add(ssDataList[i + 1])
                    if (i + 2 < sList) {
                        sonList.add(ssDataList[i + 2])
                    }
                }
                sss.add(sonList)
            }
            i++
        }
        // Cleared first so that running this setup again does not duplicate the rows.
        if (mLlSsLayout.childCount > 0) {
            mLlSsLayout.removeAllViews()
        }
        sss.forEach {
            val sonLayout: LinearLayout = LinearLayout(this)
            sonLayout.orientation = LinearLayout.HORIZONTAL
            it.forEach { s ->
                val checkLayoutView = View.inflate(
                    this,
                    R.layout.layout_palte_sx_ss,
                    null
                )
                val mTvText = checkLayoutView.findViewById<MyTextView>(R.id.mTvName)
                mTvText.text = s
                // Tapping the current shensha clears it. Tapping another one first deselects any
                // cell in the grid, then selects this one, so at most one stays selected. The
                // reset only touches cells whose root view is a MyFrameLayout.
                mTvText.setOnClickListener {
                    if (TextUtils.equals(
                            mPlatePostBean.shensha,
                            s
                        )
                    ) {
                        mPlatePostBean.shensha = ""
                        checkLayoutView.isSelected = false
                        switchTextColorAndBg(mTvText, false)
                    } else {
                        //选择神煞的时候，取消其他的选择记录，互斥
                        val vg = mLlSsLayout as ViewGroup
                        val sonCount = vg.childCount
                        for (k in 0 until sonCount) {
                            val e = vg.getChildAt(k)
                            if (e is LinearLayout) {
                                val esVg = e as ViewGroup
                                if (esVg.childCount > 0) {
                                    for (m in 0 until esVg.childCount) {
                                        val efs = esVg.getChildAt(m)
                                        if (!efs.isSelected) {
                                            continue
                                        }
                                        if (efs is MyFrameLayout) {
                                            efs.isSelected = false
                                            if (efs.getChildAt(0) is MyTextView) {
                                                switchTextColorAndBg(
                                                    efs.getChildAt(0) as MyTextView,
                                                    false
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        mPlatePostBean.shensha = s
                        checkLayoutView.isSelected = true
                        switchTextColorAndBg(mTvText, true)
                    }
                    refresh(false)
                }
                sonLayout.addView(checkLayoutView)

                // Cells share the screen width minus 80 dp, three per row. On a 1080 px screen
                // where 80 dp is 240 px, each cell is 280 px wide and 30 dp tall.
                val checkLayoutViewLp = LinearLayout.LayoutParams(checkLayoutView.layoutParams)
                checkLayoutViewLp.width =
                    (getScreenWidth() - getDp(80)) / 3
                checkLayoutViewLp.height =
                    getDp(30)
                checkLayoutView.layoutParams = checkLayoutViewLp
            }
            mLlSsLayout.addView(sonLayout)
            val sonLayoutLp = LinearLayout.LayoutParams(sonLayout.layoutParams)
            sonLayoutLp.width = -1
            sonLayoutLp.height =
                getDp(30)
            sonLayout.layoutParams = sonLayoutLp
        }
        // Only the keyboard's search action applies the trimmed text as the keyword. Returning
        // false leaves the event unconsumed.
        mEt.setOnEditorActionListener { _, actionId, _ ->
            val fieldText = mEt.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                mPlatePostBean.keywords = fieldText
                refresh(false)
            }
            false
        }
    }

    /**
     * Square grid cell whose side is a tenth of the screen width minus 150 dp. On a 1080 px screen
     * where 150 dp is 450 px, that is 63 px. Type 0 uses the normal background and type 1 the grey
     * rounded one.
     */
    private fun createFlowLayout1(
        tabLayout: FlexboxLayout,
        bean: GanZhiItemSxBean,
        type: Int
    ) {
        val checkLayoutView = View.inflate(
            this,
            R.layout.layout_plate_sx_flow_item1,
            null
        )
        val mTvText = checkLayoutView.findViewById<MyTextView>(R.id.mText)
        mTvText.text = bean.str
        mTvText.background = resources.getDrawable(
            when (type) {
                0 -> {
                    R.drawable.shape_sx_normal_normal_bg
                }
                1 -> {
                    R.drawable.shape_f4_round_3
                }
                else -> {
                    R.drawable.shape_sx_normal_normal_bg
                }
            }
        )

        checkLayoutView.setOnClickListener {
            sendToGZList(bean)
        }
        tabLayout.addView(checkLayoutView)
        val checkLayoutViewLp = FrameLayout.LayoutParams(mTvText.layoutParams)
        val vw = (getScreenWidth() - getDp(150)) / 10
        checkLayoutViewLp.height = vw
        checkLayoutViewLp.width = vw
        mTvText.layoutParams = checkLayoutViewLp
    }

    /**
     * Same chip as createFlowLayout1 but from another layout and without a forced size, so the
     * combination text keeps its own width.
     */
    private fun createFlowLayout(
        tabLayout: FlexboxLayout,
        bean: GanZhiItemSxBean,
        type: Int
    ) {
        val checkLayoutView = View.inflate(
            this,
            R.layout.layout_plate_sx_flow_item,
            null
        )
        val mTvText = checkLayoutView.findViewById<MyTextView>(R.id.mText)
        mTvText.text = bean.str
        mTvText.background = resources.getDrawable(
            when (type) {
                0 -> {
                    R.drawable.shape_sx_normal_normal_bg
                }
                1 -> {
                    R.drawable.shape_f4_round_3
                }
                else -> {
                    R.drawable.shape_sx_normal_normal_bg
                }
            }
        )

        checkLayoutView.setOnClickListener {
            sendToGZList(bean)
        }
        tabLayout.addView(checkLayoutView)
    }

    /**
     * Rejects an exact repeat, then an addition that would exceed 6 characters counted before "（".
     * For example, "申子辰" (3) plus "寅丑（暗）" (2) makes 5, so adding "子卯" (2) would reach 7 and is
     * refused. Otherwise it adds a removable chip and reloads.
     */
    private fun sendToGZList(gzRes: GanZhiItemSxBean) {
        //判断总数  只会放6个字 所以最大长度是6 超过6 显示提示
        // 判断重复选择

        var hadGZCount = 0


        checkGZDataList.forEach {

            if (TextUtils.equals(it.str, gzRes.str)) {
                ToastUtils.showShort("请勿重复选择")
                // The return leaves sendToGZList itself, not just the forEach lambda, so nothing
                // is added.
                return
            }
            hadGZCount += (it.str.split("（")[0].length)
        }
        if (hadGZCount + (gzRes.str.split("（")[0].length) > 6 ) {
            ToastUtils.showShort("最多选择6个字")
            return
        }
        checkGZDataList.add(gzRes)
        mAddHInt.gone()
        //创建中间的 用来给已经选择的显示的 Text
        val checkLayoutView = View.inflate(
            this,
            R.layout.layout_gan_zhi_item_layout,
            null
        )
        val mTvText = checkLayoutView.findViewById<MyTextView>(R.id.mText)
        mTvText.text = gzRes.str.split("（")[0]
        // Removing a chip drops it from both the list and the row, shows the hint again when none
        // remain, and resends gan and zhi.
        checkLayoutView.setOnClickListener {
            checkGZDataList.remove(gzRes)
            mLlAddLayout.removeView(checkLayoutView)
            if (checkGZDataList.size == 0) {
                mAddHInt.visible()
            } else {
                mAddHInt.gone()
            }
            addGanZhiData()
        }
        mLlAddLayout.addView(checkLayoutView)
        //增加的时候，请求后台 关闭的时候也 请求后台
        addGanZhiData()
    }

    /**
     * Concatenates the picked labels in pick order, stems (type 0) into gan and all others into
     * zhi. For example, picking 甲己 then 子丑 gives gan "甲己" and zhi "子丑", and an empty list sends
     * both as "".
     */
    private fun addGanZhiData() {
        var textGan = ""
        var textZhi = ""
        checkGZDataList.forEach {
            if (it.type == 0) {
                textGan += it.str.split("（")[0]
            } else {
                textZhi += it.str.split("（")[0]
            }
        }
        mPlatePostBean.gan = textGan
        mPlatePostBean.zhi = textZhi
        refresh(false)
    }

    /**
     * Backing lists for the two tab adapters. The click handlers change isCheck in place and hand
     * the same list back to the adapter.
     */
    private val dList = arrayListOf<ZodiacBean>()
    private val zList = arrayListOf<ZodiacBean>()
    private val zAdapter: ZodiacItemAdapter by lazy {
        ZodiacItemAdapter()
    }

    private val dAdapter: ZodiacItemAdapter by lazy {
        ZodiacItemAdapter()
    }

    override fun getLayoutId(): Int = R.layout.activity_exercise_room
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * initData runs first, so the list and controller are attached before initView and
     * initListener add filter controls that can trigger refresh.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("排盘记录")
        toolbarLine?.gone()
        mAijl.visible()
        toolbarRightImgView.setImageResource(com.melrinex.app.R.mipmap.toolbar_search)
        initData()
        initView()
        initListener()
    }


}
