/*
 * Runs the home screen. Three HomeHttpPresenter requests, with codes 101, 107 and 108, run on
 * setup, on pull-to-refresh and on a type-10000 EventBus message, and onHttpSuccess sends each
 * reply by its code to an adapter. The setup panel serves seven chart types: onPanClickListener
 * stores the choice in mPanIndex, switchPan shows only that type's rows, and startPaiPan reads
 * that type's fields, checks them and hands a PlatePostBean to StartActivityUtils. Most pickers
 * are built on first use and then reused. Their callbacks write both the text on screen and the
 * field that startPaiPan reads.
 */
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.reflect.TypeToken
import com.melrinex.app.entity.EightBirthdayResultBean
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.TabEntity
import com.melrinex.app.library.home.fragment.CourseDetailFragment
import com.melrinex.app.library.home.fragment.PaiPanFragment
import com.melrinex.app.library.home.response.PanRecordResponse
import com.melrinex.app.library.utils.DensityUtil
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.util.JavaAreaUtil
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.ArrayList
import java.util.Date
import java.util.Random
import kotlinx.android.synthetic.main.fragment_home_layout.*

/**
 * Home screen fragment that holds the divination setup. Most handlers flip a local flag, swap a
 * checkbox icon between ly_choose_select and ly_choose_unselect, mirror the flag into AppConfig as
 * 0 or 1, and then redraw through GeJu, StartLY or GRDataSet.
 *
 * It collects chart inputs and starts the chart screens. It holds one set of option
 * fields per chart type, and mPanIndex picks which set startPaiPan reads.
 *
 * It also holds the helpers that switch the check-mark images for the
 * home settings, validate that the required selections have been made, handle
 * the list selection for the LY settings, and manage the lifecycle and
 * HTTP callbacks.
 */
class NewHomeFragment : NewBaseFragment(), ZDXHttpView {
    // Created in initView just before the first setHttpRequest. Every request goes through it with
    // !!, so a request made before initView throws NullPointerException.
    var httpPresenter: HomeHttpPresenter? = null
    // Holds the last parsed reply to request 101. Its data fills the title, the two counter texts,
    // the course list and cid.
    private var homeResponseBean: HomeResponseBean? = null
    // Shows the course list from reply 101 in rvCurriculum. It also keeps a reference to this
    // fragment, set in initView.
    private var dutyAdapter: HomeDutyAdapter? = null
    // Filled with the list from reply 108 and shown in rvCurriculumList. An item tap opens
    // CurriculumActivity with that item's cid.
    private var recommendAdapter: HomeRecommendCurriculumAdapter? = null
    // Filled with the list from reply 107. A child tap in a row rebuilds a PlatePostBean from that
    // record and starts screen code 11.
    private var recordAdapter: PanRecordAdapter? = null

    // startPaiPan sends it as paixyear (1 or 0) for chart types 6 and 7. Only switchRankYear
    // changes it.
    private var checkRankYear = false
    // When true, startPaiPan for chart types 1 and 2 requires a name and sends save=1. When false,
    // an empty name is accepted and save=0.
    private var checkSave = false
    // When true, chart types 3 to 7 require a casting address (qpAddress) and send zty=1. The
    // true-sun toggle copies AppConfig.isTrueSun into it.
    private var checkTrueSun = false
    // When true, chart types 1 and 2 require a birth address (addressStr) and send zty=1. The
    // mLlUse toggle copies useData into it.
    private var checkUse = false
    // Set from reply 101 with !!, so that reply must carry a cid or parsing stops with
    // NullPointerException.
    private var cid = 0
    // The course list from reply 101, handed straight to dutyAdapter.setNewInstance. It may be
    // null when the reply has no list.
    private var data: MutableList<ListBean>? = null
    // The day picker, built once by showDayPick. Its rows are refilled by initDayList before every
    // show.
    private var dayOptions: OptionsPickerView<String>? = null
    private var dfStyleOptions: OptionsPickerView<String>? = null
    private var dfValueOptions: OptionsPickerView<String>? = null
    // Created by the first tap on "input" in a birth-time picker and reused afterwards.
    // showYearPick and showDayPick call it with !!, so they expect that tap to have happened.
    var inputBirthDialog: InputBirthdayDialog? = null
    // The four-column year picker, built on the first showYearPick call and then only shown again.
    private var inputYearOptions: YearPickerView<String>? = null
    // Group index set by the team popup: rows 1 to 5 give 0 to 4. switchPan resets it to 0 when it
    // clears a loaded record. It goes into plateBean.kindid and also into the setting string
    // passed to StartLY.
    private var kindid = 0
    // lyClick1 to lyClick6 hold the rolled value of each of the six lines. The value is 1 to 4 and
    // indexes lyList and colorList; 0 means the line has not been rolled yet.
    private var lyClick1 = 0
    // lyClick11 to lyClick61 hold the hand-picked value of lines one to six, written by
    // switchLYYao. setPreYao and hasAllLySet2 treat 0 as unset.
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
    // The lyList text that switchLYYao last wrote into a line cell.
    private var lyStr: String? = null
    // The lyList text that switchMHYao last wrote into a plum-blossom line cell.
    private var lymhStr: String? = null
    // Built anew by initPopWindow each time the group row is tapped, so each showing uses a fresh
    // window. Its five rows set kindid and dismiss the window.
    private var mTeamWindow: PopupWindow? = null
    // Stays 0 until a value is chosen. hasAllMhSet rejects 0, and startPaiPan sends the value as
    // the dongyao string in plum-blossom mode 2.
    private var mhBoSettingIndex = 0
    // mhClick1 to mhClick6 hold the value picked for each plum-blossom line. 0 means unset; the
    // pick buttons give 1 or 2. startPaiPan turns 1 into 1 and any other value into 0.
    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    // One picker serves both solar and lunar months. showMonthPick loads the matching list into it
    // before every show.
    private var monthOptions: OptionsPickerView<String>? = null
    // When set, startPaiPan for chart types 1 and 2 uses it instead of nsBean and also sends
    // scIsNong and scIsRun. The birth-time pickers clear it whenever they set nsBean.
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    // Birth time from the birth-time picker. startPaiPan for types 1 and 2 stops with a toast
    // while both this and newNsBean are null. switchPan nulls it when clearing a loaded record.
    var nsBean: MyTimeUtils.NSStringBean? = null
    // The eight-character dialog opened from the birth-time picker. Reply 106 goes here while
    // isBirthdayCheck is true.
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    // Built anew on every address-picker tap and shared by the birth-address and casting-address
    // pickers. Only the callbacks differ, by writing addressStr or qpAddress.
    private var pvOptions: OptionsPickerView<String>? = null
    // Built once, either by onBirthClick or by the mLlBirthLayout listener in setMLlSt, whichever
    // runs first. Later taps only show it again.
    private var pvTime: TimePickerView? = null
    // Casting time from the casting-time picker. While it is null, chart types 3 to 7 send
    // currentTimeStr, captured in init.
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var qpBirthDialog: EightCharBirthdayDialog? = null
    // 1 after a lunar casting time is chosen and 0 after a solar one.
    private var qpIsNong = 0
    // 0, 1 or 2, set by onQpSettingClick as the tapped button's index minus 1. startPaiPan sends
    // it as qjumode for chart type 3.
    private var qpStyle = 0
    private var qpTime: TimePickerView? = null
    // True while the dice spin. rollClick uses it to switch between starting a spin and stopping
    // one.
    private var rollBol = false
    // The three animators spin mIvGua1 to mIvGua3 together. startRotation and endRotation always
    // drive all three at once.
    private var rotation1: ObjectAnimator? = null
    private var rotation2: ObjectAnimator? = null
    private var rotation3: ObjectAnimator? = null
    // 1 when the birth time was chosen in lunar mode. It reaches the bean only through the
    // newNsBean branch of startPaiPan.
    var scIsNong = 0
    // 1 when the lunar birth text contains "闰", otherwise 0. Written only in lunar mode.
    var scIsRun = 0
    private var timeOptions: OptionsPickerView<String>? = null
    private var yearOptions: OptionsPickerView<String>? = null

    // Sends reply 106 to nsBirthDialog when true and to qpBirthDialog when false. Each picker's
    // eight-character button sets it before opening its own dialog.
    private var isBirthdayCheck: Boolean = true
    // The four tab titles. setViewPager makes one tab entry per title and labels each tab by
    // position, so there are as many titles as there are fragments in mFragments.
    private val mTitles = arrayOf("四柱盘", "紫薇盘", "奇门盘", "六爻盘")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    // The ViewPager2 adapter returns these same instances from createFragment, so a page always
    // shows the fragment created here.
    val mFragments = ArrayList<Fragment>()
    // Counts taps in the six-line roll. Each spin start raises it first, so line k is stored when
    // the following stop sees clickNum = k + 1. At 7 the next tap resets it to 1.
    private var clickNum = 1
    // A non-empty value marks a loaded record: switchPan then clears the form fields. switchPan
    // always sets it back to "" afterwards, and startPaiPan sends it as plid.
    private var plid = ""
    // "province,city,area" from the birth-address picker, always with two commas, or "" after
    // clearing. startPaiPan splits it into pid, sid and cid.
    private var addressStr = ""
    private val addressHwStr = ""
    // Same three-part comma format as addressStr, from the casting-address picker. Chart types 3
    // to 7 split it into pid, sid and cid.
    private var qpAddress = ""
    // Six-line input mode 1 to 5, sent as ppmode. Mode 2 sends the rolled lines, mode 3 the
    // hand-picked lines, and mode 4 the two gua numbers.
    private var lbSettingIndex = 1
    // Chart type 1 to 7. It starts at 1, matching the switchPan(1) call in initView, and selects
    // the branch of startPaiPan.
    private var mPanIndex = 1
    // Plum-blossom input mode 1 to 6, sent as ppmode for chart type 5. Modes 2, 4, 5 and 6 each
    // need extra fields.
    private var mhSettingIndex = 1
    // Indexed by a line value 0 to 4; index 0 is the colour for "unset". Used for rolled lines.
    private val colorList = arrayOf("#9F9DA7", "#008000", "#0000FF", "#FF0000", "#FFA500")
    // Indexed the same way as colorList but with positions 2 and 4 swapped. Used for hand-picked
    // lines in switchLYYao and switchMHYao.
    private val colorList1 = arrayOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")
    // 1 or 0. At 0, switchPan and switchPanFa show mLlFPSetting, and startPaiPan adds fpsn for
    // chart type 3.
    private var checkPanFa = 1
    // 1 or 2, changed only through switchSex. Every chart type sends it as usex.
    private var checkSex = 1
    // Casting time formatted when init ran, not when the start button is tapped. Chart types 3 to
    // 7 fall back to it while qpBean is null.
    private var currentTimeStr = ""
    // Filled in init with the "农历年" header, then the current year Y, then Y down to Y - 99. Copied
    // into yearOptionsItems.
    private val yearList: MutableList<String> = ArrayList()
    // The year row chosen in onYearOptionsClick, sent as birthyear for chart types 6 and 7. It is
    // "" when nothing was picked and can be the header text.
    private var yearStr = ""
    private val yearOptionsItems: MutableList<String> = ArrayList()
    // 2, 1 or 0 from switchLRType, sent as zhouye for chart type 6. It starts at 2.
    private var mZhouye = 2
    private val dfStyleList: MutableList<String> = ArrayList()
    // "选定", "报数" or "随机". startPaiPan for chart type 7 maps these to dfmode "1", "2" and "3".
    private var dfStyleStr = "选定"
    private var dfStyleOptionsItems: MutableList<String> = ArrayList()
    // "0" to "11", the number onDFValueClick gives the chosen branch name. Sent as df when
    // dfStyleStr is "选定".
    private var dfValueStr = "0"
    // 2, 1 or 0 from switchJKJType, sent as zhouye for chart type 7.
    private var mJkjZhouye = 2
    private val dfValueList: MutableList<String> = ArrayList()
    private val dfValueOptionsItems: MutableList<String> = ArrayList()
    // Loaded from area.json on the first address-picker tap. initAreaBean then flattens it into
    // the three options lists.
    private var areaListData: MutableList<CitysBean> = ArrayList()
    // options1Items, options2Items and options3Items line up by index: options2Items[i] lists the
    // cities of province i, and options3Items[i][j] lists the areas of city j in that province.
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    // Index 0 is "未选择" (unset) and indexes 1 to 4 are the line kinds. A stored line value is used
    // directly as the index here and into the colour lists.
    private val lyList: MutableList<String> = ArrayList()
    // The four digit columns of the year picker. The first column's index + 1 gives the thousands
    // digit, and the other three columns give 0 to 9.
    private val optionsYearItems1: MutableList<String> = ArrayList()
    private val optionsYearItems2: MutableList<String> = ArrayList()
    private val optionsYearItems3: MutableList<String> = ArrayList()
    private val optionsYearItems4: MutableList<String> = ArrayList()
    // Refilled by initDayList on every showDayPick, so it always matches the month and calendar
    // that were passed in.
    private val optionsDayItems: MutableList<String> = ArrayList()
    private val optionsTimeItems: MutableList<String> = ArrayList()
    private var optionsGlMonthItems1: MutableList<String> = ArrayList()
    private var optionsYlMonthItems1: MutableList<String> = ArrayList()
    // The solar current-time text written into mTvQPTime by init.
    private var currentTime = ""
    // The four listeners pass this fragment on to companion functions. Those functions find the
    // tapped row by comparing view ids.
    private val onLYItemClickListener = View.OnClickListener { view -> onLYItemClick(this, view) }
    private val onLBSettingClickListener = View.OnClickListener { view -> onLBSettingClick(this, view) }
    private val onMHSettingClickListener = View.OnClickListener { view -> onMhSettingClick(this, view) }
    private val onQPSettingClickListener = View.OnClickListener { view -> onQpSettingClick(this, view) }
    // 1 or 2. Only switchHwSex changes it.
    private var checkHwSex = 1
    // 1 or 2. startPaiPan sends fpsn 2 when it is 1 and fpsn 1 otherwise.
    private var checkFPSetting = 1
    // Which six-line cell (1 to 6) switchLYYao writes to. onLYItemClick sets it only after
    // setPreYao finds all earlier lines set.
    private var currentLYCheckIndex = 1
    // Which plum-blossom cell (11 to 16) switchMHYao writes to. It starts at 11, the first cell.
    private var currentMHCheckIndex = 11
    // Sent as addhour (1 or 0) when the number modes of chart types 4 and 5 are used.
    private var checkDB = true
    // Sent as guimode: 1 when true, 0 when false.
    private var checkGRStyle = true
    // Sent inverted as scpg: 0 when true, 1 when false.
    private var checkSCStyle = true
    // Sent inverted as jiangmode for chart type 7.
    private var checkHJStyle = true
    private var checkMHDouble = true
    // Sent as saddhour for plum-blossom mode 5.
    private var checkMHSingle = true

