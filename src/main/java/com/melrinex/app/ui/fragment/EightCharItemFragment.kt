/*
 * Builds and redraws an eight-char plate screen from a PlatePostBean handed in through the
 * fragment arguments, with PlateViewModel making every network call. createEightCharPlate turns
 * mPlatePostBean and the stored setting list into a query URL and a "set" body. initObserver takes
 * each PlateUiModel and sends every non-null field to its own handler; the plate itself is drawn
 * by showPlate, which runs showTopPlateLayout and then showBottomPlateLayout. Taps on luck, year,
 * month and day cells store an index on the fragment, write yly, ylm, ylr and tp into
 * mPlatePostBean and request a fresh plate, so each response is drawn around the chosen period.
 * Day and hour steppers shift a base birthday and request again, and side panels (element
 * percentages, role picker, tips, guide books, gua tabs) are filled by further requests whose
 * results come back through the same observer.
 */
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
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.GBookItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.stringToWuXing
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.RemarkAndPlateWayActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.PlateTipItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import kotlin.math.roundToInt
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.entity.GanzhiItemBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.endTextAllColor
import com.melrinex.app.ext.end3TextAllColor
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.transResImg
import com.melrinex.app.ext.transToImgRes
import com.melrinex.app.view.MyImageView
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.adapter.LnItemAdapter
import com.melrinex.app.adapter.ShenShaListAdapter
import com.melrinex.app.entity.DaYanItemBean
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.ext.sortReturnKey
import com.melrinex.app.ext.sortReturnValue
import com.melrinex.app.ext.sortReturnAnyKey
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.toCustomInt
import com.melrinex.app.view.FiveElementLayout
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyRecycleView
import de.hdodenhof.circleimageview.CircleImageView
import com.blankj.utilcode.util.TimeUtils
import android.app.Activity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.ui.activity.EightCharHPActivity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import kotlinx.android.synthetic.main.fragment_eight_char.*
import java.io.Serializable

