/*
 * Shows an eight-character chart cast by a remote service, and lets the user recast it by picking
 * a luck period, a year or a month, by stepping the birth time in days or two-hour units, or by
 * choosing from a year/month list. Every change edits mPlatePostBean and calls
 * createEightCharPlate. That method builds the query plus a JSON of enabled settings and hands
 * both to PlateViewModel. Results come back through the single liveData observer, which stores
 * mEightPlateBean, redraws both halves through showPlate and rebuilds the menu; the same observer
 * also handles tip, five-element and save results. The selection indices luckyId, yearId and
 * monthId and the entered birth string gl_birthday are shared by the click handlers and the
 * drawing code, so each handler sets them before it sends the request.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.PlateTipListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.getG_EC_CLICK
import com.melrinex.app.ext.getG_EC_SET
import com.melrinex.app.ext.getG_EC_SYBL
import com.melrinex.app.ext.getG_EC_YJGW
import com.melrinex.app.ext.getG_EC_YXNL
import com.melrinex.app.ext.getG_EC_YZLM
import com.melrinex.app.ext.showBZAlert
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import android.widget.ProgressBar
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.PlateTipItemBean
import com.melrinex.app.ext.visible
import com.melrinex.app.view.HandScrollLinearLayout
import kotlin.math.roundToInt
import android.graphics.Color
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.end3TextAllColor
import com.melrinex.app.ext.endTextAllColor
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.textAndColor
import kotlinx.android.synthetic.main.activity_eight_char_plate.*
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.adapter.LnItemAdapter
import com.melrinex.app.adapter.ShenShaListAdapter
import com.melrinex.app.entity.DaYanItemBean
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.sortReturnAnyKey
import com.melrinex.app.ext.sortReturnKey
import com.melrinex.app.ext.sortReturnValue
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.melrinex.app.entity.LiuNianYueItemBean
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.melrinex.app.entity.GanzhiItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.toCustomInt
import com.melrinex.app.view.FiveElementLayout
import java.util.ArrayList
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.md5
import com.melrinex.app.ext.check

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Request parameters for the chart. They come from the intent, are changed by every selection
     * handler and by the result observer, and are then written into the next query by
     * createEightCharPlate.
     */
    var mPlatePostBean: PlatePostBean? = null

    /**
     * Latest chart result. It is null until the first response; after that every draw method and
     * most click handlers read from it.
     */
    var mEightPlateBean: EightCharPlateBean? = null

    /**
     * Read from getG_EC_CLICK in fetchData. When false, showTipLayout sends nothing and the small
     * marker views beside clickable cells stay gone.
     */
    private var canClick = false

    /**
     * Year, month, day and hour ganzhi joined with "|", filled at the end of showPlate. It is sent
     * as sizhu with tip, five-element and report requests, and is empty until the first chart is
     * drawn.
     */
    private var sizhuStr = ""

    /**
     * This flag and the next three come from stored settings in fetchData. Each one turns on one
     * optional row (岁运, 一柱, 宫位, 运限 age). When any of them is on, the three divider lines also
     * show.
     */
    private var suiyunblSet = false

    private var yizhuSet = false

    private var gongweiSet = false

    private var yxageSet = false

    /**
     * Picker labels, filled once from bzKindList on the first kind-picker click and reused
     * afterwards, so their positions match the kind ids 0 to 4.
     */
    var lyBzKindOptionsItems: MutableList<String> = mutableListOf()

    /**
     * Rebuilt on each kind-picker click. Because it is lateinit, it exists only after the first
     * such click.
     */
    private lateinit var lyBzKindOptions: OptionsPickerView<String>

    /**
     * Birth time as received, in the yyyy-MM-dd HH:mm form that the day and hour steps parse. It
     * is assigned only in fetchData, so it never takes the true-solar-time value the observer
     * writes into mPlatePostBean. Day and hour offsets, the jump-to-today button, saving and the
     * 紫微 hand-off therefore all start from the entered time.
     */
    private var gl_birthday = ""

    /**
     * Selected luck column. 0 is the 小运 column and 1 onward are the 大运 columns, matching positions
     * in dyData and ln2DataList. It is set from nowdyxu on each draw and set to -1 by the reset
     * handlers.
     */
    var luckyId = 1

    /**
     * Index of the selected year in the current year strip, or -1 when none. Each draw selects the
     * year whose key equals nownlyear.
     */
    var yearId = -1

    /**
     * Index of the selected month (0-based), or -1 for none; ylm is sent as monthId + 1. It also
     * decides whether the boundary divider in the 星运, 自坐, 空亡 and 纳音 rows falls at column 3 or
     * column 4.
     */
    var monthId = -1

    /**
     * showTab1 hides the basic-info block and showTab2 the relation rows. showTab3 to showTab6
     * only choose the highlighted background of the day and hour step buttons. fetchData sets all
     * six back to true.
     */
    private var showTab1 = true

    private var showTab2 = true

    private var showTab3 = true

    private var showTab4 = true

    private var showTab5 = true

    private var showTab6 = true

    /**
     * Row picked in the kind picker, sent as kindid when saving. It equals the kind id because the
     * bzKindList ids follow list order.
     */
    private var checkKind = 0

    /**
     * The zty flag as first received. The day and hour steps, the jump-to-today button and the 紫微
     * hand-off copy it back into mPlatePostBean, because the observer sets mPlatePostBean.zty to 0
     * after each result.
     */
    private var isZty = 0

    /**
     * Says which of the two year layouts is shown; only switchLN2 flips it.
     */
    private var isOpenLN2 = false

    /**
     * Cached 婚姻 and 财富 texts, filled only while empty. updateDayPlate and updateHourPlate clear
     * them; every other recast keeps the earlier text.
     */
    private var mQYMerry = ""

    private var mQYMoney = ""

    /**
     * Shared by the tip overlay. It is lazy, so it is created on first use in initView.
     */
    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    /**
     * Last five-element result, read by createWxView, createWxDescView and createGjView.
     */
    private var xysDataBean: XysDataBean? = null

    private val bzKindList = arrayListOf<KindItemBean>()

    /**
     * Offsets from gl_birthday, one in days and one in two-hour steps. Only the step methods
     * change them, and each step applies both offsets.
     */
    private var changeDay = 0

    private var changeHour = 0

    override fun createVm() = PlateViewModel()

    /**
     * Fills bzKindList with five kinds whose ids 0 to 4 equal their positions. The list is cleared
     * first, so repeated fetchData calls do not duplicate entries.
     */
    private fun initData() {
        //加载分组名
        bzKindList.clear()
        var bean1 = KindItemBean()
        bean1.name = "未分组"
        bean1.id = 0
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "客户"
        bean1.id = 1
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "亲人"
        bean1.id = 2
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "朋友"
        bean1.id = 3
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "同事"
        bean1.id = 4
        bzKindList.add(bean1)
    }

    /**
     * Shows the loading view, reads the request from the intent, loads the display settings, keeps
     * the original birth time and zty flag, and then sends the first cast request.
     */
    override fun fetchData() {
        super.fetchData()

        val mainLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)

        // The intent is expected to carry a serializable PlatePostBean under "data". Without it, a
        // toast shows and finish() is called.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        // Display preferences are read here, once per fetchData, and hold for every later redraw.
        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)

        // Snapshot of the birth time, taken before any result can overwrite
        // mPlatePostBean.gl_birthday.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()

        isZty = mPlatePostBean?.zty ?: 0

        createEightCharPlate()

        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
    }


    /**
     * Builds the cast request: a query string from mPlatePostBean plus a "set" form field listing
     * enabled settings. Both go to startEightCharPlateAndSet together with bol. Values are placed
     * into the string as they are, so a null field appears as the text null. The day and hour
     * steps pass bol false; every other caller uses the default true.
     */
    internal fun createEightCharPlate(bol: Boolean = true) {
        var postDataUrl = "https://api.plate-service.example/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday}"
        postDataUrl += "&name=${mPlatePostBean?.name}"
        postDataUrl += "&usex=${mPlatePostBean?.usex}"
        postDataUrl += "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is sent only for datetype 1.
        if (mPlatePostBean?.datetype == 1)
            postDataUrl += "&ifrun=${mPlatePostBean?.ifrun}"
        postDataUrl += "&zty=${mPlatePostBean?.zty}"
        postDataUrl += "&area=${mPlatePostBean?.area}"
        postDataUrl += "&pid=${mPlatePostBean?.pid}"
        postDataUrl += "&sid=${mPlatePostBean?.sid}"
        postDataUrl += "&cid=${mPlatePostBean?.cid}"
        postDataUrl += "&save=${mPlatePostBean?.save}"

        postDataUrl += "&kindid=${mPlatePostBean?.kindid}"
        // tp is sent empty when mPlatePostBean.tp is -1 (after a reset). Otherwise it carries
        // luckyId, not tp itself; the two normally match because each draw and each luck-column
        // click set both.
        postDataUrl += "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"

        postDataUrl += "&yly=${mPlatePostBean?.yly}"
        postDataUrl += "&ylm=${mPlatePostBean?.ylm}"

        postDataUrl += "&plid=${mPlatePostBean?.plid}"

        postDataUrl += "&glshengri=${mPlatePostBean?.glshengri}"

        // setJson stays empty when no settings are stored, so "set" is then sent as an empty
        // string.
        var setJson = ""
        if (!getG_EC_SET(this).isNullOrEmpty()) {
            val postSet: MutableList<SaveSettingItemBean> = GsonUtils.fromJson(
                getG_EC_SET(this),
                object : TypeToken<MutableList<SaveSettingItemBean>>() {}.type
            )
            //通过添加参数的方式确定是否开启、关闭对应功能
            val mPostList = mutableListOf<SaveSettingItemPostBean>()
            // Each stored entry is counted against all entries with the same name. A name that
            // occurs once is sent with value "1" if its show is "1". For a repeated name, each
            // entry whose show is "1" is sent with its own value. Entries with any other show are
            // dropped. Example: [A show 1], [B show 0 value x], [B show 1 value y] posts [A "1"]
            // and [B "y"]. Two shown entries under one name post two items.
            if (postSet.isNotEmpty()) {
                postSet.forEach { itemB ->
                    var nameCount = 0
                    postSet.forEach {
                        if (TextUtils.equals(itemB.name, it.name))
                            nameCount += 1
                    }
                    if (nameCount == 1 && TextUtils.equals("1", itemB.show)) {//1,单个然后为1的直接加入
                        val postBean = SaveSettingItemPostBean()
                        postBean.name = itemB.name
                        postBean.value = "1"
                        mPostList.add(postBean)
                    } else if (nameCount > 1 && TextUtils.equals("1", itemB.show)) {//1,多个有为1的跟随为1的值加入
                        val postBean = SaveSettingItemPostBean()
                        postBean.name = itemB.name
                        postBean.value = itemB.value
                        mPostList.add(postBean)
                    }
                    //多个无为1都不加入传值
                }
            }
            setJson = GsonUtils.toJson(mPostList)
        }
        // Only "set" travels in the map; everything else is in the query string.
        val map = HashMap<String, String>()
        map["set"] = setJson
        getVm()?.startEightCharPlateAndSet(postDataUrl, map, bol)
    }

    /**
     * One emission may carry any mix of chart, tip, five-element and save results. Each part is
     * handled on its own, in this order.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, { data ->
            if (data != null && data.eightCharPlateBean != null) {
                hideViewLoadSir()
                mEightPlateBean = data.eightCharPlateBean
                // When the service returns a true-solar-time string, that time and glstr replace
                // the request's birth fields, and zty is then cleared. Later recasts from this
                // screen therefore send the corrected time with zty 0. save is cleared as well, so
                // later requests carry save 0.
                if (!TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.let {
                        it.glstr ?: ""
                    } ?: ""
                }
                mPlatePostBean?.zty = 0
                mPlatePostBean?.save = 0
                // Any exception while drawing or building the menu is caught and dropped. A
                // malformed result therefore leaves views from the previous draw partly in place,
                // and no message is shown.
                try {
                    showPlate()
                    initSettingLayout()
                } catch (ex: Exception) {
                }

                // Runs on every chart result; its callback finishes the screen.
                showBZAlert(mEightPlateBean?.alertWords) { finish() }
            }
            // A tip result, requested through showTipLayout, opens the overlay.
            if (data != null && data.tagContentBean != null) {
                showTipDialog(data.tagContentBean!!)
            }
            // A five-element result, requested by switchCgLayout for tabs 1 and 2, rebuilds both
            // panels from scratch. mLlBlLayout gets five bars in 金, 水, 木, 火, 土 order followed by
            // four description rows, and mLlCkLayout gets the two pattern rows. Clearing first
            // keeps repeated tab switches from stacking rows.
            if (data != null && data.eightXysBean != null) {
                xysDataBean = data.eightXysBean
                //五行
                if (findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                createWxView("金")
                createWxView("水")
                createWxView("木")
                createWxView("火")
                createWxView("土")
                createWxDescView(0)
                createWxDescView(1)
                createWxDescView(2)
                createWxDescView(3)
                if (findViewById<MyLinearLayout>(R.id.mLlCkLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlCkLayout).removeAllViews()
                createGjView(0)
                createGjView(1)
            }
            // A save result clears and hides the save dialog, stores the new PLID in the request
            // so that mTvScanBZ opens remarks next time, and opens the remark screen for it at
            // once.
            val saveBzPlateBean = data?.saveBzPlateBean
            if (saveBzPlateBean != null) {
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                mPlatePostBean?.plid = saveBzPlateBean.PLID ?: ""
                val intent = Intent(this, RemarkActivity::class.java)
                val bean = TransBean()
                bean.aValue = saveBzPlateBean.PLID
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        })
    }


    //称骨
    private fun createCGView(index: Int) {
        // Builds one 称骨 row from chengGu[index]: 0 is the 重量 line, 1 the 歌诀 line and 2 the 详解
        // line, and any other index falls back to 0. Only row 0 shows the detail link, and only
        // row 2 hides its bottom line. A chengGu too short for the index throws, and the catch
        // skips that row.
        try {
            val cgView = View.inflate(this, R.layout.layout_item_cg, null)
            val tvItem = cgView.findViewById<MyTextView>(R.id.tvItem)
            val viewLineSS = cgView.findViewById<View>(R.id.mViewLiness)
            val mLlClick = cgView.findViewById<MyLinearLayout>(R.id.mLlClick)


            val entry =
                    when (index) {
                        0 -> {
                            "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(0) + "</font>"
                        }
                        1 -> {
                            "<font color='#C41D21'>歌诀：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(1) + "</font>"
                        }
                        2 -> {
                            "<font color='#C41D21'>详解：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(2) + "</font>"
                        }
                        else -> {
                            "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(0) + "</font>"
                        }
                    }

            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            //打开称骨详情
            mLlClick.singleClickListener {
                // chengguURL is read when the link is clicked, so it belongs to the chart on
                // screen.
                startWebViewActivity(this, mEightPlateBean?.chengguURL)
            }

            tvItem.text = Html.fromHtml(entry)
            viewLineSS.visibility = if (index == 2) View.GONE else View.VISIBLE
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(cgView)

        } catch (ex: Exception) {
        }
    }

    /**
     * Builds one bar row per element. The wuxingfen score is shown as "score%" and drives the
     * progress; the wuxingshen value is the side text. Progress is score × 100 / 100, so a score
     * of "37.6" rounds to 38. A missing or non-numeric score gives progress 0, and a missing one
     * prints "null%". An element name not listed keeps the layout's default drawable.
     */
    private fun createWxView(mWxStr: String) {
        val view = View.inflate(this, R.layout.layout_item_bl, null)
        val mTvWx = view.findViewById<MyTextView>(R.id.mTvWx)
        val mTvPx = view.findViewById<MyTextView>(R.id.mTvPx)
        val mTvPercent = view.findViewById<MyTextView>(R.id.mTvPercent)
        val mProgress = view.findViewById<ProgressBar>(R.id.mProgress)

        mTvWx.text = mWxStr
        val mWxPx = xysDataBean?.wuxingXYS?.wuxingfen?.get(mWxStr)
        val mWxPercent = xysDataBean?.wuxingXYS?.wuxingshen?.get(mWxStr)
        when (mWxStr) {
            "木" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "金" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "土" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
            "火" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "水" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            }
        }
        try {
            mTvPx.text = mWxPercent
            val pxFloat = mWxPx?.toFloatOrNull() ?: 0f
            val progress = ((pxFloat * 100.0f) / 100)
            mProgress.progress = progress.roundToInt()
        } catch (e: Exception) {
        }
        mTvPercent.text = "$mWxPx%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    /**
     * Index 0 is the 格局名称 row, which links to gejuURL. Any other index is the 格局介绍 row, with no
     * link and no bottom line. Rows are appended to mLlCkLayout, which the caller clears first.
     */
    private fun createGjView(mGjIndex: Int) {
        val view = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvCpTitle = view.findViewById<MyTextView>(R.id.mTvCpTitle)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<MyLinearLayout>(R.id.mLlClick)
        val tipStr = if (mGjIndex == 0) {
            "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        } else {
            "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
        }
        mLlClick.visibility = if (mGjIndex == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.gejuURL)
        }
        mTvCpTitle.text = Html.fromHtml(tipStr)
        mViewLiness.visibility = if (mGjIndex == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(view)
    }

    /**
     * Index 1 is 喜用神, 2 is 忌神, 3 is 旺相休囚死, and anything else is 旺衰参考. Only index 0 gets the
     * wuxingURL link, and index 3 drops its bottom line. Rows are appended after the five bars in
     * mLlBlLayout.
     */
    private fun createWxDescView(mGjIndex: Int) {
        val view = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvCpTitle = view.findViewById<MyTextView>(R.id.mTvCpTitle)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<MyLinearLayout>(R.id.mLlClick)
        val tipStr = when (mGjIndex) {
            1 -> {
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }
            2 -> {
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }
            3 -> {
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }
            else -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        mLlClick.visibility = if (mGjIndex == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.wuxingXYS?.wuxingURL)
        }
        mTvCpTitle.text = Html.fromHtml(tipStr)
        mViewLiness.visibility = if (mGjIndex == 3) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    /**
     * Requests five-element data for the current pillars; sex falls back to "1" when the chart has
     * none. Before the first chart is drawn, sizhu is sent empty.
     */
    private fun getEightCharXys() {
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        var usex = mEightPlateBean?.sex ?: "1"
        map["usex"] = usex
        getVm()?.getEightXys(map)
    }

    /**
     * True when any server menu entry has param "baogao". return@forEach only ends the current
     * lambda call, so the loop keeps running, but the flag never goes back to false.
     */
    private fun hasYsbg(): Boolean {
        var mHasYsbg = false
        if (mEightPlateBean != null && mEightPlateBean?.menu != null) {
            mEightPlateBean?.menu?.forEach {
                if (TextUtils.equals("baogao", it.param)) {
                    mHasYsbg = true
                    return@forEach
                }
            }
        }
        return mHasYsbg
    }

    /**
     * Shows the report banner only when a baogao entry exists, then rebuilds the overflow menu:
     * two fixed entries (params "1" and "2") followed by the server menu, with the divider hidden
     * on the last row. A click first hides the menu and then acts on param; an unknown param just
     * closes the menu. jiedu and baogao both open FortuneReportActivity with the same chart data,
     * using bValue "2" and "3" respectively.
     */
    private fun initSettingLayout() {
        if (hasYsbg()) {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible()
        } else {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        }
        var mList = ArrayList<PlateSettingBean>()
        mList.add(PlateSettingBean().apply {
            name = "历史记录"
            param = "1"
        })
        mList.add(PlateSettingBean().apply {
            name = "设置"
            param = "2"
        })
        if (mEightPlateBean?.menu.isNullOrEmpty().not()) {
            // Server menu items are added as they are, so their param decides the action.
            mList.addAll(mEightPlateBean?.menu!!)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        mList.forEachIndexed { index, dataBean ->
            var view = View.inflate(
                this,
                R.layout.layout_plate_setting_item,
                null
            )
            var mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            var mViewItem = view.findViewById<View>(R.id.mViewItem)
            if (index == mList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = dataBean.name
            view.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                when (dataBean.param) {
                    "1" -> {
                        var mIntent = Intent(this, ExerciseRoomActivity::class.java)
                        // Started with request code 1000.
                        ActivityUtils.startActivityForResult(this, mIntent, 1000)
                    }
                    "2" -> {
                        var mIntent = Intent(this, PlateSettingActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "1"
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                    "jiedu" -> {
                        var mIntent = Intent(this, FortuneReportActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "Bazi"
                        mTransBean.bValue = "2"
                        mTransBean.cValue = mPlatePostBean?.gl_birthday
                        // sizhuStr is read when the row is clicked, so it holds the pillars of the
                        // chart on screen.
                        mTransBean.dValue = sizhuStr
                        mTransBean.eValue = mPlatePostBean?.usex.toString()
                        mTransBean.fValue = mPlatePostBean?.plid
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                    "baogao" -> {
                        var mIntent = Intent(this, FortuneReportActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "Bazi"
                        mTransBean.bValue = "3"
                        mTransBean.cValue = mPlatePostBean?.gl_birthday
                        mTransBean.dValue = sizhuStr
                        mTransBean.eValue = mPlatePostBean?.usex.toString()
                        mTransBean.fValue = mPlatePostBean?.plid
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(view)
        }
    }

    /**
     * Row 0 of the overlay holds the content, with each literal backslash-n pair turned into a
     * line break. Server rows follow, renumbered from 1; the renumbering writes into the received
     * beans. An empty list gives just the content row.
     */
    private fun showTipDialog(mPlateBean: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = mPlateBean.title
        var mList = ArrayList<PlateTipItemBean>()
        mList.add(PlateTipItemBean().apply {
            index = 0
            name = ""
            spell = mPlateBean.content?.replace("\\n", "\n")
        })
        if (mPlateBean.list.isNullOrEmpty().not()) {
            mPlateBean.list?.forEachIndexed { index, plateTipItemBean ->
                plateTipItemBean.index = index + 1
                mList.add(plateTipItemBean)
            }
        }
        plateTipAdapter.setList(mList)
    }

    /**----------------四柱预测、 起运交运、 生克关系 都包含在这里面
     *
     */
    private fun showTopPlateLayout() {
        // Fills the top half from mEightPlateBean: header texts first, then the relation diagrams,
        // the column rows (hidden stems, 星运, 自坐, 空亡, 纳音), the optional rows and the 起运 texts.
        // Column rows start with a title column, then a 流月 column when ylm is non-empty, then 流年
        // and 大运, then the natal pillars. Each column gets the screen width divided by the column
        // count. Sex "1" picks blue and 乾造; any other value picks red and 坤造.
        mTvName?.let { mTvName.text = "姓名：${mEightPlateBean?.name}" }
        val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"

        mTvKz?.let {
            it.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"
            mTvKz.setTextColor(Color.parseColor(color))
        }

        mTvXingZuo?.let { mTvXingZuo.text = "星座：${mEightPlateBean?.xzname}" }

        mTvBirthN?.let { mTvBirthN.text = "农历：${mEightPlateBean?.nlstr}" }

        mTvSx?.let { mTvSx.text = "生肖：${mEightPlateBean?.shuxiang}" }

        mTvBirthG?.let { mTvBirthG.text = "公历：${mEightPlateBean?.glstr}" }

        mTvSym?.let { mTvSym.text = "三元命：${mEightPlateBean?.sanyuan}" }

        // Without a true-solar-time string, that line is hidden and the grey background sits on
        // mLlLayoutTemp1. With one, the time and address are shown and the grey moves to
        // mLlLayoutTemp2.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { mTvSunTime.gone() }
            mLlLayoutTemp1?.let { it.setBackgroundColor(Color.parseColor("#EBEBEB"))}
            mLlLayoutTemp2?.let { it.setBackgroundColor(Color.parseColor("#00000000")) }
        } else {
            mTvSunTime?.let { mTvSunTime.visible() }
            mTvSunTime.text =
                "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            mLlLayoutTemp1?.let { it.setBackgroundColor(Color.parseColor("#00000000")) }
            mLlLayoutTemp2?.let { it.setBackgroundColor(Color.parseColor("#EBEBEB")) }
        }

        mTvJq1?.let { mTvJq1.text = mEightPlateBean?.prejqname }
        mTvJq2?.let { mTvJq2.text = mEightPlateBean?.curjqname }

        mTvTy?.let { mTvTy.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}") }

        mTvMg?.let { mTvMg.end3TextAllColor("命宫：${mEightPlateBean?.minggong}") }

        mTvSg?.let { mTvSg.end3TextAllColor("身宫：${mEightPlateBean?.shengong}") }

        // The 流月 column exists only while ylm is non-empty. Every row below repeats this test, so
        // all rows keep the same column count.
        mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            mTvLy1?.let { mTvLy1.text = mEightPlateBean?.dayunTwo?.nownlmss }
        }

        mTvLn1?.let { mTvLn1.text = mEightPlateBean?.dayunTwo?.nownlyss }

        mTvNz1?.let { mTvNz1.text = mEightPlateBean?.dayunTwo?.nowdyss }

        mTvNz4?.let { mTvNz4.text = mEightPlateBean?.shishen?.get(0) }

        mTvYz1?.let { mTvYz1.text = mEightPlateBean?.shishen?.get(1) }

        // 乾坤
        mTvDz1?.let { mTvDz1.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}" }
        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mTvSz1?.let { mTvSz1.text = mEightPlateBean?.shishen?.get(2) }

        // tggx and dzgx each hold one GanzhiItemBean per relation line drawn in the diagrams
        // below.
        val sourceTg = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx // 这里放生克关系的天干
        val sourceDz = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx // 这里是地支生克关系

        // There are two diagram sets: five columns without 流月 and six with it. The matching pair
        // is shown and the other hidden, and its rows are rebuilt from the relation lists. Stems
        // pass dir 0 and branches pass dir 1.
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            mFlFiveTopLayout?.let {
                mFlFiveTopLayout.visible()
            }
            mFlSixTopLayout?.let {
                mFlSixTopLayout.gone()
            }
            mFlFiveBottomLayout?.let {
                mFlFiveBottomLayout.visible()
            }
            mFlSixBottomLayout?.let {
                mFlSixBottomLayout.gone()
            }
            if (mFlFiveTop.childCount > 0) {
                mFlFiveTop.removeAllViews()
            }
            sourceTg?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlFiveTop, bean, false, 0)
            }

            if (mFlFiveBottom.childCount > 0) {
                mFlFiveBottom.removeAllViews()
            }
            sourceDz?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlFiveBottom, bean, false, 1)
            }
        } else {
            mFlFiveTopLayout?.let {
                mFlFiveTopLayout.gone()
            }
            mFlSixTopLayout?.let {
                mFlSixTopLayout.visible()
            }
            mFlFiveBottomLayout?.let {
                mFlFiveBottomLayout.gone()
            }
            mFlSixBottomLayout?.let {
                mFlSixBottomLayout.visible()
            }
            if (mFlSixTop.childCount > 0) {
                mFlSixTop.removeAllViews()
            }
            sourceTg?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlSixTop, bean, true, 0)
            }

            if (mFlSixBottom.childCount > 0) {
                mFlSixBottom.removeAllViews()
            }
            sourceDz?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlSixBottom, bean, true, 1)
            }
        }

        mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            mTvTianGan1?.let { mTvTianGan1.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()) }
            mTvDiZhi1?.let { mTvDiZhi1.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()) }
        }

        mTvTianGan2?.let { mTvTianGan2.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar()) }
        mTvDiZhi2?.let { mTvDiZhi2.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar()) }
        mTvTianGan31?.let { mTvTianGan31.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar()) }
        mTvDiZhi31?.let { mTvDiZhi31.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar()) }

        mTvTianGan3?.let { mTvTianGan3.textAndColor(mEightPlateBean?.ygz.firstChar()) }
        mTvDiZhi3?.let { mTvDiZhi3.textAndColor(mEightPlateBean?.ygz.secondChar()) }

        mTvTianGan4?.let { mTvTianGan4.textAndColor(mEightPlateBean?.mgz.firstChar()) }
        mTvDiZhi4?.let { mTvDiZhi4.textAndColor(mEightPlateBean?.mgz.secondChar()) }

        mTvTianGan5?.let { mTvTianGan5.textAndColor(mEightPlateBean?.dgz.firstChar()) }
        mTvDiZhi5?.let { mTvDiZhi5.textAndColor(mEightPlateBean?.dgz.secondChar()) }

        mTvTianGan7?.let { mTvTianGan7.textAndColor(mEightPlateBean?.hgz.firstChar()) }
        mTvDiZhi7?.let { mTvDiZhi7.textAndColor(mEightPlateBean?.hgz.secondChar()) }

        // The first entry is an empty list for the title column, which shows only its title view.
        val canggansh = ArrayList<List<LYItemBean>?>() // 藏干集合，第一项为空的标题列
        canggansh.add(ArrayList())

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            canggansh.add(mEightPlateBean?.dayunTwo?.nownlmcang)
        }

        canggansh.add(mEightPlateBean?.dayunTwo?.nownlycang)

        canggansh.add(mEightPlateBean?.dayunTwo?.nowdycang)

        mEightPlateBean?.canggansh?.forEach {
            canggansh.add(it)
        }

        if (mLlCanGanLayout.childCount > 0) {
            mLlCanGanLayout.removeAllViews()
        }
        // Columns after the title show up to three hidden stems, each coloured by colorConfig of
        // its stem and clickable for a tip. andStr names the pillar for that tip. With 8 columns
        // (流月 present), index 1 is lmz through index 7 hz; with 7 columns, index 1 is lnz through
        // index 6 hz. Any other count leaves andStr empty, and showTipLayout then omits it.
        canggansh.forEachIndexed { index, list ->
            val view = View.inflate(this, R.layout.item_eight_char_cg_layout, null)
            val mTvShen1 = view.findViewById<MyTextView>(R.id.mTvText1)
            val mTvShen2 = view.findViewById<MyTextView>(R.id.mTvText2)
            val mTvShen3 = view.findViewById<MyTextView>(R.id.mTvText3)
            val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
            val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
            val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)
            val mConText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
            val mConText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
            val mConText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)
            val mViewText1 = view.findViewById<View>(R.id.mViewText1)
            val mViewText2 = view.findViewById<View>(R.id.mViewText2)
            val mViewText3 = view.findViewById<View>(R.id.mViewText3)
            view.findViewById<MyTextView>(R.id.mTvTitle).visibility = if (index == 0) View.VISIBLE else View.GONE
            mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE
            if (index > 0) {
                // An empty list leaves the three stem cells visible but blank, because the cells
                // are shown for every column after the title.
                if (list!!.size > 0) {
                    // 柱的标识，列数随是否有流月而变
                    var andStr = ""
                    if (canggansh.size == 8) {
                        when (index) {
                            1 -> andStr = "lmz"
                            2 -> andStr = "lnz"
                            3 -> andStr = "dyz"
                            4 -> andStr = "yz"
                            5 -> andStr = "mz"
                            6 -> andStr = "dz"
                            7 -> andStr = "hz"
                        }
                    } else if (canggansh.size == 7) {
                        when (index) {
                            1 -> andStr = "lnz"
                            2 -> andStr = "dyz"
                            3 -> andStr = "yz"
                            4 -> andStr = "mz"
                            5 -> andStr = "dz"
                            6 -> andStr = "hz"
                        }
                    }
                    mTvText11.text = list[0].gan
                    mTvText11.setTextColor(Color.parseColor(list[0].gan?.colorConfig()))
                    mTvShen1.text = list[0].shen
                    mViewText1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        showTipLayout(list[0].shen ?: "", andStr, sizhuStr)
                    }
                    if (list.size > 1) {
                        mTvText22.text = list[1].gan
                        mTvText22.setTextColor(Color.parseColor(list[1].gan?.colorConfig()))
                        mTvShen2.text = list[1].shen
                        mViewText2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            showTipLayout(list[1].shen ?: "", andStr, sizhuStr)
                        }
                        if (list.size > 2) {
                            mTvText33.text = list[2].gan
                            mTvText33.setTextColor(Color.parseColor(list[2].gan?.colorConfig()))
                            mTvShen3.text = list[2].shen
                            mViewText3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                showTipLayout(list[2].shen ?: "", andStr, sizhuStr)
                            }
                        }
                    }
                }
            }
            mLlCanGanLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            // Example: a 1080 px screen with 8 columns gives 135 px per column; integer division
            // drops any remainder.
            params.width = getScreenWidth() / canggansh.size
            // A height of -1 is MATCH_PARENT.
            params.height = -1
            view.layoutParams = params
        }

        // Same column order as the hidden-stem row: title, optional 流月, 流年, 大运, then the natal
        // values from cs.
        val xingyun = ArrayList<String?>() // 星运集合
        xingyun.add("星运")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            xingyun.add(mEightPlateBean?.dayunTwo?.nownlmcs)
        }
        xingyun.add(mEightPlateBean?.dayunTwo?.nownlycs)
        xingyun.add(mEightPlateBean?.dayunTwo?.nowdycs)
        mEightPlateBean?.cs?.forEach {
            xingyun.add(it)
        }
        if (mLlLuckLayout.childCount > 0) {
            mLlLuckLayout.removeAllViews()
        }
        xingyun.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                // The divider before the first natal pillar uses eightLine. That is index 3 when
                // no month is selected (title, 流年, 大运, year) and index 4 when one is, because the
                // 流月 column shifts it by one. All other dividers use bgd4.
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlLuckLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / xingyun.size
            params.height = -1
            view.layoutParams = params
        }

        val zizuo = ArrayList<String?>() // 自坐集合
        zizuo.add("自坐")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            zizuo.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
        }
        zizuo.add(mEightPlateBean?.dayunTwo?.nownlycszz)
        zizuo.add(mEightPlateBean?.dayunTwo?.nowdycszz)
        mEightPlateBean?.cszz?.forEach {
            zizuo.add(it)
        }
        if (mLlZzLayout.childCount > 0) {
            mLlZzLayout.removeAllViews()
        }
        zizuo.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlZzLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / zizuo.size
            params.height = -1
            view.layoutParams = params
        }
        // Of these column rows, only 自坐 follows showTab1.
        if (showTab1) {
            mLlZzLayout.visible()
        } else {
            mLlZzLayout.gone()
        }

        val kongwang = ArrayList<String?>() // 空亡集合
        kongwang.add("空亡")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            kongwang.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
        }
        kongwang.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
        kongwang.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
        mEightPlateBean?.xkongARR?.forEach {
            kongwang.add(it)
        }
        if (mLlKwLayout.childCount > 0) {
            mLlKwLayout.removeAllViews()
        }
        kongwang.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlKwLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / kongwang.size
            params.height = -1
            view.layoutParams = params
        }

        val canggans = ArrayList<String?>() // 纳音集合

        canggans.add("纳音")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            canggans.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
        }
        canggans.add(mEightPlateBean?.dayunTwo?.nownlynayin)

        canggans.add(mEightPlateBean?.dayunTwo?.nowdynayin)

        mEightPlateBean?.nayin?.forEach {
            canggans.add(it)
        }

        if (mLlNyLayout.childCount > 0) {
            mLlNyLayout.removeAllViews()
        }
        // Each 纳音 cell after the title is coloured by endTextAllColor; when canClick is on, it
        // also shows a colour swatch. Every cell, the title included, requests a tip with its own
        // text on click.
        canggans.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            val mViewColor = view.findViewById<View>(R.id.mViewColor)
            if (index == 0) {
                mDivider.gone()
                mViewColor.gone()
                mTvText.text = s
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.endTextAllColor(s)
                if (canClick) {
                    mViewColor.visible()
                    mViewColor.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                } else {
                    mViewColor.gone()
                }
            }
            view.singleClickListener {
                showTipLayout(s ?: "")
            }
            mLlNyLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / canggans.size
            params.height = -1
            view.layoutParams = params
        }

        // The three divider lines show only when some optional row is enabled and the basic-info
        // section is open; toggleJjxxSection applies the same rule.
        if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
            if (showTab1) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }
        } else {
            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()
        }

        // Each optional row is made visible when its setting is on, then filled, then hidden again
        // if showTab1 is off, so its content is ready when the section reopens.
        if (yizhuSet) {
            mLlYiZhuLayout
                .visible()
            mTvYzText1.text = "${mEightPlateBean?.ygz}"
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            // The year, month, day and hour cells send their full ganzhi with pillar codes Y, M, D
            // and H.
            mConYz1Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.ygz}", "Y", sizhuStr)
            }
            mTvYzText2.text = "${mEightPlateBean?.mgz}"
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.mgz}", "M", sizhuStr)
            }
            mTvYzText3.text = "${mEightPlateBean?.dgz}"
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.dgz}", "D", sizhuStr)
            }
            mTvYzText4.text = "${mEightPlateBean?.hgz}"
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.hgz}", "H", sizhuStr)
            }
            if (!showTab1) {
                mLlYiZhuLayout.gone()
            }
        } else {
            mLlYiZhuLayout.gone()
        }

        if (gongweiSet) {
            mLlYuanJuLayout.visible()
            val gwlist = mEightPlateBean?.gongwei
            if (!gwlist.isNullOrEmpty()) {
                // Each of up to four 宫位 entries is either "a|b", split over two lines, or a single
                // text with the second line hidden. Example: "x|y" shows x above y.
                with(mEightPlateBean?.gongwei?.get(0)) {
                    if (this != null && this.contains("|")) {
                        val one = this.split("|")
                        mTvYj11.text = one[0]
                        mTvYj12.text = one[1]
                        mTvYj12.visible()
                    } else {
                        mTvYj11.text = this
                        mTvYj12.gone()
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    with(mEightPlateBean?.gongwei?.get(1)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj21.text = one[0]
                            mTvYj22.text = one[1]
                            mTvYj22.visible()
                        } else {
                            mTvYj21.text = this
                            mTvYj22.gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    with(mEightPlateBean?.gongwei?.get(2)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj31.text = one[0]
                            mTvYj32.text = one[1]
                            mTvYj32.visible()
                        } else {
                            mTvYj31.text = this
                            mTvYj32.gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    with(mEightPlateBean?.gongwei?.get(3)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj41.text = one[0]
                            mTvYj42.text = one[1]
                            mTvYj42.visible()
                        } else {
                            mTvYj41.text = this
                            mTvYj42.gone()
                        }
                    }
                }
            }
            if (!showTab1) {
                mLlYuanJuLayout.gone()
            }
        } else {
            mLlYuanJuLayout.gone()
        }

        if (yxageSet) {
            mLlYunXianLayout.visible()
            // yxage is read at positions 0 to 3, so it needs at least four entries.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                val yxage = mEightPlateBean?.yxage
                mTvYxAge1.text = yxage?.get(0)
                mTvYxAge2.text = yxage?.get(1)
                mTvYxAge3.text = yxage?.get(2)
                mTvYxAge4.text = yxage?.get(3)
            }
            if (!showTab1) {
                mLlYunXianLayout.gone()
            }
        } else {
            mLlYunXianLayout.gone()
        }

        // The 岁运 row shows up to four "year年" cells. Cells past the list length become invisible
        // rather than gone, so the others keep their positions. Example: two entries fill cells 1
        // and 2 and leave cells 3 and 4 blank in place.
        if (suiyunblSet) {
            mLlSuiYunLayout.visible()
            val syb = mEightPlateBean?.dayunTwo?.suiyunbl
            if (!syb.isNullOrEmpty()) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                mLlSyblText1.visible()
                mTvSyblText1.text = "${suiyunbl?.get(0)}年"
                if (suiyunbl!!.size > 1) {
                    mLlSyblText2.visible()
                    mTvSyblText2.text = suiyunbl[1] + "年"
                    if (suiyunbl.size > 2) {
                        mLlSyblText3.visible()
                        mTvSyblText3.text = suiyunbl[2] + "年"
                        if (suiyunbl.size > 3) {
                            mLlSyblText4.visible()
                            mTvSyblText4.text = suiyunbl[3] + "年"
                        } else {
                            mLlSyblText4.inVisible()
                        }
                    } else {
                        mLlSyblText3.inVisible()
                        mLlSyblText4.inVisible()
                    }
                } else {
                    mLlSyblText2.inVisible()
                    mLlSyblText3.inVisible()
                    mLlSyblText4.inVisible()
                }
            } else {
                mLlSyblText1.inVisible()
                mLlSyblText2.inVisible()
                mLlSyblText3.inVisible()
                mLlSyblText4.inVisible()
            }
            if (!showTab1) {
                mLlSuiYunLayout.gone()
            }
        } else {
            mLlSuiYunLayout.gone()
        }

        // Filled only while empty; updateDayPlate and updateHourPlate clear these texts.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：" + mEightPlateBean?.marryCode
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：" + mEightPlateBean?.moneyCode
        }
        mTvQYHy?.let { mTvQYHy.text = mQYMerry }
        mTvQYCf?.let { mTvQYCf.text = mQYMoney }
        mTvQYTime?.let { mTvQYTime.text = "起运：" + mEightPlateBean?.qysj }
        mTvJYTime?.let {
            it.text = "交运：" + mEightPlateBean?.zysj + " 交大运"
        }
        mTvQYAge?.let { it.text = "" + mEightPlateBean?.dayunTwo?.nianling + "虚岁" }
        mTvQY2?.let {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }


    /**
     * Fills the bottom half: the luck columns, a ten-column year strip, the grouped year view, the
     * month strip when no month is selected, the 神煞 grid and the 称骨 panel. The server's nowdyxu
     * picks the selected luck column. The year strip shows either the 小运 years or the years of the
     * selected 大运. Clicks on luck, year and month cells go to the on*ItemClick methods, which
     * update the indices and recast.
     */
    private fun showBottomPlateLayout() {
        // A missing nowdyxu counts as 0, the 小运 column; text that is not an integer makes toInt
        // throw.
        val nowdyxu = (mEightPlateBean?.dayunTwo?.nowdyxu ?: "0").toInt()
        luckyId = nowdyxu //小运：0 大运：1开始
        mPlatePostBean?.tp = nowdyxu
        findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) "小运" else "大运"

        //大运2-小运数据列表
        val xyyearlist = arrayListOf<String>()
        val xyldata = arrayListOf<LYItemBean>()

        //小运数据副本
        val xyyearlistone = arrayListOf<String>()
        val xyldataone = arrayListOf<LYItemBean>()

        // xiaoyun.ly is put in key order by sortReturnKey and sortReturnValue. Keys go into both
        // year lists and values into both item lists, so the two copies hold the same item
        // objects.
        if (mEightPlateBean?.xiaoyun?.ly != null) {
            val sketchKey: List<String>? =
                mEightPlateBean?.xiaoyun?.ly?.let { sortReturnKey(it) }
            val ldatas: List<LYItemBean>? =
                mEightPlateBean?.xiaoyun?.ly?.let { sortReturnValue(it).filterNotNull() }
            if (sketchKey != null) {
                xyyearlist.addAll(sketchKey)
                xyyearlistone.addAll(sketchKey)
            }
            if (ldatas != null) {
                xyldata.addAll(ldatas)
                xyldataone.addAll(ldatas)
            }
        }
        // Attaches the matching entry of xiaoyun.xy to each 小运 item by position. xyldataone holds
        // the same objects, so these xygz values survive the clear below and show in the year
        // strip when 小运 is selected.
        xyldata.forEachIndexed { index, lyItemBean -> //全部小运流年岁运干支
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        xyldata.clear()
        xyyearlist.clear()

        // A luckyId of 0 or below shows the 小运 years. Otherwise the years come from dayunTwo.ly
        // under luckyId as text; luckyId 3, for example, reads the entry "3". A missing key leaves
        // the strip empty.
        if (luckyId <= 0) { //小运
            xyyearlist.addAll(xyyearlistone)
            xyldata.addAll(xyldataone)
        } else {
            //大运
            val dyflnymap = mEightPlateBean?.dayunTwo?.ly //大运流年数据
            var xylnymap: HashMap<String, LYItemBean>? = null
            if (dyflnymap != null) {
                xylnymap = dyflnymap[luckyId.toString()]
            }
            if (xylnymap != null) {
                sortReturnKey(xylnymap)?.let { xyyearlist.addAll(it) }
                sortReturnValue(xylnymap).filterNotNull().let { xyldata.addAll(it) }
            }
        }

        // If no year matches nownlyear, yearId keeps its previous value.
        xyyearlist.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }

        //流年2
        val ln2DataList = arrayListOf<LNListBean>()
        val ln2Bean = LNListBean()
        // Position 0 of ln2DataList is the 小运 group, and position i+1 is the group of 大运 i,
        // matching luckyId. Building it requires at least one 小运 year.
        ln2Bean.startYear = xyyearlistone[0]
        ln2Bean.endYear = xyyearlistone[xyyearlistone.size - 1]
        val mItemList = arrayListOf<LNItemBean>()
        xyldataone.forEachIndexed { index, lyItemBean ->
            mItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        ln2Bean.list = mItemList
        ln2DataList.add(ln2Bean)

        val dyfldatamap = mEightPlateBean?.dayunTwo?.ly //大运流年数据
        val dyallflndata = arrayListOf<List<LYItemBean>>()
        // Groups are built in the sortReturnAnyKey order of dayunTwo.ly and matched to qy by
        // position, so the n-th sorted group gets the n-th start year.
        dyfldatamap?.sortReturnAnyKey()?.forEach {
            dyfldatamap[it]?.let { map -> sortReturnValue(map).filterNotNull() }?.let { it1 -> dyallflndata.add(it1) }
        }
        dyallflndata.forEachIndexed { index, list ->
            val nj = LNListBean()
            nj.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // Each 大运 group spans ten years: a start year Y gets end year Y+9. A non-numeric start
            // makes toInt throw.
            nj.endYear = (((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt()
                ?: 0) + 9).toString())
            val mItemList = arrayListOf<LNItemBean>()
            list.forEachIndexed { index, lyItemBean ->
                mItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
            }
            nj.list = mItemList
            ln2DataList.add(nj)
        }

        // Marks the item at yearId in the group chosen by luckyId, so the grouped view highlights
        // the same position as the year strip.
        val childAtNJ = ln2DataList[luckyId]
        val childAtNjBean = childAtNJ.list?.get(yearId)
        childAtNjBean?.isCheck = true

        //-------大运数据-----
        val dyData = arrayListOf<DaYanItemBean>()
        // Label of the 小运 column. A start age qynianling of 2 or less, or one that cannot be
        // parsed (read as 1), gives "1岁". Otherwise the label is "1-(age−1)岁"; 5 gives "1-4岁".
        val mStartYear =
            if ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()
                    ?: 1) <= 2
            ) "1岁" else "1-" + ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1) + "岁"
        val dayunItemBean = DaYanItemBean(
            0, xyyearlistone[0],
            mStartYear, "", "", ""
        )
        dyData.add(dayunItemBean)
        // One 大运 column per qy entry, using the same index into sc, dy, ss and cs, so those lists
        // need at least as many entries as qy. Column positions are index+1 because column 0 is
        // 小运.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            val daYanItemBean = DaYanItemBean(
                index + 1, s,
                "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁",
                mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
            )
            dyData.add(daYanItemBean)
        }

        if (findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        dyData.forEachIndexed { index, daYanItemBean ->
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear = view.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = view.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = view.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = view.findViewById<MyTextView>(R.id.mTvDy2)
            val mTvXy3 = view.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = view.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyBot = view.findViewById<MyTextView>(R.id.mTvDyBot)
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(view)

            //处理宽度
            val params = view.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // The screen width minus 37 dp is shared across all luck columns. Example: on a 3x
            // screen 1080 px wide with 9 columns, (1080 − 111) / 9 = 107 px.
            linearLayoutParams.width = (getScreenWidth(this) - 37.getDp()) / dyData.size
            linearLayoutParams.height = -1
            view.layoutParams = linearLayoutParams

            val mTypeLayout1 = view.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            mTypeLayout1.visibility = if (index == 0) {
                View.VISIBLE
            } else View.GONE
            val mTypeLayout2 = view.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) {
                View.GONE
            } else View.VISIBLE
            val mTvDyType = view.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) {
                View.GONE
            } else View.VISIBLE

            mTvDyYear?.text = daYanItemBean.year //年份
            mTvDyAge?.text = daYanItemBean.age //虚岁
            // Column 0 has no ganzhi. The other columns split the dy and ss strings into stem and
            // branch by character, so each string needs at least two characters.
            if (index > 0) {
                mTvDy1.text = daYanItemBean.leftStr.substring(0, 1) //大运干
                mTvDy2.text = daYanItemBean.leftStr.substring(1, 2) //大运支
                mTvXy3.text = daYanItemBean.rightStr.substring(0, 1) //小运干
                mTvXy4.text = daYanItemBean.rightStr.substring(1, 2) //小运支
                mTvDyBot.text = daYanItemBean.botStr //干支类型
            }
            // The column at luckyId is selected and bold; luckyId 0 selects 小运.
            if (index == luckyId) {
                view.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                view.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            view.setOnClickListener {
                onDaYunItemClick(
                    index,
                    view,
                    mTvDy1,
                    mTvDy2,
                    ln2DataList,
                    it
                )
            }
        }

        //流年数据
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        // xyldata and xyyearlist come from the same sorted source, so index gives a cell and its
        // year together. Each cell is a tenth of the screen minus 38 dp whatever the count: (1080
        // − 114) / 10 = 96 px on a 3x screen.
        xyldata.forEachIndexed { index, lyItemBean ->
            val view1 = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear = view1.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLn1 = view1.findViewById<MyTextView>(R.id.mTvLn1)
            val mTvLn2 = view1.findViewById<MyTextView>(R.id.mTvLn2)
            val mTvLn3 = view1.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 = view1.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType = view1.findViewById<MyTextView>(R.id.mTvLnType)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(view1)

            mTvLnYear.text = xyyearlist[index] //流年年份
            mTvLn1.text = lyItemBean?.gz?.firstChar() //流年干
            mTvLn2.text = lyItemBean?.gz?.secondChar() //流年支
            mTvLn3.text = lyItemBean?.sh?.firstChar() //流年神煞1
            mTvLn4.text = lyItemBean?.sh?.secondChar() //流年神煞2
            mTvLnType.text = lyItemBean?.xygz //流年小运干支
            //处理宽度
            val params = view1.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            linearLayoutParams.width = (getScreenWidth(this) - 38.getDp()) / 10
            linearLayoutParams.height = -1
            view1.layoutParams = linearLayoutParams

            if (yearId == index) {
                view1.isSelected = true
                mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                view1.isSelected = false
                mTvLn1.paint.typeface = Typeface.DEFAULT
                mTvLn2.paint.typeface = Typeface.DEFAULT
            }
            view1.setOnClickListener {
                onLiuYearItemClick(
                    index,
                    view1,
                    mTvLn1,
                    mTvLn2,
                    xyyearlist,
                    it
                )
            }


        }

        //流年2
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
        ln2DataList.forEachIndexed { index, lnBean ->
            val viewLn2 = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_ln2, null, false)
            val mTvStartYear = viewLn2.findViewById<MyTextView>(R.id.mTvStartYear)
            val mTvEndYear = viewLn2.findViewById<MyTextView>(R.id.mTvEndYear)
            val mLnRv = viewLn2.findViewById<RecyclerView>(R.id.mRvLn)
            mLnRv.layoutManager = LinearLayoutManager(this)
            val lnItemAdapter = LnItemAdapter()
            mLnRv.adapter = lnItemAdapter
            lnItemAdapter.setList(lnBean.list)
            lnItemAdapter.setLNItemClickListener(PlateLnItemClickListener(ln2DataList, this, index, lnBean))
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(viewLn2)

            mTvStartYear.text = lnBean.startYear //开始年
            mTvEndYear.text = lnBean.endYear //结束年

            //处理宽度
            val params = viewLn2.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // Groups share the width equally: one 小运 group plus one group per 大运.
            linearLayoutParams.width = (getScreenWidth(this) - 38.getDp()) / ln2DataList.size
            linearLayoutParams.height = -1
            viewLn2.layoutParams = linearLayoutParams
        }


        // Months are drawn only when no month is selected. With a month selected, the strip keeps
        // its existing cells and their selection.
        if (monthId == -1) {
            val lyMap = mEightPlateBean?.dayunTwo?.lm //某一年的月份信息
            if (lyMap != null) {
                val lydata = arrayListOf<LYItemBean>()
                // lm entries are taken in sortReturnAnyKey order, and onLiuMonthItemClick treats
                // the cell at position index as month index+1.
                mEightPlateBean?.dayunTwo?.lm?.sortReturnAnyKey()?.forEach {
                    it.let { it1 ->
                        mEightPlateBean?.dayunTwo?.lm?.get(it1)?.let { bean ->
                            lydata.add(
                                bean
                            )
                        }
                    }
                }
                //流月
                if (findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                lydata.forEachIndexed { index, lyItemBean ->
                    val view1 = LayoutInflater.from(this)
                            .inflate(R.layout.item_plate_ly, null, false)
                    val mTvLy1 = view1.findViewById<MyTextView>(R.id.mTvLy1)
                    val mTvLy2 = view1.findViewById<MyTextView>(R.id.mTvLy2)
                    val mTvLy3 = view1.findViewById<MyTextView>(R.id.mTvLy3)
                    val mTvLy4 = view1.findViewById<MyTextView>(R.id.mTvLy4)
                    val mTvLy5 = view1.findViewById<MyTextView>(R.id.mTvLy5)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(view1)

                    mTvLy1.text = lyItemBean.name
                    mTvLy2.text = lyItemBean.riqi
                    // gz needs two characters for substring(1, 2).
                    mTvLy3.text = lyItemBean.gz?.substring(0, 1)
                    mTvLy4.text = lyItemBean.gz?.substring(1, 2)
                    mTvLy5.text = lyItemBean.sh
                    //处理宽度
                    val params = view1.layoutParams
                    val linearLayoutParams = LinearLayout.LayoutParams(params)
                    linearLayoutParams.width = (getScreenWidth(this) - 37.getDp()) / lydata.size
                    view1.layoutParams = linearLayoutParams

                    view1.setOnClickListener {
                        onLiuMonthItemClick(
                            index,
                            view1,
                            mTvLy3,
                            mTvLy4,
                            it
                        )
                    }
                }
            }
        }

        //神煞
        if (findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
        // The 神煞 grid is a title column plus one column per shensha list, each taking a (count +
        // 1)-th of the screen; 7 lists on 1080 px give 135 px. A thin divider is added after
        // column index 1 when no month is selected, or after index 2 when one is.
        if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
            val shensha = View.inflate(this, R.layout.item_shensha_layout1, null)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shensha)
            //处理宽度
            val params = shensha.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            linearLayoutParams.width =
                (getScreenWidth(this) / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
            shensha.layoutParams = linearLayoutParams
            mEightPlateBean?.shensha?.forEachIndexed { index, ssList ->
                val shenshaView = View.inflate(this, R.layout.item_shensha_layout, null)
                val rvShenSha = shenshaView.findViewById<RecyclerView>(R.id.mRvLayout)
                rvShenSha.layoutManager = LinearLayoutManager(this)
                val shenShaListAdapter = ShenShaListAdapter()
                rvShenSha.adapter = shenShaListAdapter
                shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                    override fun itemClick(str: String) {
                        showTipLayout(str)
                    }
                })
                shenShaListAdapter.setList(ssList)
                findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaView)
                //处理宽度
                val shenshaViewParams = shenshaView.layoutParams
                val shenshaViewLayoutParams = LinearLayout.LayoutParams(shenshaViewParams)
                shenshaViewLayoutParams.width =
                    (getScreenWidth(this) / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                shenshaView.layoutParams = shenshaViewLayoutParams
                if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                    //分割线View
                    val vvView = View.inflate(this, R.layout.item_shensha_layout2, null)
                    findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(vvView)
                    //处理宽度
                    val params = vvView.layoutParams
                    val linearLayoutParams = LinearLayout.LayoutParams(params)
                    // A 0.8 dp line with an 8 dp bottom margin, full height.
                    linearLayoutParams.width = 0.8.getDp()
                    linearLayoutParams.height = -1
                    linearLayoutParams.bottomMargin = 8.getDp()
                    vvView.layoutParams = linearLayoutParams
                }
            }
        }

        // Every draw returns the lower panel to its first tab and rebuilds the three 称骨 rows.
        // Switching to tab 0 sends no five-element request.
        switchCgLayout(0)
        if (findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

    /**
     * Shows the click markers of the top rows only when canClick is on; called from initView.
     */
    private fun updateClickLayout() {

        //根据canClick显示可点击区域
        mViewLn1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewLy1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1.visibility = if (canClick) View.VISIBLE else View.GONE
    }

    //大运
    private fun onDaYunItemClick(
        position: Int,
        itemView: View,
        ln1: MyTextView,
        ln2: MyTextView,
        data: ArrayList<LNListBean>,
        year_list: View?
    ) {
        // A click on the current column does nothing. Otherwise the old selection is cleared, the
        // new column is marked, and the request moves to this luck period: yearId 0, no month, yly
        // set to the group's start year and tp set to the position. Example: clicking column 2
        // sends tp 2 and yly = ln2DataList[2].startYear. The redraw from the result then
        // recomputes yearId from nownlyear.
        if (position == luckyId) return

        val daxunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        for (i in 0 until daxunLayout.childCount) {
            daxunLayout.getChildAt(i).run {
                if (isSelected) {
                    isSelected = false
                    findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        itemView.isSelected = true
        ln1.run { paint.typeface = Typeface.DEFAULT_BOLD }
        ln2.run { paint.typeface = Typeface.DEFAULT_BOLD }

        luckyId = position
        yearId = 0
        monthId = -1
        mPlatePostBean?.ylm = ""
        // data is ln2DataList, whose positions equal the luck column positions.
        mPlatePostBean?.yly = data[position].startYear.toString()
        mPlatePostBean?.tp = position

        createEightCharPlate()
    }

    //流年
    private fun onLiuYearItemClick(
        position: Int,
        itemView: View,
        ln1: MyTextView,
        ln2: MyTextView,
        data: ArrayList<String>,
        year_list: View?
    ) {
        // A repeat click is ignored. Otherwise the year key at position becomes yly, the month is
        // cleared and the chart is recast; luckyId and tp stay as they are.
        if (position == yearId) return

        val lnLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        for (i in 0 until lnLayout.childCount) {
            lnLayout.getChildAt(i).run {
                if (isSelected) {
                    isSelected = false
                    findViewById<MyTextView>(R.id.mTvLn1).paint.typeface = Typeface.DEFAULT
                    findViewById<MyTextView>(R.id.mTvLn2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        itemView.isSelected = true
        ln1.run { paint.typeface = Typeface.DEFAULT_BOLD }
        ln2.run { paint.typeface = Typeface.DEFAULT_BOLD }

        yearId = position
        monthId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.yly = data[position]
        createEightCharPlate()
    }

    //流年月分
    private fun onLiuMonthItemClick(
        position: Int,
        itemView: View,
        ly3: MyTextView,
        ly4: MyTextView,
        month_list: View?
    ) {
        // A repeat click is ignored. Otherwise the cell is selected and ylm becomes position + 1,
        // so the first month cell sends "1". yly stays as the last year choice set it.
        if (position == monthId) return
        else {
            val lyLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
            for (i in 0 until lyLayout.childCount) {
                lyLayout.getChildAt(i).run {
                    if (isSelected) {
                        isSelected = false
                        findViewById<MyTextView>(R.id.mTvLy3).paint.typeface = Typeface.DEFAULT
                        findViewById<MyTextView>(R.id.mTvLy4).paint.typeface = Typeface.DEFAULT
                    }
                }
            }
            itemView.isSelected = true
            ly3.run { paint.typeface = Typeface.DEFAULT_BOLD }
            ly4.run { paint.typeface = Typeface.DEFAULT_BOLD }

            monthId = position


            // This recast draws with monthId set, so the month strip is not rebuilt and keeps this
            // selection.
            mPlatePostBean?.ylm = (position + 1).toString()
            createEightCharPlate()
        }
    }

    //显示盘信息
    private fun showPlate() {
        // The top half is drawn before the bottom half, and sizhuStr is updated only after both.
        // During drawing it still holds the previous chart's pillars, but click handlers read it
        // later and get the new value. Example: year A, month B, day C and hour D give "A|B|C|D".
        showTopPlateLayout()
        showBottomPlateLayout()

        //年、月、日、时干支
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }

    //五行样式
    private fun createWuXingLayout(index: Int, parent: MyLinearLayout?, bean: GanzhiItemBean, bol: Boolean, dir: Int) {
        // Inflates one diagram row: six columns when bol is true (流月 shown), otherwise five. A
        // missing origin or end becomes 0, a missing branch -1, a missing name empty and a missing
        // colour #808080. Every row after the first is pulled up 8 dp, so the rows overlap
        // slightly.
        val layout = LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)

        val sixty = if (bol) 6 else 5
        val start = if (bean.origin != null) bean.origin!!.toCustomInt() else 0
        val end = if (bean.end != null) bean.end!!.toCustomInt() else 0
        val branch = if (bean.branch != null) bean.branch!!.toCustomInt() else -1

        mLayout.setLayoutInfo(sixty, start, end, branch, dir, bean.name ?: "", bean.color ?: "#808080")
        parent?.addView(layout)
        if (index > 0) {
            (layout.layoutParams as LinearLayout.LayoutParams).run {
                topMargin = (-8).dp
                layout.layoutParams = this
            }
        }
    }

    /**
     * Flips between the two year layouts and sets the switch icon to match; layout 1 shows first.
     */
    private fun switchLN2() {
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            mFFLnLayout1.gone()
            mFFLnLayout2.visible()
        } else {
            mFFLnLayout1.visible()
            mFFLnLayout2.gone()
        }
        mIvSwicth.setImageResource(if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off)
    }

    /**
     * Sets the title and hides the toolbar line, then wires the listeners before setting up the
     * tip list and click markers.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("四柱排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()
        initView()
    }


    private fun initView() {
        // Shows the overflow button, whose click toggles mLlRwList.
        mFlTitleMore.visible()
        rvTipList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTipList.adapter = plateTipAdapter
        updateClickLayout()
    }

    /**
     * Recasts for a birth time shifted from gl_birthday by changeDay days and changeHour two-hour
     * steps. All luck, year and month selections and the cached 婚姻 and 财富 texts are cleared first,
     * so the new result fills them. Example: changeDay 1 and changeHour -1 add 86,400,000 ms and
     * subtract 7,200,000 ms, 22 hours in all. The button for the direction already moved gets the
     * selected background: after a forward step showTab3 is false, so mTvDayJia is highlighted; at
     * 0 neither button is.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""

        //加   减
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0

        // Restores the zty flag from the first request; the observer sets it to 0 after each
        // result.
        mPlatePostBean?.zty = isZty

        //3加   4减
        mTvDayJia.setBackgroundResource(
            if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        mTvDayJian.setBackgroundResource(
            if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

        //修改出生时间 变了年 月 日
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24 * 60 * 60 * 1000 + changeHour * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")


        mPlatePostBean?.glshengri = ""

        mPlatePostBean?.save = 0

        // Passes false, unlike the selection handlers.
        createEightCharPlate(false)
    }

    /**
     * Same as updateDayPlate but driven by changeHour: showTab6 and showTab5 pick which of
     * mTvHourJian and mTvHourJia is highlighted. Both methods apply both offsets, so a day step
     * keeps the hour offset and an hour step keeps the day offset.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""

        //加   减
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0

        mPlatePostBean?.zty = isZty

        //5加   6减
        mTvHourJia.setBackgroundResource(
            if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        mTvHourJian.setBackgroundResource(
            if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        //修改出生时间 变了年 月 日
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24 * 60 * 60 * 1000 + changeHour * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")

        mPlatePostBean?.glshengri = ""

        mPlatePostBean?.save = 0

        createEightCharPlate(false)
    }

    /**
     * Wires the screen's clicks. The 运势报告 banner can be collapsed and reopened, and tapping it
     * opens the report. mTemp50 to mTemp54 request the tip of one pillar column. The save,
     * kind-picker, chart-switch, year/month list, today, QR and analysis buttons each read or edit
     * mPlatePostBean and mEightPlateBean when clicked. Several of them use !! on result fields and
     * so need a loaded chart.
     */
    private fun initListener() {
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
        }
        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
        }
        mLinYsbg.setOnSingleTapUp {
            showPhotoDialog()
        }
        mIvCloseNewDialog.setOnClickListener {
            mFlSaveLayout.gone()
            mLinNetMonitoring.gone()
        }
        mTemp50.setOnClickListener { showNewDialog(1) }
        mTemp51.setOnClickListener { showNewDialog(2) }
        mTemp52.setOnClickListener {
            showNewDialog(3)
        }
        mTemp53.setOnClickListener {
            showNewDialog(4)
        }
        mTemp54.setOnClickListener {
            showNewDialog(5)
        }
        mTemp55.setOnClickListener {
        }

        mTemp2.setOnClickListener {
            mFlSaveLayout.gone()
            mLinNetMonitoring.gone()
        }

        mTvJjxx.setOnClickListener {
            mTvJjxxTip2.visible()

        }

        mTvGzgx.setOnClickListener {
            mTvGzgxTip2.visible()

        }

        mTvDayJia.setOnClickListener {

        }

        mTvDayJian.setOnClickListener {

        }

        mTvHourJia.setOnClickListener {

        }

        mTvHourJian.setOnClickListener {

        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }

        mLlBzKind.singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            // The labels are filled once from bzKindList and then reused, so their positions keep
            // matching the kind ids.
            if (lyBzKindOptionsItems.size == 0) {
                bzKindList.forEach {
                    lyBzKindOptionsItems.add(it.name.toString())
                }
            }


            // Only the first picker level is set, so options1 alone identifies the kind; stored as
            // checkKind, it equals the kind id.
            val listener = OnOptionsSelectListener { options1, option2, options3, v ->
                var tx = ""
                if (lyBzKindOptionsItems.count() > 0) {
                    tx = lyBzKindOptionsItems[options1]
                }
                checkKind = options1
                mTvGlBzName.text = tx
            }

            // A new picker is built on every click and opens at row 0, not at the current
            // checkKind.
            val pvOptions = OptionsPickerBuilder(
                this,
                listener
            ).setSubmitText("确定")
                //确定按钮文字

                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色

                .setCancelText("取消")//取消按钮文字

                .setTitleText("")//标题

                .setBgColor(0x1000000)

                .setContentTextSize(16)//滚轮文字大小

                .setLabels("", "", "")//设置选择的三级单位

                .setCyclic(false, false, false)//循环与否

                .setSelectOptions(0, 0, 0)  //设置默认选中项

                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)
                .build<String>()
            lyBzKindOptions = pvOptions

            lyBzKindOptions.setPicker(lyBzKindOptionsItems)//一级选择器

            lyBzKindOptions.show()
        }


        // 未存档时弹出保存框，已存档时打开备注
        mTvScanBZ.singleClickListener {
            // Without a plid, the save dialog opens reset to 未分组 (kind 0). With one, the remark
            // screen opens for that plid.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this, RemarkActivity::class.java)
                val b = TransBean()
                b.aValue = mPlatePostBean?.plid
                intent.putExtra("data", b)
                ActivityUtils.startActivity(intent)
            }
        }
        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            // The name is trimmed, and a blank name shows a toast and stops. The saved birth time
            // is gl_birthday as entered, not the corrected time held in mPlatePostBean.
            val name = mEtInputBzName.text.toString().trim()

            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")

                return@singleClickListener
            }

            val map = HashMap<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            map["gl_birthday"] = gl_birthday
            map["kindid"] = checkKind

            getVm()?.saveBZPlateResult(map)
        }