    // Six-line / plum-blossom chart settings switched in initListener.
    private var type = 0
    // Set when a person-count or split change begins; the guarded handlers return at once while it
    // is true. stopChangeOne, the split getter, fengPan and the unsplit branch clear it again.
    private var changing = false
    // Mirrors the split state. It is written to SplitTrait as 1 or 0 whenever it changes.
    private var isSplit = false
    // Starts at 0. The mLlFPSetting1 handler acts only while it is 0 and then sets it to 1, so
    // that action runs once.
    private var qtType = 0
    // At 0, mLlFPSetting1 builds its chart through God.getLiuQin; any other value goes through
    // God.getGuaGod. fengPan stores it, and GRDataSet saves it as LY_KEMU.
    private var kemudata = 0
    // Flipped between 0 and 1 by mLlFPSetting2 and saved by GRDataSet as LY_GOD_PAN_TYPE.
    private var GodPanType = 0
    // Passed to the God calls and used to build the "chich_" key for Trait.getYueBuYue.
    private var date = ""
    // The gender rows set it to 1 or 2. It is separate from checkSex, which is what startPaiPan
    // sends.
    private var sex = 0
    // The time TextView inside the casting-time picker's layout. It is cleared when that picker is
    // closed.
    private var tv3: TextView? = null
    // Local state of the mLlUse toggle, copied into checkUse after every tap.
    private var useData = false
    // Local state of the mLlCheckDB toggle, mirrored into AppConfig.uduan as 1 or 0.
    private var useBool = false
    // 0 or 1, flipped by the mLlCheckMHDouble row with its check image.
    private var dql = 0
    // 0 or 1, flipped by the mLlCheckMHSingle row with its check image.
    private var dualshes = 0
    private var rankYear = false
    private var GR = false
    private var GR30 = false
    private var SC = false
    private var SC30 = false
    private var zscjhe = false
    private var zscjxing = false
    private var DP = false
    private var showDongYao = false
    private var XH = false
    private var FS = false
    private var showPlate = false
    // Decides what the mLlMHBoSetting rows do. Row 1 opens ZDXProVipFragment when it is true; rows
    // 2 to 6 open it when it is false.
    private var freeUse = false
    private var ls: MutableList<String> = ArrayList()
    private var YB = 0
    // 1 or 2, flipped by mLlMHBoSetting6 and stored through ConfigManager under
    // AppConfig.Relion_CHICH_SHENSHA.
    private var mSSdays = 1
    // Together with kindid and bg_chose, forms the comma string passed to StartLY.
    private var ishide = 0
    private var bg_chose = 0
    private val mhYaoList: MutableList<String> = ArrayList()
    // Lazy, so rvMHYao is looked up on first access. That first access therefore needs the view to
    // exist.
    private val mhYaoLayout: PanelToggle? by lazy { PanelToggle(findView<RecyclerView>(R.id.rvMHYao)) }
    // Creating it also sets it as rvMHYao's adapter, so the first access attaches the adapter as a
    // side effect.
    private val mMHYaoAdapter: WxKindAdapter? by lazy { WxKindAdapter().also { findView<RecyclerView>(R.id.rvMHYao).adapter = it } }
    // Checked for null before use. The outer and body rows give it kind 2 and kind 1 before
    // showing wxbtSheetDialog.
    private var mWxAdapter: WxKindAdapter? = null
    private var wxbtSheetDialog: BottomSheetDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    // Only result code 101 reloads, and only the home request 101; the record and recommendation
    // lists stay as they are.
    override fun activityResult(result: ActivityResult) {
        if (result.resultCode == 101) {
            //重新请求接口刷新数据
            httpPresenter!!.indexHome(101, "?termid=BZ")
        }
    }

    // The presenter is created before setHttpRequest because that call uses it with !!.
    // switchPan(1) runs last so the form opens on chart type 1.
    override fun initView(view: View) {
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        httpPresenter = HomeHttpPresenter(this)
        setHttpRequest()
        // Lookups typed as nullable with ?. skip the call when the id is not in the layout,
        // instead of throwing.
        requireView().findViewById<RecyclerView?>(R.id.rvCurriculum)?.layoutManager = layoutManager
        dutyAdapter = HomeDutyAdapter(R.layout.item_home_curriculum).apply {
            setHomeFragment(this@NewHomeFragment)
        }
        requireView().findViewById<RecyclerView?>(R.id.rvCurriculum)?.adapter = dutyAdapter
        requireView().findViewById<LinearLayout?>(R.id.llHomeTitleLeft)?.setOnClickListener(this)
        requireView().findViewById<HandScrollLinearLayout?>(R.id.ibtnAllCurriculum)?.setOnSingleTapUp(this)
        // A tap on the refresh area closes the side drawer.
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setOnClickListener {
            requireView().findViewById<CustomDrawerLayout?>(R.id.drawer_layout)?.closeDrawers()
        }
        // Load-more is off, and a refresh reruns all three requests. Only reply 101 stops the
        // refresh spinner.
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.setOnRefreshListener {
            setHttpRequest()
        }
        setSlidMenu()
        setViewPager()
        switchPan(1)

        // Keeps the sliding layout at least the screen height plus 100 pixels tall.
        requireView().findViewById<LinearLayout>(R.id.llSliding).minimumHeight = ScreenUtils.getScreenHeight_PX(mActivity) + 100
        requireView().findViewById<RecyclerView>(R.id.rvPanRecord).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        recordAdapter = PanRecordAdapter(R.layout.layout_home_swipe_room_list_new)
        requireView().findViewById<RecyclerView>(R.id.rvPanRecord).adapter = recordAdapter
        // Turns a record row into a bean for reopening it. save is 0 and the id fields are blank,
        // so only the copied name, sex, birthday, plid, url and kindID describe the chart.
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
            // Only records with isZhen == 1 carry the solar birth string and the birth address;
            // for other records these keep their defaults.
            if (bean.isZhen == 1) {
                platePostBean.glshengri = bean.glstr
                platePostBean.area = bean.birthAddress
            }
            platePostBean.kindid = bean.kindID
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
        // The cast assumes each row holds HomeSlidCurriculumResponse.DataBean.ListBean. The cid
        // goes in as a string through "" + cid.
        recommendAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View, position: Int ->
            var intent = Intent(mActivity, CurriculumActivity::class.java)
            val bean = adapter.data[position] as HomeSlidCurriculumResponse.DataBean.ListBean
            intent.putExtra("CID", "" + bean.cid)
            startActivity(intent)

        }
        requireView().findViewById<TextView>(R.id.tvAllCurriculum).setOnClickListener(this)
        // Opens screen code 12 with an empty bean.
        requireView().findViewById<TextView>(R.id.tvReStudy).setOnClickListener {
            StartActivityUtils.getInstance().startActivity(mActivity, PlatePostBean(), 12)
        }
        // The check is needed because EventBus throws when one subscriber is registered twice.
        // onDestroy unregisters it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    // Each request carries its own code. onHttpSuccess uses the same code to choose the parser and
    // the view to fill.
    private fun setHttpRequest() {
        httpPresenter!!.indexHome(101, "?termid=BZ")
        httpPresenter!!.getPanRecord(107, "?isnew=1&p=1")
        httpPresenter!!.getCourseList(108, "?status=1&istui=1")
    }