/**
 * Nearly every method reaches its widgets through requireView(), view!! or synthetic properties,
 * so they may only run while the fragment's view exists; calling them before the view is created
 * or after it is destroyed throws.
 */
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * The factory and the four selector handlers live here; the handlers are static and take the
     * fragment as an argument, so they change its public luckyId, yearId, monthId and dayId fields
     * and its internal mPlatePostBean from outside the instance.
     */
    companion object {
        /**
         * The bean is stored as a Serializable under the key "data", the same key onCreateV reads
         * and casts back, so any other way of creating this fragment must put a PlatePostBean
         * under that key or onCreateV fails.
         */
        fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
            val fragment = EightCharItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }
        // Click handlers for the luck, year, month and day selectors of the plate
        private fun handleLuckyClick(
            luckyId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView, lnList: ArrayList<LNListBean>,
            mLlLiuYearLayout: View
        ) {
            // handleLuckyClick runs when a luck column built by showBottomPlateLayout is tapped; a
            // tap on the column already held in luckyId returns here without touching views or
            // sending a request.
            if (luckyId == pageFragment.luckyId) {
                //避免多次点击刷新
                return
            }
            // Every child of the luck strip is checked and any selected one is cleared, so at most
            // one column stays selected before the tapped view is marked.
            val mLlDaYunLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
            for (i in 0 until mLlDaYunLayout.childCount) {
                val childItem = mLlDaYunLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
            // The tapped column is marked selected and its two text views are made bold straight
            // away, before the network reply, so the choice shows at once.
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD

            // Choosing a luck column sets the year index to 0 and clears month and day to -1; -1
            // is the "nothing chosen" value that showBottomPlateLayout tests when deciding whether
            // to show the month list or the day list.
            pageFragment.luckyId = luckyId
            pageFragment.yearId = 0
            pageFragment.monthId = -1
            pageFragment.dayId = -1

            // Month and day are blanked so the request carries only a year; createEightCharPlate
            // sends ylm and ylr as empty query values.
            pageFragment.mPlatePostBean?.ylm = ""
            pageFragment.mPlatePostBean?.ylr = ""
            // lnList is the lnListData built in showBottomPlateLayout, whose index 0 is the block
            // before the first luck period and whose index k is the k-th qy period, so tapping
            // column 3 sends the startYear taken from dayunTwo.qy[2].
            pageFragment.mPlatePostBean?.yly = lnList[luckyId].startYear.toString()
            // tp takes the column index; createEightCharPlate then sends luckyId as tp unless tp
            // is -1, so both fields hold the same number here.
            pageFragment.mPlatePostBean?.tp = luckyId
            // The default bol of true is used here; the reply arrives through initObserver, and
            // showBottomPlateLayout then sets luckyId again from nowdyxu in that reply.
            pageFragment.createEightCharPlate()

        }

        private fun handleYearClick(
            yearId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView, lnYearList: ArrayList<String>,
            mLlLiuYearLayout: View
        ) {
            // handleYearClick follows the same steps for a cell in the year strip; the index is
            // the cell's position in houShiNian, and a repeat tap on the current yearId does
            // nothing.
            if (yearId == pageFragment.yearId) {
                //避免多次点击刷新
                return
            }
            // Only children of mLlLiuYearLayout are cleared here, and only their mTvLn1 and mTvLn2
            // are set back to the default typeface.
            val mLlLiuYearLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
            for (i in 0 until mLlLiuYearLayout.childCount) {
                val childItem = mLlLiuYearLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvLn1).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvLn2).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD
            // The luck column is left as it is; month and day go back to -1, so the next render
            // shows the month list for the chosen year.
            pageFragment.yearId = yearId
            pageFragment.monthId = -1
            pageFragment.dayId = -1

            pageFragment.mPlatePostBean?.ylm = ""
            pageFragment.mPlatePostBean?.ylr = ""
            // lnYearList is houShiNian, the sorted year keys of the block now on screen, so the
            // value sent is the year text drawn in the tapped cell.
            pageFragment.mPlatePostBean?.yly = lnYearList[yearId]
            pageFragment.createEightCharPlate()
        }

        private fun handleMonthClick(
            monthId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView,
            mLlLiuMonLayout: View
        ) {
            // handleMonthClick handles the month strip; a repeat tap on the current monthId does
            // nothing.
            if (monthId == pageFragment.monthId) {
                //避免多次点击刷新
                return
            }
            // Selection is cleared on every month cell and their mTvLy3 and mTvLy4 are set back to
            // the default typeface before the tapped cell is bolded.
            val mLlLiuYueLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
            for (i in 0 until mLlLiuYueLayout.childCount) {
                val childItem = mLlLiuYueLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvLy3).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvLy4).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD
            // Picking a month clears the day but keeps luckyId and yearId, so the request keeps
            // the year chosen before.
            pageFragment.monthId = monthId
            pageFragment.dayId = -1

            // ylm is one-based: the third cell of the strip (index 2) sends "3". A non-empty ylm
            // is also what makes showTopPlateLayout add the extra month column.
            pageFragment.mPlatePostBean?.ylm = (monthId + 1).toString()
            pageFragment.mPlatePostBean?.ylr = ""
            pageFragment.createEightCharPlate()
        }

        private fun handleDayClick(
            dayId: Int, pageFragment: EightCharItemFragment, view: View, mLlLiuDayLayout: View
        ) {
            // handleDayClick handles the day strip, which is only built once a month is chosen; a
            // repeat tap on the current dayId does nothing.
            if (dayId == pageFragment.dayId) {
                //避免多次点击刷新
                return
            }
            // Day cells only have their selected state cleared; no typeface is changed in this
            // strip.
            val mLlLiuDayLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
            for (i in 0 until mLlLiuDayLayout.childCount) {
                val childItem = mLlLiuDayLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                }
            }
            view.isSelected = true
            pageFragment.dayId = dayId
            // ylr is one-based like ylm: index 0 sends "1". With dayId no longer -1, the next
            // render hides the day list and shows the day shensha line.
            pageFragment.mPlatePostBean?.ylr = (dayId + 1).toString()
            pageFragment.createEightCharPlate()
        }

    }

    //排盘设置 排盘的时间及方式
    internal var mPlatePostBean: PlatePostBean? = null

    /**
     * Number of two-hour steps added to the base birthday: updateDayPlate and updateHourPlate
     * multiply it by 2 hours, so -1 moves the time back 2 hours.
     */
    private var changeHour: Int = 0

    /**
     * Number of whole days added to the base birthday by the day steppers; it can be negative and
     * is applied together with changeHour.
     */
    private var changeDay: Int = 0

    /**
     * Read when a save-plate reply arrives: true sends the saved element roles through
     * saveXysClick, false opens RemarkAndPlateWayActivity; it is set back to false after each save
     * reply.
     */
    private var saveXys: Boolean = false

    private var lyBzKindOptions: OptionsPickerView<String>? = null

    /**
     * Only assigned in the observer just before showXysDialog runs; reading it before the first
     * such reply throws UninitializedPropertyAccessException.
     */
    private lateinit var mEightXysBeanWithGod: XysDataBean

    /**
     * Holds the last element breakdown reply; createWxView, createWxDescView and createGjView
     * build their rows from it.
     */
    private var xysDataBean: XysDataBean? = null

    /**
     * Cached gua reply; switchCgLayout(2) only requests it while this is null, so it is fetched
     * once per fragment instance.
     */
    private var mBZGuaYunBean: BZGuaYunBean? = null

    /**
     * The zty value from the first PlatePostBean. The observer sets mPlatePostBean.zty to 0 after
     * every reply, and the day and hour steppers copy this value back before they send a request.
     */
    private var isZty: Int = 0

    private var isOpenLN2: Boolean = false

    /**
     * Group id of the save form; reset to 0 ("未分组" in bzKindList) after a save reply.
     */
    private var checkKind: Int = 0

    /**
     * Read once from the stored setting in onCreateV; when false, showTipLayout sends nothing and
     * the underline markers under clickable cells are hidden.
     */
    private var canClick: Boolean = false

    /**
     * These four settings, read once at creation, decide whether the yizhu, gongwei, yxage and
     * suiyunbl rows are drawn at all; showTab1 can then hide the ones that are drawn.
     */
    private var yizhuSet: Boolean = false

    private var gongweiSet: Boolean = false

    private var yxageSet: Boolean = false

    private var suiyunblSet: Boolean = false

    /**
     * Index of the selected luck column: 0 is the block before the first qy period, k is the k-th
     * period, and -1 is used when showmode is "2" and after a day or hour step.
     */
    var luckyId: Int = 1

    /**
     * Index of the selected cell in the year strip, or -1; showBottomPlateLayout sets it to the
     * position of nownlyear when that year is in the list.
     */
    var yearId: Int = -1

    /**
     * -1 means no month is chosen, which shows the month list, hides the day strip and moves the
     * highlighted divider in the luck, zz, kw and nayin rows.
     */
    var monthId: Int = -1

    /**
     * -1 shows the list of days for the chosen month; any other value hides the list and shows the
     * day shensha text.
     */
    var dayId: Int = -1

    /**
     * The last plate reply; every render method and every follow-up request reads from it.
     */
    private var mEightPlateBean: EightCharPlateBean? = null

    /**
     * The base birthday captured once in onCreateV. Day and hour steps add their offsets to this
     * value rather than to mPlatePostBean.gl_birthday, which the observer overwrites with
     * truedatestr, so the steps do not pile up.
     */
    private var gl_birthday: String = ""

    /**
     * Visibility flags: showTab1 toggles the basic info rows, showTab2 the relation rows, showTab3
     * and showTab4 style the day stepper by the sign of changeDay, and showTab5 and showTab6 do
     * the same for changeHour.
     */
    private var showTab0: Boolean = true

    private var showTab1: Boolean = true

    private var showTab2: Boolean = true

    private var showTab3: Boolean = true

    private var showTab4: Boolean = true

    private var showTab5: Boolean = true

    private var showTab6: Boolean = true

    /**
     * Filled from the first reply and then kept, so later renders reuse the same text; only the
     * day and hour steppers clear both strings so the next reply rebuilds them.
     */
    private var mQYMerry: String = ""

    private var mQYMoney: String = ""

    /**
     * Adapter of the tip list in rvTipList, filled by showTipDialog.
     */
    private val plateTipAdapter: PlateTipListAdapter by lazy {
        PlateTipListAdapter()
    }

    /**
     * Adapter of the horizontal guide-book list; its click callback is set in initView.
     */
    private val gbbookAdapter: BZGBookListAdapter by lazy {
        BZGBookListAdapter()
    }

    var lyBzKindOptionsItems: List<String> = ArrayList()

    /**
     * Fixed group choices with ids 0 to 4, rebuilt by initData.
     */
    private val bzKindList: ArrayList<KindItemBean> = arrayListOf()

    /**
     * Chooses which of the two layouts every render fills; set from showmode == "3" on every plate
     * reply and flipped locally by switchLN2.
     */
    private var mPlateModeIsThree: Boolean = true

    /**
     * Pillar string "ygz|mgz|dgz|hgz", rebuilt in showPlate after each render and sent as "sizhu"
     * by the follow-up requests; it stays "" until the first plate is drawn.
     */
    private var sizhuStr: String = ""

    /**
     * Role index (0 to 4, a position in xysArray) picked for each element in the role picker;
     * clearXysDialog sets all five to 0.
     */
    private var JinClickIndex: Int = -1

    private var MuClickIndex: Int = -1

    private var ShuiClickIndex: Int = -1

    private var HuoClickIndex: Int = -1

    private var TuClickIndex: Int = -1

    /**
     * Labels of the five role positions; the ClickIndex fields and the positions in usingGod index
     * into this array.
     */
    private val xysArray = arrayOf("用神", "喜神", "忌神", "仇神", "闲神")

    /**
     * Id of the selected guide book as a string; "" makes the next guide reply select its first
     * entry.
     */
    private var checkGBookIndex: String = ""

    /**
     * Set to true by every plate reply and to false once guide data arrives, so opening tab 3 only
     * requests guide data again after the plate has changed.
     */
    private var needUpdateGBook: Boolean = true

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Fills bzKindList with five fixed groups; the list is cleared first so a second call does not
     * add them twice.
     */
    private fun initData() {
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

    /**
     * Runs once the view exists, since requireView() is used below.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // The `as` cast fails if the "data" argument is missing, so the fragment must be made
        // through createInstance or given the same argument.
        mPlatePostBean = arguments?.getSerializable("data") as PlatePostBean

        // Starts the loading cover on mainLayout; the observer removes it when the first plate
        // reply arrives.
        val mainLayout = requireView().findViewById<CoordinatorLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)
        initData()
        // The settings are read only here, so later changes to them are not seen by this instance.
        this.canClick = getG_EC_CLICK()
        this.yizhuSet = getG_EC_YZLM()
        this.gongweiSet = getG_EC_YJGW()
        this.yxageSet = getG_EC_YXNL()
        this.suiyunblSet = getG_EC_SYBL()
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0
        showTab0 = true
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
        // Listeners and adapters are set up before the first request, so the views they bind are
        // ready when the reply is drawn.
        initListener()
        initView()
        createEightCharPlate()
    }

    /**
     * Gives other code the pillar string of the last render, or "" before the first.
     */
    fun getPlateSizhuStr(): String {
        return sizhuStr
    }

    /**
     * Gives other code the last plate reply, or null before the first.
     */
    fun getPlateResultBean(): EightCharPlateBean? {
        return mEightPlateBean
    }

    /**
     * 八字排盘及设置
     */
    internal fun createEightCharPlate(bol: Boolean = true) {
        // The query is built from mPlatePostBean field by field; each value is put in with string
        // templates, so a null field shows up as the text "null".
        var url = "https://api.bazi-app.example/Paipan/Bazi/index?gl_birthday=" +
                mPlatePostBean?.gl_birthday

        url += "&name=${mPlatePostBean?.name}&usex=${mPlatePostBean?.usex}" +
                "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is only sent when datetype is 1.
        if (mPlatePostBean?.datetype == 1) {
            url += "&ifrun=${mPlatePostBean?.ifrun}"
        }

        // tp is sent empty when the bean's tp is -1 (after a day or hour step), otherwise the
        // current luckyId is sent, not the bean's own tp.
        url += "&zty=${mPlatePostBean?.zty}&area=${mPlatePostBean?.area}" +
                "&pid=${mPlatePostBean?.pid}" + "&sid=${mPlatePostBean?.sid}" +
                "&cid=${mPlatePostBean?.cid}" + "&save=${mPlatePostBean?.save}" +
                "&kindid=${mPlatePostBean?.kindid}" +
                "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"
        // A mode of -1 means "use the stored setting": true sends mode 3 and false sends mode 2;
        // any other value is sent as it is.
        url += if (mPlatePostBean?.mode == -1) {
            "&mode=${if (getG_EC_MODE()) 3 else 2}"
        } else {
            "&mode=${mPlatePostBean?.mode}"
        }

        // Year, month and day of the chosen period; the selector handlers set these, and "" means
        // "not chosen".
        url += "&yly=${mPlatePostBean?.yly}"
        url += "&ylm=${mPlatePostBean?.ylm}"
        url += "&ylr=${mPlatePostBean?.ylr}"
        url += "&plid=${mPlatePostBean?.plid}"

        url += "&glshengri=${mPlatePostBean?.glshengri}"

        // Stays "" when no setting list is stored, so the "set" value is then an empty string.
        var setListStr = ""
        if (!getG_EC_SET().isNullOrEmpty()) {
            var setList = arrayListOf<SaveSettingItemBean>()
            setList = GsonUtils.fromJson(
                getG_EC_SET(),
                object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val setPostList = arrayListOf<SaveSettingItemPostBean>()

            // Each stored item is compared with every item to count how many share its name; items
            // whose show is not "1" are left out. A unique name is sent with value "1", a repeated
            // name with its own value, once per copy.
            if (setList.isNotEmpty()) {
                setList.forEach {
                    // Worked example: items a(show "1", value "5"), a(show "1", value "6"), b(show
                    // "1") give count 2, 2 and 1, so the body lists a:5, a:6 and b:1.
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

            // An empty stored list gives the JSON "[]", unlike the "" used when nothing is stored.
            setListStr = GsonUtils.toJson(setPostList)
        }

        // The "set" entry is always put in the map, even when empty.
        val map = hashMapOf<String, String>()
        map["set"] = setListStr
        // bol is handed to the view model unchanged; day and hour steps pass false, the other
        // callers use the default true.
        vm?.startEightCharPlateAndSet(url, map, bol)
        // The mode is reset after every request, so an explicit mode on the bean applies to one
        // request only.
        mPlatePostBean?.mode = -1
    }


    /**
     * One emission can carry several fields; each block below checks its own field and they run in
     * this order.
     */
    override fun initObserver() {
        super.initObserver()
        // Uses viewLifecycleOwner, so updates stop when the view is destroyed and a new view gets
        // a new observer.
        vm?.liveData?.observe(viewLifecycleOwner){ uiModel ->
            uiModel?.let { data ->
                data.eightCharPlateBean?.let {
                    // The loading cover is removed on the first plate reply; later replies call
                    // this again.
                    hideViewLoadSir()
                    mEightPlateBean = it
                    // Marks the guide data as out of date so the next opening of tab 3 fetches it
                    // for the new plate.
                    needUpdateGBook = true
                    // When the reply has a truedatestr, later requests from this screen send it
                    // and glstr instead of the time first entered.
                    if(!TextUtils.isEmpty(mEightPlateBean?.truedatestr)){
                        mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                        mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""

                    }
                    // zty and save go back to 0 after each reply, so later requests carry 0 for
                    // both until a day or hour step copies isZty back.
                    mPlatePostBean?.zty = 0
                    mPlatePostBean?.save = 0
                    // Any exception thrown while drawing is caught and dropped, so a reply missing
                    // a field the layout needs leaves the screen partly drawn instead of crashing.
                    try {
                        // The reply's showmode sets the layout on every render, replacing any
                        // choice made through switchLN2.
                        mPlateModeIsThree = TextUtils.equals("3",mEightPlateBean?.showmode)
                        showPlate()
                    }catch (e: Exception){

                    }



                }

            }

            // The gua reply is cached for switchCgLayout and the first gua tab is drawn at once.
            uiModel?.bzGuaYunBean?.let {
                mBZGuaYunBean = it
                switchGuaYunIndex(1)
            }
            uiModel?.tagContentBean?.let {
                showTipDialog(it)
            }
            // Stored before showXysDialog runs, because that method reads the lateinit field.
            uiModel?.eightXysBeanWithGod?.let {
                mEightXysBeanWithGod = it
                showXysDialog()
            }

            // A true reply to the role save closes the picker and switches to tab 1;
            // switchCgLayout(1) requests the element data again, so the panel is rebuilt through
            // the eightXysBean block.
            uiModel?.setPaiPanBean?.let {
                if (it){
                    showShortMsg("保存成功")
                    clearXysDialog()
                    view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                    switchCgLayout(1)
                }
            }
            // The element panel is rebuilt from scratch: old rows are removed, then five percent
            // rows, five text rows and two pattern rows are added in this order, twelve children
            // in all.
            uiModel?.eightXysBean?.let {
                Log.e("ZYS","update wx")
                xysDataBean = it
                if(view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0){
                    view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                }
                // Rows come out in the order 金, 水, 木, 火, 土; createWxView uses the same character
                // to look up the percent, the text and the bar drawable.
                createWxView("金")
                createWxView("水")
                createWxView("木")
                createWxView("火")
                createWxView("土")
                // Only the first text row carries the link that calls getEightCharXysWithGod.
                createWxDescView(0)
                createWxDescView(1)
                createWxDescView(2)
                createWxDescView(3)
                createWxDescView(4)
                createGjView(0)
                createGjView(1)
            }
            // Builds one GBookItemBean per entry; an entry is checked when its id equals
            // checkGBookIndex.
            uiModel?.BZGBookBean?.let {
                val list = ArrayList<GBookItemBean>()
                // With no book chosen yet, the first entry's id becomes the selection, so a reply
                // with entries a, b, c checks a.
                if(TextUtils.isEmpty(checkGBookIndex)){
                    checkGBookIndex = it.list?.firstOrNull()?.id.toString()
                }
                it.list?.forEachIndexed { index, listItemBean ->
                    GBookItemBean().apply {
                        isCheck = TextUtils.equals(checkGBookIndex,listItemBean.id)
                        content = listItemBean.name
                        this.index = listItemBean.id.toString()
                        list.add(this)
                    }
                }
                gbbookAdapter.setList(list)
                // Each of the three text views is hidden when its field is empty and shown with
                // the text otherwise.
                if(TextUtils.isEmpty(it.other)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).text = it.other
                }

                if(TextUtils.isEmpty(it.title)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).text = it.title
                }

                if(TextUtils.isEmpty(it.content)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).text = it.content
                }
                // Later visits to tab 3 do not request again until a new plate reply sets this
                // back to true.
                needUpdateGBook = false
            }

            // After a save reply the form is reset and the returned PLID is kept on the bean;
            // saveXysClick sends that plid when it runs.
            uiModel?.saveBzPlateBean?.let {
                view!!.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                view!!.findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                view!!.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                this.mPlatePostBean?.let { platPost->
                    platPost.plid =
                        it.PLID ?: ""
                }
                // saveXys decides whether this save was the first step of saving element roles or
                // a plain save that goes on to the remark screen.
                if(saveXys){
                    saveXysClick()
                }else{
                    val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                    // The day pillar's first character and the month pillar's second character are
                    // taken from the two-character values.
                    val dg_canggan = mEightPlateBean?.dgz.firstChar()
                    val mg_canggan = mEightPlateBean?.mgz.secondChar()
                    intent.putExtra(
                        "data",
                        TransBean().apply {
                            aValue = it.PLID
                            // For name "A", dgz "甲子" and mgz "丙寅", the text is "A-甲", then the
                            // stringToWuXing result for "甲", then "生寅月".
                            bValue = mEightPlateBean?.name + "-" + dg_canggan + dg_canggan.stringToWuXing() + "生" + mg_canggan + "月"
                            canshu = mEightPlateBean?.canshu
                        }
                    )
                    ActivityUtils.startActivity(intent)
                }
                // Cleared after each save reply so the next save follows the plain path unless it
                // is set again.
                saveXys = false
            }


        }
    }


    /**
     * 显示旺衰
     */
    private fun showXysDialog(){
        // Resets all five role indices to 0 and collapses the picker lists, so each element then
        // gets its role from usingGod or the default order.
        clearXysDialog()
        // Percent and name are looked up by the element character in wuxingfen and wuxingshen; a
        // missing key shows as "null".
        view!!.findViewById<MyTextView>(R.id.mTvHuoScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        view!!.findViewById<MyTextView>(R.id.mTvHuoTitle).text = "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"

        view!!.findViewById<MyTextView>(R.id.mTvMuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        view!!.findViewById<MyTextView>(R.id.mTvMuTitle).text =  "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"

        view!!.findViewById<MyTextView>(R.id.mTvShuiScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        view!!.findViewById<MyTextView>(R.id.mTvShuiTitle).text =  "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"

        view!!.findViewById<MyTextView>(R.id.mTvJinScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        view!!.findViewById<MyTextView>(R.id.mTvJinTitle).text =  "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"

        view!!.findViewById<MyTextView>(R.id.mTvTuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        view!!.findViewById<MyTextView>(R.id.mTvTuTitle).text =  "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        // usingGod lists elements by role position, separated by "|"; the same format is produced
        // by saveXysClick.
        val usingGod = mEightPlateBean?.usingGod

        // With no usable usingGod (null, empty, no "|", or fewer than five parts) the default
        // order gives 火 position 0, 木 1, 水 2, 金 3 and 土 4.
        if(usingGod.isNullOrEmpty() || !usingGod.contains("|") || usingGod.split("|").size < 5){
            HuoClickIndex = 0
            switchHuoSelect(0)
            MuClickIndex = 1
            switchMuSelect(1)
            ShuiClickIndex = 2
            switchShuiSelect(2)
            JinClickIndex = 3
            switchJinSelect(3)
            TuClickIndex = 4
            switchTuSelect(4)
        }else{
            // Each part's position becomes the role index of the element named: "金|木|水|火|土" gives
            // 金 0, 木 1, 水 2, 火 3, 土 4. An element not named keeps the 0 set by clearXysDialog.
            usingGod.split("|").forEachIndexed { index, str ->
                setWxXysData(index,str)
            }
        }
        // The picker panel is shown only after every element has its role set.
        view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()

    }

    /**
     * Sends the role index to the switch method of the named element; a string that is none of the
     * five characters is ignored.
     */
    private fun setWxXysData(index : Int, wxType : String){
        when(wxType){
            "水" -> {
                switchShuiSelect(index)
            }
            "木" -> {
                switchMuSelect(index)
            }
            "火" -> {
                switchHuoSelect(index)
            }
            "土" -> {
                switchTuSelect(index)
            }
            "金" -> {
                switchJinSelect(index)
            }
        }
    }

    /**
     * Adds one row to mLlCgLayout from chengGu[index]; the whole body sits in a try, so a missing
     * list or entry just leaves the row out.
     */
    private fun createCGView(index: Int){
        try {
            val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
            val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
            val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
            val mLlClick = view.findViewById<View>(R.id.mLlClick)
            var contentStr = ""
            // Index 0 to 2 pick the label and the chengGu entry; any other index draws the same
            // row as 0.
            when(index){
                0->{contentStr =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            0
                        )
                    }</font>"}
                1->{contentStr =
                    "<font color='#C41D21'>歌诀：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            1
                        )
                    }</font>"}
                2->{contentStr =
                    "<font color='#C41D21'>详解：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            2
                        )
                    }</font>"}
                else ->{contentStr =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            0
                        )
                    }</font>"}
            }
            // Only the first row shows the link area that opens chengguURL.
            mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(mActivity, mEightPlateBean?.chengguURL)
            }
            mTvCgStr.text = Html.fromHtml(contentStr)
            // The divider is hidden on the third row, the last one showBottomPlateLayout adds.
            mViewLiness.visibility = if(index == 2) View.GONE else View.VISIBLE
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(view)
        }catch (_: Exception){}
    }

    /**
     * Adds one text row to mLlBlLayout from xysDataBean; only row 0 shows the link, which asks for
     * the with-god data that opens the role picker.
     */
    private fun createWxDescView(index: Int){
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        var contentStr = ""
        when(index){
            0->{contentStr =
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangshuai
                }</font>"}
            1->{contentStr =
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.yongshen
                }</font>"}
            2->{contentStr =
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.jishen
                }</font>"}
            3->{contentStr =
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangxiang
                }</font>"}
            4->{contentStr =
                "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.yinyangSTR
                }</font>"}
            else ->{contentStr =
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangshuai
                }</font>"}
        }
        // The click listener is set on every row, but only row 0 shows its link area.
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            getEightCharXysWithGod()
        }
        mTvCgStr.text = Html.fromHtml(contentStr)
        mViewLiness.visibility = View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    /**
     * Adds one percent row for the given element: name, text from wuxingshen, percent from
     * wuxingfen and a bar drawable chosen by the character.
     */
    private fun createWxView(wxType: String) {
        val view = View.inflate(mActivity, R.layout.layout_item_bl, null)
        val mTvWx = view.findViewById<MyTextView>(R.id.mTvWx)
        val mTvDesc = view.findViewById<MyTextView>(R.id.mTvDesc)
        val mTvPercent = view.findViewById<MyTextView>(R.id.mTvPercent)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        mTvWx.text = wxType
        val wxPercent = xysDataBean?.wuxingXYS?.wuxingfen?.get(wxType)
        val wxDesc = xysDataBean?.wuxingXYS?.wuxingshen?.get(wxType)
        // An element string other than the five characters keeps the bar drawable from the layout.
        when(wxType){
            "金" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "木" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "水" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_shui)
            }
            "火" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "土" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_tu)
            }
        }
        try {
            mTvDesc.text = wxDesc
            // A missing or non-numeric percent becomes 0.
            val percentF = wxPercent?.toFloatOrNull() ?: 0.0f
            // The expression works out to the percent itself, rounded: "37.5" becomes 38.
            val progress = (100 * percentF / 100).roundToInt()
            progressBar.progress = progress
        }catch (_: Exception){}

        // The label shows the raw reply text, so "37.5" is drawn as "37.5%" while the bar uses 38.
        mTvPercent.text= "$wxPercent%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    /**
     * Adds a pattern row: index 0 shows the name and the link to gejuURL, any other index shows
     * the summary with no link.
     */
    private fun createGjView(index: Int){
        val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
        val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        var contentStr = if(index == 0){
            "<font color='#C41D21'>格局名称：</font><font color='#000000'>${
                xysDataBean?.name
            }</font>"
        }else{
            "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${
                xysDataBean?.summary
            }</font>"
        }
        mTvCgStr.text = Html.fromHtml(contentStr)
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(mActivity, xysDataBean?.gejuURL)
        }
        // The divider is hidden on row 1, the last of the two rows added.
        mViewLiness.visibility = if(index == 1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    /**
     * Requests the element breakdown for the current pillars; the reply comes back as
     * eightXysBean.
     */
    private fun getEightCharXys(){
        val map: MutableMap<String, String> = HashMap()
        map["sizhu"] = sizhuStr
        // usex falls back to "1" when sex is null; prejie and birthtime use toString, so a null
        // field is sent as "null".
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = mEightPlateBean?.prejq.toString() + ""
        map["birthtime"] = mEightPlateBean?.truedate.toString() + ""
        vm?.getEightXys(map)
    }

    /**
     * Same payload as getEightCharXys plus usingGod; the reply comes back as eightXysBeanWithGod
     * and opens the role picker.
     */
    private fun getEightCharXysWithGod(){
        val map: MutableMap<String, String> = HashMap()
        map["sizhu"] = sizhuStr
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = mEightPlateBean?.prejq.toString() + ""
        map["birthtime"] = mEightPlateBean?.truedate.toString() + ""
        map["usingGod"] = mEightPlateBean?.usingGod.toString() + ""
        vm?.getEightCharXysWithGod(map)
    }

    /**
     * Requests guide data for one book id; an empty flag lets the reply pick its first entry.
     */
    private fun getGBook(flag: String){
        // The id is stored before the request so the reply marks that entry as checked.
        checkGBookIndex = flag
        val map: MutableMap<String, String> = HashMap()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(map)
    }

    /**
     * Returns true if any menu entry has param "baogao"; false when the menu is null or has no
     * such entry.
     */
    private fun hasYsbg(): Boolean{
        var hasYsbg = false
        mEightPlateBean?.menu?.forEach {
            if(TextUtils.equals("baogao",it.param)){
                hasYsbg = true
            }
        }
        return hasYsbg
    }

    //加载Tip
    private fun showTipDialog(bean: PlateTipBean){
        // Shows the tip panel and fills its title and list from a tag reply.
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        requireView().findViewById<MyTextView>(R.id.mTvTipTitle).text = bean.title
        val dataList = ArrayList<PlateTipItemBean>()
        // The first list item is built from the content: index 0, empty name, and every
        // two-character "\n" text turned into a real line break, so "a\nb" is drawn on two lines.
        var tmp = PlateTipItemBean()
        tmp.index = 0
        tmp.name = ""
        tmp.spell = bean.content?.replace("\\n", "\n")
        dataList.add(tmp)
        // The reply's own items follow with their index raised by one; the index is written into
        // the reply objects themselves.
        bean.list?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, plateTipItemBean ->
                    tmp = plateTipItemBean
                    tmp.index = index + 1
                    dataList.add(tmp)
                }
            }
        }
        plateTipAdapter.setList(dataList)
    }

    // Fills the whole plate from mEightPlateBean; every block has a three-column and a second-mode layout.
    private fun showTopPlateLayout() {
        // Synthetic view properties are used in this method; the ?. calls only matter if a view is
        // absent from the layout.
        mTvName?.text = mEightPlateBean?.name

        // sex "1" gives "乾造：" in #0000FF, any other value gives "坤造：" in #FF0000; the same test
        // sets the colours further down.
        val colorStr = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"
        val kzText = if (TextUtils.equals("1", mEightPlateBean?.sex)) "乾造：" else "坤造："
        mTvKz?.setTextColor(Color.parseColor(colorStr))
        mTvKz?.text = kzText


        // Each namewx character becomes a 15dp image from transResImg with a 5dp right margin; old
        // images are removed first so a redraw does not duplicate them.
        if (!mEightPlateBean?.namewx.isNullOrEmpty()) {
            visible(mNameLlWx)
            if (mNameLlWx.childCount > 0) {
                mNameLlWx.removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val imgView = MyImageView(mActivity)
                imgView.setImageResource(it.transResImg())
                mNameLlWx.addView(imgView)
                val params = imgView.layoutParams as LinearLayout.LayoutParams
                // The layout params can only be read after addView, since the parent supplies
                // LinearLayout.LayoutParams.
                params.width = 15.dp
                params.height = 15.dp
                params.setMargins(0, 0, 5.dp, 0)
                imgView.layoutParams = params
            }
        }else{
            gone(mNameLlWx)
            mNameLlWx.removeAllViews()
        }

        // Null fields show as "null" after their labels.
        mTvXingZuo?.text = "星座：${mEightPlateBean?.xzname}"
        mTvBirthN?.text = "农历：${mEightPlateBean?.nlstr}"
        mTvSx?.text = "生肖：${mEightPlateBean?.shuxiang}"
        mTvBirthG?.text = "公历：${mEightPlateBean?.glstr}"
        mTvSym?.text = "三元命：${mEightPlateBean?.sanyuan}"

        // Without truedatestr the sun-time line is hidden and the #EBEBEB background sits on
        // mLlLayoutTemp51; with it the two rows swap backgrounds.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { gone(it) }
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#00000000"))
        }else{
            mTvSunTime?.let { visible(it) }
            mTvSunTime.text = "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"

            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#00000000"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }

        // Both names are trimmed before display.
        mTvJq51?.text = mEightPlateBean?.prejqname?.trim()
        mTvJq52?.text = mEightPlateBean?.curjqname?.trim()

        // end3TextAllColor receives the whole labelled string.
        mTvTy?.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        mTvMg?.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        mTvSg?.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")

        // The row needs all three lists non-empty and reads two entries from each.
        if (mEightPlateBean?.shenshaTY.isNullOrEmpty() || mEightPlateBean?.shenshaSG.isNullOrEmpty() || mEightPlateBean?.shenshaMG.isNullOrEmpty()) {
            gone(mLlLayoutTemp8)
        }else{
            mTvBzItem1.text = "胎:${mEightPlateBean?.shenshaTY?.get(0)} — ${mEightPlateBean?.shenshaTY?.get(1)}"
            mTvBzItem2.text = "身:${mEightPlateBean?.shenshaSG?.get(0)} — ${mEightPlateBean?.shenshaSG?.get(1)}"
            mTvBzItem3.text = "命:${mEightPlateBean?.shenshaMG?.get(0)} — ${mEightPlateBean?.shenshaMG?.get(1)}"

            visible(mLlLayoutTemp8)

        }

        // Only one of the two layouts is shown; in either, showTab2 decides whether the relation
        // rows appear.
        if (mPlateModeIsThree) {
            visible(mLlTimeAndZx)
            visible(mLlTianGanDzLayout)
            if (showTab2) {
                visible(mLlShow2)
                visible(mLlShow3)
            }else{
                gone(mLlShow2)
                gone(mLlShow3)
            }
            gone(mLlTimeAndZxMode2)
            gone(mLlTianGanDzLayoutMode2)
            gone(mFlSixTopLayoutMode2)
            gone(mFlFiveBottomLayoutMode2)
        }else{
            gone(mLlTimeAndZx)
            gone(mLlTianGanDzLayout)
            gone(mLlShow2)
            gone(mLlShow3)
            visible(mLlTimeAndZxMode2)
            visible(mLlTianGanDzLayoutMode2)
            if (showTab2) {
                visible(mFlSixTopLayoutMode2)
                visible(mFlFiveBottomLayoutMode2)
            }else{
                gone(mFlSixTopLayoutMode2)
                gone(mFlFiveBottomLayoutMode2)
            }
        }

        // Three-column layout: the TG and DZ shensha rows are hidden when their list is empty; the
        // first slot is used only when a month column exists.
        if (mPlateModeIsThree) {
            gone(mFlShLayout1Mode2)
            gone(mFlShLayout2Mode2)
            mFlShLayout1.visibility = if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            mFlShLayout2.visibility = if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE

            mTvTGSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            mTvDZSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            // With a month, slots 1 to 7 take list entries 0 to 6, so seven entries are expected.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG1.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(5)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(6)

                mTvDZSG1.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(5)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(6)
            }else{
                // Without a month, slot 1 is hidden and slots 2 to 7 take entries 0 to 5, shifting
                // the text one column right.
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(5)

                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(5)
            }

        }else{
            // In the second layout both branches fill slots 4 to 7 from entries 0 to 3, whether or
            // not a month is chosen.
            gone(mFlShLayout1)
            gone(mFlShLayout2)
            mFlShLayout1Mode2.visibility = if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            mFlShLayout2Mode2.visibility = if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE


            // The two branches below are the same.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }else{
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }



        }


        // The month column and its text only appear in the three-column layout when ylm is set.
        if (mPlateModeIsThree) {
            mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvLy1?.text = mEightPlateBean?.dayunTwo?.nownlmss
            }
            mTvLn1?.text = mEightPlateBean?.dayunTwo?.nownlyss
            mTvNz1?.text = mEightPlateBean?.dayunTwo?.nowdyss
        }
        // shishen entries 0, 1 and 2 go to the year, month and hour columns of both layouts; the
        // day column shows "元" and "男" or "女".
        mTvNz4?.text = mEightPlateBean?.shishen?.get(0)
        mTvNz4Mode2?.text = mEightPlateBean?.shishen?.get(0)
        mTvYz1?.text = mEightPlateBean?.shishen?.get(1)
        mTvYz1Mode2?.text = mEightPlateBean?.shishen?.get(1)
        // sex "1" gives "元男", anything else "元女".
        mTvDz1?.text = StringBuilder().append('元').append(if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女").toString()
        mTvDz1Mode2?.text = StringBuilder().append('元').append(if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女").toString()

        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvDz1Mode2.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1Mode2.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mTvSz1?.text = mEightPlateBean?.shishen?.get(2)
        mTvSz1Mode2?.text = mEightPlateBean?.shishen?.get(2)
        // Stem and branch relation lists used to draw the link rows below.
        val tgData: List<GanzhiItemBean>? = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzData: List<GanzhiItemBean>? = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        // Three-column layout: without a month the five-wide containers are used (type 5), with a
        // month the six-wide ones (type 6), and the other pair is hidden.
        if (mPlateModeIsThree) {
            // Old rows are removed before each rebuild; lineType 0 marks stem rows, 1 branch rows.
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mFlFiveTopLayout?.let { visible(it) }
                mFlSixTopLayout?.let { gone(it) }
                mFlFiveBottomLayout?.let { visible(it) }
                mFlSixBottomLayout?.let { gone(it) }

                if (mFlFiveTop.childCount > 0) {
                    mFlFiveTop.removeAllViews()
                }
                tgData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlFiveTop, ganzhiItemBean, false, 0)
                }

                if (mFlFiveBottom.childCount > 0) {
                    mFlFiveBottom.removeAllViews()
                }
                dzData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlFiveBottom, ganzhiItemBean, false, 1)
                }
            }else{
                // A month column adds a column, so the six-wide containers with type 6 are used.
                mFlFiveTopLayout?.let { gone(it) }
                mFlSixTopLayout?.let { visible(it) }
                mFlFiveBottomLayout?.let { gone(it) }
                mFlSixBottomLayout?.let { visible(it) }

                if (mFlSixTop.childCount > 0) {
                    mFlSixTop.removeAllViews()
                }
                tgData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlSixTop, ganzhiItemBean, true, 0)
                }

                if (mFlSixBottom.childCount > 0) {
                    mFlSixBottom.removeAllViews()
                }
                dzData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlSixBottom, ganzhiItemBean, true, 1)
                }

            }

        }else{
            // The second layout draws with createWuXingLayout2, which passes type 3.
            if (mFlSixTopMode2.childCount > 0) {
                mFlSixTopMode2.removeAllViews()
            }
            tgData?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(index, mFlSixTopMode2,
                    ganzhiItemBean, false, 0)
            }

            if (mFlFiveBottomMode2.childCount > 0) {
                mFlFiveBottomMode2.removeAllViews()
            }
            dzData?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(index, mFlFiveBottomMode2,
                    ganzhiItemBean, false, 1)
            }

            // wxliutong is read as three rows of 3, 4 and 3 arrows; an empty entry makes its image
            // invisible, keeping its space.
            if (!mEightPlateBean?.wxliutong.isNullOrEmpty()) {
                val stringList = mEightPlateBean?.wxliutong?.get(0)
                if (!stringList.isNullOrEmpty()) {
                    // A row is only read when its list is non-empty; each named entry goes through
                    // transToImgRes.
                    if (TextUtils.isEmpty(stringList?.get(0))) {
                        inVisible(mIvJtTop1)
                    }else{
                        visible(mIvJtTop1)
                        stringList?.get(0)?.let { mIvJtTop1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList?.get(1))) {
                        inVisible(mIvJtTop2)
                    }else{
                        visible(mIvJtTop2)
                        stringList?.get(1)?.let { mIvJtTop2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList?.get(2))) {
                        inVisible(mIvJtTop3)
                    }else{
                        visible(mIvJtTop3)
                        stringList?.get(2)?.let { mIvJtTop3.setImageResource(it.transToImgRes()) }
                    }
                }

                val stringList2 = mEightPlateBean?.wxliutong?.get(1)
                if (!stringList2.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(stringList2?.get(0))) {
                        inVisible(mIvJtCenter1)
                    }else{
                        visible(mIvJtCenter1)
                        stringList2?.get(0)?.let { mIvJtCenter1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(1))) {
                        inVisible(mIvJtCenter2)
                    }else{
                        visible(mIvJtCenter2)
                        stringList2?.get(1)?.let { mIvJtCenter2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(2))) {
                        inVisible(mIvJtCenter3)
                    }else{
                        visible(mIvJtCenter3)
                        stringList2?.get(2)?.let { mIvJtCenter3.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(3))) {
                        inVisible(mIvJtCenter4)
                    }else{
                        visible(mIvJtCenter4)
                        stringList2?.get(3)?.let { mIvJtCenter4.setImageResource(it.transToImgRes()) }
                    }
                }

                val stringList3 = mEightPlateBean?.wxliutong?.get(2)
                if (!stringList3.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(stringList3?.get(0))) {
                        inVisible(mIvJtBottom1)
                    }else{
                        visible(mIvJtBottom1)
                        stringList3?.get(0)?.let { mIvJtBottom1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList3?.get(1))) {
                        inVisible(mIvJtBottom2)
                    }else{
                        visible(mIvJtBottom2)
                        stringList3?.get(1)?.let { mIvJtBottom2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList3?.get(2))) {
                        inVisible(mIvJtBottom3)
                    }else{
                        visible(mIvJtBottom3)
                        stringList3?.get(2)?.let { mIvJtBottom3.setImageResource(it.transToImgRes()) }
                    }
                }
            }else{
                // With no wxliutong all ten arrows are invisible, not gone, so the grid keeps its
                // shape.
                inVisible(mIvJtTop1)
                inVisible(mIvJtTop2)
                inVisible(mIvJtTop3)
                inVisible(mIvJtCenter1)
                inVisible(mIvJtCenter2)
                inVisible(mIvJtCenter3)
                inVisible(mIvJtCenter4)
                inVisible(mIvJtBottom1)
                inVisible(mIvJtBottom2)
                inVisible(mIvJtBottom3)
            }

        }


        // In the three-column layout the month, year and luck columns come from dayunTwo; the
        // month column only appears with ylm.
        if (mPlateModeIsThree) {
            mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                // Two-character values are split: firstChar to the stem, secondChar to the branch.
                mTvTianGan1?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())
                mTvDiZhi1?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())
            }
            mTvTianGan2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
            mTvDiZhi2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
            mTvTianGan31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
            mTvDiZhi31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }
        // Natal pillars are written to both layouts whichever is visible, so a later switchLN2
        // redraw starts from filled views.
        mTvTianGan3?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvTianGan3Mode2?.textAndColor(mEightPlateBean?.ygz.firstChar())

        mTvDiZhi3?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvDiZhi3Mode2?.textAndColor(mEightPlateBean?.ygz.secondChar())

        mTvTianGan4?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvTianGan4Mode2?.textAndColor(mEightPlateBean?.mgz.firstChar())

        mTvDiZhi4?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvDiZhi4Mode2?.textAndColor(mEightPlateBean?.mgz.secondChar())

        mTvTianGan5?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvTianGan5Mode2?.textAndColor(mEightPlateBean?.dgz.firstChar())

        mTvDiZhi5?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvDiZhi5Mode2?.textAndColor(mEightPlateBean?.dgz.secondChar())

        mTvTianGan7?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvTianGan7Mode2?.textAndColor(mEightPlateBean?.hgz.firstChar())

        mTvDiZhi7?.textAndColor(mEightPlateBean?.hgz.secondChar())
        mTvDiZhi7Mode2?.textAndColor(mEightPlateBean?.hgz.secondChar())


        // One entry per hidden-stem column; each holds up to three LYItemBean items.
        val canGanTempList = ArrayList<List<LYItemBean>?>()

        if (mPlateModeIsThree) {
            visible(mLlCanGanLayout)
            gone(mLlCanGanLayoutMode2)
            // Index 0 is an empty placeholder for the title column; the month, year and luck
            // columns come next, then one per canggansh entry.
            canGanTempList.add(ArrayList())
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                canGanTempList.add(mEightPlateBean?.dayunTwo?.nownlmcang)
            }
            canGanTempList.add(mEightPlateBean?.dayunTwo?.nownlycang)
            canGanTempList.add(mEightPlateBean?.dayunTwo?.nowdycang)
            // With four canggansh entries the list holds 8 columns with a month and 7 without, the
            // two sizes handled below.
            mEightPlateBean?.canggansh?.forEach {
                canGanTempList.add(it)
            }

            if (mLlCanGanLayout.childCount > 0) {
                mLlCanGanLayout.removeAllViews()
            }

            // Each column is a new inflated view; the old ones were removed just above.
            canGanTempList.forEachIndexed { index, list ->
                var at = ""
                val view = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tvText1 = view.findViewById<MyTextView>(R.id.mTvText1)
                val tvText2 = view.findViewById<MyTextView>(R.id.mTvText2)
                val tvText3 = view.findViewById<MyTextView>(R.id.mTvText3)

                val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)

                val conText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)

                val conViewDown1 = view.findViewById<View>(R.id.mConTextDown1)
                val conViewDown2 = view.findViewById<View>(R.id.mConTextDown2)
                val conViewDown3 = view.findViewById<View>(R.id.mConTextDown3)

                val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)

                // Only the placeholder column shows the title; every other column shows its three
                // item slots.
                tvTitle.visibility = if (index == 0) View.VISIBLE else View.GONE
                conText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                if (index > 0) {
                    // A column with an empty list keeps its empty slots; a null list fails the
                    // `!!` and the exception reaches the observer's catch.
                    if (list?.size!! > 0) {
                        // `at` names the column for showTipLayout's szgz: with 8 columns index 1
                        // is "lmz" and index 4 "yz"; with 7, the first three codes move one place
                        // left, so index 3 is "yz".
                        if (canGanTempList.size == 8) {
                            when (index) {
                                1 -> {
                                    at = "lmz"
                                }

                                2 -> {
                                    at = "lnz"
                                }

                                3 -> {
                                    at = "dyz"
                                }

                                4 -> {
                                    at = "yz"
                                }

                                5 -> {
                                    at = "mz"
                                }

                                6 -> {
                                    at = "dz"
                                }

                                7 -> {
                                    at = "hz"
                                }
                            }
                        }else if (canGanTempList.size == 7) {
                            // Any other list size leaves `at` as "", so showTipLayout then sends
                            // no szgz.
                            when (index) {
                                1 -> {
                                    at = "lnz"
                                }

                                2 -> {
                                    at = "dyz"
                                }

                                3 -> {
                                    at = "yz"
                                }

                                4 -> {
                                    at = "mz"
                                }

                                5 -> {
                                    at = "dz"
                                }

                                6 -> {
                                    at = "hz"
                                }
                            }
                        }
                        // The stem text takes its colour from colorConfig on the same text.
                        mTvText11.text = list[0].gan

                        val stringTv1 = list[0].gan
                        mTvText11.setTextColor(Color.parseColor(stringTv1?.colorConfig()))
                        tvText1.text = list[0].shen

                        // The underline marker follows canClick; the listener is still set, and
                        // showTipLayout returns early when canClick is false.
                        conViewDown1.visibility = if (canClick) View.VISIBLE else View.GONE

                        // The lambda reads sizhuStr when tapped, so it uses the pillars set at the
                        // end of showPlate, not the value at inflate time.
                        conText1.singleClickListener {
                            var shen: String? = list[0].shen
                            showTipLayout(shen ?: "", at, sizhuStr)
                        }

                        // The second and third slots are only filled when the list is long enough;
                        // otherwise they keep the layout text.
                        if (list.size > 1) {
                            mTvText22.text = list[1].gan

                            val stringTv2 = list[1].gan
                            mTvText22.setTextColor(Color.parseColor(stringTv2?.colorConfig()))

                            tvText2.text = list[1].shen
                            conViewDown2.visibility = if (canClick) View.VISIBLE else View.GONE
                            conText2.singleClickListener {
                                var shen: String? = list[1].shen
                                showTipLayout(shen ?: "", at, sizhuStr)
                            }
                            if (list.size > 2) {
                                mTvText33.text = list[2].gan

                                val stringTv3 = list[2].gan
                                mTvText33.setTextColor(Color.parseColor(stringTv3?.colorConfig()))

                                tvText3.text = list[2].shen
                                conViewDown3.visibility = if (canClick) View.VISIBLE else View.GONE
                                conText3.singleClickListener {
                                    var shen: String? = list[2].shen
                                    showTipLayout(shen ?: "", at, sizhuStr)
                                }
                            }
                        }
                    }
                }
                // Added before its params are replaced, so it can copy the params the parent gave
                // it.
                mLlCanGanLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Columns share the width equally: with 8 columns on a 1080px screen each is
                // 135px.
                params.width = screenWidth / canGanTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlCanGanLayout)
            visible(mLlCanGanLayoutMode2)

            // The second layout has no title or dynamic columns, only the canggansh entries.
            mEightPlateBean?.canggansh?.forEach {
                canGanTempList.add(it)
            }

            if (mLlCanGanLayoutAddMode2.childCount > 0) {
                mLlCanGanLayoutAddMode2.removeAllViews()
            }

            // Every slot is shown, and the column index alone picks the code.
            canGanTempList.forEachIndexed { index, list ->
                var at = ""
                val view = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tvText1 = view.findViewById<MyTextView>(R.id.mTvText1)
                val tvText2 = view.findViewById<MyTextView>(R.id.mTvText2)
                val tvText3 = view.findViewById<MyTextView>(R.id.mTvText3)

                val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)

                val conText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)

                val conViewDown1 = view.findViewById<View>(R.id.mConTextDown1)
                val conViewDown2 = view.findViewById<View>(R.id.mConTextDown2)
                val conViewDown3 = view.findViewById<View>(R.id.mConTextDown3)

                val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)
                gone(tvTitle)
                visible(conText1)
                visible(conText2)
                visible(conText3)
                if (list?.size!! > 0) {
                    mTvText11.text = list[0].gan
                    // Index 0 to 3 give "yz", "mz", "dz" and "hz"; a fifth column would leave `at`
                    // as "".
                    when (index) {
                        0 -> {
                            at = "yz"
                        }

                        1 -> {
                            at = "mz"
                        }

                        2 -> {
                            at = "dz"
                        }

                        3 -> {
                            at = "hz"
                        }
                    }
                    val stringTv1 = list[0].gan
                    mTvText11.setTextColor(Color.parseColor(stringTv1?.colorConfig()))

                    tvText1.text = list[0].shen
                    conViewDown1.visibility = if (canClick) View.VISIBLE else View.GONE


                    conText1.singleClickListener {
                        var shen: String? = list[0].shen
                        showTipLayout(shen ?: "", at, sizhuStr)
                    }
                    if (list.size > 1) {

                        mTvText22.text = list[1].gan

                        val stringTv2 = list[1].gan
                        mTvText22.setTextColor(Color.parseColor(stringTv2?.colorConfig()))

                        tvText2.text = list[1].shen
                        conViewDown2.visibility = if (canClick) View.VISIBLE else View.GONE
                        conText2.singleClickListener {
                            var shen: String? = list[1].shen
                            showTipLayout(shen ?: "", at, sizhuStr)
                        }
                        if (list.size > 2) {
                            mTvText33.text = list[2].gan

                            val stringTv3 = list[2].gan
                            mTvText33.setTextColor(Color.parseColor(stringTv3?.colorConfig()))

                            tvText3.text = list[2].shen
                            conViewDown3.visibility = if (canClick) View.VISIBLE else View.GONE
                            conText3.singleClickListener {
                                var shen: String? = list[2].shen
                                showTipLayout(shen ?: "", at, sizhuStr)
                            }
                        }
                    }
                }

                mLlCanGanLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Columns here are a fixed 3/14 of the screen whatever their number: 1080px gives
                // 231px each.
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        // Text row of cs values with the same column order as the hidden-stem row.
        val luckTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlLuckLayout)
            gone(mLlLuckLayoutMode2)
            // Position 0 is the label, then the optional month, the year, the luck, then the cs
            // list.
            luckTempList.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                luckTempList.add(mEightPlateBean?.dayunTwo?.nownlmcs)
            }
            luckTempList.add(mEightPlateBean?.dayunTwo?.nownlycs)
            luckTempList.add(mEightPlateBean?.dayunTwo?.nowdycs)
            // Grey #969696 marks the label cell; the other cells use #333333.
            mEightPlateBean?.cs?.forEach {
                luckTempList.add(it)
            }

            if (mLlLuckLayout.childCount > 0) {
                mLlLuckLayout.removeAllViews()
            }
            luckTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    // The divider on the first cs column is given eightLine: position 3 when
                    // monthId is -1, position 4 when a month is chosen.
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlLuckLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // The width is divided by the count, so adding the month column narrows every
                // cell.
                params.width = screenWidth / luckTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlLuckLayout)
            visible(mLlLuckLayoutMode2)
            // The second layout lists only cs, all with the bgd4 divider and 3/14-screen widths.
            mEightPlateBean?.cs?.forEach {
                luckTempList.add(it)
            }

            if (mLlLuckLayoutAddMode2.childCount > 0) {
                mLlLuckLayoutAddMode2.removeAllViews()
            }
            luckTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlLuckLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        // Same pattern for cszz; after building, showTab1 can hide the row.
        val zzTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlZzLayout)
            gone(mLlZzLayoutMode2)
            zzTempList.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                zzTempList.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
            }
            zzTempList.add(mEightPlateBean?.dayunTwo?.nownlycszz)
            zzTempList.add(mEightPlateBean?.dayunTwo?.nowdycszz)
            mEightPlateBean?.cszz?.forEach {
                zzTempList.add(it)
            }

            if (mLlZzLayout.childCount > 0) {
                mLlZzLayout.removeAllViews()
            }
            zzTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlZzLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / zzTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

            // The row follows showTab1 as well as the layout choice.
            if (showTab1) {
                visible(mLlZzLayout)
            }else{
                gone(mLlZzLayout)
            }

        }else{
            gone(mLlZzLayout)
            visible(mLlZzLayoutMode2)

            // The second layout lists cszz only.
            mEightPlateBean?.cszz?.forEach {
                zzTempList.add(it)
            }

            if (mLlZzLayoutAddMode2.childCount > 0) {
                mLlZzLayoutAddMode2.removeAllViews()
            }
            zzTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlZzLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

            if (showTab1) {
                visible(mLlZzLayoutMode2)
            }else{
                gone(mLlZzLayoutMode2)
            }
        }


        // Same pattern for the kw row; showTab1 does not affect it.
        val kwTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlKwLayout)
            gone(mLlKwLayoutMode2)
            kwTempList.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                kwTempList.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
            }
            kwTempList.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
            // The luck column is always added in the three-column layout, even when its value is
            // null.
            kwTempList.add(mEightPlateBean?.dayunTwo?.nowdyxkong)

            mEightPlateBean?.xkongARR?.forEach {
                kwTempList.add(it)
            }

            if (mLlKwLayout.childCount > 0) {
                mLlKwLayout.removeAllViews()
            }
            kwTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlKwLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / kwTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

        }else{
            // The second layout lists xkongARR only.
            gone(mLlKwLayout)
            visible(mLlKwLayoutMode2)
            mEightPlateBean?.xkongARR?.forEach {
                kwTempList.add(it)
            }

            if (mLlKwLayoutAddMode2.childCount > 0) {
                mLlKwLayoutAddMode2.removeAllViews()
            }
            kwTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlKwLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        // Same pattern for nayin, plus a coloured bar and a tip click on each cell.
        val naYinTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlNyLayout)
            gone(mLlNyLayoutMode2)
            naYinTempList.add("纳音")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                naYinTempList.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
            }
            naYinTempList.add(mEightPlateBean?.dayunTwo?.nownlynayin)
            naYinTempList.add(mEightPlateBean?.dayunTwo?.nowdynayin)
            mEightPlateBean?.nayin?.forEach {
                naYinTempList.add(it)
            }

            if (mLlNyLayout.childCount > 0) {
                mLlNyLayout.removeAllViews()
            }
            // Every cell, the label cell included, is clickable, so a tap on the label sends "纳音"
            // as the tip name.
            naYinTempList.forEachIndexed { index, s ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)
                val down = view.findViewById<View>(R.id.mDown)

                if (index == 0) {
                    gone(divider)
                    gone(down)
                    tvText.text = s
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    // endTextAllColor sets the text here; the same name called with a string
                    // returns the colour used for the bar below.
                    tvText.endTextAllColor(s)

                    // The bar under a value cell is only shown when canClick is true.
                    if (canClick) {
                        visible(down)
                        down.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                    }else{
                        gone(down)
                    }
                }
                view.singleClickListener {
                    showTipLayout(s ?: "")
                }

                mLlNyLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / naYinTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlNyLayout)
            visible(mLlNyLayoutMode2)

            mEightPlateBean?.nayin?.forEach {
                naYinTempList.add(it)
            }

            if (mLlNyLayoutAddMode2.childCount > 0) {
                mLlNyLayoutAddMode2.removeAllViews()
            }
            naYinTempList.forEachIndexed { index, s ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)
                val down = view.findViewById<View>(R.id.mDown)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                // Same text and bar handling as the three-column row, with no label cell.
                tvText.endTextAllColor(s)

                if (canClick) {
                    visible(down)
                    down.setBackgroundColor(Color.parseColor(endTextAllColor(s)))
                }else{
                    gone(down)
                }

                view.singleClickListener {
                    showTipLayout(s ?: "")
                }

                mLlNyLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        // The three dividers only appear when at least one optional row is turned on in settings
        // and showTab1 is true.
        if (!yizhuSet && !gongweiSet  && !yxageSet && !suiyunblSet) {
            gone(mViewDividerLine)
            gone(mViewDividerLine1)
            gone(mViewDividerLine2)
        }else{
            if (showTab1) {
                visible(mViewDividerLine)
                visible(mViewDividerLine1)
                visible(mViewDividerLine2)
            }else{
                gone(mViewDividerLine)
                gone(mViewDividerLine1)
                gone(mViewDividerLine2)
            }
        }


        // The yizhu row shows the four pillar strings; each tap asks for a tip with szgz "Y", "M",
        // "D" or "H".
        if (yizhuSet) {
            visible(mLlYiZhuLayout)
            mTvYzText1.text = mEightPlateBean?.ygz.toString()
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            // The tap reads mEightPlateBean when it happens, so it uses the latest reply.
            mConYz1Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }
            mTvYzText2.text = mEightPlateBean?.mgz.toString()
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            mTvYzText3.text = mEightPlateBean?.dgz.toString()
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            mTvYzText4.text = mEightPlateBean?.hgz.toString()
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            // showTab1 being false hides the row after it is filled, so turning showTab1 back on
            // shows current data.
            if (!showTab1) {
                gone(mLlYiZhuLayout)
            }
        }else{
            gone(mLlYiZhuLayout)
        }

        // The gongwei row takes up to four entries; each one is checked for "|" on its own.
        if (gongweiSet) {
            visible(mLlYuanJuLayout)
            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {
                val item1 = mEightPlateBean?.gongwei?.get(0)
                // "a|b" puts a in the first view and b in the second; text with no "|" fills the
                // first view and hides the second.
                if (item1 != null && item1.contains("|")) {
                    val split = item1.split("|")
                    mTvYj11.text = split[0]
                    mTvYj12.text = split[1]
                    visible(mTvYj12)
                } else {
                    mTvYj11.text = item1
                    gone(mTvYj12)
                }
                // Entries two to four are only read when the list is long enough; missing ones
                // keep their old text.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val item2 = mEightPlateBean?.gongwei?.get(1)
                    if (item2 != null && item2.contains("|")) {
                        val split = item2.split("|")
                        mTvYj21.text = split[0]
                        mTvYj22.text = split[1]
                        visible(mTvYj22)

                    } else {
                        mTvYj21.text = item2
                        gone(mTvYj22)
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val item3 = mEightPlateBean?.gongwei?.get(2)
                    if (item3 != null && item3.contains("|")) {
                        val split = item3.split("|")
                        mTvYj31.text = split[0]
                        mTvYj32.text = split[1]
                        visible(mTvYj32)
                    } else {
                        mTvYj31.text = item3
                        gone(mTvYj32)
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val item4 = mEightPlateBean?.gongwei?.get(3)
                    if (item4 != null && item4.contains("|")) {
                        val split = item4.split("|")
                        mTvYj41.text = split[0]
                        mTvYj42.text = split[1]
                        visible(mTvYj42)
                    } else {
                        mTvYj41.text = item4
                        gone(mTvYj42)
                    }
                }
            }
            if (!showTab1) {
                gone(mLlYuanJuLayout)
            }
        }else{
            gone(mLlYuanJuLayout)
        }

        // When yxage is non-empty, four entries are read.
        if (yxageSet) {
            visible(mLlYunXianLayout)
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                mEightPlateBean?.yxage?.let {
                    mTvYxAge1.text = it[0]
                    mTvYxAge2.text = it[1]
                    mTvYxAge3.text = it[2]
                    mTvYxAge4.text = it[3]
                }
            }
            if (!showTab1) {
                gone(mLlYunXianLayout)
            }
        }else{
            gone(mLlYunXianLayout)
        }

        // suiyunbl fills one to four slots with "年" added; missing slots are invisible so the row
        // keeps its spacing.
        if (suiyunblSet) {
            visible(mLlSuiYunLayout)
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                val it = mEightPlateBean?.dayunTwo?.suiyunbl
                visible(mLlSyblText1)
                // The first slot is shown for any non-empty list, so a list of one entry leaves
                // slots 2 to 4 invisible.
                mTvSyblText1.text = StringBuilder().append(it?.get(0)).append('年').toString()
                if (it?.size!! > 1) {
                    visible(mLlSyblText2)
                    mTvSyblText2.text = it[1] + "年"
                    if (it.size > 2) {
                        visible(mLlSyblText3)
                        mTvSyblText3.text = it[2] + "年"
                        if (it.size > 3) {
                            visible(mLlSyblText4)
                            mTvSyblText4.text = it[3] + "年"
                        } else {
                            inVisible(mLlSyblText4)
                        }

                    } else {
                        inVisible(mLlSyblText3)
                        inVisible(mLlSyblText4)
                    }
                } else {
                    inVisible(mLlSyblText2)
                    inVisible(mLlSyblText3)
                    inVisible(mLlSyblText4)
                }
            } else {
                // An empty or missing list hides all four slots while the row stays visible.
                inVisible(mLlSyblText1)
                inVisible(mLlSyblText2)
                inVisible(mLlSyblText3)
                inVisible(mLlSyblText4)
            }
            if (!showTab1) {
                gone(mLlSuiYunLayout)
            }
        }else{
            gone(mLlSuiYunLayout)
        }

        // These two strings are built once and kept until a day or hour step clears them.
        if (mQYMerry.isEmpty()) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }
        if (mQYMoney.isEmpty()) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }
        mTvQYHy?.text = mQYMerry
        mTvQYCf?.text = mQYMoney
        // Null fields show as "null" in these lines.
        mTvQYTime?.text = "起运：${mEightPlateBean?.qysj}"
        mTvJYTime?.text = "交运：${mEightPlateBean?.zysj} 交大运"
        // nianling is shown as a number of years, with "虚岁" added.
        mTvQYAge?.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁"
        mTvQY2?.textAndColor(mEightPlateBean?.dayunTwo?.siling)
    }

    //排布大运、流年、流月、流日及神煞
    private fun showBottomPlateLayout() {
        // showmode "2" clears the luck selection; otherwise nowdyxu is parsed with toInt, so text
        // that is not a number throws and the observer's catch stops the render here.
        if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            luckyId = -1
        } else {
            luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }
        // tp is set from the reply too, so the next request carries this luck index.
        mPlatePostBean?.tp = luckyId
        requireView().findViewById<MyTextView>(R.id.mTvNz)?.text =
            if (luckyId == 0) "小运" else "大运"

        // The years and items of the block before the first qy period come from xiaoyun.ly, sorted
        // by key through sortReturnKey and sortReturnValue.
        val qianShiSix = mutableListOf<String>()
        val qianQiSachItem = mutableListOf<LYItemBean>()
        val houQiSachItem = mutableListOf<LYItemBean>()
        val houShiNian = ArrayList<String>()
        // Both lists start with the same objects, so a change made through one is seen through the
        // other.
        if (mEightPlateBean?.xiaoyun?.ly != null) {
            val qianshiSixNian = mEightPlateBean?.xiaoyun?.ly?.run { sortReturnKey(this) }
            val qianQiItem = mEightPlateBean?.xiaoyun?.ly?.run { sortReturnValue(this).filterNotNull() }

            if (qianshiSixNian != null) {
                qianShiSix.addAll(qianshiSixNian)
                houShiNian.addAll(qianshiSixNian)
            }
            if (qianQiItem != null) {
                houQiSachItem.addAll(qianQiItem)
                qianQiSachItem.addAll(qianQiItem)
            }
        }
        // xiaoyun.xy[index] is written into each item; the objects stay in qianQiSachItem after
        // the clear below, so the value is kept.
        houQiSachItem.forEachIndexed { index, lyItemBean ->
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }
        // Both lists are rebuilt below for the block on screen.
        houQiSachItem.clear()
        houShiNian.clear()
        // luckyId 0 or -1 shows the pre-period block; a positive value shows dayunTwo.ly under the
        // key luckyId.toString(), so luckyId 2 reads key "2".
        if (luckyId <= 0) {
            houShiNian.addAll(qianShiSix)
            houQiSachItem.addAll(qianQiSachItem)
        } else {
            val dayunLY = mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            if (dayunLY != null) {
                val nianItem = sortReturnKey(dayunLY)
                val qyItems = sortReturnValue(dayunLY).filterNotNull()
                if (nianItem != null) {
                    houShiNian.addAll(nianItem)
                }
                if (qyItems != null) {
                    houQiSachItem.addAll(qyItems)
                }
            }
        }
        // yearId and yly follow the year matching nownlyear; if none matches, both keep their
        // earlier values.
        houShiNian.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }
        // lnListData has one entry per block, index matching the luck columns: 0 is the pre-period
        // block, then one per dayunTwo.ly key in sorted order.
        val lnListData = arrayListOf<LNListBean>()

        // qianShiSix must hold at least one year, since its first and last entries are read
        // without a check.
        val qianShiLn = LNListBean()
        qianShiLn.startYear = qianShiSix[0]
        qianShiLn.endYear = qianShiSix[qianShiSix.size - 1]
        val lnItems = mutableListOf<LNItemBean>()
        qianQiSachItem.forEachIndexed { index, qianSach ->
            lnItems.add(LNItemBean(index, qianSach?.gz ?: "", false))
        }
        qianShiLn.list = lnItems

        lnListData.add(qianShiLn)
        // Each period's items are sorted and null entries removed before they become LNItemBean
        // rows.
        val ly = mEightPlateBean?.dayunTwo?.ly
        val houQiData = mutableListOf<MutableList<LYItemBean>>()
        ly?.sortReturnAnyKey()?.forEach {
            ly?.get(it)?.let { map ->
                houQiData.add(sortReturnValue(map).filterNotNull().toMutableList())
            }
        }
        houQiData.forEachIndexed { index, houQiItems ->
            val houShiLn = LNListBean()
            houShiLn.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // The end year is the start year plus 9: "1995" gives "2004".
            houShiLn.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt()
                ?: 0) + 9).toString()
            val lnItems = mutableListOf<LNItemBean>()
            houQiItems.forEachIndexed { index, houQiLn ->
                lnItems.add(LNItemBean(index, houQiLn?.gz ?: "", false))
            }
            houShiLn.list = lnItems
            lnListData.add(houShiLn)
        }
        // The current year is checked in the block of the selected luck column; when luckyId is -1
        // nothing is checked.
        if (luckyId != -1) {
            if (yearId != -1) {
                lnListData[luckyId].list?.get(yearId)?.isCheck = true
            }
        }
        //设置大运顶部数据
        val dayunItems = mutableListOf<DaYanItemBean>()
        // The first column's age: qynianling 8 gives "1-7岁"; a value of 1 or 2, or one that is not
        // a number, gives "1岁".
        var age = "1岁"
        val qianShiSuiShu: Int = mEightPlateBean?.dayunTwo?.qynianling.orEmpty().toIntOrNull() ?: 1
        if (qianShiSuiShu > 2) {
            age = "1-${qianShiSuiShu - 1}岁"
        }
        // Column 0 is the pre-period block; it uses empty strings for the two-character fields,
        // which are only read for index > 0.
        dayunItems.add(DaYanItemBean(0, qianShiSix[0], age, "", "", ""))
        // One column per qy entry, taking sc, dy, ss and cs at the same index, so those lists must
        // be at least as long as qy.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            age = "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁"
            val qianQiGZ = mEightPlateBean?.dayunTwo?.dy?.get(index).toString()
            val sh = mEightPlateBean?.dayunTwo?.ss?.get(index).toString()
            val xygz = mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
            dayunItems.add(DaYanItemBean(index + 1, s, age, qianQiGZ, sh, xygz))
        }
        // The strip is cleared so each render rebuilds it.
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        // The strip height follows dy_gzgx_show: 84, 97 and 110dp for "0", "1" and "2", and 84dp
        // for anything else.
        val params = requireView().findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams
        params.height = when (this.mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> 84.dp
            "1" -> 97.dp
            "2" -> 110.dp
            else -> 84.dp
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams = params

        // Each cell is inflated, added, then given an equal share of the width less 37dp.
        dayunItems.forEachIndexed { index, item ->
            val dayunView = LayoutInflater.from(context).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyUp1 = dayunView.findViewById<MyTextView>(R.id.mTvDyUp1)
            val mTvDyUp2 = dayunView.findViewById<MyTextView>(R.id.mTvDyUp2)
            val mTvDyYear = dayunView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dayunView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = dayunView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = dayunView.findViewById<MyTextView>(R.id.mTvDy2)
            val mLlDy1 = dayunView.findViewById<MyLinearLayout>(R.id.mLlDy1)
            val mLlDy2 = dayunView.findViewById<MyLinearLayout>(R.id.mLlDy2)
            val mTvXy3 = dayunView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dayunView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy6 = dayunView.findViewById<MyTextView>(R.id.mTvXy6)
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunView)
            val containParams = dayunView.layoutParams
            val containParams_1 = LinearLayout.LayoutParams(containParams)
            containParams_1.width = (screenWidth - 37.dp) / dayunItems.size
            containParams_1.height = -1
            dayunView.layoutParams = containParams_1
            // Column 0 shows mTypeLayout1 and hides the type label; all other columns show
            // mTypeLayout2.
            val mTypeLayout1 = dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            mTypeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE
            val mTypeLayout2 = dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE
            val mTvDyType = dayunView.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE
            mTvDyYear?.text = item.year
            mTvDyAge?.text = item.age
            // leftStr and rightStr are read as two-character values and split into one character
            // per view.
            if (index > 0) {
                mTvDy1.text = item.leftStr.substring(0, 1)
                mTvDy2.text = item.leftStr.substring(1, 2)
                mTvXy3.text = item.rightStr.substring(0, 1)
                mTvXy4.text = item.rightStr.substring(1, 2)
                mTvXy6.text = item.botStr
                // dygzgx is indexed index - 1 because column 0 is the pre-period block and has no
                // relation data.
                val dyGzgx = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)
                // With "2" up to two labels are shown, with "1" only the first and the second is
                // gone, and any other value hides both.
                if (TextUtils.equals(
                        "2",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    // Each relation entry is a pair: [0] picks the background (#FF0000 for "C",
                    // #008000 otherwise) and [1] is the text.
                    if (dyGzgx == null || dyGzgx.isEmpty()) {
                        mTvDyUp1.inVisible()
                        mTvDyUp2.inVisible()
                    } else if (dyGzgx.size > 0) {
                        val firDy = dyGzgx[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvDyUp1.visible()
                            mTvDyUp1.text = firDy[1]
                            // A first entry with empty text makes the label invisible but keeps
                            // its space.
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp1.inVisible()
                        }
                        // The second label takes the second entry only when there is one; it is
                        // not checked for empty text.
                        if (dyGzgx.size > 1) {
                            mTvDyUp2.visible()
                            val secDy = dyGzgx[1]
                            mTvDyUp2.text = secDy[1]
                            if (TextUtils.equals("C", secDy[0])) {
                                mTvDyUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp2.inVisible()
                        }
                    } else {
                        mTvDyUp1.inVisible()
                        mTvDyUp2.inVisible()
                    }
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    // In mode "1" the second label is gone rather than invisible, so the strip
                    // loses its space.
                    mTvDyUp2.gone()
                    if (dyGzgx == null || dyGzgx.isEmpty()) {
                        mTvDyUp1.inVisible()
                    } else if (dyGzgx.size > 0) {
                        val firDy = dyGzgx[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvDyUp1.visible()
                            mTvDyUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp1.inVisible()
                        }
                    } else {
                        mTvDyUp1.inVisible()
                    }
                } else {
                    // Any other dy_gzgx_show hides both labels.
                    mTvDyUp1.gone()
                    mTvDyUp2.gone()
                }
            } else {
                // Column 0 has no relation data, so its labels only take the mode's spacing:
                // invisible for "2", first invisible and second gone for "1".
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)
                ) {
                    mTvDyUp1.inVisible()
                    mTvDyUp2.inVisible()
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    mTvDyUp1.inVisible()
                    mTvDyUp2.gone()
                } else {
                    mTvDyUp1.gone()
                    mTvDyUp2.gone()
                }
            }
            // Selection is drawn from luckyId rather than from the view's old state, since every
            // cell is new.
            if (index == luckyId) {
                dayunView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }
            // The handler gets lnListData so a tap can read the start year of that column's block.
            dayunView.setOnClickListener {
                handleLuckyClick(index, this@EightCharItemFragment, dayunView, mTvDy1, mTvDy2, lnListData, it)
            }
        }
        // The year, month and day strips only exist when showmode is not "2".
        if (!TextUtils.equals(
                "2",
                mEightPlateBean?.showmode
            )
        ) {
            requireView().findViewById<View>(R.id.mViewLnAndDy).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
            requireView().findViewById<View>(R.id.mFlLrView).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            requireView().findViewById<View>(R.id.mFlLrView1).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

            // The year strip is cleared before rebuilding.
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
            }

            val lnParams = requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).layoutParams
            // Height follows ly_gzgx_show: 67, 80 and 93dp, and 67dp for other values.
            lnParams.height = when (mEightPlateBean?.dayunTwo?.ly_gzgx_show) {
                "0" -> 67.dp
                "1" -> 80.dp
                "2" -> 93.dp
                else -> 67.dp
            }
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).layoutParams = lnParams

            // One cell per item of the block on screen, paired by index with houShiNian for its
            // year label.
            houQiSachItem.forEachIndexed { index, houSach ->
                val liuNianView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln, null, false)
                val mTvLnYear = liuNianView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvLnYearUp1 = liuNianView.findViewById<MyTextView>(R.id.mTvDyUp1)
                val mTvLnYearUp2 = liuNianView.findViewById<MyTextView>(R.id.mTvDyUp2)
                val mTvLn1 = liuNianView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = liuNianView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = liuNianView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = liuNianView.findViewById<MyTextView>(R.id.mTvLn4)
                val mTvLnType = liuNianView.findViewById<MyTextView>(R.id.mTvLnType)
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
                    .addView(liuNianView)
                // houShiNian and houQiSachItem come from the same map, so they have the same
                // length.
                mTvLnYear.text = houShiNian[index]
                mTvLn1.text = houSach?.gz?.firstChar()
                mTvLn2.text = houSach?.gz?.secondChar()
                mTvLn3.text = houSach?.sh?.firstChar()
                mTvLn4.text = houSach?.sh?.secondChar()
                mTvLnType.text = houSach?.xygz
                val contentParams = liuNianView.layoutParams
                val contentParams_1 = LinearLayout.LayoutParams(contentParams)
                // Width is set for ten cells whatever the count.
                contentParams_1.width = (screenWidth - 38.dp) / 10
                contentParams_1.height = -1
                liuNianView.layoutParams = contentParams_1
                if (yearId == index) {
                    liuNianView.isSelected = true
                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    liuNianView.isSelected = false
                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }
                // Relation labels here follow ly_gzgx_show with the same rules as the luck strip.
                val qianGZGX = houSach?.gzgx
                if (TextUtils.equals(
                        "2",
                        mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    if (qianGZGX == null || qianGZGX.isEmpty()) {
                        mTvLnYearUp1.inVisible()
                        mTvLnYearUp2.inVisible()
                    } else if (qianGZGX.size > 0) {
                        val firDy = qianGZGX[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvLnYearUp1.visible()
                            mTvLnYearUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp1.inVisible()
                        }
                        if (qianGZGX.size > 1) {
                            val secDy = qianGZGX[1]
                            mTvLnYearUp2.visible()
                            mTvLnYearUp2.text = secDy[1]
                            if (TextUtils.equals("C", secDy[0])) {
                                mTvLnYearUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp2.inVisible()
                        }
                    } else {
                        mTvLnYearUp1.inVisible()
                        mTvLnYearUp2.inVisible()
                    }
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    mTvLnYearUp2.gone()
                    if (qianGZGX == null || qianGZGX.isEmpty()) {
                        mTvLnYearUp1.inVisible()
                    } else if (qianGZGX.size > 0) {
                        val firDy = qianGZGX[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvLnYearUp1.visible()
                            mTvLnYearUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp1.inVisible()
                        }
                    } else {
                        mTvLnYearUp1.inVisible()
                    }
                } else {
                    mTvLnYearUp1.gone()
                    mTvLnYearUp2.gone()
                }
                // The tap passes houShiNian so the handler sends the year text of that cell.
                liuNianView.setOnClickListener {
                    handleYearClick(
                        index,
                        this@EightCharItemFragment,
                        liuNianView,
                        mTvLn1,
                        mTvLn2,
                        houShiNian,
                        it
                    )
                }
            }
            // The second year grid has one column per block, each with its own RecyclerView list
            // of years.
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
                    .removeAllViews()
            }
            // Each column gets a new LnItemAdapter filled from the block's list.
            lnListData.forEachIndexed { index, item ->
                val lnItemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln2, null, false)
                val mTvStart = lnItemView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEnd = lnItemView.findViewById<MyTextView>(R.id.mTvEndYear)
                val mInnerRecyclerView = lnItemView.findViewById<RecyclerView>(R.id.mRvLn)
                mInnerRecyclerView.layoutManager = LinearLayoutManager(context)
                val lnAdapter = LnItemAdapter()
                mInnerRecyclerView.adapter = lnAdapter

                lnAdapter.setList(item.list)
                // BottomPlateLnItemClickListener receives the whole list, the fragment, the column
                // index and the column's own block.
                lnAdapter.setLNItemClickListener(BottomPlateLnItemClickListener(lnListData, this, index, item))
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
                    .addView(lnItemView)
                mTvStart.text = item.startYear
                mTvEnd.text = item.endYear
                val conParams = lnItemView.layoutParams
                val conParams_1 = LinearLayout.LayoutParams(conParams)
                // The columns share the width less 38dp equally.
                conParams_1.width =
                    (screenWidth - 38.dp) / lnListData.size
                conParams_1.height = -1
                lnItemView.layoutParams = conParams_1
            }
            // With no month chosen, the month list is drawn from dayunTwo.lm and the day views are
            // hidden.
            if (monthId == -1) {
                //未选择流月时显示流月列表
                if (mEightPlateBean?.dayunTwo?.lm != null) {
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
                    val liuYueItems = ArrayList<LYItemBean>()
                    // Months are added in sortReturnAnyKey order; null entries are skipped.
                    mEightPlateBean?.dayunTwo?.lm?.sortReturnAnyKey()?.forEach {
                        mEightPlateBean?.dayunTwo?.lm?.get(it)?.let { it1 ->
                            liuYueItems.add(
                                it1
                            )
                        }
                    }
                    if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                            .removeAllViews()
                    }
                    val lyParams = requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams
                    // Height follows lm_gzgx_show: 80, 93 and 106dp, and 80dp for other values.
                    lyParams.height = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" -> 80.dp
                        "1" -> 93.dp
                        "2" -> 106.dp
                        else -> 80.dp
                    }
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams = lyParams

                    liuYueItems.forEachIndexed { index, item ->
                        val liuYueView = LayoutInflater.from(context)
                            .inflate(R.layout.item_plate_ly, null, false)
                        val mTvLyUp1 = liuYueView.findViewById<MyTextView>(R.id.mTvDyUp1)
                        val mTvLyUp2 = liuYueView.findViewById<MyTextView>(R.id.mTvDyUp2)
                        val mTvLy1 = liuYueView.findViewById<MyTextView>(R.id.mTvLy1)
                        val mTvLy2 = liuYueView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = liuYueView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = liuYueView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = liuYueView.findViewById<MyTextView>(R.id.mTvLy5)
                        requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                            .addView(liuYueView)
                        mTvLy1.text = item.name
                        mTvLy2.text = item.riqi
                        mTvLy3.text = item.gz?.substring(0, 1)
                        mTvLy4.text = item.gz?.substring(1, 2)
                        mTvLy5.text = item.sh
                        val conParams = liuYueView.layoutParams
                        val conParams_1 = LinearLayout.LayoutParams(conParams)
                        // Month cells share the width less 37dp by their count.
                        conParams_1.width =
                            (screenWidth - 37.dp) / liuYueItems.size
                        liuYueView.layoutParams = conParams_1
                        val qianXyGxList = item.gzgx
                        // Relation labels follow lm_gzgx_show with the same rules as the other
                        // strips.
                        if (TextUtils.equals(
                                "2",
                                mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            if (qianXyGxList == null || qianXyGxList.isEmpty()) {
                                mTvLyUp1.inVisible()
                                mTvLyUp2.inVisible()
                            } else if (qianXyGxList.size > 0) {
                                val firDy = qianXyGxList[0]
                                if (!TextUtils.isEmpty(firDy[1])) {
                                    mTvLyUp1.visible()
                                    mTvLyUp1.text = firDy[1]
                                    if (TextUtils.equals("C", firDy[0])) {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp1.inVisible()
                                }
                                if (qianXyGxList.size > 1) {
                                    val secDy = qianXyGxList[1]
                                    mTvLyUp2.visible()
                                    mTvLyUp2.text = secDy[1]
                                    if (TextUtils.equals("C", secDy[0])) {
                                        mTvLyUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp2.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp2.inVisible()
                                }
                            } else {
                                mTvLyUp1.inVisible()
                                mTvLyUp2.inVisible()
                            }
                        } else if (TextUtils.equals(
                                "1",
                                mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            mTvLyUp2.gone()
                            if (qianXyGxList == null || qianXyGxList.isEmpty()) {
                                mTvLyUp1.inVisible()
                            } else if (qianXyGxList.size > 0) {
                                val firDy = qianXyGxList[0]
                                if (!TextUtils.isEmpty(firDy[1])) {
                                    mTvLyUp1.visible()
                                    mTvLyUp1.text = firDy[1]
                                    if (TextUtils.equals("C", firDy[0])) {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp1.inVisible()
                                }
                            } else {
                                mTvLyUp1.inVisible()
                            }
                        } else {
                            mTvLyUp1.gone()
                            mTvLyUp2.gone()
                        }
                        // The tap hands this cell's mTvLy3 and mTvLy4 to handleMonthClick to be
                        // made bold.
                        liuYueView.setOnClickListener {
                            handleMonthClick(index, this@EightCharItemFragment, liuYueView, mTvLy3, mTvLy4, it)
                        }

                    }
                } else {
                    // With no lm in the reply the month row and its line are hidden.
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                }
                // The day views stay hidden until a month is chosen.
                requireView().findViewById<View>(R.id.mFlLrView).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                requireView().findViewById<View>(R.id.mFlLrView1).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout)
                    .gone()
            } else {
                // With a month chosen, the month list is not rebuilt and the day area is shown.
                requireView().findViewById<View>(R.id.mFlLrView).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
                // With no day chosen yet, the list of days is drawn and the day shensha text is
                // hidden.
                if (dayId == -1) {
                    //未选择流日时显示流日列表
                    requireView().findViewById<View>(R.id.mFlLrView1).gone()
                    requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout)
                        .gone()
                    // Nothing is drawn when ld is missing, so the day strip keeps whatever it
                    // showed before.
                    if (mEightPlateBean?.dayunTwo?.ld != null) {
                        val qianLriRe = mEightPlateBean?.dayunTwo?.ld
                        val houQiDayItem = mutableListOf<LYItemBean>()
                        qianLriRe?.sortReturnAnyKey()?.forEach {
                            qianLriRe?.get(it)?.let { it1 -> houQiDayItem.add(it1) }
                        }
                        if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
                                .removeAllViews()
                        }
                        val lrParams = requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams
                        // Height follows ld_gzgx_show: 60, 73 and 86dp, and 60dp for other values.
                        lrParams.height = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp
                            "1" -> 73.dp
                            "2" -> 86.dp
                            else -> 60.dp
                        }
                        requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams = lrParams

                        // Days are added in sortReturnAnyKey order of the ld keys.
                        houQiDayItem.forEachIndexed { index, liuRiItem ->
                            val liuRiView = LayoutInflater.from(context)
                                .inflate(R.layout.item_plate_ld, null, false)

                            val mTvDay = liuRiView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvLrUp1 = liuRiView.findViewById<MyTextView>(R.id.mTvDyUp1)
                            val mTvLrUp2 = liuRiView.findViewById<MyTextView>(R.id.mTvDyUp2)
                            val mTvD1 = liuRiView.findViewById<MyTextView>(R.id.mTvDy1)
                            val mTvD2 = liuRiView.findViewById<MyTextView>(R.id.mTvDy2)
                            val mTvXy3 = liuRiView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = liuRiView.findViewById<MyTextView>(R.id.mTvXy4)
                            requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
                                .addView(liuRiView)
                            // gz and sh are split into single characters with substring(0, 1) and
                            // substring(1, 2), so both are read as two-character values.
                            mTvDay.text = liuRiItem.riqi
                            mTvD1.text = liuRiItem.gz?.substring(0, 1)
                            mTvD2.text = liuRiItem.gz?.substring(1, 2)
                            mTvXy3.text = liuRiItem.sh?.substring(0, 1)
                            mTvXy4.text = liuRiItem.sh?.substring(1, 2)
                            val qianGZGX = liuRiItem.gzgx
                            if (TextUtils.equals(
                                    "2",
                                    mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                if (qianGZGX == null || qianGZGX.isEmpty()) {
                                    mTvLrUp1.inVisible()
                                    mTvLrUp2.inVisible()
                                } else if (qianGZGX.size > 0) {
                                    val firDy = qianGZGX[0]
                                    if (!TextUtils.isEmpty(firDy[1])) {
                                        mTvLrUp1.visible()
                                        mTvLrUp1.text = firDy[1]
                                        if (TextUtils.equals("C", firDy[0])) {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp1.inVisible()
                                    }
                                    if (qianGZGX.size > 1) {
                                        val secDy = qianGZGX[1]
                                        mTvLrUp2.visible()
                                        mTvLrUp2.text = secDy[1]
                                        if (TextUtils.equals("C", secDy[0])) {
                                            mTvLrUp2.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp2.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp2.inVisible()
                                    }
                                } else {
                                    mTvLrUp1.inVisible()
                                    mTvLrUp2.inVisible()
                                }
                            } else if (TextUtils.equals(
                                    "1",
                                    mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                mTvLrUp2.gone()
                                if (qianGZGX == null || qianGZGX.isEmpty()) {
                                    mTvLrUp1.inVisible()
                                } else if (qianGZGX.size > 0) {
                                    val firDy = qianGZGX[0]
                                    if (!TextUtils.isEmpty(firDy[1])) {
                                        mTvLrUp1.visible()
                                        mTvLrUp1.text = firDy[1]
                                        if (TextUtils.equals("C", firDy[0])) {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp1.inVisible()
                                    }
                                } else {
                                    mTvLrUp1.inVisible()
                                }
                            } else {
                                mTvLrUp1.gone()
                                mTvLrUp2.gone()
                            }
                            val conParams = liuRiView.layoutParams
                            val conParams_1 = LinearLayout.LayoutParams(conParams)
                            // Width is set for ten day cells whatever the count.
                            conParams_1.width =
                                (screenWidth - 37.dp) / 10
                            liuRiView.layoutParams = conParams_1
                            // The tap passes only the index; handleDayClick sends index + 1 as
                            // ylr.
                            liuRiView.setOnClickListener {
                                handleDayClick(
                                    index,
                                    this@EightCharItemFragment,
                                    liuRiView,
                                    it
                                )
                            }
                        }
                    }
                } else {
                    // With a day chosen, the day shensha line is shown instead of the day list.
                    requireView().findViewById<View>(R.id.mFlLrView1).visible()
                    requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()
                    // Nothing is written when shenshalr is null, leaving the two text views as
                    // they were.
                    if (mEightPlateBean?.shenshalr != null) {
                        val mTvLrss1 = requireView().findViewById<MyTextView>(R.id.mTvLrss1)//获取view
                        mTvLrss1.text =
                            "流日神煞：" + mEightPlateBean?.shenshalr?.ganzhi//数据赋值
                        var shenSha = ""
                        // Names are joined with a space after each one, the last included.
                        mEightPlateBean?.shenshalr?.shensha?.forEach {
                            shenSha = shenSha + it + " "
                        }
                        requireView().findViewById<MyTextView>(R.id.mTvLrss2).text =
                            shenSha
                    }
                }
            }
        } else {
            requireView().findViewById<View>(R.id.mViewLnAndDy).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
            requireView().findViewById<View>(R.id.mFlLrView).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            requireView().findViewById<View>(R.id.mFlLrView1).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        }
        // The three-column layout adds a title column, then one column of names per shensha list,
        // with a separator line among them.
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            // The whole section stays empty when shensha is null or empty.
            if (mEightPlateBean?.shensha != null && !mEightPlateBean?.shensha.isNullOrEmpty()) {
                val titleView =
                    View.inflate(mActivity, R.layout.item_shensha_layout1, null)
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(titleView)
                val titleParams = titleView.layoutParams
                val titleParams_1 = LinearLayout.LayoutParams(titleParams)
                // Width is the screen divided by the list count plus one for the title: 7 lists on
                // 1080px give 135px per column.
                titleParams_1.width = screenWidth / ((mEightPlateBean?.shensha?.size ?: 7) + 1)
                titleView.layoutParams = titleParams_1
                mEightPlateBean?.shensha?.forEachIndexed { index, list ->
                    val bottomView =
                        View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = bottomView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val adapter = ShenShaListAdapter()
                    mRvLayout.adapter = adapter
                    // A tap on a name asks for its tip without szgz or sizhu.
                    adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    adapter.setList(list)
                    requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
                        .addView(bottomView)
                    val bottomParams = bottomView.layoutParams
                    val bottomParams_1 = LinearLayout.LayoutParams(bottomParams)
                    bottomParams_1.width =
                        screenWidth / ((mEightPlateBean?.shensha?.size ?: 7) + 1)
                    bottomView.layoutParams = bottomParams_1
                    //插入分隔线
                    if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                        // The separator follows column index 1 without a month and index 2 with
                        // one, so it moves with the extra month column.
                        val zlView =
                            View.inflate(mActivity, R.layout.item_shensha_layout2, null)
                        requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
                            .addView(zlView)
                        val zhenLView = zlView.layoutParams
                        val zhenLView_1 = LinearLayout.LayoutParams(zhenLView)
                        // The separator is 0.8dp wide, full height, with an 8dp bottom margin.
                        zhenLView_1.width = 0.8.dp
                        zhenLView_1.height = -1
                        zhenLView_1.bottomMargin = 8.dp
                        zlView.layoutParams = zhenLView_1
                    }
                }
            }
        } else {
            // The second layout has no title or separator; each column is 3/14 of the screen wide.
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).visible()
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2)
                    .removeAllViews()
            }
            if (mEightPlateBean?.shensha != null && !mEightPlateBean?.shensha.isNullOrEmpty()) {
                mEightPlateBean?.shensha?.forEachIndexed { index, list ->
                    val bottomView =
                        View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = bottomView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val adapter = ShenShaListAdapter()
                    mRvLayout.adapter = adapter
                    adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    adapter.setList(list)
                    requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2)
                        .addView(bottomView)
                    val bottomParams = bottomView.layoutParams
                    val bottomParams_1 = LinearLayout.LayoutParams(bottomParams)
                    bottomParams_1.width =
                        ((screenWidth * 3f) / 14).toInt()
                    bottomView.layoutParams = bottomParams_1
                }
            }
        }
        // Each render goes back to tab 0 and rebuilds its three chengGu rows; tab 0 sends no
        // request.
        switchCgLayout(0)
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

    /**
     * Adds one relation line to the given container; type 6 is used when isBaZi is true, 5
     * otherwise.
     */
    private fun createWuXingLayout(index: Int, view: MyLinearLayout?, bean: GanzhiItemBean, isBaZi: Boolean, lineType: Int) {
        val fiveElementView = LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val wxLayout = fiveElementView.findViewById<FiveElementLayout>(R.id.mLayout)
        // Missing origin and end become 0, a missing branch -1, and a missing colour #808080.
        val type = if (isBaZi) 6 else 5
        val origin = bean.origin?.toCustomInt() ?: 0
        val end = bean.end?.toCustomInt() ?: 0
        val branch = bean.branch?.toCustomInt() ?: -1
        wxLayout.setLayoutInfo(type, origin, end, branch, lineType, bean.name ?: "", bean.color ?: "#808080")
        view?.addView(fiveElementView)
        // Rows after the first are moved up 8dp so they overlap the one above.
        if (0 < index) {
            val layoutParams = fiveElementView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            fiveElementView.layoutParams = layoutParams
        }
    }

    // Same as createWuXingLayout, but always uses layout type 3
    private fun createWuXingLayout2(index: Int, view: MyLinearLayout?, bean: GanzhiItemBean, isBaZi: Boolean, lineType: Int) {
        val fiveElementView = LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val wxLayout = fiveElementView.findViewById<FiveElementLayout>(R.id.mLayout)
        val origin = bean.origin?.toCustomInt() ?: 0
        val end = bean.end?.toCustomInt() ?: 0
        val branch = bean.branch?.toCustomInt() ?: -1
        wxLayout.setLayoutInfo(3, origin, end, branch, lineType, bean.name ?: "", bean.color ?: "#808080")
        view?.addView(fiveElementView)
        if (0 < index) {
            val layoutParams = fiveElementView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            fiveElementView.layoutParams = layoutParams
        }
    }

    /**
     * Sets up the parts of the screen that do not depend on a reply.
     */
    private fun initView() {
        requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = plateTipAdapter

        // The markers are set once here because canClick is only read in onCreateV.
        updateClickLayout()

        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).adapter = gbbookAdapter

        //选中古籍
        gbbookAdapter.setGBookItemClickListener(object : BZGBookListAdapter.GBookItemClickListener {
            override fun clickGBookItem(bean: GBookItemBean) {
                // A tap on the book already shown sends no request.
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }

    /**
     * Shows or hides the marks under the fixed clickable views in both layouts, following
     * canClick.
     */
    private fun updateClickLayout() {
        requireView().findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4Mode2).visibility = if (canClick) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE


        requireView().findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * The top is drawn first, then the bottom, which may change luckyId and tp; only then is
     * sizhuStr rebuilt, so the tip and follow-up requests use the pillars of this reply.
     */
    private fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()

        requireView().findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mEightPlateBean?.chatMaster?.head)
        requireView().findViewById<MyTextView>(R.id.mTvMasterNameChat).text = "${mEightPlateBean?.chatMaster?.name}老师"
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }

    /**
     * A day step clears every period choice and the cached texts, sets tp to -1 so tp goes out
     * empty, and requests a plate for the shifted time.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // At changeDay 0 both controls use the plain style; a positive value switches mTvDayJia to
        // the other style, a negative one mTvDayJian.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        // zty is copied back from isZty because each reply sets it to 0.
        mPlatePostBean?.zty = isZty
        view!!.findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        view!!.findViewById<MyTextView>(R.id.mTvDayJian).setBackgroundColor(Color.parseColor(if (showTab4) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyTextView>(R.id.mTvDayJia).setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#66460E"))
        view!!.findViewById<MyTextView>(R.id.mTvDayJian).setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#66460E"))
        // The new time is the base plus both offsets: a base of 10:00 with changeDay 1 and
        // changeHour -1 gives 08:00 on the next day.
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
            "yyyy-MM-dd HH:mm"
        )
        // glshengri and save are cleared so the request uses only the shifted gl_birthday and does
        // not save.
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        // false is passed where the selector handlers use the default true.
        createEightCharPlate(false)
    }

    /**
     * Same as updateDayPlate, but styles the hour controls; both steps apply both offsets, so one
     * kind of step does not lose the other.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // At changeHour 0 both hour controls are plain; positive switches mTvHourJia, negative
        // switches mFlHourJian and mTvHourJian.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        view!!.findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundColor(Color.parseColor(if (showTab5) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyFrameLayout>(R.id.mFlHourJian).setBackgroundColor(Color.parseColor(if (showTab6) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyTextView>(R.id.mTvHourJia).setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#66460E"))
        view!!.findViewById<MyTextView>(R.id.mTvHourJian).setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#66460E"))
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
            "yyyy-MM-dd HH:mm"
        )
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    /**
     * Collapses every element list and sets all role indices to 0; until different roles are
     * picked, canSaveXys reports a repeat.
     */
    private fun clearXysDialog() {
        view!!.findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }

    /**
     * Repaints the five role items of 火: the chosen one gets the highlight, items 0 and 4 use the
     * top and bottom rounded drawables, the middle ones #FDE9C6.
     */
    private fun updateHuoList() {
        if (HuoClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem0).setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        // Items that are not chosen get a transparent background and #6C6C6B text.
        if (HuoClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem1).setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem2).setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem3).setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem4).setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * Stores the role, repaints its list, collapses it and shows the role label; an index outside
     * 0 to 4 throws on xysArray.
     */
    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        updateHuoList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        // The label comes from xysArray, so 0 shows "用神" and 4 "闲神".
        view!!.findViewById<MyTextView>(R.id.mTvHuoShen).text = xysArray[index]
    }

    /**
     * Same painting rules as updateHuoList for 木.
     */
    private fun updateMuList() {
        if (MuClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem0).setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem1).setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem2).setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem3).setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem4).setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        updateMuList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvMuShen).text = xysArray[index]
    }

    /**
     * Same painting rules as updateHuoList for 水.
     */
    private fun updateShuiList() {
        if (ShuiClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem0).setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem1).setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem2).setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem3).setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem4).setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        updateShuiList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvShuiShen).text = xysArray[index]
    }

    /**
     * Same painting rules for 金, written as one-line if/else.
     */
    private fun updateJinList() {
        if (JinClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem0).setTextColor(Color.parseColor(if (JinClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 1) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem1).setTextColor(Color.parseColor(if (JinClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 2) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem2).setTextColor(Color.parseColor(if (JinClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 3) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem3).setTextColor(Color.parseColor(if (JinClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 4) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundColor(
                Color.TRANSPARENT
            )
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem4).setTextColor(Color.parseColor(if (JinClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvJinShen).text = xysArray[index]
    }

    /**
     * Same painting rules for 土, written as one-line if/else.
     */
    private fun updateTuList() {
        if (TuClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem0).setTextColor(Color.parseColor(if (TuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 1) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem1).setTextColor(Color.parseColor(if (TuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 2) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem2).setTextColor(Color.parseColor(if (TuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 3) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem3).setTextColor(Color.parseColor(if (TuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 4) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundColor(
                Color.TRANSPARENT
            )
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem4).setTextColor(Color.parseColor(if (TuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvTuShen).text = xysArray[index]
    }

    /**
     * Returns true only when the five role indices are all different; the first repeat shows
     * "请勿重复选择" and returns false.
     */
    private fun canSaveXys(): Boolean {
        var isOk = true
        // Order is 金, 木, 水, 火, 土, the same order saveXysClick tests.
        val intArray = intArrayOf(JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex)
        var index = 0

        // Each value is compared with every later position: [0, 1, 1, 3, 4] finds the repeat at
        // positions 1 and 2.
        intArray.forEach {
            for (i in 0 until intArray.size) {
                // Earlier positions are skipped, so each pair is compared once.
                if (i > index && it == intArray[i]) {
                    showShortMsg("请勿重复选择")
                    return false
                }
            }
            index++
        }
        return isOk
    }

    /**
     * Sends the chosen roles as usingGod in the format showXysDialog reads: for each role position
     * the element holding it, separated by "|".
     */
    private fun saveXysClick() {
        if (canSaveXys()) {
            // Each level tests 金, 木, 水, 火 and otherwise takes 土; since canSaveXys ensures a set of
            // five different values, every position is held by exactly one element.
            val level0 = if (JinClickIndex == 0) "金|" else if (MuClickIndex == 0) "木|" else if (ShuiClickIndex == 0) "水|" else if (HuoClickIndex == 0) "火|" else "土|"
            val level1 = if (JinClickIndex == 1) "金|" else if (MuClickIndex == 1) "木|" else if (ShuiClickIndex == 1) "水|" else if (HuoClickIndex == 1) "火|" else "土|"
            val level2 = if (JinClickIndex == 2) "金|" else if (MuClickIndex == 2) "木|" else if (ShuiClickIndex == 2) "水|" else if (HuoClickIndex == 2) "火|" else "土|"
            val level3 = if (JinClickIndex == 3) "金|" else if (MuClickIndex == 3) "木|" else if (ShuiClickIndex == 3) "水|" else if (HuoClickIndex == 3) "火|" else "土|"
            // Worked example: 金 2, 木 0, 水 1, 火 4, 土 3 gives "木|水|金|土|火", with no "|" after the
            // last element.
            val level4 = if (JinClickIndex == 4) "金" else if (MuClickIndex == 4) "木" else if (ShuiClickIndex == 4) "水" else if (HuoClickIndex == 4) "火" else "土"
            val map = HashMap<String, String>()
            // plid is the one kept from the last save reply or set on the bean beforehand; a null
            // plid is sent as "null".
            map["plid"] = mPlatePostBean?.plid.toString()
            map["act"] = "2"
            // The reply arrives as setPaiPanBean, which closes the picker and shows tab 1.
            map["usingGod"] =  (level0 + level1 + level2 + level3 + level4)
            vm?.setPaiPanLog(map)
        }
    }

    /**
     * Wires the view toggles, steppers, layout switch and tab headers; each listener reads and
     * writes the fragment fields, so it acts on the latest reply.
     */
    private fun initListener() {
        // Toggles the basic info rows straight on the views, without a redraw or a request.
        requireView().findViewById<MyTextView>(R.id.mTvJjxx).setOnClickListener {
            showTab1 = !showTab1
            if (showTab1) {
                requireView().findViewById<MyFrameLayout>(R.id.mTopView1).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mTopView2).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).visible()
                // When showing again, zz follows the current layout and the optional rows follow
                // their settings.
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visibility = if (mPlateModeIsThree) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.mLlZzLayoutMode2).visibility = if (mPlateModeIsThree) View.GONE else View.VISIBLE
                // The dividers come back only if at least one optional row is on in settings.
                if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                    requireView().findViewById<View>(R.id.mViewDividerLine).visible()
                    requireView().findViewById<View>(R.id.mViewDividerLine1).visible()
                    requireView().findViewById<View>(R.id.mViewDividerLine2).visible()
                } else {
                    requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                    requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                    requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
                }
                if (yizhuSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
                if (gongweiSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
                if (yxageSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
                if (suiyunblSet) requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            } else {
                // Hiding covers both zz rows, the dividers and the four optional rows.
                requireView().findViewById<MyFrameLayout>(R.id.mTopView1).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mTopView2).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
                requireView().findViewById<View>(R.id.mLlZzLayoutMode2).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
            // The button's background and text colour show the toggle state.
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTextColor(Color.parseColor(if (showTab1) "#6C6C6B" else "#66460E"))
        }

        // Toggles showTab2 and sets the relation rows of the visible layout to match; the other
        // layout's rows stay hidden.
        requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setOnClickListener {
            showTab2 = !showTab2
            // mLlShow2 and mLlShow3 belong to the three-column layout, the two Mode2 containers to
            // the other.
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow2).visibility =  if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).visibility =  if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).visibility = if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).visibility = if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setBackgroundColor(Color.parseColor(if (showTab2) "#FDE9C6" else "#F1F1F1"))
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).setTextColor(Color.parseColor(if (showTab2) "#66460E" else "#6C6C6B"))
        }

        // Each day arrow changes changeDay by one and requests at once, so a quick run of taps
        // sends one request per tap.
        requireView().findViewById<MyImageView>(R.id.mIvDayRight).setOnClickListener {
            changeDay++
            updateDayPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvDayLeft).setOnClickListener {
            changeDay--
            updateDayPlate()
        }
        // Each hour arrow changes changeHour by one, a 2-hour step.
        requireView().findViewById<MyImageView>(R.id.mIvHourRight).setOnClickListener {
            changeHour ++
            updateHourPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvHourLeft).setOnClickListener {
            changeHour --
            updateHourPlate()
        }
        // Switches the layout locally, with no request.
        requireView().findViewById<MyImageView>(R.id.mIvMode).setOnClickListener {
            switchLN2()
        }
        // The four header taps select tabs 0 to 3; switchCgLayout decides whether data must be
        // fetched.
        requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).setOnClickListener {
            switchCgLayout(0)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).setOnClickListener {
            switchCgLayout(1)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).setOnClickListener {
            switchCgLayout(2)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).setOnClickListener {
            switchCgLayout(3)
        }
    }

    /**
     * 在3字样式与另一种样式之间切换
     */
    private fun switchLN2() {
        // Flips the layout flag and redraws from the stored reply; a later plate reply sets the
        // flag again from showmode.
        mPlateModeIsThree = !mPlateModeIsThree
        // A failure while redrawing is caught and dropped so the toggle still ends with the
        // visibility lines below.
        try {
            showPlate()
        } catch (e: Exception) {
        }
        // These four views are set from the layout flag alone after the redraw.
        requireView().findViewById<MyLinearLayout>(R.id.mLlShow2).visibility = if (mPlateModeIsThree) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).visibility = if (mPlateModeIsThree) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).visibility = if (mPlateModeIsThree) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).visibility = if (mPlateModeIsThree) View.GONE else View.VISIBLE
    }

    /**
     * Highlights one of the three gua headers and fills the centre from the cached reply; any
     * other index clears all three highlights and leaves the content unchanged.
     */
    private fun switchGuaYunIndex(index: Int) {
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex1).setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        requireView().findViewById<View>(R.id.mViewGYIndex1).visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex2).setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        requireView().findViewById<View>(R.id.mViewGYIndex2).visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex3).setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        requireView().findViewById<View>(R.id.mViewGYIndex3).visibility = if (index == 3) View.VISIBLE else View.INVISIBLE

        // The entry shown is the one in the map under the reply's default key.
        val xtGuaBean = mBZGuaYunBean?.map?.get(mBZGuaYunBean?.default)
        // 1 picks xtg, 2 htg and 3 lng of that entry.
        if (index == 1 || index == 2 || index == 3) {
            val guaData = when (index) {
                1 -> xtGuaBean?.xtg
                2 -> xtGuaBean?.htg
                3 -> xtGuaBean?.lng
                else -> null
            }

            requireView().findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaData?.name
            requireView().findViewById<MyTextView>(R.id.mTvGYCenterBottom).text = guaData?.lainMsg
            requireView().findViewById<ImageView>(R.id.mIvGYCenterTop).loadNormal(guaData?.pic)
            val content = guaData?.content
            // The content is wrapped in black font tags with "：" after it and rendered as HTML.
            val html = "<font color='#000000'>$content：</font>"
            requireView().findViewById<MyTextView>(R.id.mTvGyTxt).text = Html.fromHtml(html)
        }
    }


    /**
     * Opens the order screen for the master in the last reply.
     */
    private fun startCreateChatOrder() {
        // Without a chatMaster or with an empty muid only the message is shown and nothing opens.
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(
                mEightPlateBean?.chatMaster?.muid
            )
        ) {
            showShortMsg("暂无大师信息")
            return
        }
        // The master panel is hidden before the next screen starts.
        requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        val intent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
        val transBean = TransBean()
        // muid and dpid go through toString, so a null dpid is sent as "null".
        transBean.aValue = mEightPlateBean?.chatMaster?.muid.toString()
        transBean.bValue = mEightPlateBean?.chatMaster?.dpid.toString()
        transBean.cValue = ""
        // canshu is passed as JSON and gValue marks the request with "BZ".
        transBean.fValue = GsonUtils.toJson(mEightPlateBean?.canshu)
        transBean.gValue = "BZ"
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * The layout inflated for this fragment; the synthetic properties used above come from the
     * same layout.
     */
    override fun getLayoutId() = R.layout.fragment_eight_char

    /**
     * Shows one of the four bottom tabs (0 to 3) and styles its header; tabs 1 to 3 may also start
     * a request.
     */
    private fun switchCgLayout(index: Int) {

        // The divider next to the chosen header is hidden and the others are shown.
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE

        // Each tab index has its own container: 0 mLlCgLayout, 1 mLlBlLayout, 2 mLlCkLayout, 3
        // mLlGBookLayout.
        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE


        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE

        // The chosen header gets #C41D21 text on a transparent background; the rest get #3A3A3A on
        // #EFEFEF.
        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))

        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))

        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        // Tab 1 requests the element data on every visit; its reply rebuilds mLlBlLayout.
        when (index) {
            1 -> {
                getEightCharXys()
            }

            // Tab 2 only requests while no gua reply is cached; the reply then draws the first gua
            // tab.
            2 -> {
                if (mBZGuaYunBean == null) {
                    getBzGuaYun()
                }
            }

            // Tab 3 requests the default book only after a new plate reply; the empty flag lets
            // the reply pick the first book.
            3 -> {
                if (needUpdateGBook) {
                    getGBook("")
                }
            }
        }


    }


    /**
     * Requests the gua data for the current pillars; the reply arrives as bzGuaYunBean.
     */
    private fun getBzGuaYun() {
        val args = HashMap<String, String>()
        args["sizhu"] = sizhuStr
        // glstr and sex go through toString, so a null field is sent as "null".
        args["gl_birthday"] = mEightPlateBean?.glstr.toString()
        args["usex"] = mEightPlateBean?.sex.toString()
        vm?.getXianhouGua(args)
    }


    /**
     * Left empty: the first request is sent from onCreateV instead.
     */
    override fun fetchData() {


    }

    /**
     * Left empty: showing or hiding the fragment starts no work here.
     */
    override fun onShow(show: Boolean) {

    }



    /**
     * Requests the tip text for a name; the reply arrives as tagContentBean and opens
     * showTipDialog.
     */
    private fun showTipLayout(name: String, szgz: String = "", sizhu: String = "") {
        // With canClick false no request is made, though the click listeners are still set.
        if (!canClick) {
            return
        }

        val args = HashMap<String, String>()
        args["name"] = name
        args["termid"] = "BZ"
        // szgz and sizhu are only sent when not empty, so taps on nayin or shensha names send the
        // name and termid alone.
        if (!TextUtils.isEmpty(szgz)) {
            args["szgz"] = szgz
        }
        if (!TextUtils.isEmpty(sizhu)) {
            args["sizhu"] = sizhu
        }
        // termid is always "BZ" for requests from this screen.
        vm?.getTagContent(args)


    }
}