//        紫微
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"

        // If this screen was not opened from the 紫微 chart (fromHome 0), the request is reset to
        // the entered birth time with no selections and passed to ZWPlateActivity with fromHome 1.
        // fromHome is put back to 0 afterwards, so this button keeps opening a new chart. If it
        // was opened from there (fromHome 1), the button just closes this screen.
        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                mPlatePostBean?.glshengri = ""
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = "${mPlatePostBean?.plid}"

                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                mPlatePostBean?.fromHome = 0
            } else {
                finish()
            }
        }

        //        流年
        mLLDYLayout?.setOnClickListener {
            // lyList is cleared on every tap. Panel 0 offers the year's months: ylisliuYueList1 is
            // used when present, and only items whose ykun equals the chart's yykun and whose yjin
            // equals its ykun are kept. Any other panel offers every item of the year list. The
            // chart's ykun is passed as the year and must be non-null.
            lyList.clear()
            // 流月
            if (mRefreshTimePanel == 0) {
                var newListuList = mEightPlateBean?.ylisliuYueList
                mEightPlateBean?.ylisliuYueList1?.let {
                    newListuList = it
                }

                newListuList?.let { u ->
                    u.forEach {
                        if (it.ykun == mEightPlateBean?.yykun && it.yjin == mEightPlateBean?.ykun) {
                            lyList.add(it)
                        }
                    }

                }

                showTransZwBottomDialog(mEightPlateBean, lyList, mEightPlateBean?.ykun!!, rlY, 0, 0)


            } else {
                var newListuList = mEightPlateBean?.yisliuNianList
                mEightPlateBean?.yisliuNianList1?.let {
                    newListuList = it
                }
                //              属于流年柱
                newListuList?.let { u ->
                    u.forEach {

                        lyList.add(it)
                    }

                }

                showTransZwBottomDialog(mEightPlateBean, lyList, mEightPlateBean?.ykun!!, rlY)
            }

        }

        // Returns to the chart as first requested by clearing all selections and restoring
        // gl_birthday and zty. changeDay and changeHour are not reset, so the next step applies
        // the whole accumulated offset plus one.
        mIvJumpToday?.singleClickListener {
            monthId = -1
            yearId = -1
            luckyId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty

            createEightCharPlate()

        }
        // Opens the QR image full screen; the URL goes both as aValue and as a one-item list in
        // qValue. Without a URL, a toast shows.
        mIvQrCode?.singleClickListener {
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val imgUrl = "${mEightPlateBean?.qrcodeURL?.fullImageUrl()}"
                val imgList = ArrayList<String>()
                imgList.add(imgUrl)

                val b = TransBean()
                b.aValue = imgUrl

                b.qValue = imgList
                intent.putExtra("data", b)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        // canfind must be non-null. When it is false, a toast shows and nothing is sent. Otherwise
        // the loading view shows and an MD5 of the concatenated chart fields is sent as param with
        // setthis 1. The three analysis buttons build the same param and differ only in the
        // view-model call and in when canfind is checked.
        mTvFindThing?.setOnClickListener {
            mEightPlateBean?.let {

                if (!it.canfind!!) {
                    ToastUtils.showShort("八字错误，无法进行获取数据")
                    return@setOnClickListener
                }
                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeFind(map)
            }
        }


        mTvEmotion?.setOnClickListener {
            mEightPlateBean?.let {
                if (mPlatePostBean?.fromHome == 1) {
                    // canfind is checked only when the screen was opened from the 紫微 chart and
                    // plid passes check(); in every other case the request goes out.
                    if (mPlatePostBean?.plid?.check() == true && !it.canfind!!) {
                        ToastUtils.showShort("八字错误，无法进行获取数据")
                        return@setOnClickListener
                    }
                }

                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeEmotion(map)
            }
        }

        // No canfind check here; the request goes out whenever a chart is loaded.
        mTvWork?.setOnClickListener {
            mEightPlateBean?.let {
                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeWork(map)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /** Which list the 流年 panel offers: 0 the months of the year shown, otherwise the years. */
    private var mRefreshTimePanel = 0

    /** The items the 流年 panel lists. */
    private val lyList = ArrayList<LiuNianYueItemBean>()

    /** The 运势报告 banner: opens the report of this chart. */
    private fun showPhotoDialog() = openFortuneReport()

    /** The tip of a pillar column: 1 流月, 2 流年, 3 大运, 4 年, 5 月. */
    private fun showNewDialog(column: Int) {
        // Values outside 1 to 5 do nothing.
        when (column) {
            1 -> showLiuMonthTip()
            2 -> showLiuYearTip()
            3 -> showDaYunTip()
            4 -> showYearGanTip()
            5 -> showMonthGanTip()
        }
    }

    /**
     * The 流年 panel: lists the months (panel 0) or the years; picking one casts the chart for it.
     */
    private fun showTransZwBottomDialog(
        bean: EightCharPlateBean?, list: ArrayList<LiuNianYueItemBean>, year: String, anchor: View,
        panel: Int = mRefreshTimePanel, index: Int = 0
    ) {
        // Shows a plain list dialog; with no chart or an empty list, only a toast appears. A label
        // falls back to ykun+yjin when name is null. On panel 0 a row sends the year and month
        // which+1, so the third row sends ylm "3". On other panels a row sends the item's ykun as
        // yly with no month. The selection indices are left unchanged, and the next draw
        // recomputes yearId from nownlyear.
        if (bean == null || list.isEmpty()) {
            ToastUtils.showShort("暂无数据")
            return
        }
        val labels = list.map { it.name ?: "${it.ykun}${it.yjin}" }.toTypedArray()
        AlertDialog.Builder(anchor.context).setItems(labels) { _, which ->
            val item = list[which]
            if (panel == 0) {
                // The months of the year are listed in order, and ylm is sent 1-based.
                mPlatePostBean?.yly = year
                mPlatePostBean?.ylm = (which + 1).toString()
            } else {
                mPlatePostBean?.yly = item.ykun ?: ""
                mPlatePostBean?.ylm = ""
            }
            createEightCharPlate()
        }.show()
    }

    /**
     * Sends the same data as the baogao menu entry: bValue "3", the birth time from
     * mPlatePostBean, the pillars, sex and plid.
     */
    private fun openFortuneReport() {
        ActivityUtils.startActivity(
            Intent(this@EightCharPlateActivity, FortuneReportActivity::class.java)
                .apply {
                    putExtra("data", TransBean().apply {
                        aValue = "Bazi"
                        bValue = "3"
                        cValue = mPlatePostBean?.gl_birthday
                        dValue = sizhuStr
                        eValue = mPlatePostBean?.usex.toString()
                        fValue = mPlatePostBean?.plid
                    })
                })
    }

    /**
     * Hides the overlay, resets its title to "--" and empties the list.
     */
    private fun hideTipDialog() {
        mFlPlateTipLayout.gone()
        mTvTipTitle.text = "--"
        plateTipAdapter.setList(ArrayList())
    }

    /**
     * The month, year and luck tips send the ten-god text of that column with pillar codes lmg,
     * lng and dyg.
     */
    private fun showLiuMonthTip() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nownlmss ?: "",
            "lmg", sizhuStr
        )
    }

    private fun showLiuYearTip() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nownlyss ?: "",
            "lng", sizhuStr
        )
    }

    private fun showDaYunTip() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nowdyss ?: "",
            "dyg", sizhuStr
        )
    }

    /**
     * Month-stem tip: shishen[1] with code mg. The year tip uses shishen[0] with yg and the hour
     * tip shishen[2] with hg, matching the cells filled in showTopPlateLayout.
     */
    private fun showMonthGanTip() {
        showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
    }

    /**
     * Unlike the other stem tips, this one sends the first character of dgz rather than a shishen
     * entry.
     */
    private fun showDayGanTip() {
        showTipLayout(
            mEightPlateBean?.dgz.firstChar(),
            "dg",
            sizhuStr
        )
    }

    private fun showYearGanTip() {
        showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
    }

    private fun showHourGanTip() {
        showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
    }

    /**
     * Flips showTab1 and applies it at once to the basic-info views. When the section reopens,
     * each optional row returns only if its setting is on; showTopPlateLayout uses the same rule,
     * so the two must change together. The button gets the selected background while the section
     * is hidden.
     */
    private fun toggleJjxxSection() {
        showTab1 = !showTab1
        if (showTab1) {
            mTopView1.visible()
            mTopView2.visible()
            mLlLayoutTemp1.visible()
            mLlLayoutTemp2.visible()
            mLlZzLayout.visible()
            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }
            if (yizhuSet) {
                mLlYiZhuLayout.visible()
            } else {
                mLlYiZhuLayout.gone()
            }
            if (gongweiSet) {
                mLlYuanJuLayout.visible()
            } else {
                mLlYuanJuLayout.gone()
            }
            if (yxageSet) {
                mLlYunXianLayout.visible()
            } else {
                mLlYunXianLayout.gone()
            }
            if (suiyunblSet) {
                mLlSuiYunLayout.visible()
            } else {
                mLlSuiYunLayout.gone()
            }
        } else {
            mTopView1.gone()
            mTopView2.gone()
            mLlLayoutTemp1.gone()
            mLlLayoutTemp2.gone()
            mLlZzLayout.gone()
            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()
            mLlYiZhuLayout.gone()
            mLlYuanJuLayout.gone()
            mLlYunXianLayout.gone()
            mLlSuiYunLayout.gone()
        }
        mTvJjxx.setBackgroundResource(
            if (showTab1) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

    }

    private fun toggleGzgxSection() {
        // Same toggle pattern as toggleJjxxSection. mLlShow2 and mLlShow3 always share one
        // visibility.
        showTab2 = !showTab2
        mLlShow2.visibility = if (showTab2) View.VISIBLE else View.GONE
        mLlShow3.visibility = if (showTab2) View.VISIBLE else View.GONE
        mTvGzgx.setBackgroundResource(
            if (showTab2) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
    }

    /**
     * Each step moves its offset by one and recasts; a day step is 24 hours and an hour step two
     * hours.
     */
    private fun stepDayForward() {
        changeDay++
        updateDayPlate()
    }

    private fun stepDayBack() {
        changeDay--
        updateDayPlate()
    }

    private fun stepHourForward() {
        changeHour++
        updateHourPlate()
    }

    private fun stepHourBack() {
        changeHour--
        updateHourPlate()
    }

    private fun onLnSwitchClick() {
        switchLN2()
    }

    /**
     * Tab 0 needs no request; tabs 1 and 2 trigger getEightCharXys inside switchCgLayout.
     */
    private fun selectFindThingTab() {
        switchCgLayout(0)
    }

    private fun selectEmotionTab() {
        switchCgLayout(1)
    }

    private fun selectWorkTab() {
        switchCgLayout(2)
    }

    /**
     * Shows one of three panels (称骨, five elements, pattern). Its tab turns red on a transparent
     * background and the others grey on #EFEFEF, and each divider hides next to its own tab. Tabs
     * 1 and 2 request five-element data on every switch, and the result rebuilds both panels.
     */
    private fun switchCgLayout(position: Int) {
        mViewLineDivider3.visibility = if (position == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (position == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (position == 2) View.GONE else View.VISIBLE
        mLlCgLayout.visibility = if (position == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (position == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (position == 2) View.VISIBLE else View.GONE
        mTvFindThing.setTextColor(Color.parseColor(if (position == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (position == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (position == 2) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(if (position == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (position == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (position == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        if (position > 0) getEightCharXys()
    }

    /**
     * Sends a tag-content request only when canClick is on. szgz and sizhu are added only when
     * non-empty, so cells without a pillar send just name and termid. The answer arrives as
     * tagContentBean and opens showTipDialog.
     */
    private fun showTipLayout(name: String, szgz: String = "", sizhu: String = "") {
        if (canClick) {
            getVm()?.run {
                getTagContent(HashMap<String, String>().apply {
                    put("name", name)
                    put("termid", "BZ")
                    if (!TextUtils.isEmpty(szgz)) {
                        put("szgz", szgz)
                    }
                    if (!TextUtils.isEmpty(sizhu)) {
                        put("sizhu", sizhu)
                    }
                })
            }
        }
    }
}