    // Delivered on the main thread, so the handler may start requests that touch views. Only type
    // 10000 reloads; other types are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHomeData(msg: EventMessage) {
        when (msg.type) {
            10000 -> {
                setHttpRequest()
            }
        }
    }

    // Order matters: initListener binds rows first, and setMLlSt then replaces the mLlBirthLayout
    // listener that initListener set. initInputYear fills the lists the year, month and time
    // pickers read.
    override fun init() {
        initListener()
        setMLlSt()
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
        // The year picker rows: the "农历年" header, then the current year Y, then Y down to Y - 99
        // from the loop.
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        yearList.add("" + year)
        for (x in 0..99) {
            yearList.add("" + (year - x))
        }
        yearOptionsItems.addAll(yearList)

        // The same moment formatted twice: once for display in mTvQPTime, and once as the casting
        // time used while qpBean is null.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        requireView().findViewById<TextView>(R.id.mTvQPTime).text = currentTime
        // The row order sets the index onDFStyleClick reads. The chosen text, not its position,
        // decides which fields show.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        dfStyleOptionsItems.addAll(dfStyleList)
        // The order starts with 亥 so that a row's index equals the number onDFValueClick assigns.
        // For example, row 0 亥 gives "0", row 1 子 gives "1", and row 11 戌 gives "11".
        dfValueList.clear()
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



    // Builds the group popup at 85 by 163 dp, converted to pixels. Each of the five rows writes
    // its label into mTvNameFZ, sets kindid 0 to 4 and closes the window.
    private fun initPopWindow() {
        val view = View.inflate(mActivity, R.layout.layout_team_pop, null)
        val popWidth = DensityUtil.dpToPx(mActivity, 85f).toInt()
        val popHeight = DensityUtil.dpToPx(mActivity, 163f).toInt()
        // The last argument makes the window focusable, so it takes input while shown.
        mTeamWindow = PopupWindow(view, popWidth, popHeight, true)
        val team1View = view.findViewById<TextView>(R.id.mTvTeam1)
        val team2View = view.findViewById<TextView>(R.id.mTvTeam2)
        val team3View = view.findViewById<TextView>(R.id.mTvTeam3)
        val team4View = view.findViewById<TextView>(R.id.mTvTeam4)
        val team5View = view.findViewById<TextView>(R.id.mTvTeam5)
        // Same shape for all five rows: label, kindid, then dismiss if showing.
        team1View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("未分组")
            kindid = 0
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team2View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("客户")
            kindid = 1
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team3View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("亲人")
            kindid = 2
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team4View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("朋友")
            kindid = 3
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team5View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("同事")
            kindid = 4
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
    }

    // Fills lyList before any line picker can read it, then binds every setup-panel row. Many
    // toggles switch between ly_choose_select and ly_choose_unselect and then call a save helper.
    private fun initListener() {
        // Index 0 "未选择" means unset, and indexes 1 to 4 are the four line kinds picked by the
        // buttons.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")
        //卦象选爻
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao1).setOnClickListener { v: View? -> switchLYYao(1) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao2).setOnClickListener { v: View? -> switchLYYao(2) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao3).setOnClickListener { v: View? -> switchLYYao(3) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao4).setOnClickListener { v: View? -> switchLYYao(4) }
        // The plum-blossom picker has only two buttons, so mhClick values are 1 or 2.
        view!!.findViewById<TextView>(R.id.mTvMHCheckYao1).setOnClickListener { v: View? -> switchMHYao(1) }
        view!!.findViewById<TextView>(R.id.mTvMHCheckYao2).setOnClickListener { v: View? -> switchMHYao(2) }
        // Tapping the overlay closes the picker without storing a value.
        view!!.findViewById<FrameLayout>(R.id.mFlLYCheckYao111).setOnClickListener {
            view!!.findViewById<FrameLayout>(R.id.mFlLYCheckYao111).visibility = View.GONE
        }
        // Toggles the plum-blossom line list. On showing, it scrolls to the last entry when there
        // are more than three, then loads mhYaoList into the adapter.
        view!!.findViewById<FrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {v :View? ->
            if (!mhYaoLayout!!.isShow) {
                mhYaoLayout!!.show()
                if (mhYaoList.size > 3) {
                    moveBottom()
                }
                mMHYaoAdapter!!.setNewData(mhYaoList)
            } else {
                mhYaoLayout!!.hide()
            }
        }
        //选择盘--比如：庚子年
        view!!.findViewById<LinearLayout>(R.id.mLlPan1).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan2).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan3).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan4).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan5).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan6).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan7).setOnClickListener(onPanClickListener)

        //开始排盘
        view!!.findViewById<LinearLayout>(R.id.mLlStartSure).setOnClickListener { startPaiPanClick(it) }

        //切换起盘方法
        view!!.findViewById<TextView>(R.id.mTvQPType1).setOnClickListener(onQPSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvQPType2).setOnClickListener(onQPSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvQPType3).setOnClickListener(onQPSettingClickListener)

        //六壬模型
        view!!.findViewById<TextView>(R.id.mTvLBSetting1).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting2).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting3).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting4).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting5).setOnClickListener(onLBSettingClickListener)

        //梅花模型
        view!!.findViewById<TextView>(R.id.mTvMHSetting1).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting2).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting3).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting4).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting5).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting6).setOnClickListener(onMHSettingClickListener)

        //删除
        view!!.findViewById<ImageView>(R.id.mLyPlateClear).setOnClickListener { v: View? -> false }

        //切换编号
        view!!.findViewById<TextView>(R.id.mTvClickNum).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            // Person count cycles by type: 0 to 1 ("一人"), 1 to 2 ("两人"), 2 to 0 ("三人"). Each step
            // first stops the dice and clears changing through stopChangeOne.
            changing = true
            if (type == 0) {
                stopChangeOne()
                mTvClickNum!!.text = "一人"
                type = 1
            } else if (type == 1) {
                stopChangeOne()
                // Reading split runs its getter, which marks the layout as split again when moving
                // to two people.
                if (isSplit) {
                    split
                }
                mTvClickNum!!.text = "两人"
                type = 2
            } else if (type == 2) {
                stopChangeOne()
                type = 0
                mTvClickNum!!.text = "三人"
            }
        }

        //六爻真太阳时
        view!!.findViewById<TextView>(R.id.mTvLRType1).setOnClickListener { v: View? -> switchLRType(2) }
        // The three buttons pass 2, 1 and 0 from left to right, and switchLRType stores that as
        // mZhouye.
        view!!.findViewById<TextView>(R.id.mTvLRType2).setOnClickListener { v: View? -> switchLRType(1) }
        view!!.findViewById<TextView>(R.id.mTvLRType3).setOnClickListener { v: View? -> switchLRType(0) }

        //经纪家经纪
        view!!.findViewById<TextView>(R.id.mTvJKJType1).setOnClickListener { v: View? -> false }
        view!!.findViewById<TextView>(R.id.mTvJKJType2).setOnClickListener { v: View? -> false }
        view!!.findViewById<TextView>(R.id.mTvJKJType3).setOnClickListener { v: View? -> false }

        //选择性别
        view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setOnClickListener { v: View? ->
            view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setBackgroundResource(R.drawable.shape_ly_gender_bg)
            // -0x1 is the ARGB int 0xFFFFFFFF, opaque white. It clears the other row's highlight.
            view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setBackgroundColor(-0x1)
            sex = 1
        }
        view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setOnClickListener { v: View? ->
            view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setBackgroundResource(R.drawable.shape_ly_gender_bg)
            view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setBackgroundColor(-0x1)
            sex = 2
        }

        //切换铺盘方式
        view!!.findViewById<LinearLayout>(R.id.mLlPanFa1).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            // Splitting needs a person count first, so while type is 0 the handler shows a toast
            // and leaves changing false.
            if (type == 0) {
                toast("请选择排盘方式")
                return@setOnClickListener
            }
            changing = true
            // changing is cleared again in this branch, and also after it when the layout is
            // already unsplit.
            if (isSplit) {
                // Switches the two check images back and writes 0 to SplitTrait, the opposite of
                // the split getter.
                view!!.findViewById<ImageView>(R.id.mImPanFa1).setImageResource(R.mipmap.ly_choose_unselect)
                view!!.findViewById<ImageView>(R.id.mImPanFa2).setImageResource(R.mipmap.ly_choose_select)
                changing = false
                isSplit = false
                SplitTrait.setIsSplit(requireActivity(), 0)
            }
            changing = false
        }
        // Splits only when not split yet. Reading split applies the layout, clears changing, and
        // the handler returns; when already split it just clears changing.
        view!!.findViewById<LinearLayout>(R.id.mLlPanFa2).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            if (type == 0) {
                toast("请选择排盘方式")
                return@setOnClickListener
            }
            changing = true
            if (!isSplit) {
                split
                return@setOnClickListener
            }
            changing = false
        }
        // A one-shot action: it works only with two people (type 2) and qtType still 0, then sets
        // qtType to 1 so later taps only show a toast.
        view!!.findViewById<LinearLayout>(R.id.mLlFPSetting1).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            if (type == 2 && qtType == 0) {
                qtType = 1
                if (kemudata == 0) {
                    // With kemudata 0 the chart comes from God.getLiuQin; otherwise God.getGuaGod
                    // gets the subject and the month flag read under "chich_" + date. fengPan
                    // receives the result as godPanType.
                    fengPan(God.getLiuQin(date, GuaTrait.getClickGua(mActivity), 0), 1, 0)
                } else {
                    fengPan(God.getGuaGod(date, GuaTrait.getClickGua(mActivity), kemudata, Trait.getYueBuYue(
                                "chich_" + date)), 1, kemudata)
                }
            } else {
                toast("该选项不可用")
            }
        }
        // Flips GodPanType between 0 and 1 and redraws through fengPan with fengType 1 and the
        // current kemudata. It works only while type is 2.
        view!!.findViewById<LinearLayout>(R.id.mLlFPSetting2).setOnClickListener { v: View? ->
            val fengType = 1
            if (changing) {
                return@setOnClickListener
            }
            if (type == 2) {
                if (GodPanType == 0) {
                    GodPanType = 1
                    fengPan(GodPanType, fengType, kemudata)
                } else {
                    GodPanType = 0
                    fengPan(GodPanType, fengType, kemudata)
                }
            } else {
                toast("该选项不可用")
            }
        }

        //save
        view!!.findViewById<LinearLayout>(R.id.mLlSaveList).setOnClickListener { v: View? -> }

        //是否使用盘制信息
        view!!.findViewById<LinearLayout>(R.id.mLlUse).setOnClickListener { v: View? ->
            if (useData) {
                view!!.findViewById<ImageView>(R.id.mImUse).setImageResource(R.mipmap.ly_choose_unselect)
                useData = false
            } else {
                view!!.findViewById<ImageView>(R.id.mImUse).setImageResource(R.mipmap.ly_choose_select)
                useData = true
            }
            // startPaiPan reads checkUse, so this copy is what makes the birth address required
            // and sets zty.
            checkUse = useData
        }

        //修改真太阳时的开启
        view!!.findViewById<LinearLayout>(R.id.mLlCheckTrueSun).setOnClickListener { v: View? ->
            if (AppConfig.isTrueSun) {
                // Turning true sun off also resets AppConfig.timeZone to "8". Turning it on leaves
                // timeZone unchanged.
                view!!.findViewById<ImageView>(R.id.mImCheckTrue).setImageResource(R.mipmap.ly_choose_unselect)
                AppConfig.isTrueSun = false
                AppConfig.timeZone = "8"
                //切换了真太阳时的时候
                postEvent(TrueSunEvent())
            } else {
                view!!.findViewById<ImageView>(R.id.mImCheckTrue).setImageResource(R.mipmap.ly_choose_select)
                AppConfig.isTrueSun = true
                postEvent(TrueSunEvent())
            }
            // TrueSunEvent is posted after AppConfig changes, and ClearLiuYaoEvent follows on both
            // paths.
            postEvent(ClearLiuYaoEvent())
            // Copied after the change, so it always matches AppConfig.isTrueSun for startPaiPan's
            // address check and zty.
            checkTrueSun = AppConfig.isTrueSun
        }

        //断语成立
        view!!.findViewById<LinearLayout>(R.id.mLlCheckDB).setOnClickListener { v: View? ->
            if (useBool) {
                view!!.findViewById<ImageView>(R.id.mIvCheckDB).setImageResource(R.mipmap.ly_choose_unselect)
                useBool = false
                // Only AppConfig.uduan changes here. It reaches SPStaticUtils (LY_UDUAN) the next
                // time GRDataSet runs.
                AppConfig.uduan = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mIvCheckDB).setImageResource(R.mipmap.ly_choose_select)
                useBool = true
                AppConfig.uduan = 1
            }
        }

        //龙头断尾
        view!!.findViewById<LinearLayout>(R.id.mLlCheckMHDouble).setOnClickListener { v: View? ->
            if (dql == 1) {
                // Flips dql between 1 and 0 with its check image; nothing is saved here.
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_unselect)
                dql = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_select)
                dql = 1
            }
        }

        //梅花躲爻
        view!!.findViewById<LinearLayout>(R.id.mLlCheckMHSingle).setOnClickListener { v: View? ->
            if (dualshes == 1) {
                // Flips dualshes between 1 and 0 with its check image; nothing is saved here.
                view!!.findViewById<ImageView>(R.id.mImMHSingle).setImageResource(R.mipmap.ly_choose_unselect)
                dualshes = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImMHSingle).setImageResource(R.mipmap.ly_choose_select)
                dualshes = 1
            }
        }

        //测字的年份是否按照春
        view!!.findViewById<LinearLayout>(R.id.mLlCheckRankYear).setOnClickListener { v: View? ->
            if (rankYear) {
                view!!.findViewById<ImageView>(R.id.mImCheckYear).setImageResource(R.mipmap.ly_choose_unselect)
                rankYear = false
                // Only AppConfig.rankYear changes here. It reaches SPStaticUtils (LY_RANK_YEAR)
                // the next time GRDataSet runs.
                AppConfig.rankYear = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImCheckYear).setImageResource(R.mipmap.ly_choose_select)
                rankYear = true
                AppConfig.rankYear = 1
            }
        }

        //格局显示
        view!!.findViewById<LinearLayout>(R.id.mLlGRStyle1).setOnClickListener { v: View? ->
            if (GR) {
                view!!.findViewById<ImageView>(R.id.mImGrStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                GR = false
                AppConfig.day30 = 0
                // GeJu saves both day30 and day3, so each of the two rows also saves the other
                // row's current value.
                GeJu()
            } else {
                view!!.findViewById<ImageView>(R.id.mImGrStyle1).setImageResource(R.mipmap.ly_choose_select)
                GR = true
                AppConfig.day30 = 1
                GeJu()
            }
        }
        // Same pattern as the row above, for GR30 and AppConfig.day3.
        view!!.findViewById<LinearLayout>(R.id.mLlGRStyle2).setOnClickListener { v: View? ->
            if (GR30) {
                view!!.findViewById<ImageView>(R.id.mImGrStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                GR30 = false
                AppConfig.day3 = 0
                GeJu()
            } else {
                view!!.findViewById<ImageView>(R.id.mImGrStyle2).setImageResource(R.mipmap.ly_choose_select)
                GR30 = true
                AppConfig.day3 = 1
                GeJu()
            }
        }

        //四柱显示
        view!!.findViewById<LinearLayout>(R.id.mLlSCStyle1).setOnClickListener { v: View? ->
            if (SC) {
                view!!.findViewById<ImageView>(R.id.mImSCStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                SC = false
                AppConfig.lychoicedisplay = 0
                // The StartLY string joins kindid, bg_chose and ishide with commas; for example
                // kindid 2, bg_chose 0 and ishide 0 give "2,0,0".
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImSCStyle1).setImageResource(R.mipmap.ly_choose_select)
                SC = true
                AppConfig.lychoicedisplay = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }
        // Same pattern as the row above, for SC30 and AppConfig.lychoiceshunkong.
        view!!.findViewById<LinearLayout>(R.id.mLlSCStyle2).setOnClickListener { v: View? ->
            if (SC30) {
                view!!.findViewById<ImageView>(R.id.mImSCStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                SC30 = false
                AppConfig.lychoiceshunkong = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImSCStyle2).setImageResource(R.mipmap.ly_choose_select)
                SC30 = true
                AppConfig.lychoiceshunkong = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }

        //合局显示
        view!!.findViewById<LinearLayout>(R.id.mLlHJStyle1).setOnClickListener { v: View? ->
            if (zscjhe) {
                view!!.findViewById<ImageView>(R.id.mImHJStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                zscjhe = false
                AppConfig.zscjhe = 0
                // StartLY saves all four display flags, not only zscjhe.
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImHJStyle1).setImageResource(R.mipmap.ly_choose_select)
                zscjhe = true
                AppConfig.zscjhe = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }
        // Same pattern as the row above, for zscjxing and AppConfig.zscjxing.
        view!!.findViewById<LinearLayout>(R.id.mLlHJStyle2).setOnClickListener { v: View? ->
            if (zscjxing) {
                view!!.findViewById<ImageView>(R.id.mImHJStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                zscjxing = false
                AppConfig.zscjxing = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImHJStyle2).setImageResource(R.mipmap.ly_choose_select)
                zscjxing = true
                AppConfig.zscjxing = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }

        //代发宗
        view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).setOnClickListener { v: View? ->
            if (DP) {
                view!!.findViewById<ImageView>(R.id.mImDFZStyle).setImageResource(R.mipmap.ly_choose_unselect)
                DP = false
                AppConfig.dp = 0
                // GRDataSet saves every chart setting at once, including the new AppConfig.dp.
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImDFZStyle).setImageResource(R.mipmap.ly_choose_select)
                DP = true
                AppConfig.dp = 1
                GRDataSet()
            }
        }

        //动爻
        view!!.findViewById<LinearLayout>(R.id.mLlDFStyle).setOnClickListener { v: View? ->
            if (showDongYao) {
                view!!.findViewById<ImageView>(R.id.mImDFStyle).setImageResource(R.mipmap.ly_choose_unselect)
                showDongYao = false
                AppConfig.showDongyao = 0
                // Same save path as the rows above, after AppConfig.showDongyao changes.
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImDFStyle).setImageResource(R.mipmap.ly_choose_select)
                showDongYao = true
                AppConfig.showDongyao = 1
                GRDataSet()
            }
        }

        //虚耗显示
        view!!.findViewById<LinearLayout>(R.id.mLlNLYear).setOnClickListener { v: View? ->
            if (XH) {
                view!!.findViewById<ImageView>(R.id.mImNLYear).setImageResource(R.mipmap.ly_choose_unselect)
                XH = false
                AppConfig.xuhao = 0
                // Same save path as the rows above, after AppConfig.xuhao changes.
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImNLYear).setImageResource(R.mipmap.ly_choose_select)
                XH = true
                AppConfig.xuhao = 1
                GRDataSet()
            }
        }

        //选择地址
        view!!.findViewById<LinearLayout>(R.id.mLlChoseAddress).setOnClickListener { v: View? ->
            if (showPlate) {
            } else {
                // Opens the address screen only while showPlate is false; start() adds it over
                // this screen with back-stack entry.
                start(LiuYaoAddressFragment())
            }
        }

        //定位
        view!!.findViewById<TextView>(R.id.mTvCheckAddress).setOnClickListener { v: View? ->
            val tipDialog = QMUITipDialog.Builder(mActivity).setIconType(1).setTipWord("正在定位中").create()
        }

        //生日
        view!!.findViewById<LinearLayout>(R.id.mLlBirthLayout).setOnClickListener { v: View? ->
            val startCalendar = Calendar.getInstance()
            // Calendar months are zero-based, so [year, 0] = 1 sets a January first and [year, 11]
            // = 31 a December last as the picker range.
            val endCalendar = Calendar.getInstance()
            startCalendar[1920, 0] = 1
            endCalendar[2030, 11] = 31
            var timePickerView: TimePickerView? = null
            // Built anew on every tap. The select callback sets sex to 3, writes the date into
            // mTvBirth field by field, and saves that text through YHData.
            timePickerView = TimePickerBuilder(activity,
                    OnTimeSelectListener { date: java.util.Date, _, v: View? ->
                        sex = 3
                        val yearFormat = SimpleDateFormat("yyyy")
                        val monthFormat = SimpleDateFormat("MM")
                        val dayFormat = SimpleDateFormat("dd")
                        val hourFormat = SimpleDateFormat("HH")
                        val minuteFormat = SimpleDateFormat("mm")
                        view!!.findViewById<TextView>(R.id.mTvBirth).setText(yearFormat.format(date) + "年" + monthFormat.format(date) + "月" + dayFormat.format(date) + "日" + hourFormat.format(date) + "时" + minuteFormat.format(date) + "分")
                        Toast.makeText(mActivity, yearFormat.format(date), Toast.LENGTH_SHORT).show()
                        // YHData reads mTvBirth, so it has to run after the text is set.
                        YHData()
                    }).setLayoutRes(R.layout.pickerview_custom_time
            ) { v: View? -> }.setSubmitText("确定")
                    .setSubmitColor(requireActivity().getColor(R.color.color_F8B353)).setCancelText("取消")
                    .setCancelColor(requireActivity().getColor(R.color.color_F8B353))
                    .setTitleText("设置出生日期")
                    .setTitleColor(requireActivity().getColor(R.color.color_333333))
                    .setType(booleanArrayOf(true, true, true, true, true, false)) // 默认全部显示
                    .setCancelText("取消") // 取消按钮文字
                    .setSubmitText("确认") // 确认按钮文字
                    .setContentTextSize(16) // 滚轮文字大小
                    .setLabel("", "", "", "", "", "")
                    .setRangDate(startCalendar, endCalendar) // 起始终止年月日设定
                    .isCenterLabel(false)
                    .setDividerColor(requireActivity().getColor(R.color.color_ededed)) //设置分割线的颜色
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCyclic(true) // 是否循环滚动
                    .displayOnly(true) // 是否用作时间显示，true不加刷新
                    .setDividerColor(Color.TRANSPARENT)
                    .setContentTextSize(18)
                    .setTitleColor(Color.TRANSPARENT)
                    .isAlphaGradient(true).build()
            // Where a setter is called twice in the chain above, the later call is the one that
            // stays: "确认", text size 18, a transparent divider and a transparent title.
            timePickerView.show()
        }

        //起问 时间
        view!!.findViewById<LinearLayout>(R.id.mLlQPTime).setOnClickListener { v: View? ->
            var timePickerView3: TimePickerView? = null
            // Built anew on every tap. If tv3 is not bound yet, a detached TextView takes the
            // formatted text.
            timePickerView3 = TimePickerBuilder(activity) { date: java.util.Date, _, v: View? ->
                if (tv3 == null) tv3 = TextView(mActivity)
                // Only the ASCII letters yyyy, MM, dd, HH and mm are pattern letters; the Chinese
                // characters, spaces and line breaks are copied as they are.
                val format = SimpleDateFormat("我yyyy年\nMM月dd日 \nHH时mm分起")
                tv3!!.text = format.format(date)
                Toast.makeText(mActivity, format.format(date), Toast.LENGTH_SHORT).show()
            }.setLayoutRes(
                    R.layout.pickerview_bz_time) { view ->
                tv3 = view.findViewById<TextView>(R.id.tvTime)
                // Closing dismisses the picker and drops tv3, so the next picker binds its own
                // TextView.
                view.findViewById<View>(R.id.view_time_colse).setOnClickListener { view1: View? ->
                    timePickerView3!!.dismiss()
                    tv3 = null
                }
            }.setSubmitText("题问")
                .setSubmitColor(requireActivity().getColor(R.color.color_F8B353))
                .setCancelText("取消")
                .setCancelColor(requireActivity().getColor(R.color.color_F8B353))
                .setTitleText("")
                .setTitleColor(requireActivity().getColor(R.color.color_333333))
                .setType(booleanArrayOf(true, true, true, true, true, false)) // 默认全部显示
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("题问") //确认按钮文字
                .setContentTextSize(16) //滚轮文字大小
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(requireActivity().getColor(R.color.color_ededed)) //设置分割线的颜色
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCyclic(true) //是否循环滚动
                .displayOnly(true) //是否用作时间显示，true不加刷新
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(18)
                .setTitleColor(Color.TRANSPARENT)
                .isAlphaGradient(true)
                .build()
            // The chosen time only reaches tv3 and a toast; qpBean is not set here.
            timePickerView3!!.show()
        }
        // The six line cells and the six plum-blossom cells share one listener. onLYItemClick maps
        // them to 1 to 6 and to 11 to 16.
        view!!.findViewById<FrameLayout>(R.id.mFlBo11).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo21).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo31).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo41).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo51).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo61).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo1).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo2).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo3).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo4).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo5).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo6).setOnClickListener(onLYItemClickListener)

        //设置分组
        view!!.findViewById<LinearLayout>(R.id.mLlNameFZ).setOnClickListener { v: View? ->
            initPopWindow()
            // Builds a fresh popup, then places it under the group row using the row's screen
            // position.
            val location = IntArray(2)
            view!!.findViewById<LinearLayout>(R.id.mLlNameFZ).getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            // Null background plus outside-touchable lets a tap outside the window dismiss it.
            mTeamWindow!!.setFocusable(true)
            mTeamWindow!!.setBackgroundDrawable(null)
            mTeamWindow!!.setOutsideTouchable(true)
            mTeamWindow!!.update()
            // Gravity 48 is Gravity.TOP. Adding the row height puts the window's top edge at the
            // row's bottom.
            mTeamWindow!!.showAtLocation(view!!, 48, x, y + view!!.findViewById<View>(R.id.mLlNameFZ).height)
        }

        //盘制信息
        view!!.findViewById<LinearLayout>(R.id.mLlHePlate).setOnClickListener { v: View? -> }

        //人生易理
        view!!.findViewById<LinearLayout>(R.id.mLlPlateSet).setOnClickListener { view: View? -> start(RenYiFragment()) }
        // With freeUse true this row opens ZDXProVipFragment; otherwise it hides mFlMHBoSetting.
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting1).setOnClickListener { v: View? ->
            if (freeUse) {
                start(ZDXProVipFragment())
            } else {
                view!!.findViewById<FrameLayout>(R.id.mFlMHBoSetting).visibility = View.GONE
            }
        }

        //选两种以上的动爻
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting2).setOnClickListener { v: View? ->
            if (freeUse) {
                // Resets both prompts to their placeholder text and grey colour before the sheet
                // opens.
                view!!.findViewById<TextView>(R.id.mTvDongNum1).setText("请选择第1个动爻")
                view!!.findViewById<TextView>(R.id.mTvDongNum2).setText("请选择第2个动爻")
                view!!.findViewById<TextView>(R.id.mTvDongNum1).setTextColor(requireActivity().getColor(R.color.color_919191))
                view!!.findViewById<TextView>(R.id.mTvDongNum2).setTextColor(requireActivity().getColor(R.color.color_919191))

                // The size of ls sets the rows: 2 shows mLyD1 and mLyD2, 1 shows only mLyD1, and
                // any other size hides both.
                if (ls.size == 2) {
                    mLyD1.visibility = View.VISIBLE
                    mLyD2.visibility = View.VISIBLE
                } else if (ls.size == 1) {
                    mLyD1.visibility = View.VISIBLE
                    mLyD2.visibility = View.GONE
                } else {
                    mLyD1.visibility = View.GONE
                    mLyD2.visibility = View.GONE
                }
                if (bottomSheetDialog != null) {
                    bottomSheetDialog!!.show()
                }
                // YB and 1 gives 0 or 1, and YB and 2 gives 0 or 2. For example YB 3 passes "1"
                // and "2", while YB 0 passes "0" twice.
                ClickNum.removep((YB and (1 shl 0)).toString())
                ClickNum.removep((YB and (1 shl 1)).toString())
            } else {
                start(ZDXProVipFragment())
            }
        }

        //外象取象
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting3).setOnClickListener { v: View? ->
            if (freeUse) {
                // Kind 2 here and kind 1 in the next row tell the shared adapter which list the
                // shared sheet shows.
                if (mWxAdapter != null) {
                    mWxAdapter!!.setKind(2)
                }
                if (wxbtSheetDialog != null) {
                    wxbtSheetDialog!!.show()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        //体用取象
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting4).setOnClickListener { v: View? ->
            if (freeUse) {
                // Same sheet as the outer row, switched to kind 1 first.
                if (mWxAdapter != null) {
                    mWxAdapter!!.setKind(1)
                }
                if (wxbtSheetDialog != null) {
                    wxbtSheetDialog!!.show()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        // 飞伏神
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting5).setOnClickListener { v: View? ->
            if (freeUse) {
                // Flips FS and AppConfig.isHiddenFsGod together. The label shows the action the
                // next tap will take.
                if (FS) {
                    view!!.findViewById<TextView>(R.id.mTvFSSetting).text = "显示"
                    FS = false
                    AppConfig.isHiddenFsGod = 0
                    // The value is saved twice: under ISHIDDENFSGOD here, and under
                    // LY_HIDDEN_FS_GOD by GRDataSet.
                    SharedPerferenceUtils.setParam("ISHIDDENFSGOD",
                            AppConfig.isHiddenFsGod)
                    GRDataSet()
                } else {
                    view!!.findViewById<TextView>(R.id.mTvFSSetting).text = "隐藏"
                    FS = true
                    AppConfig.isHiddenFsGod = 1
                    SharedPerferenceUtils.setParam("ISHIDDENFSGOD",
                            AppConfig.isHiddenFsGod)
                    GRDataSet()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        //神煞
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting6).setOnClickListener { v: View? ->
            if (freeUse) {
                // Flips mSSdays between 1 (day) and 2 (month), stores it in ConfigManager, then
                // saves the other settings through GRDataSet.
                if (mSSdays == 1) {
                    view!!.findViewById<TextView>(R.id.mTvSSDay).text = "神煞（月）"
                    mSSdays = 2
                    ConfigManager.getInstance()
                            .setKeyConfigNum(AppConfig.Relion_CHICH_SHENSHA, mSSdays)
                    GRDataSet()
                } else {
                    view!!.findViewById<TextView>(R.id.mTvSSDay).text = "神煞（日）"
                    mSSdays = 1
                    ConfigManager.getInstance()
                            .setKeyConfigNum(AppConfig.Relion_CHICH_SHENSHA, mSSdays)
                    GRDataSet()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }
    }
    // Each of these small handlers passes the opposite of the current flag to its switch function.
    private fun onSaveListClick(view: View) {
        switchSaveList(!checkSave)
    }
    private fun onUseClick(view: View) {
        switchUse(!checkUse)
    }

    // Every path to starting a chart goes through startPaiPan; true is passed in here.
    private fun startPaiPanClick(view: View) {
        startPaiPan(true)
    }
    private fun onTrueSunClick(view: View) {
        switchTrueSun(!checkTrueSun)
    }
    private fun onRankYearClick(view: View) {
        switchRankYear(!checkRankYear)
    }
    // The on and off handlers return early when the state already matches, so the images are
    // redrawn only on a real change.
    private fun onGRStyleOnClick(view: View) {
        if (checkGRStyle) return
        switchGRStyle(true)
    }

    private fun onGRStyleOffClick(view: View) {
        if (!checkGRStyle) return
        switchGRStyle(false)
    }
    private fun onSCStyleOnClick(view: View) {
        if (checkSCStyle) return
        switchSCStyle(true)
    }

    private fun onSCStyleOffClick(view: View) {
        if (!checkSCStyle) return
        switchSCStyle(false)
    }
    private fun onHJStyleOnClick(view: View) {
        if (checkHJStyle) return
        switchHJStyle(true)
    }

    private fun onHJStyleOffClick(view: View) {
        if (!checkHJStyle) return
        switchHJStyle(false)
    }

    // Stops the dice and clears lines one to six back to "未选择" in the unset colour. clickNum and
    // rollBol keep their values.
    private fun resetRollClick(view: View) {
        endRotation()
        this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击开始摇卦"

        lyClick1 = 0
        lyClick2 = 0
        lyClick3 = 0
        lyClick4 = 0
        lyClick5 = 0
        lyClick6 = 0

        //第一爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo1).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[0]))

        //第二爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo2).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[0]))

        //第三爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo3).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[0]))

        //第四爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo4).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[0]))

        //第五爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo5).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[0]))

        //第六爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo6).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[0]))
    }

    private fun rollClick(view: View) {
        if (rollBol) {
            // The label is set before the line is filled. At 7 it marks the roll done; otherwise
            // it prompts for the next tap.
            if (clickNum >= 7) {
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "再摇一次"
                ToastUtils.showShort("已完成")
            }else{
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击第${clickNum}次"
            }

            rollBol = false
            endRotation()

            // nextInt(4) gives 0 to 3, so the value is 1 to 4 and can never be the unset index 0.
            val str = Random().nextInt(4) +1

            when (clickNum) {
                2 -> {
                    lyClick1 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo1).text = lyList[lyClick1]
                    this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[lyClick1]))
                }
                3 -> {
                    lyClick2 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo2).text = lyList[lyClick2]
                    this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[lyClick2]))
                }
                4 -> {
                    lyClick3 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo3).text = lyList[lyClick3]
                    this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[lyClick3]))
                }
                5 -> {
                    lyClick4 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo4).text = lyList[lyClick4]
                    this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[lyClick4]))
                }
                6 -> {
                    lyClick5 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo5).text = lyList[lyClick5]
                    this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[lyClick5]))

                }
                7 -> {
                    lyClick6 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo6).text = lyList[lyClick6]
                    this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[lyClick6]))
                }
            }
        }else{
            // Starts a spin only while lines are left. clickNum rises before the spin, so the next
            // stop writes to the following line.
            if (clickNum < 7) {
                clickNum ++
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "停止"
                rollBol = true
                startRotation()
            }else{
                // After six lines, one more tap clears all six and starts the count again from 1
                // without spinning.
                clickNum = 1
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击第${clickNum}次"

                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0

                //第一爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo1).text = "未选择"

                //第二爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo2).text = "未选择"

                //第三爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo3).text = "未选择"

                //第四爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo4).text = "未选择"

                //第五爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo5).text = "未选择"

                //第六爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo6).text = "未选择"

                this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[0]))
            }
        }
    }

    // Hides the plum-blossom picker without storing a value.
    private fun hideMhCheckYao(view: View) {
        this.view!!.findViewById<FrameLayout>(R.id.mFlMHCheckYao).visibility = View.GONE
    }

    // The PanFa, LRType, JKJType, FPSetting and Sex handlers each pass a fixed index to their
    // switch function.
    private fun onPanFa1Click(view: View) {
        switchPanFa(1)
    }

    private fun onPanFa0Click(view: View) {
        switchPanFa(0)
    }

    private fun onLRType2Click(view: View) {
        switchLRType(2)
    }

    private fun onLRType1Click(view: View) {
        switchLRType(1)
    }

    private fun onLRType0Click(view: View) {
        switchLRType(0)
    }

    private fun onJKJType2Click(view: View) {
        switchJKJType(2)
    }

    private fun onJKJType1Click(view: View) {
        switchJKJType(1)
    }

    private fun onJKJType0Click(view: View) {
        switchJKJType(0)
    }

    private fun onFPSetting1Click(view: View) {
        switchFPSetting(1)
    }

    private fun onFPSetting2Click(view: View) {
        switchFPSetting(2)
    }

    private fun onSex1Click(view: View) {
        switchSex(1)
    }

    private fun onSex2Click(view: View) {
        switchSex(2)
    }
    private fun onDBClick(view: View) {
        switchDB(!checkDB)
    }
    private fun onMHDoubleClick(view: View) {
        switchMHDouble(!checkMHDouble)
    }
    private fun onMHSingleClick(view: View) {
        switchMHSingle(!checkMHSingle)
    }
    private fun onDFStyleClick(view: View) {
        // Built on first use only. Later taps reuse the same picker and row list.
        if (dfStyleOptions == null) {
            val pvOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, option2, options3, v ->
                val tx = if (dfStyleOptionsItems.size > 0) {
                    // The tapped row's text, or "" when the list is empty.
                    dfStyleOptionsItems[options1]
                } else {
                    ""
                }
                dfStyleStr = tx
                this.view!!.findViewById<TextView>(R.id.mTvDFStyle).text = dfStyleStr
                // "选定" shows the branch row and hides the number field, "随机" hides the whole row,
                // and "报数" shows the number field in place of the branch row.
                when(tx){
                    "选定"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.VISIBLE
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).visibility = View.VISIBLE
                        this.view!!.findViewById<EditText>(R.id.mEtDFZStyle).visibility = View.GONE
                    }
                    "随机"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.GONE
                    }
                    "报数"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.VISIBLE
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).visibility = View.GONE
                        this.view!!.findViewById<EditText>(R.id.mEtDFZStyle).visibility = View.VISIBLE
                    }
                }
            })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build<String>()

            dfStyleOptions = pvOptions
            // The rows are set only when the picker is created, so dfStyleOptionsItems must
            // already be filled by init.
            pvOptions.setPicker(dfStyleOptionsItems)
        }
        dfStyleOptions!!.show()
    }
    private fun onDFValueClick(view: View) {
        if (dfValueOptions == null) {
            // Built on first use; the callback turns the chosen branch name into the number stored
            // in dfValueStr.
            val pvOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, option2, options3, v ->
                val tx = if (dfValueOptionsItems.size > 0) {
                    dfValueOptionsItems[options1]
                } else {
                    ""
                }
                // For example 寅 gives "3" and 亥 gives "0". Any other text also gives "0".
                dfValueStr = when(tx){
                    "子"->{
                        "1"
                    }
                    "丑"->{
                        "2"
                    }
                    "寅"->{
                        "3"
                    }
                    "卯"->{
                        "4"
                    }
                    "辰"->{
                        "5"
                    }
                    "巳"->{
                        "6"
                    }
                    "午"->{
                        "7"
                    }
                    "未"->{
                        "8"
                    }
                    "申"->{
                        "9"
                    }
                    "酉"->{
                        "10"
                    }
                    "戌"->{
                        "11"
                    }
                    "亥"->{
                        "0"
                    }
                    else->{
                        "0"
                    }
                }

                // The screen shows the branch name, while dfValueStr keeps its number.
                this.view!!.findViewById<TextView>(R.id.mTvDFZStyle).text = tx
            })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build<String>()

            dfValueOptions = pvOptions
            pvOptions.setPicker(dfValueOptionsItems)
        }
        dfValueOptions!!.show()
    }


    /**
     * 年份选择框
     */
    private fun onYearOptionsClick(v: View) {
        if (yearOptions == null) {
            // Built on first use. Row 0 is the "农历年" header, so it can become yearStr too.
            yearOptions = OptionsPickerBuilder(this@NewHomeFragment.mActivity) { options1: Int, _, _, _ ->
                yearStr = if (yearOptionsItems.size > 0) yearOptionsItems[options1] else ""
                requireView().findViewById<TextView>(R.id.mTvNLYear).text = yearStr
            }.setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()

            yearOptions?.setPicker(yearOptionsItems)
        }
        yearOptions!!.show()
    }

    /**
     * 地址选择框
     */
    private fun onBirthAddressPickerClick(v: View) {
        // Loads area.json only while the list is empty. A load that gives no entries is tried
        // again on the next tap.
        if (areaListData.isEmpty()) {
            val moduleListStr = JavaAreaUtil.getJson("area.json", this@NewHomeFragment.mActivity)
            areaListData = GsonUtils.fromJson(moduleListStr, object : TypeToken<ArrayList<CitysBean>>() {}.type)
            initAreaBean()
        }

        // 条件选择器
        pvOptions = OptionsPickerBuilder(this@NewHomeFragment.mActivity) { options1: Int, option2: Int, options3: Int, _ ->
            var tx = if (options1Items.size > 0) options1Items[options1] else ""
            // The result always has two commas. A missing level adds an empty part, so a province
            // without cities gives "A,,".
            tx += "," + (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "")
            tx += "," + (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else "")
            // The birth address is stored without validation; startPaiPan checks the part count
            // when it splits it.
            addressStr = tx


            requireView().findViewById<TextView>(R.id.mTvAddress).text = addressStr
            requireView().findViewById<TextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))

        }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757")).addOnCancelClickListener { _ ->
                    addressStr = ""
                    // "清空" empties addressStr and restores the placeholder text and grey colour.
                    requireView().findViewById<TextView>(R.id.mTvAddress).text = "点击选取"
                    requireView().findViewById<TextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()

        // The picker is rebuilt on every tap, so each show starts from the first row.
        pvOptions?.setPicker(options1Items, options2Items, options3Items)
        pvOptions?.show()
    }

    /**
     * 起盘地址选择框
     */
    private fun onCastingPlacePickerClick(v: View) {
        // Same loading and three-part format as the birth-address picker, but the result goes into
        // qpAddress.
        if (areaListData.isEmpty()) {
            val moduleListStr: String = JavaAreaUtil.getJson("area.json", mActivity)
            areaListData = GsonUtils.fromJson(moduleListStr, object : TypeToken<List<CitysBean?>?>() {}.getType())
            initAreaBean()
        }

        // 条件选择器
        pvOptions = OptionsPickerBuilder(mActivity) { option1: Int, option2: Int, option3: Int, v ->
            var tx: String = if (options1Items.size > 0) options1Items[option1] else ""
            // Same index guards as the birth-address picker.
            tx += "," + (if (options2Items.size > 0 && options2Items[option1].size > 0) options2Items[option1][option2] else "")
            tx += "," + (if (options2Items.size > 0 && options3Items[option1].size > 0 && options3Items[option1][option2].size > 0) options3Items[option1][option2][option3] else "")
            qpAddress = tx
            requireView().findViewById<TextView>(R.id.mTvCheckAddress).text = qpAddress
        }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757")).addOnCancelClickListener { v ->
                    qpAddress = ""
                    // Clearing empties qpAddress; the casting chart types then need a new pick
                    // only while checkTrueSun is true.
                    requireView().findViewById<TextView>(R.id.mTvCheckAddress).text = "点击选取起盘地区"
                }
                .setTitleText("出生地")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
        pvOptions?.setPicker(options1Items, options2Items, options3Items)
        pvOptions?.show()
    }

    /**
     * 年月日时分秒 选择框
     */
    private fun onBirthClick(v: View) {
        // Reuses the built picker; setMLlSt builds the same field, so whichever runs first owns
        // it.
        if (pvTime != null) {
            pvTime!!.show()
            return

        }
        pvTime = TimePickerBuilder(mActivity) { date1, date2, v ->
            nsBean = MyTimeUtils.getTimeByDate(date1, pvTime?.forgetHour())
            // In lunar mode a "闰" in the text sets scIsRun to 1, and scIsNong becomes 1. Solar
            // mode sets scIsNong to 0 and leaves scIsRun as it was.
            if (pvTime!!.isLunarCalendar) {

                val stringTime: CharSequence = "农历 ${nsBean!!.normalLunarCalendarString}"
                requireView().findViewById<TextView>(R.id.mTvBirth).text = stringTime
                if (stringTime.contains("闰")) {
                    scIsRun = 1
                } else {
                    scIsRun = 0
                }
                scIsNong = 1
            } else {
                requireView().findViewById<TextView>(R.id.mTvBirth).text = "公历 " + nsBean!!.solarCalendarString
                scIsNong = 0
            }

            requireView().findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))


            // Dropping newNsBean makes startPaiPan use the nsBean just picked.
            newNsBean = null
        }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { date1, date2 -> onBirthTimeSelectChanged(date1, date2) }
                .setTimeRunSelectChangeListener { b -> onBirthRunSelectChanged(b) }
                .setRangYear()
                .setTimeBaZiClickListener {
                    // Marks reply 106 for nsBirthDialog before the dialog can send its request.
                    isBirthdayCheck = true
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    nsBirthDialog!!.setOnEightDialogSureClickListener(NewHomeEightBirthdayListener(this@NewHomeFragment))
                    nsBirthDialog!!.show()
                }
                .setTimeInputClickListener {
                    // The input dialog is created once; clearDate empties it before each show.
                    if (inputBirthDialog == null) {
                        inputBirthDialog = InputBirthdayDialog.getInstance(mActivity)
                        inputBirthDialog!!.setOnInputBirthDialogClickListener(NewHomeInputBirthdayListener(this@NewHomeFragment))
                    }
                    inputBirthDialog!!.clearDate()
                    inputBirthDialog!!.show()
                }
                .build()

        // Set to the current time when the picker is built; later shows keep the last date.
        pvTime?.setDate(Calendar.getInstance())
        pvTime?.showEightLayout(true)
        pvTime?.showInputLayout(true)
        pvTime?.show()
    }

    /**
     * 年月日时分秒 选择框(起盘)
     */
    private fun onCastingTimePickerClick(v: View) {
        // Reuses the built picker, so taps after the first keep the last chosen time.
        if (qpTime != null) {
            qpTime!!.show()
            return
        }
        qpTime = TimePickerBuilder(mActivity) { date1, date2, v ->
            qpBean = MyTimeUtils.getTimeByDate(date1, qpTime?.forgetHour())
            // Only qpIsNong is tracked here; there is no leap-month flag for the casting time.
            if (qpTime?.isLunarCalendar == true) {
                requireView().findViewById<TextView>(R.id.mTvQPTime).text = "农历 " + qpBean!!.normalLunarCalendarString
                qpIsNong = 1
            } else {
                requireView().findViewById<TextView>(R.id.mTvQPTime).text = "公历 " + qpBean!!.solarCalendarString
                qpIsNong = 0
            }
        }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { date1, date2 -> onCastingTimeSelectChanged(date1, date2) }
                .setTimeBaZiClickListener {
                    // False sends reply 106 to qpBirthDialog instead of nsBirthDialog.
                    isBirthdayCheck = false
                    qpBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    qpBirthDialog!!.setOnEightDialogSureClickListener(NewHomeEightBirthdayDialogListener(this@NewHomeFragment))
                    qpBirthDialog?.show()
                }
                .build()

        qpTime?.setDate(Calendar.getInstance())
        qpTime?.showEightLayout(true)
        qpTime?.showInputLayout(true)
        qpTime?.show()
    }

    /**
     * 点击团队弹窗
     */
    private fun onTeamPopupClick(v: View) {
        // Shows the popup 2 dp below the tapped view.
        mTeamWindow!!.showAsDropDown(v, 0, DensityUtil.dpToPx(mActivity, 2f).toInt())
    }

    private fun onEightCharHPClick(v: View) {
        StartActivityUtils.getInstance().startActivity(mActivity, null, 8)
    }

    private fun onPlateSettingClick(v: View) {
        val bean = PlatePostBean()
        // The current chart type as text; for example mPanIndex 4 gives "4", and the bean opens
        // screen code 9.
        bean.aValue = "$mPanIndex"
        StartActivityUtils.getInstance().startActivity(mActivity, bean, 9)
    }

    private fun mhBoSetting1Click(v: View) {
        // Each of these handlers skips the switch when its index is already chosen.
        if (mhBoSettingIndex != 1) {
            switchMHBoSettingIndex(1)
        }
    }

    private fun mhBoSetting2Click(v: View) {
        if (mhBoSettingIndex != 2) {
            switchMHBoSettingIndex(2)
        }
    }

    private fun mhBoSetting3Click(v: View) {
        if (mhBoSettingIndex != 3) {
            switchMHBoSettingIndex(3)
        }
    }

    private fun mhBoSetting4Click(v: View) {
        if (mhBoSettingIndex != 4) {
            switchMHBoSettingIndex(4)
        }
    }

    private fun mhBoSetting5Click(v: View) {
        if (mhBoSettingIndex != 5) {
            switchMHBoSettingIndex(5)
        }
    }

    private fun mhBoSetting6Click(v: View) {
        if (mhBoSettingIndex != 6) {
            switchMHBoSettingIndex(6)
        }
    }


    private fun initAreaBean() {
        // Every province adds exactly one entry to each options list, even with no cities, so all
        // three lists stay aligned by index.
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
                it[index].city?.let { child ->
                    child.indices.forEach { i ->
                        child[i].name?.let { childName ->
                            optionsItem.add(childName)
                        } ?: run { optionsItem.add("") }

                        // A city with a null area list gets an empty list, so options3Items[i][j]
                        // always exists for each city j.
                        val threeAreas = mutableListOf<String>()
                        child[i].area?.let { threeArea_ ->
                            threeAreas.addAll(threeArea_)
                        }
                        optionsItemChild.add(threeAreas)
                    }
                }
                // Appends to the lists without clearing them, which relies on running only while
                // areaListData is empty.
                options2Items.add(optionsItem)
                options3Items.add(optionsItemChild)
            }
        }
    }

    fun setMLlSt() {
        // Replaces the mLlBirthLayout listener that initListener set earlier in init, since a view
        // holds only one click listener.
        mLlBirthLayout.setOnClickListener {
            pvTime?.let {
                it.show()
            } ?: run {
                // Built only when pvTime is null. It uses the same result handling as
                // onBirthClick, but with empty change listeners.
                val pvTime_ = TimePickerBuilder(mActivity) { date: Date, _, _ ->
                    nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    if (pvTime!!.isLunarCalendar) {
                        val nsStr_ = "农历 ${nsBean!!.normalLunarCalendarString}"
                        mTvBirth.text = nsStr_

                        // A leap-month marker in the lunar text gives 1, any other text 0.
                        scIsRun = if (nsStr_.contains("闰")) 1 else 0
                        scIsNong = 1
                    } else {
                        mTvBirth.text = "公历 ${nsBean!!.solarCalendarString}"
                        scIsNong = 0
                    }
                    mTvBirth.setTextColor(Color.parseColor("#333333"))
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
                    // Marks reply 106 for nsBirthDialog before it opens.
                    isBirthdayCheck = true
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    nsBirthDialog!!.let {
                        it.setOnEightDialogSureClickListener(NewHomeSetMLlStEightListener(this@NewHomeFragment))
                        it.show()
                    }
                }
                pvTime_.setTimeInputClickListener {
                    // The input dialog is created once, with the setMLlSt listener, and reused
                    // after that.
                    inputBirthDialog ?: run {
                        inputBirthDialog = InputBirthdayDialog.getInstance(mActivity)
                        inputBirthDialog!!.setOnInputBirthDialogClickListener(NewHomeSetMLlStInputListener(this@NewHomeFragment))
                    }
                    inputBirthDialog!!.let {
                        it.clearDate()
                        it.show()
                    }
                }
                // Stored in pvTime before the first show, because the select callback reads pvTime
                // for forgetHour and the lunar flag.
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
        // Built on first use. The year text is the first index + 1 followed by the three digits;
        // for example index 1 with digits 3, 4, 5 gives "2345".
        inputYearOptions ?: run {
            inputYearOptions =
                YearPickerBuilder(mActivity) { options1, options2, options3, options4, v ->  //第一列为千位
                    inputBirthDialog!!.setYearStr("${options1 + 1}$options2$options3$options4")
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

            // The four columns are the lists that initInputYear fills.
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

    override fun onClick(v: View) {
        // Every click routed here first needs a user id. Without one it opens screen code 17 and
        // ignores the click.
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

            // Request code 101 here matches the result code activityResult checks, so coming back
            // can reload request 101.
            R.id.tv_change -> {
                startActivityForResult(
                    SelectCurriculumActivity::class.java,
                    101
                )
            }

            R.id.tv_pai_pan, R.id.iv_pai_pan -> {
                // Opens the drawer from the start edge.
                drawer_layout.openDrawer(GravityCompat.START)
            }
        }
    }
    private fun setSlidMenu() {
        // Both pai-pan views open the drawer through onClick, so they also pass its login check.
        tv_pai_pan.setOnClickListener(this)
        iv_pai_pan.setOnClickListener(this)
        // A tap on the root view closes the drawer.
        drawer_layout.rootView.setOnClickListener { drawer_layout.closeDrawers() }
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // slideOffset is 0 only when the drawer is fully closed, so paging is off while it
                // is open or moving. For example, an offset of 0.3 during a drag disables it.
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
        // Four fragments for four titles: index 0 is PaiPanFragment and indexes 1 to 3 are
        // separate CourseDetailFragment instances.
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

        // The adapter hands out the stored instances, so its item count always equals
        // mFragments.size.
        view_pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mFragments.size

            override fun createFragment(position: Int): Fragment = mFragments[position]
        }
        // autoRefresh is false, so tabs are not rebuilt when the adapter data changes. Each tab
        // gets its title by position.
        val mediator = TabLayoutMediator(tab_layout, view_pager, false, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = mTitles[position]

            }

        })

        drawer_layout.closeDrawers()
        // attach() creates the tabs. The pager adapter must be set before this call.
        mediator.attach()
        // A limit of 4 keeps all four pages alive when the user moves between them.
        view_pager.offscreenPageLimit = 4
    }

    private val onPanClickListener = View.OnClickListener { view ->
        //未匹配的按钮默认为1
        var i = 1
        // Any view other than mLlPan2 to mLlPan7, including mLlPan1, keeps i = 1.
        when (view.id) {
            R.id.mLlPan2 -> {
                i = 2
            }
            R.id.mLlPan3 -> {
                i = 3
            }
            R.id.mLlPan4 -> {
                i = 4
            }
            R.id.mLlPan5 -> {
                i = 5
            }
            R.id.mLlPan6 -> {
                i = 6
            }
            R.id.mLlPan7 -> {
                i = 7
            }
        }

        // Tapping the current type does nothing. A new type is saved under G_LAST_PAN_INDEX and
        // the form is redrawn.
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
                    // fastjson parses the reply text into HomeResponseBean; the null-safe calls
                    // below allow a missing data block.
                    homeResponseBean = JSON.parseObject(it, HomeResponseBean::class.java)
                    tv_title.text = homeResponseBean?.data?.title
                    tv_day_count.text =
                        homeResponseBean?.data?.let { data -> TextUtil.getDayCountStr(mActivity, data.learnDays) }
                    tv_curriculum_count.text = homeResponseBean?.data?.let { data -> TextUtil.getCompleteStr(mActivity, data.studyNum, data.count) }

                    data = homeResponseBean?.data?.list
                    // !! makes a missing data block or cid throw here, before the adapter gets the
                    // list.
                    cid = homeResponseBean?.data?.cid!!

                    dutyAdapter?.let { adapter -> adapter.setNewInstance(data) }
                }
                // Stops the refresh spinner only after reply 101 is handled.
                refresh_layout.finishRefresh(true)
            }

            //八字生日
            106 -> {
                // The eight-character reply goes to the dialog whose button set isBirthdayCheck
                // last.
                val result = JSON.parseObject(result as String, EightBirthdayResultBean::class.java)
                if (isBirthdayCheck)
                    nsBirthDialog!!.showResultList(result.maytime)
                else
                    qpBirthDialog!!.showResultList(result.maytime)
            }

            //最近起盘记录
            107 ->
                JSON.parseObject(result as String? , PanRecordResponse::class.java).let { result ->
                if (result != null && result.data != null && result.data.list != null) {
                    // A reply with a list shows the record section; a missing reply, data or list
                    // hides it.
                    recordAdapter!!.setNewInstance(result.data.list)
                    cl_pan_record.setVisibility(View.VISIBLE)
                } else {
                    cl_pan_record.setVisibility(View.GONE)
                }
            }

            //推荐课程
            108 -> {
                val result = JSON.parseObject(result as String , HomeSlidCurriculumResponse::class.java)
                // A null parse hides the recommendation section. A non-null reply is expected to
                // carry data.
                if (result != null) {
                    recommendAdapter!!.setNewInstance(result.data.list)
                    cl_recommend.setVisibility(View.VISIBLE)
                } else {
                    cl_recommend.setVisibility(View.GONE)
                }
            }
        }
    }

    // Reads the drawer's open state each time it is accessed; the value is not cached.
    val isSlidShow: Boolean
        get() = drawer_layout.isOpen

    fun closeDrawer() {
        drawer_layout.closeDrawers()
    }


    /**
     * @param index int 1-6 为六爻的各爻，11-16 为梅花的各爻
     * @return 前面的爻尚未设置时提示并返回 true
     * */
    private fun setPreYao(index:Int):Boolean{
        when(index){
            12->{//梅花第二爻前一爻
                if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            13->{//梅花第三爻前一爻
                if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            14->{//梅花第四爻前一爻
                if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            15->{//梅花第五爻前一爻
                if(mhClick4==0){
                    ToastUtils.showShort("请先设置第四爻")
                    return true
                }else if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }
            16->{//梅花第六爻前一爻
                if(mhClick5==0){
                    ToastUtils.showShort("请先设置第五爻")
                    return true
                }else if(mhClick4==0){
                    ToastUtils.showShort("请先设置第四爻")
                    return true
                }else if(mhClick3==0){
                    ToastUtils.showShort("请先设置第三爻")
                    return true
                }else if(mhClick2==0){
                    ToastUtils.showShort("请先设置第二爻")
                    return true
                }else if(mhClick1==0){
                    ToastUtils.showShort("请先设置第一爻")
                    return true
                }
            }

            // Indexes 2 to 6 check the hand-picked values lyClick11 to lyClick51, not the rolled
            // ones.
            2->{ //第二爻前一爻
                if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            3->{//第三爻前一爻
                if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            4->{//第四爻前一爻
                if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            5->{//第五爻前一爻
                if(lyClick41==0){
                    ToastUtils.showShort("请先设置四爻")
                    return true
                }else if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
            6->{//第六爻前一爻
                if(lyClick51==0){
                    ToastUtils.showShort("请先设置五爻")
                    return true
                }else if(lyClick41==0){
                    ToastUtils.showShort("请先设置四爻")
                    return true
                }else if(lyClick31==0){
                    ToastUtils.showShort("请先设置三爻")
                    return true
                }else if(lyClick21==0){
                    ToastUtils.showShort("请先设置二爻")
                    return true
                }else if(lyClick11==0){
                    ToastUtils.showShort("请先设置初爻")
                    return true
                }
            }
        }
        // False means every earlier line is set and the picker may open.
        return false
    }

    private fun endRotation() {
        // The three animators always stop together.
        rotation1?.end()
        rotation2?.end()
        rotation3?.end()
    }
    private fun startRotation() {
        // The three animators always start together.
        rotation1?.start()
        rotation2?.start()
        rotation3?.start()
    }

    /**
     * @param dateType 为 0 时显示公历月份，否则显示阴历月份
     * */
    internal fun showMonthPick(dateType:Int) {
        // The picker is built once; its callback sends the month name and the month number
        // options1 + 1 (1 to 12) to inputBirthDialog.
        if(monthOptions==null){
            monthOptions= OptionsPickerBuilder(
                mActivity as Context
            ) { options1, _, _, _ ->
                if(dateType==0){
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsGlMonthItems1[options1],
                            options1+1
                        )
                    )
                }else{
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsYlMonthItems1[options1],
                            options1+1
                        )
                    )
                }
            }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true).build()
        }
        // Reloaded on every call, so the shown list follows the dateType passed in this time.
        if(dateType==0){
            monthOptions!!.setPicker(optionsGlMonthItems1)
        }else{
            monthOptions!!.setPicker(optionsYlMonthItems1)
        }
        monthOptions!!.show()
    }


    private fun switchLRType(index:Int) {
        // 2, 1 and 0 light the left, middle and right buttons. Every other button gets the
        // transparent shape.
        mZhouye=index
        if(index==2){
            requireView().findViewById<TextView>(R.id.mTvLRType1).background=resources.getDrawable(R.drawable.shape_blue_round_left_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType1).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==1){
            requireView().findViewById<TextView>(R.id.mTvLRType2).background=resources.getDrawable(R.drawable.shape_blue_1)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType2).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==0){
            requireView().findViewById<TextView>(R.id.mTvLRType3).background=resources.getDrawable(R.drawable.shape_blue_round_right_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvLRType3).background=resources.getDrawable(R.drawable.shape_transparent)
        }
    }

    private fun switchJKJType(index:Int) {
        // Same layout as switchLRType, with red shapes, storing mJkjZhouye.
        mJkjZhouye=index
        if(index==2){
            requireView().findViewById<TextView>(R.id.mTvJKJType1).background=resources.getDrawable(R.drawable.shape_red_round_left_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType1).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==1){
            requireView().findViewById<TextView>(R.id.mTvJKJType2).background=resources.getDrawable(R.drawable.shape_jkj_red_1)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType2).background=resources.getDrawable(R.drawable.shape_transparent)
        }
        if(index==0){
            requireView().findViewById<TextView>(R.id.mTvJKJType3).background=resources.getDrawable(R.drawable.shape_red_round_right_5)
        }else{
            requireView().findViewById<TextView>(R.id.mTvJKJType3).background=resources.getDrawable(R.drawable.shape_transparent)
        }
    }


    private fun switchMHYao(mhClick1: Int) {
        // The parameter shares its name with the field, so this.mhClickN writes the field. The
        // value 1 or 2 indexes lyList and colorList1.
        lymhStr=lyList[mhClick1]
        when (currentMHCheckIndex) {
            11 -> {
                findView<TextView>(R.id.mTvMHBo1).text = lymhStr
                this.mhClick1 = mhClick1
                findView<TextView>(R.id.mTvMHBo1).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
            12 -> {
                findView<TextView>(R.id.mTvMHBo2).text = lymhStr
                this.mhClick2 = mhClick1
                findView<TextView>(R.id.mTvMHBo2).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
            13 -> {
                findView<TextView>(R.id.mTvMHBo3).text = lymhStr
                this.mhClick3 = mhClick1
                findView<TextView>(R.id.mTvMHBo3).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            14 -> {
                findView<TextView>(R.id.mTvMHBo4).text = lymhStr
                this.mhClick4 = mhClick1
                findView<TextView>(R.id.mTvMHBo4).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            15 -> {
                findView<TextView>(R.id.mTvMHBo5).text = lymhStr
                this.mhClick5 = mhClick1
                findView<TextView>(R.id.mTvMHBo5).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            16 -> {
                findView<TextView>(R.id.mTvMHBo6).text = lymhStr
                this.mhClick6 = mhClick1
                findView<TextView>(R.id.mTvMHBo6).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
        }
        // The picker closes after every choice.
        findView<FrameLayout>(R.id.mFlMHCheckYao).visibility = View.GONE
    }

    fun showDayPick(year: Int, month: Int, dateType: Int) {
        // Built once. The chosen day is sent as its text and its 1-based number.
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(
                mActivity,
                OnOptionsSelectListener { option1, option2, option3, v ->
                    val bean = MonthBean(optionsDayItems[option1], option1 + 1)
                    inputBirthDialog!!.setDayStr(bean)
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期").setBgColor(0x01000000)
                .setContentTextSize(16).setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        // Refilled before setPicker so the rows match the year, month and calendar passed in.
        initDayList(year, month, dateType)
        dayOptions!!.setPicker(optionsDayItems)
        dayOptions!!.show()
    }

    internal fun showTimePick() {
        // Built once. The period's number is its row + 1, so 1 to 12.
        if (timeOptions == null) {
            timeOptions = OptionsPickerBuilder(
                mActivity,
                OnOptionsSelectListener { option1, option2, option3, v ->
                    inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[option1], option1 + 1))
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期").setBgColor(0x01000000)
                .setContentTextSize(16).setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        timeOptions!!.setPicker(optionsTimeItems)
        timeOptions!!.show()
    }


    private fun initInputYear() {
        // Only "1" and "2" in the first column. With the +1 in showYearPick, row 0 gives thousands
        // digit 1 and row 1 gives 2.
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        // Digits 0 to 9 are added to the other three columns.
        for (i in 0..9) {
            // One loop fills the three digit columns with 0 to 9.
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }
        // Twelve lunar month names; their row + 1 is the month number sent by showMonthPick.
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")
        // Twelve solar month labels, mapped the same way.
        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")
        // Twelve two-hour periods; their row + 1 is the number sent by showTimePick.
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }

    private fun initDayList(year: Int, month: Int, dateType: Int) {
        // Cleared first so each call builds the list from scratch.
        optionsDayItems.clear()
        // Solar: 28 days always, then February gets 29 only when year % 4 == 0. Other months get
        // 29 and 30, and months 1, 3, 5, 7, 8, 10 and 12 also get 31.
        if (dateType == 0) {//公历
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            if (month == 2) {
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {//农历
            // Lunar: always thirty entries, whatever the month.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")

            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")

            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }

    private fun switchSex(index: Int) {
        // Changes only on a real switch. The chosen gender gets ds_fw_xz and the other gets
        // ds_fw_yx.
        if (checkSex != index) {
            checkSex = index
            if (index == 1) {
                findView<ImageView>(R.id.mIvBoy).setImageResource(R.mipmap.ds_fw_xz)
                findView<ImageView>(R.id.mIvGirl).setImageResource(R.mipmap.ds_fw_yx)
            } else {
                findView<ImageView>(R.id.mIvBoy).setImageResource(R.mipmap.ds_fw_yx)
                findView<ImageView>(R.id.mIvGirl).setImageResource(R.mipmap.ds_fw_xz)
            }
        }
    }

    private fun switchHwSex(index: Int) {
        // Stores a new value only; there is no view to update.
        if (checkHwSex != index) {
            checkHwSex = index
        }
    }

    private fun switchSaveList(check: Boolean) {
        // Updates the flag and its image together.
        checkSave = check
        if (checkSave) {
            findView<ImageView>(R.id.mIvSaveList).setImageResource(R.mipmap.ds_fw_xz)
        } else {
            findView<ImageView>(R.id.mIvSaveList).setImageResource(R.mipmap.ds_fw_yx)
        }
    }

    private fun switchUse(check: Boolean) {
        // Updates the flag and its image together.
        checkUse = check
        if (checkUse) {
            findView<ImageView>(R.id.mIvUse).setImageResource(R.mipmap.ds_fw_xz)
        } else {
            findView<ImageView>(R.id.mIvUse).setImageResource(R.mipmap.ds_fw_yx)
        }
    }

    private fun switchPan(i: Int) {
        // 切换盘时先清空已载入记录的表单内容
        if (!TextUtils.isEmpty(plid)) {
            // Runs only while a record is loaded (plid non-empty). It resets gender, save, use,
            // group, name, address and birth time to their defaults.
            switchSex(1)
            switchSaveList(false)
            switchUse(false)
            kindid = 0
            view!!.findViewById<TextView>(R.id.mTvNameFZ).text = "未分组"
            view!!.findViewById<EditText>(R.id.mEtName).setText("")
            addressStr = ""
            view!!.findViewById<TextView>(R.id.mTvAddress).text = "点击选取"
            nsBean = null
            view!!.findViewById<TextView>(R.id.mTvBirth).text = "请选择生辰"
            scIsRun = 0
            scIsNong = 0
            view!!.findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#9F9DA7"))
        }
        // Always runs, so a type switch drops the loaded record and the question text.
        plid = ""
        view!!.findViewById<EditText>(R.id.mEtQuestion).setText("")
        // Exactly one of the seven markers shows; the rest are INVISIBLE, so they keep their
        // space.
        view!!.findViewById<ImageView>(R.id.mIvPan1).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan2).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan3).visibility = if (i == 3) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan4).visibility = if (i == 4) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan5).visibility = if (i == 5) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan6).visibility = if (i == 6) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan7).visibility = if (i == 7) View.VISIBLE else View.INVISIBLE
        // The chosen type's label takes the first colour and the others the second.
        view!!.findViewById<TextView>(R.id.mTvPan1).setTextColor(Color.parseColor(if (i == 1) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan2).setTextColor(Color.parseColor(if (i == 2) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan3).setTextColor(Color.parseColor(if (i == 3) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan4).setTextColor(Color.parseColor(if (i == 4) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan5).setTextColor(Color.parseColor(if (i == 5) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan6).setTextColor(Color.parseColor(if (i == 6) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan7).setTextColor(Color.parseColor(if (i == 7) "#25c2b3" else "#333333"))

        // Types 1 and 2 show the birth rows (birth time, true sun, birth place, name, plate set);
        // other types hide them.
        if (i < 3) {
            view!!.findViewById<LinearLayout>(R.id.mLlSC).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlZTYS).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlCSDQ).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlName).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.mFlPlateSet).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlSC).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlZTYS).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlCSDQ).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlName).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mFlPlateSet).visibility = View.GONE
        }

        // Types 3 to 7 show the casting time, question and casting place rows.
        if (i > 2) {
            view!!.findViewById<LinearLayout>(R.id.mLlQPSJ).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlThings).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.mLlDQ).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlQPSJ).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlThings).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mLlDQ).visibility = View.GONE
        }

        // Only type 3 shows the pan-method and casting-style rows.
        if (i == 3) {
            view!!.findViewById<LinearLayout>(R.id.mLlPF).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlQPType).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlPF).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlQPType).visibility = View.GONE
        }

        // 分割线
        if (i == 4 || i == 5) {
            // The divider shows only for types 4 and 5.
            view!!.findViewById<View>(R.id.mViewJ1).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.mViewJ1).visibility = View.GONE
        }

        if (i == 4) {
            view!!.findViewById<LinearLayout>(R.id.mLlLBSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlLBSetting).visibility = View.GONE
        }

        if (i == 5) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHSetting).visibility = View.GONE
        }

        // Types 6 and 7 share the birth-year and style rows. Type 6 adds LR and SC rows, and type
        // 7 adds HJ, DF and JKJ rows in their place.
        if (i == 6 || i == 7) {
            view!!.findViewById<LinearLayout>(R.id.mLlBirthYear).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlGR).visibility = View.VISIBLE
            when (i) {
                6 -> {
                    view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.GONE

                    view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.GONE
                    view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.GONE
                }
                7 -> {
                    view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.VISIBLE
                    view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.GONE
                }
            }
        } else {
            // Every other type hides the whole group.
            view!!.findViewById<LinearLayout>(R.id.mLlBirthYear).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlGR).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.GONE
        }

        // Each sub-panel needs both its chart type and its mode. For example i = 4 with
        // lbSettingIndex 3 shows only mLlLBSettingContent4.
        if (i == 4 && lbSettingIndex == 2) {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility = View.GONE
        }

        if (i == 4 && lbSettingIndex == 3) {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility = View.GONE
        }

        if (i == 4 && lbSettingIndex == 4) {
            view!!.findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility = View.GONE
        }

        // The FP row shows only for type 3 with checkPanFa 0.
        if (i == 3 && checkPanFa == 0) {
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = View.GONE
        }

        // Plum-blossom modes 2, 4, 5 and 6 each have their own panel; modes 1 and 3 show none.
        if (i == 5 && mhSettingIndex == 2) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent1).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent1).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 4) {
            view!!.findViewById<FrameLayout>(R.id.mLlMHContent2).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.mLlMHContent2).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 5) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent3).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent3).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 6) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent4).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent4).visibility = View.GONE
        }

    }

    private fun switchPanFa(pf: Int) {
        // On a real change it swaps the two images and shows the FP row only for pan method 0.
        if (checkPanFa != pf) {
            checkPanFa = pf
            if (checkPanFa == 1) {
                view!!.findViewById<ImageView>(R.id.mIvPanFa1).setImageResource(R.mipmap.ds_fw_xz)
                view!!.findViewById<ImageView>(R.id.mIvPanFa2).setImageResource(R.mipmap.ds_fw_yx)
            } else {
                view!!.findViewById<ImageView>(R.id.mIvPanFa1).setImageResource(R.mipmap.ds_fw_yx)
                view!!.findViewById<ImageView>(R.id.mIvPanFa2).setImageResource(R.mipmap.ds_fw_xz)
            }
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = if (checkPanFa == 0) View.VISIBLE else View.GONE
        }
    }


    /**
     * Reads the inputs for the selected chart type, validates them, fills a PlatePostBean
     * and opens the matching activity.
     */
    private fun startPaiPan(bol: Boolean) {
        // When needLogin returns true, nothing here runs.
        if (needLogin()) return

        val plateBean = PlatePostBean()
        // Every chart started from here is marked with fromHome 0.
        plateBean.fromHome = 0
        // This local shadows the field type (the person count); inside this method, type means the
        // chart index.
        val type = mPanIndex

        when (type) {
            1 -> {
                // Types 1 and 2 read the same name field; trimming makes a name of only spaces
                // count as empty.
                val userName: String = view!!.findViewById<EditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("请输入姓名")
                    return
                }

                // Either birth source is enough; newNsBean wins when both are set.
                if (nsBean == null && newNsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    ToastUtils.showShort("请选择出生地区")
                    return
                }

                plateBean.plateType = 0
                plateBean.name = userName
                plateBean.usex = checkSex
                // The newNsBean path sends scIsNong and scIsRun. The nsBean path always sends
                // datetype 0 and leaves ifrun unset.
                if (newNsBean != null) {
                    plateBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    plateBean.datetype = scIsNong
                    plateBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    plateBean.gl_birthday = nsBean?.submitCalendarString.toString()
                    plateBean.datetype = 0
                }
                plateBean.save = if (checkSave) 1 else 0
                plateBean.zty = if (checkUse) 1 else 0
                plateBean.kindid = kindid
                plateBean.plid = plid
                // The ids are set only when the address has at least three parts after trailing
                // empty parts are dropped.
                try {
                    // 检查字符串中是否包含逗号
                    if (addressStr.contains(",")) {
                        // Trace: "A,," splits into "A", "", "" and drops the trailing empties to
                        // "A", which is too short, so a log entry is written and pid, sid and cid
                        // stay unset.
                        val addressParts = addressStr.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        // 检查数组的元素数量是否达到3个
                        if (addressParts.size >= 3) {
                            plateBean.pid = addressParts[0]
                            plateBean.sid = addressParts[1]
                            plateBean.cid = addressParts[2]
                        } else {
                            Log.e("YourActivityName", "地址字符串分割后的元素数量不足3个")
                        }
                    }
                } catch (e: Exception) {
                    // 捕获可能发生的异常并打印错误信息
                    Log.e("YourActivityName", "处理地址字符串时发生异常", e)
                }

                // Types 1 to 7 start screen codes 1 to 7, one code per type.
                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 1)
            }
            2 -> {
                // Same name, birth-time and address checks as type 1.
                val userName: String = view!!.findViewById<EditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("请输入姓名")
                    return
                }

                if (nsBean == null && newNsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    ToastUtils.showShort("请选择出生地区")
                    return
                }

                plateBean.plateType = 1
                plateBean.name = userName
                // Only type 2 sends panshi, and always as 0.
                plateBean.panshi = 0
                plateBean.usex = checkSex

                if (newNsBean != null) {
                    plateBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    plateBean.datetype = scIsNong
                    plateBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    plateBean.gl_birthday = nsBean?.submitCalendarString.toString()
                    plateBean.datetype = 0
                }
                plateBean.save = if (checkSave) 1 else 0
                plateBean.zty = if (checkUse) 1 else 0
                plateBean.kindid = kindid
                plateBean.plid = plid
                // Here parts are read without a size check. For "A,," pid is set to "A" before the
                // next index throws, and the catch leaves sid and cid unset.
                try {
                    if (addressStr.contains(",")) {
                        val addressParts = addressStr.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        plateBean.pid = addressParts[0]
                        plateBean.sid = addressParts[1]
                        plateBean.cid = addressParts[2]
                    }
                } catch (e: Exception) {
                }

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 2)
            }
            3 -> {
                // The casting types need an address only while checkTrueSun is true.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                // Type 3 requires a question; types 6 and 7 accept an empty one.
                val question: String =  view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }

                plateBean.plateType = 2
                plateBean.usex = checkSex
                // A picked casting time wins; otherwise the time init captured is used.
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0

                // Plain split keeps empty parts, so a picker string always gives three entries;
                // for example "A,," gives "A", "", "".
                if (qpAddress.contains(",")) {
                    val idStrings = qpAddress.split(",")
                    plateBean.pid = idStrings[0];
                    plateBean.sid = idStrings[1];
                    plateBean.cid = idStrings[2]
                }

                plateBean.qjumode = qpStyle
                plateBean.panmode = checkPanFa
                // fpsn is sent only in pan method 0, where checkFPSetting 1 gives 2 and 2 gives 1.
                if (checkPanFa == 0) {
                    plateBean.fpsn = if (checkFPSetting == 1) 2 else 1
                }
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 3)
            }
            //六爻
            4 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                // The up and down gua numbers are required only in mode 4.
                val upGua: String = view!!.findViewById<EditText>(R.id.mEtUpGua).text.toString().trim()
                val downGua: String = view!!.findViewById<EditText>(R.id.mEtDownGua).text.toString().trim()

                if (lbSettingIndex == 4) {
                    if (TextUtils.isEmpty(upGua)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGua)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }

                plateBean.plateType = 3
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                // Same plain split as type 3: any picker string gives three entries.
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",")
                        plateBean.pid = idStrings[0];
                        plateBean.sid = idStrings[1];
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }
                // Mode 2 sends the rolled lines and mode 3 the hand-picked ones. Either way all
                // six must be set, or the method returns after a toast.
                plateBean.ppmode = lbSettingIndex

                if (lbSettingIndex == 2) {
                    if(!hasAllLySet())return
                    plateBean.y1 = lyClick1
                    plateBean.y2 = lyClick2
                    plateBean.y3 = lyClick3
                    plateBean.y4 = lyClick4
                    plateBean.y5 = lyClick5
                    // The sixth line goes into Y6, with a capital Y.
                    plateBean.Y6 = lyClick6
                }
                if (lbSettingIndex == 3) {
                    if(!hasAllLySet2())return
                    plateBean.y1 = lyClick11
                    plateBean.y2 = lyClick21
                    plateBean.y3 = lyClick31
                    plateBean.y4 = lyClick41
                    plateBean.y5 = lyClick51
                    plateBean.Y6 = lyClick61
                }
                if (lbSettingIndex == 4) {
                    plateBean.bsnums_up = upGua
                    plateBean.bsnums_down = downGua
                    // Mode 4 also sends addhour from checkDB.
                    plateBean.addhour = if (checkDB) 1 else 0
                }
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 4)
            }
            //梅花
            5 -> {
                // Same address rule as the other casting types.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                val upGua: String = view!!.findViewById<EditText>(R.id.mEtUpGua1).text.toString().trim()
                val downGua: String = view!!.findViewById<EditText>(R.id.mEtDownGua1).text.toString().trim()
                // Each mode checks only its own fields. Mode 4 needs both gua numbers, mode 5 the
                // number, and mode 6 both name parts.
                if (mhSettingIndex == 4) {
                    if (TextUtils.isEmpty(upGua)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGua)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }

                val bsNums: String = view!!.findViewById<EditText>(R.id.mEtMHSingle).text.toString().trim()
                if (mhSettingIndex == 5) {
                    if (TextUtils.isEmpty(bsNums)) {
                        ToastUtils.showShort("请选择输入数字")
                        return
                    }
                }

                val mhXing: String = view!!.findViewById<EditText>(R.id.mEtMHName1).text.toString().trim()
                val mhName: String = view!!.findViewById<EditText>(R.id.mEtMHName2).text.toString().trim()

                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(mhXing)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(mhName)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }


                plateBean.plateType = 4
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                // The trailing empty parts are dropped here. For "A,," pid is set to "A" before
                // the next index throws, and the catch leaves sid and cid unset.
                try {
                    if (qpAddress.contains(",")) {
                        // 1. 使用正则表达式按照","分割字符串
                        val idStrings = qpAddress.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        plateBean.pid = idStrings[0]
                        plateBean.sid = idStrings[1]
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }
                plateBean.ppmode = mhSettingIndex

                // Mode 2 needs all six lines and a moving line. Each line is sent as 1 when it is
                // 1 and 0 otherwise; for example mhClick2 = 2 gives y2 = 0.
                if (mhSettingIndex == 2) {
                    if(!hasAllMhSet())return
                    plateBean.y1 = if (mhClick1 == 1) 1 else 0
                    plateBean.y2 = if (mhClick2 == 1) 1 else 0
                    plateBean.y3 = if (mhClick3 == 1) 1 else 0
                    plateBean.y4 = if (mhClick4 == 1) 1 else 0
                    plateBean.y5 = if (mhClick5 == 1) 1 else 0
                    plateBean.Y6 = if (mhClick6 == 1) 1 else 0
                    plateBean.dongyao = mhBoSettingIndex.toString()
                }

                if (mhSettingIndex == 4) {
                    plateBean.bsnums_up = upGua
                    plateBean.bsnums_down = downGua
                    plateBean.addhour = if (checkDB) 1 else 0
                }


                if (mhSettingIndex == 5) {
                    plateBean.bsnums = bsNums
                    // Mode 5 sends the number with saddhour from checkMHSingle.
                    plateBean.saddhour = if (checkMHSingle) 1 else 0
                }

                if (mhSettingIndex == 6) {
                    plateBean.xing = mhXing
                    plateBean.ming = mhName
                }

                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 5)
            }
            6 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                // The question is sent even when empty.
                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()

                plateBean.plateType = 5
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",")
                        plateBean.pid = idStrings[0]
                        plateBean.sid = idStrings[1]
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }

                // Type 6 sends the year, the style flags and mZhouye. scpg is inverted, so
                // checkSCStyle true sends 0.
                plateBean.birthyear = yearStr
                plateBean.guimode = if (checkGRStyle) 1 else 0
                plateBean.zhouye = mZhouye
                plateBean.scpg = if (checkSCStyle) 0 else 1
                plateBean.paixyear = if (checkRankYear) 1 else 0

                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 6)
            }
            //金口诀
            7 -> {
                // Same address rule as the other casting types.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()

                val mhDfzNum: String = view!!.findViewById<EditText>(R.id.mEtDFZStyle).text.toString().trim()
                // In "报数" mode a value is required. Text that fails to parse leaves num at 0,
                // which is within range; "1000" or "-1" fails the range check.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(mhDfzNum)) {
                        ToastUtils.showShort("请输入地分值")
                        return
                    } else {
                        var num = 0
                        try {
                            num = mhDfzNum.toInt()
                        } catch (e: NumberFormatException) {
                        }
                        if (num > 999 || num < 0) {
                            ToastUtils.showShort("地分值范围0-999")
                            return
                        }
                    }
                }

                plateBean.plateType = 6
                plateBean.usex = checkSex
                // A missing submit string turns into "" instead of "null".
                plateBean.gl_birthday =
                    if (qpBean == null) currentTimeStr else (if (qpBean?.submitCalendarString != null && qpBean != null) qpBean?.submitCalendarString else "").toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        // The three ids are set only when at least three non-trailing-empty parts
                        // remain.
                        if (idStrings.size >= 3) {
                            plateBean.pid = idStrings[0]
                            plateBean.sid = idStrings[1]
                            plateBean.cid = idStrings[2]
                        }
                    }
                }catch (e: Exception){

                }

                // "随机" sends dfmode "3" only, "选定" sends "1" with the branch number, and "报数"
                // sends "2" with the typed value.
                when (dfStyleStr) {
                    "随机" ->
                        plateBean.dfmode = "3"
                    "选定" -> {
                        plateBean.dfmode = "1"
                        plateBean.df = dfValueStr
                    }
                    "报数" -> {
                        plateBean.dfmode = "2"
                        plateBean.nums = mhDfzNum
                    }
                }

                plateBean.birthyear = yearStr
                plateBean.guimode = if (checkGRStyle) 1 else 0
                // Type 7 sends mJkjZhouye where type 6 sends mZhouye.
                plateBean.zhouye = mJkjZhouye
                plateBean.scpg = if (checkSCStyle) 0 else 1
                plateBean.paixyear = if (checkRankYear) 1 else 0

                // Inverted like scpg: checkHJStyle true sends 0.
                plateBean.jiangmode = if (checkHJStyle) 0 else 1
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 7)
            }
        }
    }



    private fun switchTrueSun(sun: Boolean) {
        // These switches update the flag and its image together, so what startPaiPan reads matches
        // what is shown.
        checkTrueSun = sun
        mIvCheckTrueSun.setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        mIvCheckRankYear.setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    override fun onDestroy() {
        // Unregisters before super.onDestroy, mirroring the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_home_layout
    }

    /** Looks a view of this fragment's layout up by id (the view must exist). */
    fun <T : View> findView(id: Int): T = requireView().findViewById(id)

    /** Shows or hides one panel view of the setup (the plum-blossom line list). */
    class PanelToggle(private val panel: View) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        val isShow: Boolean get() = panel.visibility == View.VISIBLE
        fun show() { panel.visibility = View.VISIBLE }
        fun hide() { panel.visibility = View.GONE }
    }

    /** Scrolls the plum-blossom line list to its last entry. */
    private fun moveBottom() {
        // Scrolls to the index of the last entry in mhYaoList.
        findView<RecyclerView>(R.id.rvMHYao).scrollToPosition(mhYaoList.size - 1)
    }

    private fun toast(msg: String) {
        ToastUtils.showShort(msg)
    }

    private fun postEvent(event: Any) {
        // Posts to the default bus, the same one this fragment registers on for updateHomeData.
        EventBus.getDefault().post(event)
    }

    /** Shows another screen over this one; back returns here. */
    private fun start(fragment: Fragment) {
        // add rather than replace keeps this fragment under the new one, and the back-stack entry
        // lets back remove it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).addToBackStack(null).commit()
    }

    /** Ends a running change of the person count: the dice stop and the next tap is taken. */
    private fun stopChangeOne() {
        endRotation()
        changing = false
    }

    /** Switches the chart to the split layout (the counterpart of mLlPanFa1's unsplit branch). */
    private val split: Unit
        get() {
            view!!.findViewById<ImageView>(R.id.mImPanFa1).setImageResource(R.mipmap.ly_choose_select)
            view!!.findViewById<ImageView>(R.id.mImPanFa2).setImageResource(R.mipmap.ly_choose_unselect)
            changing = false
            isSplit = true
            SplitTrait.setIsSplit(requireActivity(), 1)
        }

    /** Draws the two-person god chart: keeps its type and subject and saves the settings. */
    private fun fengPan(godPanType: Int, fengType: Int, kemu: Int) {
        // Stores the type and subject first, so GRDataSet writes the new values.
        GodPanType = godPanType
        kemudata = kemu
        // fengType is saved here only; GRDataSet does not write it.
        SPStaticUtils.put("LY_FENG_TYPE", fengType)
        // Clears changing so the guarded handlers accept taps again.
        changing = false
        GRDataSet()
    }

    /** Saves the chart settings of AppConfig, which the chart screens read. */
    private fun GRDataSet() {
        // Writes ten keys at once: eight AppConfig values plus GodPanType and kemudata. A single
        // toggle therefore saves every current value.
        SPStaticUtils.put("LY_TIME_ZONE", AppConfig.timeZone)
        SPStaticUtils.put("LY_TRUE_SUN", AppConfig.isTrueSun)
        SPStaticUtils.put("LY_UDUAN", AppConfig.uduan)
        SPStaticUtils.put("LY_RANK_YEAR", AppConfig.rankYear)
        SPStaticUtils.put("LY_DP", AppConfig.dp)
        SPStaticUtils.put("LY_SHOW_DONGYAO", AppConfig.showDongyao)
        SPStaticUtils.put("LY_XUHAO", AppConfig.xuhao)
        SPStaticUtils.put("LY_HIDDEN_FS_GOD", AppConfig.isHiddenFsGod)
        SPStaticUtils.put("LY_GOD_PAN_TYPE", GodPanType)
        SPStaticUtils.put("LY_KEMU", kemudata)
    }

    /** Saves the pattern (格局) display settings. */
    private fun GeJu() {
        // Saves only the two pattern flags.
        SPStaticUtils.put("LY_DAY30", AppConfig.day30)
        SPStaticUtils.put("LY_DAY3", AppConfig.day3)
    }

    /** Saves the six-line display settings with the chart's "kindid,background,hide" choice. */
    private fun StartLY(setting: String) {
        // Saves the four display flags and the setting string from the caller.
        SPStaticUtils.put("LY_CHOICE_DISPLAY", AppConfig.lychoicedisplay)
        SPStaticUtils.put("LY_CHOICE_SHUNKONG", AppConfig.lychoiceshunkong)
        SPStaticUtils.put("LY_ZSCJHE", AppConfig.zscjhe)
        SPStaticUtils.put("LY_ZSCJXING", AppConfig.zscjxing)
        SPStaticUtils.put("LY_SETTING", setting)
    }

    /** Keeps the birth time just shown in mTvBirth. */
    private fun YHData() {
        // Saves whatever mTvBirth shows right now, so it must run after the text is set.
        SPStaticUtils.put("LY_BIRTH", view!!.findViewById<TextView>(R.id.mTvBirth).text.toString())
    }

    private fun onBirthTimeSelectChanged(date: Date?, date1: Date?) {
    }

    private fun onBirthRunSelectChanged(isRun: Boolean) {
    }

    private fun onCastingTimeSelectChanged(date: Date?, date1: Date?) {
    }

    /**
     * onHttpFail is required by ZDXHttpView; these responses are ignored here (onHttpSuccess above handles the data).
     */
    fun onHttpSuccess(requestCode: Int, strSuccess: String) {

    }

    override fun onHttpFail(requestCode: Int, strFail: String) {

    }

    fun onHttpProgress(requestCode: Int, lengthLoaded: Long, totalLength: Long, isEnd: Boolean) {

    }

    private fun switchFPSetting(pf: Int) {
        // Changes only on a real switch, lighting the image that matches 1 or 2.
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            mIvFPSetting1.setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            mIvFPSetting2.setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    private fun hasAllLySet(): Boolean {
        // Checks lines one to six in order and reports the first gap. Unlike setPreYao, it looks
        // at the rolled values lyClick1 to lyClick6.
        if (lyClick1 == 0) {
            ToastUtils.showShort("请先设置初爻")
            return false
        }
        if (lyClick2 == 0) {
            ToastUtils.showShort("请先设置二爻")
            return false
        }
        if (lyClick3 == 0) {
            ToastUtils.showShort("请先设置三爻")
            return false
        }
        if (lyClick4 == 0) {
            ToastUtils.showShort("请先设置四爻")
            return false
        }
        if (lyClick5 == 0) {
            ToastUtils.showShort("请先设置五爻")
            return false
        }
        if (lyClick6 == 0) {
            ToastUtils.showShort("请先设置上爻")
            return false
        }

        return true
    }

    private fun hasAllLySet2(): Boolean {
        // Same order as hasAllLySet, but for the hand-picked values lyClick11 to lyClick61.
        if (lyClick11 == 0) {
            ToastUtils.showShort("请先设置初爻")
            return false
        }
        if (lyClick21 == 0) {
            ToastUtils.showShort("请先设置二爻")
            return false
        }
        if (lyClick31 == 0) {
            ToastUtils.showShort("请先设置三爻")
            return false
        }
        if (lyClick41 == 0) {
            ToastUtils.showShort("请先设置四爻")
            return false
        }
        if (lyClick51 == 0) {
            ToastUtils.showShort("请先设置五爻")
            return false
        }
        if (lyClick61 == 0) {
            ToastUtils.showShort("请先设置上爻")
            return false
        }

        return true
    }

    fun switchLYYao(lyClick11: Int) {
        // The parameter shares its name with the field lyClick11, so case 1 writes through
        // this.lyClick11. The value 1 to 4 indexes lyList and colorList1.
        lyStr = lyList[lyClick11]

        // Writes to the cell onLYItemClick chose last. Any index outside 1 to 6 writes nothing.
        when (currentLYCheckIndex) {

            1 -> {
                mTvBo11.text = lyStr
                this.lyClick11 = lyClick11
                mTvBo11.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            2 -> {
                mTvBo21.text = lyStr
                lyClick21 = lyClick11
                mTvBo21.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            3 -> {
                mTvBo31.text = lyStr
                lyClick31 = lyClick11
                mTvBo31.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            4 -> {
                mTvBo41.text = lyStr
                lyClick41 = lyClick11
                mTvBo41.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            5 -> {
                mTvBo51.text = lyStr
                lyClick51 = lyClick11
                mTvBo51.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            6 -> {
                mTvBo61.text = lyStr
                lyClick61 = lyClick11
                mTvBo61.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
        }
        // The picker closes after every choice.
        mFlLYCheckYao111.visibility = View.GONE

    }

    private fun switchDB(dbo: Boolean) {
        // Each of these switches stores the flag and redraws its image to match.
        checkDB = dbo
        mIvCheckDB.setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchGRStyle(gr: Boolean) {
        // The two style images are always opposite, so exactly one of them shows as chosen.
        checkGRStyle = gr
        mIvGRStyle1.setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvGRStyle2.setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        mIvSCStyle1.setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvSCStyle2.setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        mIvHJStyle1.setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvHJStyle2.setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        mIvCheckDMHDouble.setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        mIvCheckDMHSingle.setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHBoSettingIndex(i: Int) {
        // Exactly one of the six images shows as chosen, the one matching the new index.
        mhBoSettingIndex = i

        mIvMHSetting1.setImageResource(if (mhBoSettingIndex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting2.setImageResource(if (mhBoSettingIndex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting3.setImageResource(if (mhBoSettingIndex == 3) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting4.setImageResource(if (mhBoSettingIndex == 4) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting5.setImageResource(if (mhBoSettingIndex == 5) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting6.setImageResource(if (mhBoSettingIndex == 6) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun hasAllMhSet(): Boolean {
        // Besides all six lines, mhBoSettingIndex must not be 0.
        if (mhClick1 == 0) {
            ToastUtils.showShort("请先设置第一爻")
            return false
        }
        if (mhClick2 == 0) {
            ToastUtils.showShort("请先设置第二爻")
            return false
        }
        if (mhClick3 == 0) {
            ToastUtils.showShort("请先设置第三爻")
            return false
        }
        if (mhClick4 == 0) {
            ToastUtils.showShort("请先设置第四爻")
            return false
        }
        if (mhClick5 == 0) {
            ToastUtils.showShort("请先设置第五爻")
            return false
        }
        if (mhClick6 == 0) {
            ToastUtils.showShort("请先设置第六爻")
            return false
        }
        if (mhBoSettingIndex == 0) {
            ToastUtils.showShort("请设置爻动")
            return false
        }
        return true
    }

    // These helpers take the fragment as a parameter. Being inside its class, they can read and
    // write its private fields.
    companion object {

        private fun onLBSettingClick(mHomeFragment: NewHomeFragment,view: View) {
            // Finds the tapped button by comparing view ids; an unmatched view leaves mode 1.
            var lbSettingIndex=1
            if(view.id== mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).id){
                lbSettingIndex=1
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).id){
                lbSettingIndex=2
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).id){
                lbSettingIndex=3
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).id){
                lbSettingIndex=4
            }else if(view.id==mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).id){
                lbSettingIndex=5
            }
            mHomeFragment.lbSettingIndex=lbSettingIndex
            // Index 0 is the left end shape, 1 the middle, 2 the unselected shape, and 3 the right
            // end. For example mode 5 gets shape 3, and any unselected button gets shape 2.
            val shapeArr=intArrayOf(R.drawable.shape_green_round_left_5,R.drawable.shape_green_1,
                R.drawable.shape_transparent,R.drawable.shape_green_round_right_5)
            if(lbSettingIndex==1){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).setBackgroundResource(shapeArr[0])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting1).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==2){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting2).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==3){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting3).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==4){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).setBackgroundResource(shapeArr[1])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting4).setBackgroundResource(shapeArr[2])
            }
            if(lbSettingIndex==5){
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).setBackgroundResource(shapeArr[3])
            }else{
                mHomeFragment.requireView().findViewById<TextView>(R.id.mTvLBSetting5).setBackgroundResource(shapeArr[2])
            }
            // The sub-panels show only while the chart type is 4, the same rule switchPan uses.
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==2) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==2) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==4) View.VISIBLE else View.GONE
            mHomeFragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility= if(mHomeFragment.mPanIndex==4&&lbSettingIndex==3) View.VISIBLE else View.GONE
        }
        private fun onLYItemClick(mHomeFragment: NewHomeFragment,view: View) {
            // Six-line cells map to 1 to 6 and plum-blossom cells to 11 to 16; an unmatched view
            // stays 1.
            var yaoId=1
            if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo11).id){
                yaoId=1
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo21).id){
                yaoId=2
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo31).id){
                yaoId=3
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo41).id){
                yaoId=4
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo51).id){
                yaoId=5
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlBo61).id){
                yaoId=6
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo1).id){
                yaoId=11
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo2).id){
                yaoId=12
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo3).id){
                yaoId=13
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo4).id){
                yaoId=14
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo5).id){
                yaoId=15
            }else if(view.id== mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mLlMHBo6).id){
                yaoId=16
            }

            // Below 10 opens the six-line picker, otherwise the plum-blossom picker. Either opens
            // only when setPreYao finds every earlier line set.
            if(yaoId<10){
                if(!mHomeFragment.setPreYao(yaoId)){
                    mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlLYCheckYao111).visibility=View.VISIBLE
                    // Set only when the picker opens, so a refused tap keeps the previous target
                    // cell.
                    mHomeFragment.currentLYCheckIndex =yaoId
                }
            }else{
                if(!mHomeFragment.setPreYao(yaoId)){
                    mHomeFragment.requireView().findViewById<FrameLayout>(R.id.mFlMHCheckYao).visibility=View.VISIBLE
                    mHomeFragment.currentMHCheckIndex =yaoId
                }
            }

        }


        private fun onMhSettingClick(hf: NewHomeFragment, it: View) {
            // Finds the tapped button by id; an unmatched view counts as mode 1.
            val curItemIndex = if (it.id == hf.findView<TextView>(R.id.mTvMHSetting1)?.id) {
                1
            }else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting2)?.id) {
                2
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting3)?.id) {
                3
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting4)?.id) {
                4
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting5)?.id) {
                5
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting6)?.id) {
                6
            } else {
                1
            }
            // Unlike onLBSettingClick, the panels below do not check the chart type.
            hf.mhSettingIndex = curItemIndex
            // Same slot order as onLBSettingClick: left end, middle, unselected, right end.
            val select = intArrayOf(
                R.drawable.shape_zong_round_left_5,
                R.drawable.shape_zong_1,
                R.drawable.shape_transparent,
                R.drawable.shape_zong_round_right_5
            )
            hf.findView<TextView>(R.id.mTvMHSetting1).background =
                if (curItemIndex == 1) hf.resources.getDrawable(select[0]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting2).background =
                if (curItemIndex == 2) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting3).background =
                if (curItemIndex == 3) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting4).background =
                if (curItemIndex == 4) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting5).background =
                if (curItemIndex == 5) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting6).background =
                if (curItemIndex == 6) hf.resources.getDrawable(select[3]) else hf.resources.getDrawable(select[2])
            // Modes 2, 4, 5 and 6 each show one panel; modes 1 and 3 hide all four.
            hf.findView<LinearLayout>(R.id.mLlMHContent1).visibility =
                if (curItemIndex == 2) View.VISIBLE else View.GONE
            hf.findView<FrameLayout>(R.id.mLlMHContent2).visibility =
                if (curItemIndex == 4) View.VISIBLE else View.GONE
            hf.findView<LinearLayout>(R.id.mLlMHContent3).visibility =
                if (curItemIndex == 5) View.VISIBLE else View.GONE
            hf.findView<LinearLayout>(R.id.mLlMHContent4).visibility =
                if (curItemIndex == 6) View.VISIBLE else View.GONE
        }

        private fun onQpSettingClick(
            hf: NewHomeFragment,
            it: View
        ) {
            // An unmatched view counts as the first type.
            val curItemIndex = if (it.id == hf.findView<TextView>(R.id.mTvQPType1)?.id) {
                1
            } else if (it.id == hf.findView<TextView>(R.id.mTvQPType2).id) {
                2
            } else if (it.id == hf.findView<TextView>(R.id.mTvQPType3).id) {
                3
            } else {
                1
            }
            // Buttons 1 to 3 store 0 to 2, the qjumode startPaiPan sends.
            hf.qpStyle = curItemIndex - 1
            val bgResArr = intArrayOf(
                R.drawable.shape_yellow_1_round_left_5,
                R.drawable.shape_yellow_1,
                R.drawable.shape_transparent,
                R.drawable.shape_yellow_1_round_right_5
            )
            // The first and third buttons get the end shapes, the middle one the middle shape, and
            // unselected buttons the transparent shape.
            if (curItemIndex == 1) {
                hf.findView<TextView>(R.id.mTvQPType1).setBackgroundResource(bgResArr[0])
            } else {
                hf.findView<TextView>(R.id.mTvQPType1).setBackgroundResource(bgResArr[2])
            }
            if (curItemIndex == 2) {
                hf.findView<TextView>(R.id.mTvQPType2).setBackgroundResource(bgResArr[1])
            } else {
                hf.findView<TextView>(R.id.mTvQPType2).setBackgroundResource(bgResArr[2])
            }
            if (curItemIndex == 3) {
                hf.findView<TextView>(R.id.mTvQPType3).setBackgroundResource(bgResArr[3])
            } else {
                hf.findView<TextView>(R.id.mTvQPType3).setBackgroundResource(bgResArr[2])
            }
        }
    }
}
