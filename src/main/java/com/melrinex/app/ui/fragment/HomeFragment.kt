/*
 * Drives the home screen. It requests home, term, master, book and saved-chart data from several
 * view models and renders each result into banners, inflated rows and two-column lists. It also
 * hosts a seven-panel chart form. onCreateV fixes the order of setup: init fills the picker lists
 * and builds the animators and team popup, initView restores the last panel, initListener wires
 * the form, and initData sends the first requests. Form choices live in fields such as mPanIndex,
 * checkSex, lyClick* and mhClick*, which startPaiPan and startHwPaiPan turn into a PlatePostBean.
 * Nearly every method reaches views through view!! or requireView(), so it may run only while the
 * fragment's view exists.
 */
package com.melrinex.app.ui.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.FortuneAdapter
import com.melrinex.app.adapter.HomeImgBannerAdapter
import com.melrinex.app.adapter.NewHomeBannerAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.CourseItem
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.HomeBannerItemBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.G_EC_SET
import com.melrinex.app.ext.OtherWise
import com.melrinex.app.ext.Success
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_IS_STUDY_PLAN
import com.melrinex.app.ext.getG_LAST_PAN_INDEX
import com.melrinex.app.ext.getG_SEX
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_TERM_ID
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.gotoActivity
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.isLogin
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.putG_TERM_ID
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.setG_IS_STUDY_PLAN
import com.melrinex.app.ext.setG_LAST_PAN_INDEX
import com.melrinex.app.ext.setG_STERM_ID
import com.melrinex.app.ext.setG_STERM_NAME
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.singleNormalClickListener
import com.melrinex.app.ext.string2Int
import com.melrinex.app.ext.transToItemRes
import com.melrinex.app.ext.transToRes
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.activity.AskQuestionListActivity
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.ExerciseRoomActivity
import com.melrinex.app.ui.activity.LYaoPlateActivity
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.NewJKJPlateActivity
import com.melrinex.app.ui.activity.NewMagicPlateActivity
import com.melrinex.app.ui.activity.NewSexRenPlateActivity
import com.melrinex.app.ui.activity.NewTermListActivity
import com.melrinex.app.ui.activity.PlumPlateActivity
import com.melrinex.app.ui.activity.CheckUserCouponActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.util.DimenUtils
import com.melrinex.app.util.ExtractNumberUtils
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.NoSpaceTextView
import com.melrinex.app.view.RingView
import com.melrinex.app.view.banner.Banner
import com.melrinex.app.view.swipeview.SwipeMenuLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_home.*
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen fragment. init() must run before any picker list is read, since every option list
 * below is filled there and starts empty.
 *
 * Each switch method hides every group except its own, so after any call at most one of the tab 6
 * and tab 7 groups can be visible, and tab 5 and tab 8 stay hidden either way.
 *
 * Home tab form that collects input for seven plate types and launches the matching plate activity
 * with a PlatePostBean under the "data" extra.
 *
 * Tracks two six-slot selections: the LY slots use indexes 1 to 6 and the MH slots use indexes 11
 * to 16. A stored value of 0 always means the slot has not been set.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Term list from the latest termList result, each bean carrying an isCheck flag. The observer
     * marks the stored selection, getCheckTermName and getCheckTermCount read the flags, and
     * onTermConfirm joins the checked IDs back into preferences.
     */
    internal val mTermList = ArrayList<TermItemBean>()

    /**
     * Latest HomeDataBean handed to initObserverModel; each refresh replaces it.
     */
    internal var mHomeData: HomeDataBean? = null

    /**
     * Active form panel, 1 to 7. initView restores it from getG_LAST_PAN_INDEX, onPanClick and
     * outSwitchPan change it, and startPaiPan branches on it to pick the activity and the fields
     * to send.
     */
    internal var mPanIndex: Int = 1

    //轮播图片列表
    private val bannerList = ArrayList<HomeBannerItemBean>()

    /**
     * Built on first access and shared by the study banner: initObserverModel, switchStudyJH and
     * the homeSZBean branch all push data into this one adapter.
     */
    internal val homeBannerAdapter: NewHomeBannerAdapter by lazy(HomeFragmentBannerAdapterProvider(this))

    //选择年份
    private lateinit var inputYearOptions: YearPickerView<String>

    /**
     * Filled once in init with "农历年" followed by the current year and the 99 years before it, 101
     * entries in all, then copied into yearOptionsItems.
     */
    private val yearList = ArrayList<String>()

    /**
     * Birth year chosen for panels 6 and 7; startPaiPan sends it as birthyear, the empty string
     * when nothing was picked.
     */
    internal var yearStr = ""

    var yearOptionsItems: MutableList<String> = ArrayList()

    /**
     * Birth time for panels 1 and 2 and for the 合婚 form. It is used only when newNsBean is null.
     * switchPan clears it when a saved chart's plid was loaded, and outSwitchPan(PlatePostBean)
     * rebuilds it from gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null

    //年份选择器
    internal var yearOptions: OptionsPickerView<String>? = null

    //时间选择器
    internal var pvTime: TimePickerView? = null

    private var pvHwTime: TimePickerView? = null

    /**
     * Time picker for the casting time of panels 3 to 7; its choice ends up in qpBean.
     */
    internal var qpTime: TimePickerView? = null

    /**
     * Generic option picker handle, assigned outside this class body.
     */
    internal var pvOptions: OptionsPickerView<String>? = null

    //当前时间
    private var currentTime = ""

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss", captured once in init. Panels 3 to 7 send it as
     * gl_birthday whenever qpBean is null, so it holds the moment of init rather than the moment
     * of the tap.
     */
    private var currentTimeStr = ""

    /**
     * Yao labels filled in init. Index 0 means not chosen and indexes 1 to 4 match the values
     * stored in lyClick* and mhClick*, as well as the entries of colorList and colorList1.
     */
    private val lyList = ArrayList<String>()

    /**
     * Last label written by switchLYYao.
     */
    private var lyStr: String? = null

    private var lyOptions: OptionsPickerView<String>? = null

    var lyOptionsItems: MutableList<String> = ArrayList()

    private val lymhList = ArrayList<String>()

    private var lymhStr: String? = null

    private var lymhOptions: OptionsPickerView<String>? = null

    /**
     * Two-choice list, filled in init with "未选择" plus the two 少 labels only.
     */
    var lymhOptionsItems: MutableList<String> = ArrayList()

    private val dfStyleList = ArrayList<String>()

    /**
     * Ground-value mode of panel 7. It starts as "选定", and startPaiPan maps "选定", "报数" and "随机" to
     * dfmode "1", "2" and "3".
     */
    internal var dfStyleStr = "选定"

    internal var dfStyleOptions: OptionsPickerView<String>? = null

    var dfStyleOptionsItems: MutableList<String> = ArrayList()

    private val dfValueList = ArrayList<String>()

    /**
     * Branch chosen for 选定 mode; startPaiPan sends it as df only when dfStyleStr is "选定".
     */
    internal var dfValueStr = "0"

    internal var dfValueOptions: OptionsPickerView<String>? = null

    var dfValueOptionsItems: MutableList<String> = ArrayList()

    //出生地址
    var areaListData = ArrayList<CitysBean>()

    /**
     * First level of the three-level address picker, one province name per entry, appended by
     * initAreaBean.
     */
    var options1Items: MutableList<String> = ArrayList()

    /**
     * options2Items[i] holds the city names of province i, in the same order as options1Items.
     */
    var options2Items: MutableList<List<String>> = ArrayList()

    /**
     * options3Items[i][c] holds the area names of city c in province i, so all three lists share
     * the province index.
     */
    var options3Items: MutableList<List<List<String>>> = ArrayList()

    /**
     * Birth place of panels 1 and 2 as "pid,sid,cid". startPaiPan splits it on commas, and
     * outSwitchPan turns a saved "p-s-c" area into this form.
     */
    internal var addressStr: String = ""

    /**
     * Birth place of the 合婚 form in the same comma-separated form; startHwPaiPan splits it into
     * pid, sid and cid.
     */
    internal var addressHwStr: String = ""

    /**
     * Casting place of panels 3 to 7 in "pid,sid,cid" form. It is required only when checkTrueSun
     * is on.
     */
    internal var qpAddress: String = ""

    //输入出生日期八字
    internal var nsBirthDialog: EightCharBirthdayDialog? = null

    private var nsHwBirthDialog: EightCharBirthdayDialog? = null

    /**
     * Dialog that receives the eight-char birth results when isBirthdayCheck is false.
     */
    internal var qpBirthDialog: EightCharBirthdayDialog? = null

    //出生日期
    var optionsYearItems1: MutableList<String> = ArrayList()

    var optionsYearItems2: MutableList<String> = ArrayList()

    var optionsYearItems3: MutableList<String> = ArrayList()

    var optionsYearItems4: MutableList<String> = ArrayList()

    var optionsGlMonthItems1: MutableList<String> = ArrayList()

    var optionsYlMonthItems1: MutableList<String> = ArrayList()

    var optionsDayItems: MutableList<String> = ArrayList()

    var optionsTimeItems: MutableList<String> = ArrayList()

    //输入生辰弹窗
    internal var inputBirthDialog: InputBirthdayDialog? = null

    //是否生辰校验通过
    internal var isBirthdayCheck = true

    /**
     * 合婚 counterpart of isBirthdayCheck.
     */
    private var isHwBirthdayCheck = true

    /**
     * Casting time picked for panels 3 to 7; when null, startPaiPan falls back to currentTimeStr.
     */
    internal var qpBean: MyTimeUtils.NSStringBean? = null

    /**
     * Lunar flag of the casting time.
     */
    internal var qpIsNong: Int = 0

    /**
     * Casting mode, 0 to 2, set by onQPSettingClick and sent as qjumode for panel 3.
     */
    private var qpStyle: Int = 0

    /**
     * Birth time preferred over nsBean. When it is set, startPaiPan sends its submitCalendarString
     * with datetype scIsNong and ifrun scIsRun instead of datetype 0.
     */
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var nsHwBean: MyTimeUtils.NSStringBean? = null

    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null

    /**
     * Sent as datetype together with newNsBean; switchPan and outSwitchPan reset it to 0.
     */
    internal var scIsNong: Int = 0

    /**
     * Sent as ifrun together with newNsBean; startHwPaiPan adds ifrun to its query only when
     * datetype is 1.
     */
    internal var scIsRun: Int = 0

    private var scHwIsNong: Int = 0

    private var scHwIsRun: Int = 0

    /**
     * Set once the 五行 result arrives in handleRoomList. switchHwLayout reads it to show the result
     * layout and the restart button instead of the start layout.
     */
    internal var hasPostHwData: Boolean = false

    /**
     * Day/night choice of panel 6. Its default of 2 matches the first button in switchLRType, and
     * it is sent as zhouye.
     */
    private var mZhouye = 2

    /**
     * Same choice for panel 7, set by switchJKJType and sent as zhouye there.
     */
    private var mJkjZhouye = 2

    private val qaViewModel: QAViewModel by lazy(HomeFragmentQaViewModelInit)

    /**
     * 1 or 2, kept in step with the two sex images by switchSex and sent as usex for every panel.
     */
    private var checkSex = 1

    /**
     * 合婚 counterpart of checkSex, sent as usex by startHwPaiPan.
     */
    private var checkHwSex = 1

    /**
     * Sent as panmode for panel 3; 0 also makes startPaiPan send fpsn.
     */
    private var checkPanFa = 1

    /**
     * 1 or 2. When panmode is 0, startPaiPan sends fpsn 2 for a value of 1 and fpsn 1 for anything
     * else, so the stored value and the sent value are swapped.
     */
    private var checkFPSetting = 1

    /**
     * When on, panels 1 and 2 require a name and send save 1.
     */
    private var checkSave = false

    /**
     * When on, the 合婚 form requires a name and sends save 1.
     */
    private var checkHwSave = false

    /**
     * When on, panels 1 and 2 require addressStr and send zty 1.
     */
    private var checkUse = false

    /**
     * When on, the 合婚 form requires addressHwStr and sends zty 1.
     */
    private var checkHwUse = false

    /**
     * When on, panels 3 to 7 require qpAddress and send zty 1.
     */
    private var checkTrueSun = false

    /**
     * Image slot 0, 1 or 2 being filled. checkPicFromLocal sets it before opening the gallery, and
     * handleImageUpload reads it when the upload returns.
     */
    private var checkImgType: Int = 0

    /**
     * Sent as addhour for the number-based modes of panels 4 and 5.
     */
    private var checkDB = true

    private var checkMHDouble = true

    /**
     * Sent as saddhour when panel 5 uses mode 5.
     */
    private var checkMHSingle = true

    /**
     * Sent as guimode for panels 6 and 7, where true gives 1.
     */
    private var checkGRStyle = true

    /**
     * Sent as scpg inverted, so true gives 0 and false gives 1.
     */
    private var checkSCStyle = true

    /**
     * Sent as jiangmode for panel 7, also inverted: true gives 0.
     */
    private var checkHJStyle = true

    /**
     * Step counter of the coin roll, from 1 to 7. onRollClick raises it on each start, so the stop
     * at value n writes yao n-1, and it returns to 1 only on the reset tap after the sixth yao.
     */
    private var clickNum = 1

    internal val mFortuneAdapter: FortuneAdapter by lazy(HomeFortuneAdapterFactory)

    private val masterViewModel: MasterViewModel by lazy(HomeMasterViewModelFactory)

    private val bookViewModel: BookViewModel by lazy(HomeFragmentBookViewModelProvider)

    internal val plateViewModel: PlateViewModel by lazy(HomeFragmentPlateViewModelInit)

    internal val mineViewModel: MineViewModel by lazy(HomeFragmentMineViewModelInit)

    /**
     * Width of one of two columns: the screen width less 36dp, halved, all in the units that
     * getScreenWidth and getDp return. With a 1080-wide screen and 36dp equal to 108, it gives
     * (1080 - 108) / 2 = 486. It is computed once at construction.
     */
    private val mWidth = (getScreenWidth() - getDp(36)) / 2

    /**
     * Chart marked for deletion; the delete result clears it.
     */
    internal var checkPlateBean: PlateItemBean? = null

    /**
     * Saved chart whose row was tapped. showPlateClickDialog reads its shenSha list, and goAskPage
     * and goPlatePage clear it after leaving.
     */
    internal var checkPlateClickItemBean: PlateItemBean? = null

    /**
     * Coupon returned by the coupon activity. getPayMsg adds its sbmid when one is set.
     */
    internal var checkCoupon: CouponItemBean? = null

    /**
     * Group of the chart: 0 ungrouped, 1 to 4 are the groups outSwitchPan labels 客户, 亲人, 朋友 and
     * 同事. It is sent as kindid.
     */
    internal var kindid: Int = 0

    /**
     * Sent as paixyear for panels 6 and 7.
     */
    private var checkRankYear: Boolean = false

    /**
     * True while the three coin images spin; onRollClick uses it to tell a stop tap from a start
     * tap.
     */
    private var rollBol = false

    /**
     * Created in init, so endRotation and startRotation must not run before init.
     */
    private lateinit var rotation1: ObjectAnimator

    private lateinit var rotation2: ObjectAnimator

    private lateinit var rotation3: ObjectAnimator

    /**
     * mActivity is read on first access to payDialog, not at construction. The first use must
     * therefore happen while the fragment is attached, or it throws.
     */
    internal val payDialog: PayDialog by lazy(HomeFragmentPayDialogInit(this))

    /**
     * Created on first use. init schedules the task only outside audit mode, and onDestroy cancels
     * it under the same condition, so in audit mode the timer is never created.
     */
    private val homeTimer: Timer by lazy(HomeFragmentTimerProvider)

    /**
     * The task refreshes the home time at five seconds past each full hour (HomeFragmentTimerTask).
     */
    private val timerTask: TimerTask by lazy(HomeFragmentTimerTaskFactory(this))

    /**
     * Scroll offset subtracted in showPlateClickDialog so the popup follows the row on screen.
     */
    internal var scrollY = 0

    /**
     * Order being paid for. handleQaUi or bookItemClick sets it, and onActivityResult and
     * getPayMsg read its amount and orderID.
     */
    internal var mCreateTopicBean: CreateTopicBean? = null

    private var timeOptions: OptionsPickerView<String>? = null

    private var monthOptions: OptionsPickerView<String>? = null

    private var dayOptions: OptionsPickerView<String>? = null

    /**
     * Team-group popup built in init at 85 by 163 dp, with five entries.
     */
    internal var mTeamWindow: PopupWindow? = null

    //创建圈子上传图片地址
    internal var mBolAddPic: Boolean = false

    /**
     * Local path of the first image. handleImageUpload drops a result for slot 0 while this is
     * empty.
     */
    internal var imagePath1 = ""

    internal var imagePath2 = ""

    internal var imagePath3 = ""

    /**
     * URL of the uploaded first image, filled by handleImageUpload; showDeleteLayout shows the
     * first delete icon only while it is non-empty.
     */
    internal var netWorkImagePath1 = ""

    internal var netWorkImagePath2 = ""

    internal var netWorkImagePath3 = ""

    //网络图片上传类
    internal val imageUploadViewModel: ImageUploadViewModel by lazy(HomeFragmentImageUploadViewModelProvider)

    /**
     * Moving line of panel 5, 1 to 6, with 0 meaning unset. hasAllMhSet rejects 0, and the value
     * is sent as dongyao.
     */
    private var mhBoSettingIndex: Int = 0

    /**
     * Text colours indexed by a rolled yao value; index 0 is the same grey used for unchosen text
     * elsewhere.
     */
    private val colorList = arrayListOf("#9F9DA7", "#008000", "#0000FF", "#FF0000", "#FFA500")

    /**
     * Colours for the manually picked yao of switchLYYao and switchMHYao, using the same indexes
     * as lyList.
     */
    private val colorList1 = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")

    /**
     * Rolled value of the first yao, 1 to 4 from onRollClick or 0 when unset. Together with
     * lyClick2 to lyClick6 it is sent as y1..Y6 when lbSettingIndex is 2.
     */
    private var lyClick1 = 0

    private var lyClick2 = 0

    private var lyClick3 = 0

    private var lyClick4 = 0

    private var lyClick5 = 0

    private var lyClick6 = 0

    /**
     * Manually picked value of the first yao, set by switchLYYao for slot 1. The six lyClick*1
     * fields are sent when lbSettingIndex is 3 and gate setPreYao.
     */
    private var lyClick11 = 0

    private var lyClick21 = 0

    private var lyClick31 = 0

    private var lyClick41 = 0

    private var lyClick51 = 0

    private var lyClick61 = 0

    /**
     * Manually picked value of the first 梅花 line, 1 or 2. startPaiPan sends 1 only for the value 1
     * and 0 otherwise.
     */
    private var mhClick1 = 0

    private var mhClick2 = 0

    private var mhClick3 = 0

    private var mhClick4 = 0

    private var mhClick5 = 0

    private var mhClick6 = 0

    /**
     * LY slot, 1 to 6, that the next choice from the yao picker fills; onLYItemClick sets it after
     * setPreYao allows the slot.
     */
    private var currentLYCheckIndex: Int = 1

    /**
     * 梅花 slot, 11 to 16, that the next switchMHYao call fills.
     */
    private var currentMHCheckIndex: Int = 11

    /**
     * One listener shared by all twelve board slots; onLYItemClick works out the slot from the
     * view passed in.
     */
    private val onLYItemClickListener = View.OnClickListener { onLYItemClick(this, it) }

    /**
     * ID of a saved chart loaded into the form. While it is non-empty, the next switchPan wipes
     * the prefilled fields first, and every start sends it as plid.
     */
    private var plid = ""

    private val onPanClickListener = View.OnClickListener { onPanClick(this, it) }

    private val onStudyClickListener = View.OnClickListener { onStudyClick(this, it) }

    /**
     * Mode of panel 5, 1 to 6. Modes 2, 4, 5 and 6 each show their own input group and require
     * their own fields in startPaiPan.
     */
    private var mhSettingIndex = 1

    private val onMHSettingClickListener = View.OnClickListener { onMHSettingClick(this, it) }

    private val onQPSettingClickListener = View.OnClickListener { onQPSettingClick(this, it) }

    /**
     * Mode of panel 4, 1 to 5. Mode 2 uses the rolled values, 3 the picked values and 4 the typed
     * trigram numbers; it is sent as ppmode.
     */
    private var lbSettingIndex = 1

    private val onLBSettingClickListener = View.OnClickListener { onLBSettingClickListener(this, it) }

    /**
     * Updates only when the value changes, then redraws both images so exactly one carries the
     * selected mark. A repeat call with the current sex changes nothing.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex
            view!!.findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * Same as switchSex for the 合婚 form's pair of images.
     */
    private fun switchHwSex(sex: Int) {
        if (checkHwSex != sex) {
            checkHwSex = sex
            view!!.findViewById<MyImageView>(R.id.mIvHwBoy)
                .setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvHwGirl)
                .setImageResource(if (checkHwSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    //排盘方式：1 与 0 两种，0 时显示分盘设置
    private fun switchPanFa(pf: Int) {
        // The mLlFPSetting row is shown or hidden here too, so it tracks the method on every
        // change.
        if (checkPanFa != pf) {
            checkPanFa = pf
            view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                .setImageResource(if (checkPanFa == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                .setImageResource(if (checkPanFa == 0) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (checkPanFa == 0) View.VISIBLE else View.GONE
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * Updates only on change; value 1 selects the first image and 2 the second.
     */
    private fun switchFPSetting(pf: Int) {
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting1)
                .setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting2)
                .setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * Sets the flag without checking the old value, so callers toggle by passing the negation.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        view!!.findViewById<MyImageView>(R.id.mIvSaveList)
            .setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * 合婚 counterpart of switchSaveList.
     */
    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        view!!.findViewById<MyImageView>(R.id.mIvHwSaveList)
            .setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Sets the zty flag of panels 1 and 2 and redraws its tick.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        view!!.findViewById<MyImageView>(R.id.mIvUse)
            .setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        view!!.findViewById<MyImageView>(R.id.mIvHwUse)
            .setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Redraws the tick for the zty flag shared by panels 3 to 7.
     */
    private fun switchTrueSun(sun: Boolean) {
        checkTrueSun = sun
        view!!.findViewById<MyImageView>(R.id.mIvCheckTrueSun)
            .setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Redraws the tick for the addhour flag.
     */
    private fun switchDB(dbo: Boolean) {
        checkDB = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDB).setImageResource(
            if (checkDB)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHDouble).setImageResource(
            if (checkMHDouble)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHSingle).setImageResource(
            if (checkMHSingle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    /**
     * Redraws the tick for the paixyear flag.
     */
    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        view!!.findViewById<MyImageView>(R.id.mIvCheckRankYear).setImageResource(
            if (checkRankYear)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    /**
     * Keeps the two images opposite: true marks the first and false marks the second.
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle1).setImageResource(
            if (checkGRStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle2).setImageResource(
            if (checkGRStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    /**
     * Same two-image pairing as switchGRStyle, for the scpg flag.
     */
    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle1).setImageResource(
            if (checkSCStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle2).setImageResource(
            if (checkSCStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    /**
     * Same two-image pairing, for the jiangmode flag.
     */
    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle1).setImageResource(
            if (checkHJStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle2).setImageResource(
            if (checkHJStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    /**
     * Radio group of six images. Index i marks image i, and 0 clears all six, which hasAllMhSet
     * then rejects.
     */
    private fun switchMHBoSettingIndex(i: Int) {
        mhBoSettingIndex = i
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting1).setImageResource(
            if (mhBoSettingIndex == 1)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting2).setImageResource(
            if (mhBoSettingIndex == 2)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting3).setImageResource(
            if (mhBoSettingIndex == 3)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting4).setImageResource(
            if (mhBoSettingIndex == 4)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting5).setImageResource(
            if (mhBoSettingIndex == 5)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting6).setImageResource(
            if (mhBoSettingIndex == 6)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    /*
    获取首页数据
     */
    fun getHomeData() {
        // The stored term id is sent only when non-empty; otherwise the request goes without
        // termid. The result arrives through liveData in initObserverModel.
        var map = HashMap<String, String>()
        var term_id = getG_TERM_ID()
        if (!TextUtils.isEmpty(term_id)) {
            map["termid"] = term_id!!
        }
        getVm()?.getHomeData(map)
    }

    /*
   获取时长信息
   */
    internal fun getHomeSZTime() {
        // Skipped in audit mode. It is called at the end of each home-data result so the clock
        // banner entry is rebuilt after bannerList is cleared.
        if (!isAuditSwitch())
            getVm()?.getHomeSZTime(HashMap<String, String>())
    }

    /*
  获取学年学期
  */
    private fun getTermList() {
        // Fixed parameters fun=1 and type=1; the reply comes back as termList in
        // initObserverModel.
        var requestData = HashMap<String, String>()
        requestData["fun"] = "1"
        requestData["type"] = "1"
        getVm()?.getHomeTermList(requestData)
    }

    /*
    按屏幕宽度重设轮播图高度
     */
    private fun resetBannerImageWh(view: View) {

        // The width is the screen less 15dp on each side, and the height is that width divided by
        // 3.224. With a 1080 screen and 15dp equal to 45, width 990 gives 990 / 3.224 = 307.07,
        // truncated to 307.
        val paddingValue = 15.dp
        val ww = getScreenWidth() - paddingValue * 2

        val height = ww / 3.224

        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height.toInt()
        view.layoutParams = params
    }

    /**
     * true shows every banner item. false drops the type 0 course items and hides mCLTop1 when
     * nothing remains, for example when only the course item was present.
     */
    internal fun switchStudyJH(bol: Boolean) {
        if (bol) {
            view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()
        } else {
            var tempList = ArrayList<HomeBannerItemBean>()
            bannerList.forEach { item ->
                if (!(item != null && item.type == 0)) {
                    tempList.add(item)
                }
            }
            homeBannerAdapter.setData(tempList)
            homeBannerAdapter.notifyDataSetChanged()
            if (tempList.isEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).gone()
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            }
        }
    }

    /**
     * Removes type 2 entries so the homeSZBean branch can append a fresh clock without leaving the
     * previous one in place.
     */
    private fun removeLastClock() {
        var tempList1 = ArrayList<HomeBannerItemBean>()
        bannerList.forEach { item ->
            if (!(item != null && item.type == 2)) {
                tempList1.add(item)
            }
        }
        bannerList.clear()
        bannerList.addAll(tempList1)
    }

    /**
     * Every HomeViewModel emission goes to initObserverModel, which handles each non-null part of
     * the model on its own.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer { model -> initObserverModel(model) })
    }

    /**
     * 首页数据观察回调
     */
    private fun initObserverModel(model: HomeViewModel.HomeUiModel?) {
        // 首页数据
        model?.homeDataBean?.let { homeDataBean ->
            hideViewLoadSir()
            // Ends a pull-to-refresh started from the listener set in initView.
            requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.finishRefresh()
            mHomeData = homeDataBean
            requireView().findViewById<NoSpaceTextView>(R.id.mTvTemp2).text = homeDataBean.courseNow.learnDays.toString()
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).text = homeDataBean.courseNow.tagTotal.toString()
            requireView().findViewById<MyTextView>(R.id.mTvNotice).text = homeDataBean.notice.Title
            requireView().findViewById<MyTextView>(R.id.mTvCourseName).text = homeDataBean.courseNow.Title
            requireView().findViewById<MyTextView>(R.id.mTvClass).text = homeDataBean.courseNow.subject
            requireView().findViewById<MyTextView>(R.id.mTvClassNum).text = homeDataBean.courseNow.taged.toString()
            requireView().findViewById<MyTextView>(R.id.mTvClassSum).text = "/ " + homeDataBean.courseNow.Tags + "术语"
            requireView().findViewById<MyTextView>(R.id.mTvLastClass).text = "还剩" + homeDataBean.courseNow.chapterLeave + "节"
            try {
                // The scale string becomes a percentage: "0.456" gives 45.6, rounded to 46. A null
                // or non-numeric scale gives 0.
                val scale = homeDataBean.courseNow.scale?.toFloatOrNull() ?: 0.0f
                requireView().findViewById<ProgressBar>(R.id.mPbStudy).progress = (100 * scale).roundToInt()
            } catch (e: Exception) {
            }

            // 推荐课程
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).childCount > 0) {
                // Old rows are removed first so a refresh does not append duplicates.
                requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).removeAllViews()
            }
            homeDataBean.courseList.list?.forEachIndexed { _, item ->
                val view = View.inflate(mActivity, R.layout.layout_course_item_tj, null)
                val mIvPic = view.findViewById<MyImageView>(R.id.mIvCourseCover)
                val mIvGif = view.findViewById<MyImageView>(R.id.mIvGif)
                val mTvTitle = view.findViewById<MyTextView>(R.id.mTvCourseTitle)
                val mTvSummary = view.findViewById<MyTextView>(R.id.mTvCourseSummary)
                val mTvStudyNum = view.findViewById<MyTextView>(R.id.mTvStudyNum)
                val mTvCourseTotal = view.findViewById<MyTextView>(R.id.mTvCourseTotal)
                // Opens the course via HomeFragmentCourseItemClick with this row's item.
                view.singleClickListener(block = HomeFragmentCourseItemClick(this, item))
                Glide.with(mActivity).asGif()
                    .load(R.mipmap.icon_gif_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvGif)
                mIvPic.loadNormal(item.PhotoUrl)
                mTvTitle.text = item.Title
                mTvSummary.text = item.summary
                mTvStudyNum.text = "${item.buyNum}人正在学"
                mTvCourseTotal.text = "共${item.courseNum}节"
                requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).addView(view)
            }

            // 轮播数据
            bannerList.clear()
            // bannerList was just cleared, so it now holds at most the course entry (type 0) and
            // the talk entry (type 1); the clock entry (type 2) comes back only when the
            // homeSZBean result arrives.
            homeDataBean.courseNow?.let { courseNow ->
                val bean = HomeBannerItemBean()
                bean.type = 0
                bean.Title = courseNow.Title
                bean.subject = courseNow.subject
                bean.scale = courseNow.scale
                bean.minNum = courseNow.taged
                bean.maxNum = courseNow.Tags
                bean.rightContent = "还剩" + courseNow.chapterLeave + "节"
                bannerList.add(bean)
            }
            homeDataBean.talkNow?.let { talkNow ->
                val bean = HomeBannerItemBean()
                bean.type = 1
                bean.Title = talkNow.Title
                bean.subject = talkNow.subject
                bean.scale = talkNow.scale
                bean.minNum = talkNow.people
                bean.maxNum = talkNow.maxPeople
                bean.rightContent = "开始时间：" + talkNow.startTime
                bannerList.add(bean)
            }
            // The click listener and data are set on every result, replacing those from the
            // previous refresh.
            requireView().findViewById<Banner>(R.id.mBanner).setAdapter(homeBannerAdapter)
            homeBannerAdapter.setOnBannerItemClickListener(HomeFragmentStudyBannerClickListener(this))
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()

            // 图片轮播
            if (!homeDataBean.banner.isNullOrEmpty()) {
                // A non-empty banner list shows the image banner, sized by resetBannerImageWh and
                // filled by a new HomeImgBannerAdapter.
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).visible()
                val mFlImgHomeBanner = requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner)
                resetBannerImageWh(mFlImgHomeBanner)
                val adapter = HomeImgBannerAdapter(mActivity)
                adapter.setData(homeDataBean.banner)
                requireView().findViewById<Banner>(R.id.mHomeBanner).setAdapter(adapter)
                adapter.notifyDataSetChanged()
                adapter.setOnBannerItemClickListener(HomeFragmentBannerWebPageClick(this))
            } else {
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).gone()
            }
            // Requests the clock data that the homeSZBean branch below turns into the type 2
            // banner entry.
            getHomeSZTime()
        }

        // 四柱数据
        model?.homeSZBean?.let { homeSZBean ->
            removeLastClock()
            // The clock entry carries the Gregorian and lunar strings plus the four pillars.
            val bean = HomeBannerItemBean()
            bean.type = 2
            bean.glstr = homeSZBean.glstr
            bean.nlstr = homeSZBean.nlstr
            bean.sizhu = homeSZBean.sizhu
            bannerList.add(bean)
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()
            // A stored study-plan value of "2" is what onStudyClick writes on close. Here it hides
            // the course banner item and the plan counters, and shows the open icon and mTvSZ
            // instead.
            val equals = TextUtils.equals("2", getG_IS_STUDY_PLAN(this))
            switchStudyJH(!equals)
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = if (equals) View.VISIBLE else View.GONE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = if (equals) View.VISIBLE else View.GONE
        }

        // 运势列表
        model?.termList?.let { termList ->
            mTermList.clear()
            // The stored selection is "|"-separated IDs. "A|B" marks the terms with ID A and B,
            // and a single ID with no "|" marks just that term.
            val sTermId = getG_STERM_ID(this)
            try {
                if (!TextUtils.isEmpty(sTermId)) {
                    val list = ArrayList<String>()
                    if (sTermId.contains("|")) {
                        for (s in sTermId.split("|")) {
                            list.add(s)
                        }
                    } else {
                        list.add(sTermId)
                    }
                    for (bean in termList) {
                        for (s in list) {
                            if (TextUtils.equals(s, bean.ID)) {
                                bean.isCheck = 1
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // The flags are set before the list is copied, so the adapter and both titles see the
            // stored selection.
            mTermList.addAll(termList)
            requireView().findViewById<MyTextView>(R.id.mTvFortune).text = getCheckTermName()
            requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = getCheckTermName()
            mFortuneAdapter.setList(mTermList)
            // The confirm button's top margin depends on the count modulo 3: 6 terms give 0, while
            // 7 give -33dp. The left margin is fixed at 213dp.
            val params = LinearLayout.LayoutParams(requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams)
            params.topMargin = if (mTermList.size % 3 == 0) 0 else getDp(-33)
            params.leftMargin = getDp(213)
            requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams = params
            // Confirming runs onTermConfirm, which saves the checked IDs and reloads the dependent
            // lists.
            requireView().findViewById<MyTextView>(R.id.mTvSure).setOnClickListener { onTermConfirm(this, it) }
        }

        // 八字排盘结果
        model?.eightBirthdayBean?.let { eightBirthdayBean ->
            if (isBirthdayCheck) {
                // The birth results go to nsBirthDialog or qpBirthDialog according to
                // isBirthdayCheck.
                nsBirthDialog?.showResultList(eightBirthdayBean.maytime)
            } else {
                qpBirthDialog?.showResultList(eightBirthdayBean.maytime)
            }
        }

        // 双栏书目列表
        model?.termInfoList?.let { termInfoList ->
            val list = termInfoList.list
            // An empty or null list leaves the existing columns untouched.
            if (!list.isNullOrEmpty()) {
                if (requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                }
                list.forEachIndexed { index, bean ->
                    val bdView = View.inflate(mActivity, R.layout.layout_home_term_list, null)
                    val mIvPic = bdView.findViewById<MyImageView>(R.id.mIvCourseCover)
                    val mTvName = bdView.findViewById<MyTextView>(R.id.mTvCourseSummary)
                    val mTvZanNum = bdView.findViewById<MyTextView>(R.id.mTvZanNum)
                    mIvPic.loadTLRound(bean?.imageURL)
                    mTvName.text = bean?.name
                    mTvZanNum.text = bean?.viewNum
                    // 按图片宽高比计算高度，格式为"宽|高"
                    var ratio = 1.0f
                    // For "300|450" the ratio is 450 / 300 = 1.5, so the height becomes mWidth *
                    // 1.5. A missing or non-numeric part counts as 1, and a width of 0 keeps the
                    // ratio at 1.0.
                    try {
                        val size = bean?.imgSize?.split("|")
                        val width = size?.get(0)?.toIntOrNull() ?: 1
                        val height = size?.get(1)?.toIntOrNull() ?: 1
                        if (width != 0) ratio = height * 1.0f / width
                    } catch (e: Exception) {
                    }
                    val params = mIvPic.layoutParams as ConstraintLayout.LayoutParams
                    params.height = (mWidth * ratio).toInt()
                    mIvPic.layoutParams = params
                    bdView.singleClickListener(block = HomeFragmentTermItemClick(this, bean))
                    // Even indexes go to the left column and odd ones to the right, so items
                    // alternate between the two columns.
                    if (index % 2 == 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(bdView)
                    } else {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(bdView)
                    }
                }
            }
        }
    }

    /**
     * Shows the load placeholder over the refresh layout; the home-data branch of
     * initObserverModel hides it again.
     */
    override fun fetchData() {
        val layout = requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(layout)
    }

    override fun onResume() {
        super.onResume()
        // paySuccess acts only while this sign is "PAY_ASK". bookItemClick switches it to
        // "PAY_GUID", and it comes back here on every resume.
        appInstance()?.payPageSign = "PAY_ASK"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1098 with result 1099 carries the chosen coupon in the "data" extra. The coupon
        // is stored for getPayMsg and pushed into the pay dialog with the order amount.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = bean
            payDialog?.setCouponShow(bean)
            payDialog?.setPrice(mCreateTopicBean?.amount)
        }
    }

    /**
     * The order matters: init builds the picker lists and animators that initView and initListener
     * depend on, and initData sends requests whose results need the observers registered by
     * super.initObserver.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.toolbarLine)?.gone()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.inVisible()
        sTitle("首页")
        init()
        initView()
        initListener()
        initData()
        // Each view model has its own observer routed to its handler; all are tied to this
        // fragment's lifecycle.
        masterViewModel.liveData.observe(this) { onMasterLoaded(this, it) }
        // width of one of the two book columns
        val height = (ScreenUtils.getScreenWidth() - 66.getDp()) / 2
        bookViewModel.liveData.observe(this) { onBookLoaded(this, height, it) }
        plateViewModel.liveData.observe(this) { handleRoomList(this, it) }
        imageUploadViewModel.liveData.observe(this) { handleImageUpload(this, it) }
        qaViewModel.liveData.observe(this) { handleQaUi(this, it) }
        // First access to payDialog here creates it, so mActivity must already be available.
        payDialog?.setCheckCouponCallback(HomeFragmentCouponResult(this))
        // Pays from the balance when chosen, otherwise fetches the external payment info.
        payDialog?.setCallback(HomeFragmentBalancePay(this))
        // Balance-payment results go to handleMineUi, which calls paySuccess when the payment
        // succeeded.
        mineViewModel.liveData?.observe(this) { handleMineUi(this, it) }
    }

    /**
     * Rebuilds the room list and handles the delete / eight-char results of the plate model.
     * */
    private fun handleRoomList(owner: HomeFragment, uiModel: PlateViewModel.PlateUiModel?) {
        // Rebuilds the room list from scratch: old rows are removed, each chart gets a swipe row,
        // and a "查看更多" row is always appended, even when the list is empty.
        uiModel?.plateListBean?.let { baseResultListBean ->
            val layout = requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
            // Removing first keeps refreshes from stacking rows.
            if (layout.childCount > 0) {
                layout.removeAllViews()
            }

            val datas = baseResultListBean.list
            if (!datas.isNullOrEmpty()) {
                datas.forEachIndexed { index, bean ->
                    val itemView = View.inflate(
                        owner.mActivity, R.layout.layout_home_swipe_room_list, null
                    )
                    val mFlShowLayout =
                        itemView.findViewById<ConstraintLayout>(R.id.mFlShowLayout)
                    val mSwipeLayout =
                        itemView.findViewById<SwipeMenuLayout>(R.id.mSwipeLayout)
                    val mIvYun = itemView.findViewById<MyImageView>(R.id.mIvYun)
                    val ivAvatar = itemView.findViewById<CircleImageView>(R.id.ivAvatar)
                    val mTvBirthday = itemView.findViewById<MyTextView>(R.id.mTvBirthday)
                    val mTvAge = itemView.findViewById<MyTextView>(R.id.mTvAge)
                    val tvName = itemView.findViewById<MyTextView>(R.id.tvName)
                    val tvSex = itemView.findViewById<MyTextView>(R.id.tvSex)
                    val mLlTypeList = itemView.findViewById<MyLinearLayout>(R.id.mLlTypeList)
                    val mTvTG = itemView.findViewById<MyTextView>(R.id.mTvTG)
                    val mTvDZ = itemView.findViewById<MyTextView>(R.id.mTvDZ)
                    val tvMenpai = itemView.findViewById<MyTextView>(R.id.tvMenpai)
                    val mView = itemView.findViewById<View>(R.id.mView)
                    val mIvEdit = itemView.findViewById<MyImageView>(R.id.mIvEdit)
                    val mIvDelete = itemView.findViewById<MyImageView>(R.id.mIvDelete)

                    ivAvatar.loadNormal(bean?.headPhoto)
                    tvName.text = bean?.TrueName
                    var birthTx = "公历："
                    try {
                        // only the date part before the space is shown
                        if (bean?.birthday?.contains(" ") == true) {
                            birthTx = "公历：${bean?.birthday?.split(" ")?.get(0)}"
                        }
                    } catch (e: Exception) {
                        birthTx = "公历： --"
                    }
                    mTvBirthday.text = birthTx
                    mTvAge.text = "${bean?.age}岁"
                    mTvTG.text = bean?.tianGan
                    mTvDZ.text = bean?.diZhi
                    // "1" shows 男 and any other value, null included, shows 女.
                    tvSex.text = if (TextUtils.equals("1", bean?.sex)) "男" else "女"
                    tvMenpai.text = bean?.xingZuo
                    mIvYun.setImageResource(
                        if (!TextUtils.isEmpty(bean?.birthPay)) R.mipmap.icon_yun_has else R.mipmap.icon_yun_no
                    )
                    val shenShas = bean?.shenSha
                    if (shenShas.isNullOrEmpty()) {
                        // Rows without shenSha hide the icon strip completely.
                        mLlTypeList.gone()
                    } else {
                        mLlTypeList.visible()
                        if (mLlTypeList.childCount > 0) {
                            mLlTypeList.removeAllViews()
                        }
                        shenShas.forEach { s ->
                            val imageView = ImageView(mLlTypeList.context)
                            imageView.setImageResource(s.transToRes())
                            mLlTypeList.addView(imageView)
                            val mLayoutParams =
                                imageView.layoutParams as LinearLayout.LayoutParams
                            mLayoutParams.height = MATCH_PARENT
                            // "JK" icons get 40dp width and every other one 31dp, each with a 5dp
                            // right margin and full height.
                            if (TextUtils.equals("JK", s)) {
                                mLayoutParams.width = 40.getDp()
                            } else {
                                mLayoutParams.width = 31.getDp()
                            }
                            mLayoutParams.rightMargin = 5.getDp()
                            imageView.layoutParams = mLayoutParams
                        }
                    }

                    // Tapping the body opens the chart menu for this row index. The edit and
                    // delete icons get handlers holding the swipe layout so they can close it.
                    mFlShowLayout.singleClickListener(block = HomeFragmentPlateOpen(bean, owner, index))
                    mIvDelete.singleClickListener(block = HomeFragmentPlateDelete(mSwipeLayout, owner, bean))
                    mIvEdit.singleClickListener(block = HomeFragmentPlateSave(mSwipeLayout, bean, owner))
                    layout.addView(itemView)
                }
            }
            val lookMore = View.inflate(owner.mActivity, R.layout.layout_home_scan_more, null)
            val tvText = lookMore.findViewById<MyTextView>(R.id.mTvText)
            tvText.text = "（修改删除）查看更多"
            lookMore.setOnClickListener {
                val intent = Intent(owner.mActivity, ExerciseRoomActivity::class.java)
                // Opens the full list with request code 1000.
                ActivityUtils.startActivityForResult(owner.mActivity, intent, 1000)
            }
            layout.addView(lookMore)
        }

        // A delete result clears the marked chart, hides the confirm layer and reloads the list
        // with flag false.
        if (uiModel?.deletePlateBean != null) {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            getPlateList(false)
        }

        uiModel?.eightCharPlateBean?.let {
            // The four pillars are joined with "|" in year, month, day, hour order; a null sex is
            // sent as "1".
            getEightCharXys(
                "${it.ygz}|${it.mgz}|${it.dgz}|${it.hgz}",
                it.sex ?: "1",
                it.prejq.toString(),
                it.truedate.toString()
            )
            showHwWxData(it)
        }

        // The 五行 result redraws the ring, sets hasPostHwData and re-runs switchHwLayout(0), which
        // now shows the result layout instead of the start layout.
        uiModel?.eightXysBean?.let {
            showHwWxBing(it)
            hasPostHwData = true
            switchHwLayout(0)
        }
    }

    /**
     * Shows the uploaded image in the slot selected by checkImgType.
     * */
    private fun handleImageUpload(owner: HomeFragment, uiModel: ImageUploadViewModel.ImageModel) {
        // A result is ignored when the current slot's local path is empty. That return also skips
        // hideLoading2 and showDeleteLayout.
        when (checkImgType) {
            0 -> {
                if (TextUtils.isEmpty(imagePath1)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath1 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic1)
                    .loadNormal(netWorkImagePath1)
            }
            1 -> {
                if (TextUtils.isEmpty(imagePath2)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath2 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic2)
                    .loadNormal(netWorkImagePath2)
            }
            2 -> {
                if (TextUtils.isEmpty(imagePath3)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath3 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic3)
                    .loadNormal(netWorkImagePath3)
            }
        }
        // Re-evaluates all three delete icons from the network paths.
        owner.showDeleteLayout()
    }

    /**
     * A created topic stores the order, saves its balance, opens the pay dialog with the topic's
     * coupons (an empty list when there are none) and shows its amount.
     */
    private fun handleQaUi(owner: HomeFragment, uiModel: QAViewModel.QAUiModel?) {
        uiModel?.createTopicBean?.let {
            mCreateTopicBean = it
            owner.setG_BALANCE(mCreateTopicBean?.balance.toString())
            owner.payDialog?.show()
            val plateList = mCreateTopicBean?.couponList ?: run { ArrayList() }
            owner.payDialog?.showCouponLayout(plateList.toMutableList())
            owner.payDialog?.setPrice(mCreateTopicBean?.amount)
        }
    }

    /**
     * Only a true result counts; it calls paySuccess with platform "YE" directly rather than
     * through the bus.
     */
    private fun handleMineUi(owner: HomeFragment, uiModel: MineViewModel.MineUiModel?) {
        uiModel?.paySuccessBean?.let {
            owner.hideLoading2()
            if (it) {
                owner.paySuccess(PaySuccess().apply {
                    platform = "YE"
                })
            }
        }
    }

    /**
     * Positions and fills the shenSha popup of a tapped saved-chart row. Up to seven icon slots
     * are shown and each one routes through jumpNextPage.
     */
    internal fun showPlateClickDialog(index: Int){
        val shenSha= checkPlateClickItemBean?.shenSha
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).visible()
        val params=requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams as FrameLayout.LayoutParams
        // Place the popup beneath the tapped row, adjusted for the current scroll offset
        val fl=requireView().findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).top+requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).top
        // The top offset is the container top plus the list top. The popup's top margin adds one
        // 80.5dp row per index plus one more and subtracts scrollY, so index 2 sits three rows
        // below that offset.
        Log.e("ZYS","当前高度："+fl)
        params.setMargins(

                getDp(15),
                fl+getDp(80.5)+index*getDp(80.5)-scrollY,
                getDp(15),
                0)

        // Four or fewer entries give a 133dp popup and more give 202dp. The !! means a row with a
        // null shenSha list throws here.
        params.height=if(checkPlateClickItemBean?.shenSha?.size!!<=4)
            getDp(133)
        else
            getDp(202)
        requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams=params



        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).visible()

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).setImageResource(
                shenSha?.get(0).transToItemRes()
        )

       // Each slot's click passes its own entry to jumpNextPage.
       requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).singleClickListener {  jumpNextPage(shenSha?.get(0)) }

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).setImageResource(
                shenSha?.get(1).transToItemRes()
        )
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).singleClickListener {  jumpNextPage(shenSha?.get(1)) }





        // Slots 1 and 2 are always filled, as the caller opens this only for two or more
        // entries. Below three entries, slots 3 and 4 are made invisible rather
        // than gone, so they keep their space and the first row keeps its layout.
        if(shenSha?.size!! >2){
            // Slots 5 to 7 are set to gone rather than invisible when unused, so only the first
            // row keeps fixed spacing.
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).visible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).setImageResource(
                    shenSha?.get(2).transToItemRes()
            )
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).singleClickListener {  jumpNextPage(shenSha?.get(2)) }

            if(shenSha.size>3){
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).visible()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).setImageResource(
                        shenSha?.get(3).transToItemRes()
                )
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).singleClickListener {  jumpNextPage(shenSha?.get(3)) }

                if(shenSha.size>4){
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).visible()

                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).setImageResource(
                            shenSha?.get(4).transToItemRes()
                    )
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).singleClickListener {  jumpNextPage(shenSha?.get(4)) }

                    if(shenSha.size>5){
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).visible()

                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).setImageResource(
                                shenSha?.get(5).transToItemRes()
                        )
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).singleClickListener {  jumpNextPage(shenSha?.get(5)) }

                        if(shenSha.size>6){
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).visible()

                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).setImageResource(
                                    shenSha?.get(6).transToItemRes()
                            )
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).singleClickListener {  jumpNextPage(shenSha?.get(6)) }

                        }else{
                            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                        }

                    }else{

                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                    }

                }else{
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                    requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
                }


            }else{
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
                requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            }


        }else{
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).inVisible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()

            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
        }

    }

    internal fun jumpNextPage(pid: String?) {
        // "BZ" opens the eight-char plate, "ZW" opens the 紫微 plate, and any other entry, null
        // included, opens the question list.
        when(pid){
            "BZ" ->{
                goPlatePage(0)
            }
            "ZW" ->{
                goPlatePage(1)
            }
            else ->{
                goAskPage()
            }
        }
    }

    private fun goAskPage() {
        // Sends name and PLID to the question list, then hides the popup and clears the tapped
        // row.
        if(checkPlateClickItemBean==null){
            showShortMsg("数据异常")
            return
        }
        val intent = Intent(mActivity, AskQuestionListActivity::class.java)
        intent.putExtra("data",
                TransBean().apply {
                    aValue=checkPlateClickItemBean?.TrueName.toString()
                    bValue=checkPlateClickItemBean?.PLID.toString()
                })
        ActivityUtils.startActivity(intent)

        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        checkPlateClickItemBean=null
    }

    private fun goPlatePage(type: Int) {
        // Rebuilds a PlatePostBean from the tapped row. A sex or kindID that is not a number makes
        // toInt throw.
        if(checkPlateClickItemBean==null){
            showShortMsg("数据异常")
            return
        }
        var postBean= PlatePostBean().apply {
            name=checkPlateClickItemBean?.TrueName.toString()
            usex=checkPlateClickItemBean?.sex?.toInt()?:1
            gl_birthday=checkPlateClickItemBean?.birthday.toString()
            // Only an isZhen of "1" sends zty 1 together with the Gregorian date string and the
            // birth area.
            zty=if(TextUtils.equals("1",checkPlateClickItemBean?.isZhen)) 1 else 0
            save=0
            pid=""
            sid=""
            cid=""
            plid=checkPlateClickItemBean?.PLID.toString()
            if(TextUtils.equals("1",checkPlateClickItemBean?.isZhen)){
                glshengri=checkPlateClickItemBean?.glstr.toString()
                area=checkPlateClickItemBean?.birthAddress.toString()
            }
            kindid=checkPlateClickItemBean?.kindID?.toInt()?:0

        }
        // type 0 opens the eight-char double plate and anything else opens the 紫微 plate.
        val intent=
            if(type==0)
            Intent(mActivity, EightChatDoublePlateActivity::class.java)
            else
                Intent(mActivity, ZWPlateActivity::class.java)
        intent.putExtra("data",postBean)
        ActivityUtils.startActivity(intent)
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        checkPlateClickItemBean=null
    }

    /**
     * Runs on the main thread for bus events, and handleMineUi calls it directly. It does nothing
     * unless the activity is alive and the sign is still "PAY_ASK"; otherwise it shows a toast and
     * then finishes the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(mActivity))
            return
        if(appInstance()?.payPageSign!="PAY_ASK")
            return
        showShortMsg(this,"支付成功",mActivity) {
            ActivityUtils.finishActivity(mActivity)
        }

    }

    internal fun getPayMsg() {
        // Any exception, such as a price that BigDecimal cannot parse, is swallowed and no request
        // is sent.
        try {
            val map = HashMap<String, String>()
            map["order_no"] = mCreateTopicBean?.orderID.toString()
            var tempP = BigDecimal(
                payDialog.getFormerPayPrice().toString()
            )
            // The price is scaled by 100 before sending. "12.34" becomes 1234.00, which is sent as
            // the string "1234.00".
            tempP=tempP.multiply(BigDecimal.valueOf(100))
            map["amount"] = tempP.toString()
            map["channel"] = payDialog.getChannel()
            checkCoupon?.let {
                map["sbmid"] = it.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    internal fun showDeleteLayout() {
        // Each delete icon follows its own network path, so removing one image hides only that
        // icon.
        if(TextUtils.isEmpty(netWorkImagePath1)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        }
        if(TextUtils.isEmpty(netWorkImagePath2)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic2).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic2).visible()
        }
        if(TextUtils.isEmpty(netWorkImagePath3)){
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic3).gone()
        }else{
            requireView().findViewById<MyImageView>(R.id.mIvDeletePic3).visible()
        }

    }

    private fun showHwWxBing(bean : XysDataBean){
        var colors = ArrayList<Int>()
        var percents = ArrayList<Float>()

        val wuxingfen = bean.wuxingXYS?.wuxingfen
        // Keys are read in map order. Each value goes into percents, with non-numeric values as 0,
        // and the five element keys add their colour.
        wuxingfen?.keys?.forEach{
            val v =try {
                wuxingfen.get(it)?.toFloatOrNull()
            }catch (e : java.lang.Exception){
                0f
            }
            percents.add(v ?: 0f)
            when(it){
                "金" -> colors.add(R.color.color_jin)
                "木" -> colors.add(R.color.color_mu)
                "火" -> colors.add(R.color.color_huo)
                "土" -> colors.add(R.color.color_tu)
                "水" -> colors.add(R.color.color_shui)
            }
        }
        requireView().findViewById<RingView>(R.id.ringView).setShow(colors,percents,true,true)
    }

    private fun showHwWxData(bean: EightCharPlateBean){
        // Fills the five result lines of the 合婚 card from the eight-char plate data.
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultGl).text = "公历生日："+bean.glstr
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultNl).text = "农历生日："+bean.nlstr
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultTgdz).text = "天干地支："+bean.ygz+"-"+bean.mgz+"-"+bean.dgz+"-"+bean.hgz
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultCfhy).text = "婚姻财富："+bean.marryCode+"    "+bean.moneyCode
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultCXs).text = "所属生肖："+bean.shuxiang+"      星座："+bean.xzname
    }

    private fun getEightCharXys(
        sizhuStr: String,
        sex: String,
        prejq: String,
        truedate: String,
    ) {
        // Sends the joined pillars, sex, previous solar term and true birth time for the 五行
        // analysis that comes back as eightXysBean.
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["usex"] = sex
        map["prejie"] = prejq
        map["birthtime"] = truedate
        plateViewModel.getEightXys(map)
    }

    private fun getBdList() {
        // Six books from page 1, filtered by the selected term IDs when any are stored.
        val map = HashMap<String, String>()
        val term = getG_STERM_ID()
        if (!TextUtils.isEmpty(term)) {
            map["termid"] = term
        }
        map["limit"] = "6"
        map["p"] = "1"
        bookViewModel.getBookList(map)
    }

    private fun getHomeTermList() {
        // Fixed parameters istui=1, home=1 and p=1.
        val map = HashMap<String, String>()
        map["istui"] = "1"
        map["home"] = "1"
        map["p"] = "1"
        vm?.getTermList(map)
    }

    private fun getMasterList() {
        // Type 0 masters from page 1, filtered by selected terms; onMasterLoaded renders the
        // result.
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["p"] = "1"
        val term = getG_STERM_ID()
        if (!TextUtils.isEmpty(term)) {
            map["termid"] = term
        }
        masterViewModel.getMasterList(map)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer only outside audit mode, the same condition under which init scheduled
        // it.
        if (!isAuditSwitch()) {
            homeTimer.cancel()
        }
    }

    private fun init() {
        // Runs the task with no delay and a 1000 ms period, outside audit mode only.
        if (!isAuditSwitch()) {
            homeTimer.schedule(timerTask, 0, 1000)
        }
        initInputYear()
        // Moving focus to the title keeps the form's edit fields from taking focus when the screen
        // opens.
        requireView().findViewById<MyTextView>(R.id.commonTitle).isFocusable = true
        requireView().findViewById<MyTextView>(R.id.commonTitle).isFocusableInTouchMode = true
        requireView().findViewById<MyTextView>(R.id.commonTitle).requestFocus()
        requireView().findViewById<MyTextView>(R.id.commonTitle).requestFocusFromTouch()
        // Each coin spins 0 to 360 degrees every 300 ms, linearly and without end, until
        // endRotation stops it.
        rotation1 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua1), "rotation", 0f, 360f)
        rotation1.duration = 300
        rotation1.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation1.repeatMode = ObjectAnimator.RESTART
        rotation1.interpolator = LinearInterpolator()
        rotation2 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua2), "rotation", 0f, 360f)
        rotation2.duration = 300
        rotation2.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation2.repeatMode = ObjectAnimator.RESTART
        rotation2.interpolator = LinearInterpolator()
        rotation3 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua3), "rotation", 0f, 360f)
        rotation3.duration = 300
        rotation3.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation3.repeatMode = ObjectAnimator.RESTART
        rotation3.interpolator = LinearInterpolator()

        val teamWindow = View.inflate(context, R.layout.layout_team_pop, null)
        // A focusable popup, so a touch outside dismisses it. Each entry handler sets the matching
        // group.
        mTeamWindow = PopupWindow(teamWindow,getDp(85),getDp(163),true)
        val mTvTeam1 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam5)

        mTvTeam1?.singleClickListener(block = HomeFragmentTeamSelectUngrouped(this))
        mTvTeam2?.singleClickListener(block = HomeFragmentTeamSelectClient(this))
        mTvTeam3?.singleClickListener(block = HomeFragmentTeamSelectRelatives(this))
        mTvTeam4?.singleClickListener(block = HomeFragmentTeamSelectFriends(this))
        mTvTeam5?.singleClickListener(block = HomeFragmentTeamSelectColleagues(this))

        // "农历年" sits at index 0, so the index of each year is its offset from the current year
        // plus 1.
        yearList.add("农历年")
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add(currentYear.toString())

        for (i in 1 until 100) {
            yearList.add((currentYear - i).toString())
        }
        for (t in yearList) {
            yearOptionsItems.add(t)
        }
        // Shown once as the casting-time label; currentTimeStr is the value sent.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())


        // The order fixes the meaning of the values 1 to 4 used in lyClick*, mhClick*, colorList
        // and colorList1.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")

        // Only the two 少 entries follow "未选择".
        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        // The order matches dfmode: "选定" is 1, "报数" is 2 and "随机" is 3.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        for (t in dfStyleList) {
            dfStyleOptionsItems.add(t)
        }

        // Twelve branches starting from 亥; dfValueStr holds the chosen label.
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
        for (t in dfValueList) {
            dfValueOptionsItems.add(t)
        }

     }

    private fun initData() {
        // Home data and terms are requested in any case; the login-only lists come from
        // getNextData.
        getHomeData()
        getTermList()
        getNextData()
    }

    fun getNextData(){
        // Masters, term lists and saved charts are requested only when logged in, so a logged-out
        // user gets none of them.
        if (isLogin()) {
            getMasterList()
            getHomeTermList()
            getPlateList(true)
        }
    }

    private fun getPlateList(bol : Boolean) {
        // Always the first page of the new list format; the flag is passed through to the view
        // model.
        val map = HashMap<String, String>()
        map["isnew"] = "1"
        map["p"] = "1"
        plateViewModel.getPlateList(map,bol)
    }

    /**
     * Appends to the three picker lists without clearing them, so a second call adds every
     * province again.
     */
    internal fun initAreaBean() {
        run {
            for (i in areaListData.indices) {//遍历省份
                val name = areaListData[i].name ?: ""//省份的名称
                options1Items.add(name)
            }
        }
        run {
            for (i in areaListData.indices) {
                val cityList = ArrayList<String>()//市级
                val province_AreaList = ArrayList<List<String>>()//地区的集合
                // A null city list counts as zero cities, which still adds an empty city list and
                // an empty area list so the indexes stay aligned.
                val citySize = areaListData[i].city?.size ?: 0
                for (c in 0 until citySize) {
                    val city_AreaList = ArrayList<String>()
                    val cityName = areaListData[i].city?.get(c)?.name ?: ""//城市的名称

                    cityList.add(cityName)//添加城市

                    // A null area list becomes an empty list.
                    val AreaList = areaListData[i].city?.get(c)?.area ?: ArrayList<String>()
                    city_AreaList.addAll(AreaList)
                    province_AreaList.add(city_AreaList)//添加地区集合
                }
                options2Items.add(cityList)
                options3Items.add(province_AreaList)
            }

        }
    }

    private fun initInputYear() {
        // Appends without clearing, so it relies on running once from init.
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        // Year digit wheels: the first digit is "1" or "2" and the other three run 0-9, so the
        // typed year can range from 1000 to 2999.
        for (j in 0..9) {
            optionsYearItems2.add(j.toString())

            optionsYearItems3.add(j.toString())
            optionsYearItems4.add(j.toString())
        }
        // Lunar month names in order; a month's index plus 1 is the month number given to
        // MonthBean.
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

        // Twelve two-hour slots; showTimePick reports the index plus 1.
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

    /**
     * Rebuilds optionsDayItems for one month before showDayPick shows it.
     */
    private fun initDayList(nsYear: Int, nsMonth: Int, nsfs: Int) {
        optionsDayItems.clear()
        // nsfs 0 gives Gregorian days and any other value gives the fixed lunar list of 30 days.
        if (nsfs == 0) {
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
            // Day 29 is left out only for February in a year not divisible by 4. February never
            // gets day 30, every other month does, and the listed long months also get
            // 31.
            if (nsYear % 4 == 0 || nsMonth != 2) {
                optionsDayItems.add("29日")
            }
            if (nsMonth != 2) {
                optionsDayItems.add("30日")
                if (nsMonth == 1 || nsMonth == 3 || nsMonth == 5 || nsMonth == 7 || nsMonth == 8 || nsMonth == 10 || nsMonth == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // The lunar list is 30 days for every month and year.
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

    fun getCheckTermName(): String {
        // Returns the first checked term's name ("" when it has no name), or "选择术数" when none is
        // checked.
        for (bean in mTermList) {
            if (bean.isCheck == 1) {
                return bean.name ?: ""
            }
        }
        return "选择术数"
    }

    fun getCheckTermCount(): Int {
        // Number of terms with isCheck 1.
        var size = 0
        for (bean in mTermList) {
            if (bean.isCheck == 1) {
                size++
            }
        }
        return size;
    }

    private fun initView() {
        // dip2px(context, 0) is 0, so the light branch runs only for a negative scroll offset.
        // isStatusLight keeps initStatusBar from being called again when the state has not
        // changed.
        view!!.findViewById<MyScrollView>(R.id.mHomeScrollView)
            .setScrollYListener { scrollY: Int ->
                if (scrollY < DimenUtils.dip2px(context, 0)) {
                    if (!isStatusLight) {
                        isStatusLight = true
                        ExtractNumberUtils.initStatusBar(requireActivity(), false, 0)
                    }
                } else {
                    if (isStatusLight) {
                        isStatusLight = false
                        ExtractNumberUtils.initStatusBar(requireActivity(), true, 0)
                    }
                }
            }
        // Page changes of the study banner go to HomeBannerPageCallback.
        view!!.findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(HomeBannerPageCallback(this))
        // Pull-to-refresh reloads the home data only; the refresh ends in initObserverModel.
        view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
            ?.setOnRefreshListener {
                getHomeData()
            }
        view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
            ?.setOnLoadMoreListener {
                // Load more has nothing to fetch and finishes at once.
                view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishLoadMore()
            }
        view!!.findViewById<MyTextView>(R.id.mTvQPTime).text = currentTime
        // The saved panel is restored before switchPaiPan, which draws it through switchPan.
        mPanIndex = getG_LAST_PAN_INDEX()
        switchPaiPan(true)
        view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
        // Term taps go to HomeTermClickListener, and the grid has three columns.
        mFortuneAdapter.setOnTermItemClickListener(HomeTermClickListener(this))
        view!!.findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mFortuneAdapter

        // 是否审核模式 海量题库和真人
        view!!.findViewById<MyTextView>(R.id.mTvMasterState).text =
            if (isAuditSwitch()) "闯关" else "问老师"
        // Audit mode changes these two labels.
        view!!.findViewById<MyTextView>(R.id.mTvMasterState1).text =
            if (isAuditSwitch()) "海量题库练习" else "真人1对1咨询"

        // 是否审核模式显示隐藏相关view布局
        if (isAuditSwitch()) {
            // 隐藏问老师 布局
            view!!.findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            // In audit mode the 合婚 card replaces the consult area and starts on layout 0.
            view!!.findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).visible()
            switchHwLayout(0)
            view!!.findViewById<View>(R.id.mConCenterLayoutView).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlOpenSs).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlCloseJh).gone()
        } else {
            // 显示问老师 布局
            view!!.findViewById<MyLinearLayout>(R.id.mLlOpenSs).visible()
            // Outside audit mode the consult area and both study shortcuts are shown, and the 合婚
            // card is hidden.
            view!!.findViewById<MyLinearLayout>(R.id.mLlCloseJh).visible()
            view!!.findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).visible()
            view!!.findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).gone()
            view!!.findViewById<View>(R.id.mConCenterLayoutView).visible()
        }
    }

    /**
     * 跳转详情
     */
    private fun gotoCourseDetails(beans: CourseItem) {
        // 需要登录时不跳转
        val interceptCallback = needLoginIISuccessCallback()
        // A true result means the login check stopped the action, so nothing opens.
        if (interceptCallback) {
            return
        }
        val intent = Intent(mActivity, CourseDetailsActivity::class.java)
        var detailsBean = TransBean()
        detailsBean.aValue = beans.CID.toString()// 课程id
        intent.putExtra("data", detailsBean)
        ActivityUtils.startActivity(intent)
    }

    // 排盘方式
    private fun switchPan(i: Int) {
        // A loaded saved chart (non-empty plid) is wiped here: sex back to 1, save and use off,
        // group 0, name, place and birth cleared, with the birth label reset to its placeholder.
        if (!TextUtils.isEmpty(plid)) {
            switchSex(1)
            switchSaveList(false)
            switchUse(false)
            kindid = 0
            view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
            view!!.findViewById<MyEditText>(R.id.mEtName).setText("")
            addressStr = ""
            view!!.findViewById<MyTextView>(R.id.mTvAddress).setText("点击选取")
            nsBean = null
            view!!.findViewById<MyTextView>(R.id.mTvBirth).setText("请选择生辰")
            scIsNong = 0
            scIsRun = 0
            view!!.findViewById<MyTextView>(R.id.mTvBirth)
                .setTextColor(Color.parseColor("#9F9DA7"))
        }
        // plid is cleared on every switch, so a saved chart stays linked only until the next panel
        // change. outSwitchPan sets it after calling this.
        plid = ""
        view!!.findViewById<MyEditText>(R.id.mEtQuestion).setText("")
        // Panel i shows its marker image and its highlight colour; the others get INVISIBLE
        // markers and grey text.
        view!!.findViewById<MyImageView>(R.id.mIvPan1).setVisibility(if (i == 1) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan2).setVisibility(if (i == 2) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan3).setVisibility(if (i == 3) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan4).setVisibility(if (i == 4) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan5).setVisibility(if (i == 5) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan6).setVisibility(if (i == 6) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan7).setVisibility(if (i == 7) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyTextView>(R.id.mTvPan1).setTextColor(Color.parseColor(if (i == 1) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan2).setTextColor(Color.parseColor(if (i == 2) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan3).setTextColor(Color.parseColor(if (i == 3) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan4).setTextColor(Color.parseColor(if (i == 4) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan5).setTextColor(Color.parseColor(if (i == 5) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan6).setTextColor(Color.parseColor(if (i == 6) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan7).setTextColor(Color.parseColor(if (i == 7) "#FAB989" else "#9F9DA7"))
        switchBg(i)

        // Panels 1 and 2 show the birth fields, while panels 3 to 7 show the casting time,
        // question and place.
        view!!.findViewById<MyLinearLayout>(R.id.mLlSC).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlZTYS).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlCSDQ).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlName).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mFlPlateSet).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlQPSJ).setVisibility(if (i > 2) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlThings).setVisibility(if (i > 2) View.VISIBLE else View.GONE)

        // Panel-specific groups: 3 has mode and method, 4 and 5 their setting rows, and 6 and 7
        // share year and 贵人 rows, with 7 adding the ground-value rows.
        view!!.findViewById<MyLinearLayout>(R.id.mLlPF).setVisibility(if (i == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlDQ).setVisibility(if (i > 2) View.VISIBLE else View.GONE)
        view!!.findViewById<View>(R.id.mViewJ1).setVisibility(if (i == 4 || i == 5) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(if (i == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlLBSetting).setVisibility(if (i == 4) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHSetting).setVisibility(if (i == 5) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlBirthYear)
            .setVisibility(if (i == 6 || i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlGR)
            .setVisibility(if (i == 6 || i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlLRType).setVisibility(if (i == 6) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlSCPG).setVisibility(if (i == 6) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlHJFS).setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mFlDFFSLayout)
            .setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlJKJType)
            .setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        // Sub-content depends on the mode too. Panel 4 in mode 2 shows both rolled boards, mode 3
        // shows the picked board and mode 4 shows number input.
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1)
            .setVisibility(if (i == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2)
            .setVisibility(if (i == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4)
            .setVisibility(if (i == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3)
            .setVisibility(if (i == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE)

        // The split settings appear only on panel 3 and only while panmode is 0.
        view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting)
            .setVisibility(if (i == 3 && checkPanFa == 0) View.VISIBLE else View.GONE)

        // Panel 5 modes 2, 4, 5 and 6 each have their own input group.
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent1)
            .setVisibility(if (i == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlMHContent2)
            .setVisibility(if (i == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent3)
            .setVisibility(if (i == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent4)
            .setVisibility(if (i == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE)

        // No panel has index -1, so these four fields always take white_bg_round2 here.
        view!!.findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyEditText>(R.id.mEtName)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyLinearLayout>(R.id.mLlNameFZ)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
    }

    /** Shows or hides the tab 6 group by [bol] and always hides the tab 5, 7 and 8 groups. */
    private fun switchMasterList(bol: Boolean) {

        // Each when turns bol into VISIBLE through Success and into GONE through OtherWise.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp1).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp2).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp3).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp4).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp8).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp9).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE

    }

    /** Shows or hides the tab 7 group by [bol] and always hides the tab 5, 6 and 8 groups. */
    private fun switchBdList(bol: Boolean) {

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp1).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp2).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp3).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp4).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp8).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp9).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    /**
     * 切换房间列表
     */
    private fun switchRoomList(bol: Boolean) {
        // Shows or hides the room group by bol and always hides the tab 5, 6 and 7 groups.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = if (bol) View.VISIBLE else View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

    }

    internal fun switchPaiPan(bol: Boolean) {
        // Shows or hides the chart-form group by bol and always hides the tab 6, 7 and 8 groups.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = if (bol) View.VISIBLE else View.GONE
        // Redraws the current panel only when showing; hiding leaves the panel state untouched.
        if (bol) {
            switchPan(mPanIndex)
        }

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

    /**
     * 从时间字符串中截取 start 与 end 之间的数字，一位数时补零
     */
    private fun getTimeStr(date: String, start: String, end: String): String {
        // Takes the text after the first start character and before the first end character,
        // padding one digit with a zero: with start "年" and end "月", "年3月" gives "03". The +1
        // assumes start is a single character.
        val subDate = date.substring(date.indexOf(start) + 1, date.indexOf(end))
        return if (subDate.length == 1) "0$subDate" else subDate
    }

    /**
     * 执行拼盘点击
     *
     * @param index 拼盘类型
     */
    fun switchPaiPanClick(index: Int) {
        // Simulates a tap so onPanClick runs its usual save and redraw. Only 1 to 6 are mapped, so
        // 7 or any other value does nothing.
        when (index) {
            1 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan1).performClick()
            }
            2 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan2).performClick()
            }
            3 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan3).performClick()
            }
            4 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan4).performClick()
            }
            5 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan5).performClick()
            }
            6 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan6).performClick()
            }
        }
    }

    /**
     * 图片上传选择
     */
    internal fun checkPicFromLocal(type: Int) {
        // The slot is stored first so handleImageUpload knows which image the later upload belongs
        // to. The selector allows one compressed image with the camera option.
        checkImgType = type
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isWeChatStyle(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .minimumCompressSize(1)              // 小于多少kb的图片不压缩
                .queryMaxFileSize(5F)
                .isPageStrategy(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(HomeFragmentPicResultListener(type, this))
    }

    /**
     * 创建帖子
     */
    internal fun createQA(list: MutableList<String>) {
        // Builds a topic with fixed termid "BZ", the typed text and the uploaded picture URLs;
        // handleQaUi receives the created topic and opens payment.
        val map = HashMap<String, Any>()
        map["termid"] = "BZ"
        map["content"] = view!!.findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        map["picture"] = list
        map["cid"] = "0"
        map["ccid"] = "0"
        map["channel"] = MyConstants.PAY_CHANNEL
        map["type"] = "1"
        map["isopen"] = 1
        qaViewModel.createTopicDetails(map)
    }

    // State of the casting board and study tabs that initListener reads and writes.
    private var isOpenPan = false
    /**
     * While true, the LY board accepts new choices; initBo sets it back to true.
     */
    private var isCanCheck = true
    private var isLeft = false
    private var isNamePlate = false
    private var isCloseJh = false
    private var isStatusLight = false
    private var isShowPan = false
    private var isSingleDouble = false
    private var mFrameNum = 1
    private var mCurrentPosition = 0
    /** Yao values picked on the board, one per line from the bottom up. */
    private val checkYaoArray = ArrayList<Int>()

    /** Level of the name plate; stars is the number of frames it allows, as digits. */
    private class PlateLevelInfo(var stars: String? = null)
    private var mInfo: PlateLevelInfo? = null

    /** Whether the daily-start step of a study tab is done. */
    private class EssentialsState(var status: Boolean = false)
    private var mHwEssentials: EssentialsState? = null
    private var mMhEssentials: EssentialsState? = null
    private var mJhXWEssentials: EssentialsState? = null

    /** Fade-in used when a study layout is shown. */
    private val popupShowAction: Animation by lazy { AlphaAnimation(0f, 1f).apply { duration = 300 } }

    /** Shows a layout with the fade-in. */
    private fun View.showMyPop() {
        visibility = View.VISIBLE
        startAnimation(popupShowAction)
    }

    // The 梅花 board settings: each of the six lines has a state fz of 0, 1 or 2.
    private object BoaResId {
        val mhFzArray: List<Int>? = listOf(R.color.white, R.color.c2e7de, R.color.blue)
        val boTextArray = listOf("初爻", "二爻", "三爻", "四爻", "五爻", "上爻")
    }
    private class MhFzItem(var fz: Int = 0)
    /**
     * Holds six lines, each starting at fz 0.
     */
    private class MhBoaSetting(val mhfz: MutableList<MhFzItem>? = MutableList(6) { MhFzItem() })
    private class MhBoaData(val data: MhBoaSetting? = MhBoaSetting())
    /**
     * The single board state that the six mLlMHBoSetting listeners write into.
     */
    private val mainBoaData: MhBoaData? = MhBoaData()
    /** Image of each line, built from mainBoaData by getBoArray. */
    private var boArray: ArrayList<Int>? = ArrayList()
    /**
     * Only its size, six, is used, as the loop bound for the board lines.
     */
    private val mArray1 = listOf(1, 2, 3, 4, 5, 6)
    /**
     * Builds a new list of the six board images on every access.
     */
    private val mIvArray: List<ImageView?>
        get() = listOf(mIvMHBo1, mIvMHBo2, mIvMHBo3, mIvMHBo4, mIvMHBo5, mIvMHBo6)
    private val mTvBoArray: List<TextView?>?
        get() = listOf(mTvMHBo1, mTvMHBo2, mTvMHBo3, mTvMHBo4, mTvMHBo5, mTvMHBo6)

    /**
     * Appends one colour per line, and an unknown fz falls back to white. Callers clear boArray
     * first, otherwise it grows past six and indexes 0 to 5 keep the old colours.
     */
    private fun getBoArray() {
        mainBoaData?.data?.mhfz?.forEach { item ->
            boArray?.add(BoaResId.mhFzArray?.getOrNull(item.fz) ?: R.color.white)
        }
    }

    /** Draws the 梅花 board from the current settings. */
    private fun initMHBo() {
        // With fz values [0,1,2,0,0,0] the six images become white, c2e7de, blue, white, white,
        // white.
        boArray?.clear()
        getBoArray()
        for (i in mArray1.indices) {
            mIvArray[i]?.setImageResource(boArray?.get(i)!!)
            mTvBoArray?.get(i)?.text = BoaResId.boTextArray[i]
        }
    }

    /** Starts the 梅花 board: clears the picked lines and draws the board. */
    private fun initMHEvent() {
        // Picks are cleared before the board is redrawn.
        checkYaoArray.clear()
        initMHBo()
    }

    /** Resets the 六爻 board: no line picked and the picker unlocked again. */
    private fun initBo() {
        // Clears the rolled values lyClick1 to lyClick6 only; the picked lyClick*1 values stay.
        checkYaoArray.clear()
        isCanCheck = true
        lyClick1 = 0; lyClick2 = 0; lyClick3 = 0; lyClick4 = 0; lyClick5 = 0; lyClick6 = 0
    }

    /** Opens the casting-platform layout. */
    private fun showPan() {
        isOpenPan = true
        mLlPlateLayout?.visibility = View.VISIBLE
    }

    /** Shows the second person's casting layout of the 合婚 board. */
    private fun initHwCheckPlateLayoutView() {
        mLlHwInLayout?.visibility = View.VISIBLE
        mLlPlateLayout?.visibility = View.GONE
    }

    /** Flips the tick image of a yes/no setting; the view's tag holds the current value. */
    private fun getBooleanImg(view: View?) {
        // A null or false tag counts as off, so the first tap sets the tag to true and shows the
        // tick; the next tap turns it back off.
        val checked = view?.tag != true
        view?.tag = checked
        (view as? ImageView)?.setImageResource(if (checked) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /** Shows the 天盘神/地盘神 and 旬空 settings on their labels. */
    private fun setHwBoText() {
        // Tag "1" selects 地盘神 and 不显旬空; any other tag, null included, selects the other label.
        mTvPlateSet?.text = if (mTvPlateSet?.tag.toString() == "1") "地盘神" else "天盘神"
        mTvCourse?.text = if (mTvCourse?.tag.toString() == "1") "不显旬空" else "旬空"
    }

    // The "支持分享" popup of the more button (moreBdView).
    private var shareSetPopup: PopupWindow? = null
    /**
     * Created on first access and reused afterwards.
     */
    private val View.popupWindowShareSet: PopupWindow
        get() = shareSetPopup ?: PopupWindow(
            CheckBox(context).apply { text = "支持分享" },
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).also { shareSetPopup = it }
    /**
     * Reading always gives null; assigning sets the popup's dismiss listener to call the given
     * block.
     */
    private var View.popupWindowShareSetDismissListener: (() -> Unit)?
        get() = null
        set(value) {
            popupWindowShareSet.setOnDismissListener { value?.invoke() }
        }

    /**
     * Wires the form and board controls. Most pairs work as radio buttons: the tapped view takes
     * the selected look with tag true, and its partners take the plain look with tag false.
     */
    private fun initListener() {
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao1).setOnClickListener {
            mTvLYCheckYao1?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao1?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao2?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao2?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao1?.tag = true
            mTvLYCheckYao2?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao2).setOnClickListener {
            mTvLYCheckYao2?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao2?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao1?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao1?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao2?.tag = true
            mTvLYCheckYao1?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao3).setOnClickListener {
            mTvLYCheckYao3?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao3?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao4?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao4?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao3?.tag = true
            mTvLYCheckYao4?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao4).setOnClickListener {
            mTvLYCheckYao4?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao4?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao3?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao3?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao4?.tag = true
            mTvLYCheckYao3?.tag = false
        }

        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao1).setOnClickListener {
            mTvMHCheckYao1?.setTextColor(resources.getColor(R.color.white))
            mTvMHCheckYao1?.setBackgroundResource(R.color.c2e7de)
            mTvMHCheckYao2?.setTextColor(resources.getColor(R.color.blue))
            mTvMHCheckYao2?.setBackgroundResource(R.color.white)
            mTvMHCheckYao1?.tag = true
            mTvMHCheckYao2?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao2).setOnClickListener {
            mTvMHCheckYao2?.setTextColor(resources.getColor(R.color.white))
            mTvMHCheckYao2?.setBackgroundResource(R.color.c2e7de)
            mTvMHCheckYao1?.setTextColor(resources.getColor(R.color.blue))
            mTvMHCheckYao1?.setBackgroundResource(R.color.white)
            mTvMHCheckYao2?.tag = true
            mTvMHCheckYao1?.tag = false
        }

        // After a name was confirmed, the second layout is shown. Otherwise the first layout comes
        // back with one frame.
        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).setOnClickListener {
            isLeft = true
            if (isNamePlate){
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE

            }else{
                mFrameNum = 1
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
            }

        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {
            isLeft = false
            if (isNamePlate){
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE

            }else{
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
                mFrameNum = 1
                // The 梅花 path also clears picks and redraws its board.
                initMHEvent()
            }

        }

        /**
         * 选择时间
         * */
        val mFlCheckPlateLayout: MyFrameLayout = requireView().findViewById(R.id.mFlCheckPlateLayout)
        // Taps on the popup backdrop are handled by HomeFragmentHideCheckPlateLayoutClick.
        mFlCheckPlateLayout.singleClickListener(block = HomeFragmentHideCheckPlateLayoutClick(this))

        requireView().findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(HomeFragmentAliAccountWatcher(this))

        val mTvPay : MyTextView? = requireView().findViewById(R.id.mTvPay)
        mTvPay?.singleClickListener(block = HomeFragmentSubmitClick(this))

        val mIvAddPic1 : MyImageView? = requireView().findViewById(R.id.mIvAddPic1)
        mIvAddPic1?.singleClickListener(block = HomeFragmentAddPic1Click(this))
        val mIvAddPic2 : MyImageView? = requireView().findViewById(R.id.mIvAddPic2)
        mIvAddPic2?.singleClickListener(block = HomeFragmentAddPic2Click(this))
        val mIvAddPic3 : MyImageView? = requireView().findViewById(R.id.mIvAddPic3)
        mIvAddPic3?.singleClickListener(block = HomeFragmentAddPic3Click(this))

        val mIvDeletePic1 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic1)
        mIvDeletePic1?.singleClickListener(block = HomeFragmentDeletePic1Click(this))
        val mIvDeletePic2 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic2)
        mIvDeletePic2?.singleClickListener(block = HomeFragmentDeletePic2Click(this))
        val mIvDeletePic3 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic3)
        mIvDeletePic3?.singleClickListener(block = HomeFragmentDeletePic3Click(this))
        requireView().findViewById<MyLinearLayout>(R.id.mLlAddPic).setOnClickListener {
            // Tapping the add area acts like tapping the first image slot.
            mIvAddPic1?.performClick()
        }
        val mTvHwStartCxBtn : MyTextView = requireView().findViewById(R.id.mTvHwStartCxBtn)
        mTvHwStartCxBtn.singleClickListener(block = StartHwPaiPanClick(this))
        val mTvHwReStartCxBtn : MyTextView = requireView().findViewById(R.id.mTvHwReStartCxBtn)
        mTvHwReStartCxBtn.singleClickListener(block = ResetHwClick(this))
        // 排盘 and the plate settings of the current panel
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn).singleClickListener(block = StartPaiPanClick(this))
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateSet).singleClickListener(block = HomeFragmentPlateSettingClick(this))
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).setOnClickListener {
            showPan()
            isNamePlate = false
            mFlCheckPlateLayout.setBackgroundResource(R.color.ff313c)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).setOnClickListener {
            initHwCheckPlateLayoutView()
        }
        val mFlDeleteLayout : MyFrameLayout = requireView().findViewById(R.id.mFlDeleteLayout)
        // The delete-confirm layout: a tap outside or on cancel closes it, sure deletes the chart.
        mFlDeleteLayout.singleClickListener(block = ClearCheckedPlateClick(this))
        val mTvCancel : MyTextView = requireView().findViewById(R.id.mTvCancel)
        mTvCancel.singleClickListener(block = ClearCheckedPlateSecondClick(this))
        val mTvSure12 : MyTextView = requireView().findViewById(R.id.mTvSure12)
        mTvSure12.singleClickListener(block = DeletePlateItemClick(this))
        requireView().findViewById<MyLinearLayout>(R.id.moreBdView)
            .setOnClickListener { moreBdView ->
                //是否支持分享CheckBox
                val pop = moreBdView?.popupWindowShareSet
                // The dismiss listener resets isShowPan, so after an outside tap dismisses the
                // popup the next tap opens it again.
                moreBdView?.popupWindowShareSetDismissListener = {
                    isShowPan = false
                    pop?.dismiss()
                }
                if (!isShowPan) {
                    isShowPan = true
                    pop?.showAsDropDown(moreBdView, 0, 0)
                } else {
                    isShowPan = false
                    pop?.dismiss()
                }
            }
        val mLl_tab_1 : MyLinearLayout = requireView().findViewById(R.id.mLl_tab_1)
        // Empty blocks: taps on these two tabs do nothing here.
        mLl_tab_1.singleClickListener {
        }
        val mLl_tab_5 : MyLinearLayout = requireView().findViewById(R.id.mLl_tab_5)
        mLl_tab_5.singleClickListener {
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).setOnClickListener {
            mLlss1?.performClick()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlss1).setOnClickListener {
            startActivity(Intent(requireActivity(), MakeQrcodeActivity::class.java))
        }

        val mTvNotice = requireView().findViewById<MyTextView?>(R.id.mTvNotice)
        mTvNotice?.singleClickListener(block = OpenNoticeLinkClick(this))
        val mLlPan1 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan1)
        mLlPan1.singleNormalClickListener(onPanClickListener)
        val mLlPan2 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan2)
        mLlPan2.singleNormalClickListener(onPanClickListener)
        val mLlPan3 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan3)
        mLlPan3.singleNormalClickListener(onPanClickListener)
        val mLlPan4 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan4)
        mLlPan4.singleNormalClickListener(onPanClickListener)
        val mLlPan5 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan5)
        mLlPan5.singleNormalClickListener(onPanClickListener)
        val mLlPan6 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan6)
        mLlPan6.singleNormalClickListener(onPanClickListener)
        val mLlPan7 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan7)
        mLlPan7.singleNormalClickListener(onPanClickListener)
        //名字确定
        val mLlStartSure : MyLinearLayout? = requireView().findViewById(R.id.mLlStartSure)
        // A name alone is not enough; the birth field must be filled too. 梅花 is chosen when
        // mTvMHType1's tag is true, and LY otherwise.
        mLlStartSure?.singleClickListener {
            if (TextUtils.isEmpty(mEtTelPhone?.text.toString())&&TextUtils.isEmpty(mEtName?.text.toString())){
                ToastUtils.showLong("请输入名字/出生年月日等信息")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(mEtTelPhone?.text.toString())){
                ToastUtils.showLong("请输入出生年月日")
                return@singleClickListener
            }
            isNamePlate = true
            /***
             * 断卦平台
             */

            if (mTvMHType1.tag == true){
                // On the 梅花 path there is one frame and the board is redrawn.
                isLeft = false
                mFrameNum = 1
                initMHEvent()
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
            }else {
                isLeft = true
                if (mInfo?.stars?.isNotEmpty() == true) {
                    // A non-empty star count sets the number of frames for the LY path.
                    mFrameNum = mInfo?.stars?.toInt()!!
                }
                initBo()
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE
            }
        }
        /***
         * 学习平台
         */
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_2).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mHwEssentials?.status == true){
                // When the daily-start step is done the 合婚 layout fades in; otherwise the start
                // prompt is shown.
                mLlHwInLayout?.startAnimation(popupShowAction)
                mLlHwInLayout?.visibility = View.VISIBLE
                mLlPlateLayout?.visibility = View.GONE
                mFlDeleteLayout.visibility = View.GONE
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //入门篇
            if (mTvExamHwType1.tag == true){
                // A tag of true on mTvExamHwType1 opens LevelPop, otherwise OneLevelPop.
                LevelPop(requireContext()).showPopupWindow()
            }else{
                OneLevelPop(requireContext()).showPopupWindow()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_3).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mMhEssentials?.status == true){
                mLlMHInLayout?.startAnimation(popupShowAction)
                mLlMHInLayout?.visibility = View.VISIBLE
                mLlMHPlateLayout?.visibility = View.GONE
                mFlDeleteLayout.visibility = View.GONE
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
           //入门篇
            OneMHLevelPop(requireContext()).showPopupWindow()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_4).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mJhXWEssentials?.status == true){
                //进来直接USE
                mLlUse2?.performClick()
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
        }
        /**
         * closeGuideIcon
         */
        requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).singleNormalClickListener(onStudyClickListener)
        /**
         * studyGuideIcon
         */
        requireView().findViewById<MyImageView>(R.id.mIvTemp1).singleNormalClickListener(onStudyClickListener)
        /**
         * studyIcon
         */
        requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).singleNormalClickListener(onStudyClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType1).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType2).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType3).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).singleNormalClickListener(onLBSettingClickListener)


        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyImageView>(R.id.mLyPlateClear).setOnClickListener {
            mLlSecondLayout?.visibility = View.GONE
            initBo()
        }
        requireView().findViewById<MyTextView>(R.id.mTvClickNum).setOnClickListener {
            //是否支持点击几爻就从几爻开始摇
            val num = if (!isSingleDouble) 1 else -1
            // The tag holds the start yao. Without single/double it rises and wraps 10 to 1; with
            // it, it falls and wraps, so 2 goes to 1 and 1 goes to 0, which becomes 2.
            val int = mTvClickNum.tag.toString().toInt() + num
            val checkInt = if (isSingleDouble){
                when{
                    int >2 -> 1
                    int< 1 -> 2
                    else-> int
                }
            }else{
                when{
                    int >10 -> 1
                    int< 1 -> 10
                    else-> int
                }
            }
            //使用标记点击是几爻，点击后加,标记第二个
            mTvClickNum.tag = checkInt
            mTvClickNum.text = "${checkInt}爻"
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setOnClickListener {
            // Three-way radio whose tags mark the chosen day/night view.
            mTvLRType1?.setTextColor(resources.getColor(R.color.white))
            mTvLRType1?.setBackgroundResource(R.color.c2e7de)
            mTvLRType2?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType2?.setBackgroundResource(R.color.white)
            mTvLRType3?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType3?.setBackgroundResource(R.color.white)
            mTvLRType1?.tag = true
            mTvLRType2?.tag = false
            mTvLRType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setOnClickListener {
            mTvLRType1?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType1?.setBackgroundResource(R.color.white)
            mTvLRType2?.setTextColor(resources.getColor(R.color.white))
            mTvLRType2?.setBackgroundResource(R.color.c2e7de)
            mTvLRType3?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType3?.setBackgroundResource(R.color.white)
            mTvLRType1?.tag = false
            mTvLRType2?.tag = true
            mTvLRType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setOnClickListener {
            mTvLRType1?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType1?.setBackgroundResource(R.color.white)
            mTvLRType2?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType2?.setBackgroundResource(R.color.white)
            mTvLRType3?.setTextColor(resources.getColor(R.color.white))
            mTvLRType3?.setBackgroundResource(R.color.c2e7de)
            mTvLRType1?.tag = false
            mTvLRType2?.tag = false
            mTvLRType3?.tag = true
        }

        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType1?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType2?.setBackgroundResource(R.color.white)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType3?.setBackgroundResource(R.color.white)
            mTvJKJType1?.tag = true
            mTvJKJType2?.tag = false
            mTvJKJType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType1?.setBackgroundResource(R.color.white)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType2?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType3?.setBackgroundResource(R.color.white)
            mTvJKJType1?.tag = false
            mTvJKJType2?.tag = true
            mTvJKJType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType1?.setBackgroundResource(R.color.white)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType2?.setBackgroundResource(R.color.white)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType3?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType1?.tag = false
            mTvJKJType2?.tag = false
            mTvJKJType3?.tag = true
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener {
            // Boy and girl dots are exclusive, and the tag records which one is selected.
            mTvBoyCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvBoyCheck?.tag = true
            mTvGirlCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvGirlCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBoyCheck).setOnClickListener {
            mTvHwBoyCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvHwBoyCheck?.tag = true
            mTvHwGirlCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvHwGirlCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener {
            mTvGirlCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvGirlCheck?.tag = true
            mTvBoyCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvBoyCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwGirlCheck).setOnClickListener {
            mTvHwGirlCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvHwGirlCheck?.tag = true
            mTvHwBoyCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvHwBoyCheck?.tag = false
        }
        /**
         * 十神，六神强弱
         * */
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa1).setOnClickListener {
            // The chosen method also gets the blue background on its label.
            mTvPanFa1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSsqq1?.setBackgroundResource(R.drawable.basebackground_blue)
            mTvPanFa1?.tag = true
            mTvPanFa2?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvSsqq2?.setBackgroundResource(R.drawable.basebackground_graydark)
            mTvPanFa2?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa2).setOnClickListener {
            mTvPanFa2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSsqq2?.setBackgroundResource(R.drawable.basebackground_blue)
            mTvPanFa2?.tag = true
            mTvPanFa1?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvSsqq1?.setBackgroundResource(R.drawable.basebackground_graydark)
            mTvPanFa1?.tag = false
        }
        /**
         * 风格设置
         * */
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting1).setOnClickListener {
            mTvFPSetting1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvFPSetting1?.tag = true
            mTvFPSetting2?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvFPSetting2?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting2).setOnClickListener {
            mTvFPSetting2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvFPSetting2?.tag = true
            mTvFPSetting1?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvFPSetting1?.tag = false
        }
        //下面的就是针对每一个设置的点击
        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList).setOnClickListener {
            // Both save rows mark the nav and tap mLlPlateEnd at once.
            mLlNav?.tag = true
            mTvTzL?.visibility = View.VISIBLE
            mLlPlateEnd?.performClick()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlHwSaveList).setOnClickListener {
            mLlNav?.tag = true
            mTvTzL?.visibility = View.VISIBLE
            mLlPlateEnd?.performClick()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlUse).setOnClickListener {
            ToastUtils.showLong(R.string.saveSuccess)
            mLlNav?.tag = false
            // The use rows wait 1000 ms after the toast before tapping mLlPlateEnd; the Handler
            // runs on the looper of the thread that created it.
            Handler().postDelayed({
                mLlPlateEnd?.performClick()
            }, 1000)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwUse).setOnClickListener {
            ToastUtils.showLong(R.string.saveSuccess)
            mLlNav?.tag = false
            Handler().postDelayed({
                mLlPlateEnd?.performClick()
            }, 1000)
        }
        //是否真太阳时
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckTrueSun).setOnClickListener {
            getBooleanImg(mTvCheckTrueSun)
        }
        //是否用调候
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckDB).setOnClickListener {
            getBooleanImg(mTvCheckDB)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHDouble).setOnClickListener {
            mTvCheckMhDouble?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvCheckMhDouble?.tag = true
            mTvCheckMhSingle?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvCheckMhSingle?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHSingle).setOnClickListener {
            mTvCheckMhSingle?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvCheckMhSingle?.tag = true
            mTvCheckMhDouble?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvCheckMhDouble?.tag = false
        }
        //是否用单双重排
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckRankYear).setOnClickListener {
            getBooleanImg(mTvCheckRankYear)
        }
        //格局
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle1).setOnClickListener {
            mTvGRStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvGRStyle1?.tag = true
            mTvGRStyle2?.tag = false
            mTvGRStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle2).setOnClickListener {
            mTvGRStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvGRStyle2?.tag = true
            mTvGRStyle1?.tag = false
            mTvGRStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //手册
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle1).setOnClickListener {
            mTvSCStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSCStyle1?.tag = true
            mTvSCStyle2?.tag = false
            mTvSCStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle2).setOnClickListener {
            mTvSCStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSCStyle2?.tag = true
            mTvSCStyle1?.tag = false
            mTvSCStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //横排
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle1).setOnClickListener {
            mTvHJStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvHJStyle1?.tag = true
            mTvHJStyle2?.tag = false
            mTvHJStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle2).setOnClickListener {
            mTvHJStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvHJStyle2?.tag = true
            mTvHJStyle1?.tag = false
            mTvHJStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //电子钟，电子盘，农历
        val mLlDFZStyle = requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
        // Each picker row forwards its label view to the matching click handler.
        mLlDFZStyle.singleClickListener {
            // 电子钟
            DfValueOptionsClick(this).invoke(mTvDFZStyle)
        }

        val mLlDFStyle = requireView().findViewById<MyLinearLayout>(R.id.mLlDFStyle)
        mLlDFStyle.singleClickListener {
            // 电子盘
            DfStyleOptionsClick(this).invoke(mTvDFStyle)
        }

        val mLlNLYear = requireView().findViewById<MyLinearLayout>(R.id.mLlNLYear)
        mLlNLYear.singleClickListener {
            // 农历
            YearOptionsClick(this).invoke(mTvNLStyle)
        }

        //选地址，填写地址
        val mLlChoseAddress = requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
        mLlChoseAddress.singleClickListener {
            HomeFragmentBirthAddressPickerClick(this).invoke(mTvChoseAddress)
            // The tag is reset to 0 after the picker opens.
            mLlChoseAddress?.tag = 0
        }
        val mLlHwChoseAddress = requireView().findViewById<MyLinearLayout>(R.id.mLlHwChoseAddress)
        mLlHwChoseAddress.singleClickListener {
            HomeFragmentHwBirthAddressPickerClick(this).invoke(mTvHwChoseAddress)
            mLlHwChoseAddress?.tag = 0
        }
        val mTvCheckAddress = requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
        mTvCheckAddress.singleClickListener {
            HomeFragmentCastingPlacePickerClick(this).invoke(mTvCheckAddress)
        }
        //出生年月日时间选择
        val mLlBirthLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
        mLlBirthLayout.singleClickListener {
            // 出生年月日时
            HomeBirthClickListener(this).invoke(mTvBirthData)
            mLlBirthLayout?.tag = 0
        }
        val mLlHwBirthLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlHwBirthLayout)
        mLlHwBirthLayout.singleClickListener {
            // 出生年月日时
            HomeHwBirthClickListener(this).invoke(mTvHwBirthData)
            mLlHwBirthLayout?.tag = 0

        }
        //时间选择
        val mLlQPTime = requireView().findViewById<MyLinearLayout>(R.id.mLlQPTime)
        mLlQPTime.singleClickListener {
            // 流年排盘时间
            HomeFragmentCastingTimePickerClick(this).invoke(mLlQPTime)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo11).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo21).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo31).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo41).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo51).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo61).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6).singleNormalClickListener(onLYItemClickListener)
        val mLlNameFZ : MyLinearLayout? = requireView().findViewById(R.id.mLlNameFZ)
        mLlNameFZ?.singleClickListener(block = HomeFragmentTeamPopupClick(this))
        val mLlHwNameFZ : MyLinearLayout? = requireView().findViewById(R.id.mLlHwNameFZ)
        mLlHwNameFZ?.singleClickListener(block = HomeFragmentHwTeamPopupClick(this))
        val mLlHePlate : MyLinearLayout? = requireView().findViewById(R.id.mLlHePlate)
        mLlHePlate?.singleClickListener {
            // 天盘/地盘
            mTvHePlate.tag = if (mTvHePlate.tag.toString().toInt() == 0) 1 else 0
            mTvHwNameFZ1?.text = "${mTvHwNameFZ1?.tag}${
                if (mTvHePlate.tag.toString().toInt() == 0) "天盘" else "地盘"
            }"
            mTvHwNameFZ2?.text = "${mTvHwNameFZ2?.tag}${
                if (mTvHePlate.tag.toString().toInt() == 0) "地盘" else "天盘"
            }"
        }
        val mLlPlateSet : MyLinearLayout? = requireView().findViewById(R.id.mLlPlateSet)
        mLlPlateSet?.singleClickListener {
            // 天盘神/地盘神
            mTvPlateSet.tag = if (mTvPlateSet.tag.toString().toInt() == 0) 1 else 0
            setHwBoText()
        }
        val mLlCourse : MyLinearLayout? = requireView().findViewById(R.id.mLlCourse)
        mLlCourse?.singleClickListener {
            // 旬空
            mTvCourse.tag = if (mTvCourse.tag.toString().toInt() == 0) 1 else 0
            setHwBoText()
        }
        //梅花排盘设置
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting1).setOnClickListener {
            if (mTvMHSetting1.tag == null) {
                mTvMHSetting1.tag = 0
            }
            mTvMHSetting1.tag = mTvMHSetting1?.tag.toString().toInt() + 1
            if (mTvMHSetting1.tag.toString().toInt() > 2) mTvMHSetting1.tag = 0
            val find = mTvMHSetting1.tag.toString().toInt()
            mTvMHSetting1?.setBackgroundResource(BoaResId.mhFzArray?.get(find)!!)
            mainBoaData?.data?.mhfz?.get(0)?.fz = find
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO in 0 until mArray1.size) {
                    mIvArray[itemO]?.setImageResource(boArray?.get(itemO)!!)
                    mTvBoArray?.get(itemO)?.text = BoaResId.boTextArray[itemO]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting2).setOnClickListener {
            if (mTvMHSetting2.tag == null) {
                mTvMHSetting2.tag = 0
            }
            mTvMHSetting2.tag = mTvMHSetting2?.tag.toString().toInt() + 1
            if (mTvMHSetting2.tag.toString().toInt() > 2) mTvMHSetting2.tag = 0
            val find2 = mTvMHSetting2.tag.toString().toInt()
            mTvMHSetting2?.setBackgroundResource(BoaResId.mhFzArray?.get(find2)!!)
            mainBoaData?.data?.mhfz?.get(1)?.fz = find2
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO2 in 0 until mArray1.size) {
                    mIvArray[itemO2]?.setImageResource(boArray?.get(itemO2)!!)
                    mTvBoArray?.get(itemO2)?.text = BoaResId.boTextArray[itemO2]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting3).setOnClickListener {
            if (mTvMHSetting3.tag == null) {
                mTvMHSetting3.tag = 0
            }
            mTvMHSetting3.tag = mTvMHSetting3?.tag.toString().toInt() + 1
            if (mTvMHSetting3.tag.toString().toInt() > 2) mTvMHSetting3.tag = 0
            val find3 = mTvMHSetting3.tag.toString().toInt()
            mTvMHSetting3?.setBackgroundResource(BoaResId.mhFzArray?.get(find3)!!)
            mainBoaData?.data?.mhfz?.get(2)?.fz = find3
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO3 in 0 until mArray1.size) {
                    mIvArray[itemO3]?.setImageResource(boArray?.get(itemO3)!!)
                    mTvBoArray?.get(itemO3)?.text = BoaResId.boTextArray[itemO3]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting4).setOnClickListener {
            if (mTvMHSetting4.tag == null) {
                mTvMHSetting4.tag = 0
            }
            mTvMHSetting4.tag = mTvMHSetting4?.tag.toString().toInt() + 1
            if (mTvMHSetting4.tag.toString().toInt() > 2) mTvMHSetting4.tag = 0
            val find4 = mTvMHSetting4.tag.toString().toInt()
            mTvMHSetting4?.setBackgroundResource(BoaResId.mhFzArray?.get(find4)!!)
            mainBoaData?.data?.mhfz?.get(3)?.fz = find4
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO4 in 0 until mArray1.size) {
                    mIvArray[itemO4]?.setImageResource(boArray?.get(itemO4)!!)
                    mTvBoArray?.get(itemO4)?.text = BoaResId.boTextArray[itemO4]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting5).setOnClickListener {
            if (mTvMHSetting5.tag == null) {
                mTvMHSetting5.tag = 0
            }
            mTvMHSetting5.tag = mTvMHSetting5?.tag.toString().toInt() + 1
            if (mTvMHSetting5.tag.toString().toInt() > 2) mTvMHSetting5.tag = 0
            val find5 = mTvMHSetting5.tag.toString().toInt()
            mTvMHSetting5?.setBackgroundResource(BoaResId.mhFzArray?.get(find5)!!)
            mainBoaData?.data?.mhfz?.get(4)?.fz = find5
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO5 in 0 until mArray1.size) {
                    mIvArray[itemO5]?.setImageResource(boArray?.get(itemO5)!!)
                    mTvBoArray?.get(itemO5)?.text = BoaResId.boTextArray[itemO5]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting6).setOnClickListener {
            if (mTvMHSetting6.tag == null) {
                mTvMHSetting6.tag = 0
            }
            mTvMHSetting6.tag = mTvMHSetting6?.tag.toString().toInt() + 1
            if (mTvMHSetting6.tag.toString().toInt() > 2) mTvMHSetting6.tag = 0
            val find6 = mTvMHSetting6.tag.toString().toInt()
            mTvMHSetting6?.setBackgroundResource(BoaResId.mhFzArray?.get(find6)!!)
            mainBoaData?.data?.mhfz?.get(5)?.fz = find6
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO6 in 0 until mArray1.size) {
                    mIvArray[itemO6]?.setImageResource(boArray?.get(itemO6)!!)
                    mTvBoArray?.get(itemO6)?.text = BoaResId.boTextArray[itemO6]
                }
            }
        }
    }

    private fun onLyYao1Click(view: View) {
        // These handlers write the picked yao 1 to 4 into the current LY slot.
        switchLYYao(1)
    }

    private fun onLyYao2Click(view: View) {
        switchLYYao(2)
    }

    private fun onLyYao3Click(view: View) {
        switchLYYao(3)
    }

    private fun onLyYao4Click(view: View) {
        switchLYYao(4)
    }

    private fun onMhYao1Click(view: View) {
        // 梅花 lines take only 1 or 2.
        switchMHYao(1)
    }

    private fun onMhYao2Click(view: View) {
        switchMHYao(2)
    }

    private fun onLyCheckYaoCloseClick(view: View) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }

    private fun onMhCheckYaoCloseClick(view: View) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }

    private fun onAddPicClick(view: View) {
        // Toggles the add-image area and the selected state of its icon together.
        mBolAddPic = !mBolAddPic
        requireView().findViewById<MyImageView>(R.id.mIvAddPic).isSelected = mBolAddPic
        requireView().findViewById<MyFrameLayout>(R.id.mFlAddPicLayout)
            .visibility = if (mBolAddPic) View.VISIBLE else View.GONE
    }

    private fun onHwLayout0Click(view: View) {
        switchHwLayout(0)
    }

    private fun onHwLayout1Click(view: View) {
        switchHwLayout(1)
    }

    private fun onTermListClick(view: View) {
        ActivityUtils.startActivity(NewTermListActivity::class.java)
    }

    private fun onShowSsClick(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.VISIBLE
    }

    private fun onHideSsClick(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.GONE
    }

    private fun onMasterListOpenClick(view: View) {
        // Requires login, and opens only outside audit mode.
        if (needLoginIISuccessCallback()) {
            return
        }
        if (!isAuditSwitch()) {
            switchMasterList(true)
        }
    }

    private fun onMasterListCloseClick(view: View) {
        switchMasterList(false)
    }

    private fun onBdListOpenClick(view: View) {
        if (needLoginIISuccessCallback()) {
            return
        }
        switchBdList(true)
    }

    private fun onBdListCloseClick(view: View) {
        switchBdList(false)
    }

    private fun onRoomListOpenClick(view: View) {
        if (needLoginIISuccessCallback()) {
            return
        }
        // Opening the room list also reloads it.
        switchRoomList(true)
        getPlateList(false)
    }

    private fun onRoomListCloseClick(view: View) {
        switchRoomList(false)
    }

    private fun onResetClick(view: View) {
        // Back to the first roll with the coins stopped and all six rolled values cleared to 0,
        // shown grey as "未选择".
        clickNum = 1
        rollBol = false
        endRotation()
        requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "点击开始摇卦"
        lyClick1 = 0
        lyClick2 = 0
        lyClick3 = 0
        lyClick4 = 0
        lyClick5 = 0
        lyClick6 = 0
        requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo1)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo2)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo3)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo4)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo5)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo6)
            .setTextColor(Color.parseColor(colorList[0]))
    }

    private fun onRollClick(view: View) {
        // A tap while spinning stops the coins and writes yao clickNum-1; a tap while stopped
        // starts the next roll or, after the sixth yao, clears everything.
        if (rollBol) {
            // After the sixth roll clickNum is 7, so the label asks to roll again; earlier it
            // shows the next step number.
            if (clickNum >= 7) {
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "再摇一次"
                showShortMsg("已完成")
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text =
                    "点击第${clickNum}次"
            }
            rollBol = false
            endRotation()

            // The value 1 to 4 indexes lyList for the text and colorList for the colour, so 3
            // shows "老阳---o" in colorList[3].
            val random = (1..4).random()
            when (clickNum) {
                2 -> {
                    lyClick1 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo1).text =
                        lyList[lyClick1]
                    requireView().findViewById<MyTextView>(R.id.mTvBo1)
                        .setTextColor(Color.parseColor(colorList[lyClick1]))
                }

                3 -> {
                    lyClick2 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo2).text =
                        lyList[lyClick2]
                    requireView().findViewById<MyTextView>(R.id.mTvBo2)
                        .setTextColor(Color.parseColor(colorList[lyClick2]))
                }

                4 -> {
                    lyClick3 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo3).text =
                        lyList[lyClick3]
                    requireView().findViewById<MyTextView>(R.id.mTvBo3)
                        .setTextColor(Color.parseColor(colorList[lyClick3]))
                }

                5 -> {
                    lyClick4 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo4).text =
                        lyList[lyClick4]
                    requireView().findViewById<MyTextView>(R.id.mTvBo4)
                        .setTextColor(Color.parseColor(colorList[lyClick4]))
                }

                6 -> {
                    lyClick5 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo5).text =
                        lyList[lyClick5]
                    requireView().findViewById<MyTextView>(R.id.mTvBo5)
                        .setTextColor(Color.parseColor(colorList[lyClick5]))
                }

                7 -> {
                    lyClick6 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo6).text =
                        lyList[lyClick6]
                    requireView().findViewById<MyTextView>(R.id.mTvBo6)
                        .setTextColor(Color.parseColor(colorList[lyClick6]))
                }
            }
        } else {
            if (clickNum < 7) {
                // Raised before spinning, so the first start makes it 2 and its stop fills yao 1.
                clickNum++
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "停止"
                rollBol = true
                startRotation()
            } else {
                // The start tap after yao 6 resets to step 1 and clears all six slots without
                // spinning.
                clickNum = 1
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text =
                    "点击第${clickNum}次"
                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0
                requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo1)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo2)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo3)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo4)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo5)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo6)
                    .setTextColor(Color.parseColor(colorList[0]))
            }
        }
    }

    private fun onLrType2Click(view: View) {
        // Passes 2, 1 or 0, which switchLRType maps to the first, second and third button.
        switchLRType(2)
    }

    private fun onLrType1Click(view: View) {
        switchLRType(1)
    }

    private fun onLrType0Click(view: View) {
        switchLRType(0)
    }

    private fun onJkjType2Click(view: View) {
        switchJKJType(2)
    }

    private fun onJkjType1Click(view: View) {
        switchJKJType(1)
    }

    private fun onJkjType0Click(view: View) {
        switchJKJType(0)
    }

    private fun onSex1Click(view: View) {
        switchSex(1)
    }

    private fun onHwSex1Click(view: View) {
        switchHwSex(1)
    }

    private fun onSex2Click(view: View) {
        switchSex(2)
    }

    private fun onHwSex2Click(view: View) {
        switchHwSex(2)
    }

    private fun onPanFa1Click(view: View) {
        switchPanFa(1)
    }

    private fun onPanFa0Click(view: View) {
        switchPanFa(0)
    }

    private fun onFpSetting1Click(view: View) {
        switchFPSetting(1)
    }

    private fun onFpSetting2Click(view: View) {
        switchFPSetting(2)
    }

    private fun onSaveListClick(view: View) {
        // Each toggle passes the negation of the current flag.
        switchSaveList(!checkSave)
    }

    private fun onHwSaveListClick(view: View) {
        switchHwSaveList(!checkHwSave)
    }

    private fun onUseClick(view: View) {
        switchUse(!checkUse)
    }

    private fun onHwUseClick(view: View) {
        switchHwUse(!checkHwUse)
    }

    private fun onTrueSunClick(view: View) {
        switchTrueSun(!checkTrueSun)
    }

    private fun onDbClick(view: View) {
        switchDB(!checkDB)
    }

    private fun onMhDoubleClick(view: View) {
        switchMHDouble(!checkMHDouble)
    }

    private fun onMhSingleClick(view: View) {
        switchMHSingle(!checkMHSingle)
    }

    private fun onRankYearClick(view: View) {
        switchRankYear(!checkRankYear)
    }

    private fun onGrStyleOnClick(view: View) {
        // Returns early when already on, so only a real change redraws.
        if (checkGRStyle) {
            return
        }
        switchGRStyle(true)
    }

    private fun onGrStyleOffClick(view: View) {
        if (!checkGRStyle) {
            return
        }
        switchGRStyle(false)
    }

    internal fun switchHwLayout(index: Int) {
        // Layout 0 is the 五行 card and 1 the second card. Within 0, hasPostHwData chooses between
        // the start and result views.
        view!!.findViewById<View>(R.id.mHwWxBgView).setBackgroundResource(if (index==0) R.drawable.shape_hw_home_pan_3_bg else R.drawable.shape_hw_home_pan_7_bg )

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxTop1).visibility = (if (index == 0) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft).visibility = (if (index == 0) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).visibility = (if (index == 0) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlHwCwxStartLayout).visibility = (if (index == 0 && !hasPostHwData) View.VISIBLE else View.GONE)
        view!!.findViewById<MyTextView>(R.id.mTvHwStartCxBtn).visibility = (if (index == 0 && !hasPostHwData) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlHwCwxResultLayout).visibility = (if (index == 0 && hasPostHwData) View.VISIBLE else View.GONE)
        view!!.findViewById<MyTextView>(R.id.mTvHwReStartCxBtn).visibility = (if (index == 0 && hasPostHwData) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxTop2).visibility = (if (index == 1) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).visibility = (if (index == 1) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mHwWxBtnRight1).visibility = (if (index == 1) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlHwTwtStartLayout).visibility = (if (index == 1) View.VISIBLE else View.GONE)
    }

    /**
     * Validates the 合婚 form, builds the chart query and the settings JSON, then posts them through
     * plateViewModel. handleRoomList shows the resulting pillars and 五行.
     */
    internal fun startHwPaiPan() {
        if (needLoginIISuccessCallback()) return
        val postData = PlatePostBean()
        postData.fromHome = 0

        val hwName = view!!.findViewById<MyEditText>(R.id.mEtHwName).text.toString().trim()
        // The name is required only when saving.
        if (checkHwSave && TextUtils.isEmpty(hwName)) {
            showShortMsg("请输入姓名")
            return
        }

        // The birth time comes from the same nsBean and newNsBean fields as panels 1 and 2.
        if (nsBean == null && newNsBean == null) {
            showShortMsg("请选择生辰")
            return
        }
        if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {
            showShortMsg("请选择出生地区")
            return
        }

        postData.plateType = 0
        postData.name = hwName
        postData.usex = checkHwSex // 0:女 1:男
        // newNsBean wins and carries the lunar and leap flags; nsBean is always sent as Gregorian.
        if (newNsBean != null) {
            val birthInfo = newNsBean!!.submitCalendarString
            postData.gl_birthday = birthInfo.toString()
            postData.datetype = scIsNong
            postData.ifrun = scIsRun
        }else if (nsBean != null) {
            val birthInfo = nsBean!!.submitCalendarString
            postData.gl_birthday = birthInfo.toString()
            postData.datetype = 0
        }
        postData.save = if (checkHwSave) 1 else 0
        postData.zty = if (checkHwUse) 1 else 0

        postData.kindid = kindid
        postData.plid = (plid)
        try {
            // "a,b,c" fills pid a, sid b and cid c. For "a,b" pid and sid are set, then the third
            // index throws, the error is swallowed, and cid keeps its default.
            if (addressHwStr.contains(",")) {
                val addressHwArray = addressHwStr.split(",")
                postData.pid = addressHwArray[0]//省份
                postData.sid = addressHwArray[1]
                postData.cid = addressHwArray[2]
            }
        } catch (e: Exception) {
        }

        // Every PlatePostBean field is appended as a query pair; ifrun is added only for datetype
        // 1, and tp is sent empty.
        var url = "https://api.chart-service.example/Paipan/Bazi/index?gl_birthday=" + postData.gl_birthday
        url += ("&name=" + postData.name)
        url += ("&usex=" + postData.usex)
        url += ("&datetype=" + postData.datetype)
        if (postData.datetype == 1) {
            url += ("&ifrun=" + postData.ifrun)
        }
        url += ("&zty=" + postData.zty)
        url += ("&area=" + postData.area)
        url += ("&pid=" + postData.pid)
        url += ("&sid=" + postData.sid)
        url += ("&cid=" + postData.cid)
        url += ("&save=" + postData.save)
        url += ("&kindid=" + postData.kindid)
        url += ("&tp=")
        url += ("&yly=" + postData.yly)
        url += ("&ylm=" + postData.ylm)
        url += ("&ylr=" + postData.ylr)
        url += ("&plid=" + postData.plid)
        url += ("&glshengri=" + postData.glshengri)

        // An empty stored setting sends set as "". Otherwise only entries with show "1" are kept.
        val jsonString = if (TextUtils.isEmpty(G_EC_SET)) {
            ""
        } else {
            val saveListType: Type = object : TypeToken<ArrayList<SaveSettingItemBean?>?>() {}.type
            val list2: List<SaveSettingItemBean> = GsonUtils.fromJson(G_EC_SET, saveListType)
            val list3: MutableList<SaveSettingItemPostBean> = ArrayList()
            if (list2.isNotEmpty()) {
                //名称只出现一次的选项传 1，重复出现的传其设定值；只取显示的选项
                for (dlFeed in list2) {
                    // A name that appears once is sent with value "1". A repeated name sends each
                    // shown entry with its own value, so [a show 1, b show 1 value x, b show 0
                    // value y] gives a "1" and b "x".
                    if (1 == list2.count { it -> TextUtils.equals(dlFeed.name,it.name)}) {
                        if (TextUtils.equals("1", dlFeed.show)) {
                            val dlfb = SaveSettingItemPostBean()
                            dlfb.name = dlFeed.name
                            dlfb.value = ("1")
                            list3.add(dlfb)
                        }
                    } else if (1 < list2.count { it -> TextUtils.equals(dlFeed.name,it.name)}) {
                        if (TextUtils.equals("1", dlFeed.show)) {
                            val dlfb = SaveSettingItemPostBean()
                            dlfb.name = dlFeed.name
                            dlfb.value = (dlFeed.value)
                            list3.add(dlfb)
                        }
                    }
                }
            }
            GsonUtils.toJson(list3)
        }

        // The JSON goes under "set", and the request uses flag false.
        val params: MutableMap<String, String> = HashMap()
        params["set"] = jsonString
        plateViewModel.startEightCharPlateAndSet(url, params,false)
    }

    // Reads the form fields for the selected panel and opens the matching plate activity
    fun startPaiPan(bol: Boolean) {
        // Every panel starts from fromHome 0; a failed check shows a toast and returns without
        // opening anything.
        if (needLoginIISuccessCallback()) return
        val bean = PlatePostBean()
        bean.fromHome = 0
        when (mPanIndex) {
            1 -> { //八字排盘
                // Panel 1 needs a birth time, a name when saving and a place when using true solar
                // time.
                val name = view!!.findViewById<MyEditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(name)) {
                    showShortMsg("请输入姓名")
                    return
                }
                if (nsBean == null && newNsBean == null) {
                    showShortMsg("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    showShortMsg("请选择出生地区")
                    return
                }
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                bean.plateType = 0
                bean.name = name
                bean.usex = checkSex
                if (newNsBean != null) {
                    bean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    bean.datetype = scIsNong
                    bean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        bean.gl_birthday = nsBean?.submitCalendarString.toString()
                        bean.datetype = 0
                    }
                }
                bean.save = if (checkSave) 1 else 0
                bean.zty = if (checkUse) 1 else 0
                bean.kindid = kindid
                bean.plid = plid
                // A place with fewer than three parts leaves the missing IDs at their default.
                try {
                    if (addressStr.contains(",")) {
                        val split = addressStr.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: Exception) {
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                //紫微排盘
                val name = view!!.findViewById<MyEditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(name)) {
                    showShortMsg("请输入姓名")
                    return
                }
                if (nsBean == null && newNsBean == null) {
                    showShortMsg("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    showShortMsg("请选择出生地区")
                    return
                }
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                // Same checks as panel 1 plus plateType 1 and panshi 0.
                bean.plateType = 1 //紫微
                bean.name = name
                bean.panshi = 0
                bean.usex = checkSex
                if (newNsBean != null) {
                    bean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    bean.datetype = scIsNong
                    bean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        bean.gl_birthday = nsBean?.submitCalendarString.toString()
                        bean.datetype = 0
                    }
                }
                bean.save = if (checkSave) 1 else 0
                bean.zty = if (checkUse) 1 else 0
                bean.kindid = kindid
                bean.plid = plid
                try {
                    if (addressStr.contains(",")) {
                        val split = addressStr.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: Exception) {
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            3 -> {
                // Panels 3 to 7 all need a question, plus a place when checkTrueSun is on.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val intent = Intent(mActivity, NewMagicPlateActivity::class.java)
                bean.plateType = 2
                bean.usex = checkSex
                // Without a picked time, the time captured in init is sent.
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                if (qpAddress.contains(",")) {
                    val split = qpAddress.split(",")
                    bean.pid = split[0]
                    bean.sid = split[1]
                    bean.cid = split[2]
                }
                bean.qjumode = qpStyle //起局方式
                bean.panmode = checkPanFa //排盘方法
                if (checkPanFa == 0) {
                    // With checkFPSetting 1 the value sent is 2, and with 2 it is 1.
                    bean.fpsn = if (checkFPSetting != 1) 1 else 2
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            4 -> { //六爻
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val upGua = view!!.findViewById<MyEditText>(R.id.mEtUpGua).text.toString().trim()
                val downGua = view!!.findViewById<MyEditText>(R.id.mEtDownGua).text.toString().trim()
                // Mode 4 needs both trigram numbers.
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
                val intent = Intent(mActivity, LYaoPlateActivity::class.java)
                bean.plateType = 3
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e : java.lang.Exception) {
                }
                // ppmode is the mode itself. Mode 2 sends the rolled values, 3 the picked values
                // and 4 the numbers; modes 1 and 5 send none of these.
                bean.ppmode = lbSettingIndex
                if(lbSettingIndex == 2) {
                    // Stops when any rolled yao is still 0, after hasAllLySet shows which one.
                    if (!hasAllLySet()) return
                    bean.y1 = lyClick1 //初爻
                    bean.y2 = lyClick2 //二爻
                    bean.y3 = lyClick3 //三爻
                    bean.y4 = lyClick4 //四爻
                    bean.y5 = lyClick5 //五爻
                    bean.Y6 = lyClick6 //六爻
                }
                if(lbSettingIndex == 3) {
                    if (!hasAllLySet2()) return
                    bean.y1 = lyClick11 //初爻
                    bean.y2 = lyClick21 //二爻
                    bean.y3 = lyClick31 //三爻
                    bean.y4 = lyClick41 //四爻
                    bean.y5 = lyClick51 //五爻
                    bean.Y6 = lyClick61 //六爻
                }
                if (lbSettingIndex == 4) {
                    bean.bsnums_up = upGua
                    bean.bsnums_down = downGua
                    bean.addhour = if (checkDB) 1 else 0
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            5 -> { //梅花
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val upGua = view!!.findViewById<MyEditText>(R.id.mEtUpGua1).text.toString().trim()
                val downGua = view!!.findViewById<MyEditText>(R.id.mEtDownGua1).text.toString().trim()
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
                //数字起卦
                val single = view!!.findViewById<MyEditText>(R.id.mEtMHSingle).text.toString().trim()
                // Mode 5 needs the number and mode 6 needs both name parts.
                if (mhSettingIndex == 5 && TextUtils.isEmpty(single)) {
                    ToastUtils.showShort("请选择输入数字")
                    return
                }
                //汉字起卦
                val xing = view!!.findViewById<MyEditText>(R.id.mEtMHName1).text.toString().trim()
                val ming = view!!.findViewById<MyEditText>(R.id.mEtMHName2).text.toString().trim()
                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(xing)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(ming)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }
                val intent = Intent(mActivity, PlumPlateActivity::class.java)
                bean.plateType = 4 //梅花
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }
                bean.ppmode = mhSettingIndex
                if(mhSettingIndex == 2) {
                    if (!hasAllMhSet()) return
                    // Each line sends 1 only for the value 1 and 0 for 2, and the moving line goes
                    // as a string.
                    bean.y1 = if (mhClick1 == 1) 1 else 0
                    bean.y2 = if (mhClick2 == 1) 1 else 0
                    bean.y3 = if (mhClick3 == 1) 1 else 0
                    bean.y4 = if (mhClick4 == 1) 1 else 0
                    bean.y5 = if (mhClick5 == 1) 1 else 0
                    bean.Y6 = if (mhClick6 == 1) 1 else 0
                    bean.dongyao = mhBoSettingIndex.toString()
                }
                if (mhSettingIndex == 4) {
                    bean.bsnums_up = upGua
                    bean.bsnums_down = downGua
                    bean.addhour = if (checkDB) 1 else 0
                }
                if (mhSettingIndex == 5) {
                    bean.bsnums = single
                    bean.saddhour = if (checkMHSingle) 1 else 0
                }
                if (mhSettingIndex == 6) {
                    bean.xing = xing
                    bean.ming = ming
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            6 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val intent = Intent(mActivity, NewSexRenPlateActivity::class.java)
                bean.plateType = 5
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }
                bean.birthyear = yearStr
                // guimode and scpg follow their flags, with scpg inverted; zhouye comes from the
                // panel 6 choice.
                bean.guimode = if (checkGRStyle) 1 else 0
                bean.zhouye = mZhouye
                bean.scpg = if (!checkSCStyle) 1 else 0
                bean.paixyear = if (checkRankYear) 1 else 0
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            7 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val dfNums = view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).text.toString().trim()
                // 报数 needs 0 to 999: "1000" is rejected, and text that does not parse becomes 0,
                // which passes.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(dfNums)) {
                        ToastUtils.showShort("请输入地分值")
                        return
                    }
                    val nums = dfNums.toIntOrNull()?:0
                    if (nums > 999 || nums < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }
                val intent = Intent(mActivity, NewJKJPlateActivity::class.java)
                bean.plateType = 6
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }

                // 报数 sends dfmode "2" with the numbers, 随机 sends "3", and 选定 sends "1" with the
                // chosen branch.
                when (dfStyleStr) {
                    "报数" -> {
                        bean.dfmode = "2"
                        bean.nums = dfNums
                    }
                    "随机" -> {
                        bean.dfmode = "3"
                    }
                    "选定" -> {
                        bean.dfmode = "1"
                        bean.df = dfValueStr
                    }
                }
                bean.birthyear = yearStr
                bean.guimode = if (checkGRStyle) 1 else 0
                bean.zhouye = mJkjZhouye
                bean.scpg = if (!checkSCStyle) 1 else 0
                bean.paixyear = if (checkRankYear) 1 else 0
                // jiangmode is inverted, so checkHJStyle true sends 0.
                bean.jiangmode = if (checkHJStyle) 0 else 1
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    /**
     * Selected yao labels of the LY board.
     */
    private val xyList = ArrayList<String>() // 选中结果

    private val mhList = ArrayList<String>() // 选中结果

    private lateinit var xyStr: String

    private fun endRotation() {
        // end() moves each coin to its 360-degree end value and stops it.
        rotation1.end()
        rotation2.end()
        rotation3.end()
  
    }

    private fun startRotation() {
        rotation1.start()
        rotation2.start()
        rotation3.start()
    }

    fun setXmlLayoutResId(): Int {
        return R.layout.fragment_home
    }

    fun showLoading(message: String) {
    }

    fun dismissLoading() {
    }

    private fun setPreYao(cIndex: Int): Boolean {
        // Returns true to block when a lower slot is still 0, naming the nearest missing one
        // first. For slot 4 with lyClick31 at 0 it shows "请先设置三爻". Slots 1 and 11 are never
        // blocked.
        when (cIndex) {
            2 -> {
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            3 -> {
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            4 -> {
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            5 -> {
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            6 -> {
                if (lyClick51 == 0) {
                    showShortMsg("请先设置五爻")
                    return true
                }
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            12 -> {
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            13 -> {
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            14 -> {
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            15 -> {
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            16 -> {
                if (mhClick5 == 0) {
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
        }
        return false
    }

    private fun hasAllLySet(): Boolean {
        // Checks the rolled values from the first yao to the sixth, stopping at the first gap.
        if (lyClick1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick2 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick3 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick4 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick5 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick6 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    private fun hasAllLySet2(): Boolean {
        // Same check for the picked values used by mode 3.
        if (lyClick11 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick21 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick31 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick41 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick51 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick61 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    private fun hasAllMhSet(): Boolean {
        // All six 梅花 lines and a moving line must be set.
        if (mhClick1 == 0) {
            showShortMsg("请先设置第一爻")
            return false
        }
        if (mhClick2 == 0) {
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mhClick3 == 0) {
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mhClick4 == 0) {
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mhClick5 == 0) {
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mhClick6 == 0) {
            showShortMsg("请先设置第六爻")
            return false
        }
        if (mhBoSettingIndex == 0) {
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

    /**
     * 把所选的爻写入当前选中的位置
     */
    private fun switchLYYao(type: Int) {
        // type 1 to 4 selects the label in lyList and the colour in colorList1; the result goes to
        // slot currentLYCheckIndex and the picker closes.
        lyStr = lyList[type]
        when (currentLYCheckIndex) {
            1 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo11).text = lyStr
                lyClick11 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo11).setTextColor(Color.parseColor(colorList1[type]))
            }
            2 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo21).text = lyStr
                lyClick21 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo21).setTextColor(Color.parseColor(colorList1[type]))
            }
            3 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo31).text = lyStr
                lyClick31 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo31).setTextColor(Color.parseColor(colorList1[type]))
            }
            4 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo41).text = lyStr
                lyClick41 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo41).setTextColor(Color.parseColor(colorList1[type]))
            }
            5 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo51).text = lyStr
                lyClick51 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo51).setTextColor(Color.parseColor(colorList1[type]))
            }
            6 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo61).text = lyStr
                lyClick61 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo61).setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }

    /**
     * 把所选的爻写入当前选中的位置
     */
    private fun switchMHYao(type: Int) {
        // Also reads lyList, so type 1 writes "少阳---" and 2 "少阴- -" into slot currentMHCheckIndex.
        lymhStr = lyList[type]
        when (currentMHCheckIndex) {
            11 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).text = lymhStr
                mhClick1 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).setTextColor(Color.parseColor(colorList1[type]))

            }
            12 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).text = lymhStr
                mhClick2 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).setTextColor(Color.parseColor(colorList1[type]))

            }
            13 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).text = lymhStr
                mhClick3 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).setTextColor(Color.parseColor(colorList1[type]))

            }
            14 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).text = lymhStr
                mhClick4 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).setTextColor(Color.parseColor(colorList1[type]))

            }
            15 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).text = lymhStr
                mhClick5 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).setTextColor(Color.parseColor(colorList1[type]))

            }
            16 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).text = lymhStr
                mhClick6 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).setTextColor(Color.parseColor(colorList1[type]))

            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }

    @SuppressLint("ClickableViewAccessibility")

    private fun onLYItemClick(fragment: HomeFragment, view: View) {
        // Matches the tapped view against the twelve slots. LY slots give 1 to 6 and 梅花 slots 11
        // to 16; an unmatched view counts as slot 1.
        val index = when (view) {
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo11) -> 1
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo21) -> 2
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo31) -> 3
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo41) -> 4
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo51) -> 5
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo61) -> 6
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1) -> 11
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2) -> 12
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3) -> 13
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4) -> 14
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5) -> 15
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6) -> 16
            else -> 1
        }

        // Below 10 the LY picker opens, otherwise the 梅花 picker; either opens only when setPreYao
        // allows the slot.
        if (index < 10) {
            val b = fragment.setPreYao(index)
            if (!b) {
                fragment.requireView().findViewById<View>(R.id.mFlLYCheckYao).visible()
                fragment.currentLYCheckIndex = index
            }
        } else {
            val b = fragment.setPreYao(index)
            if (!b) {
                fragment.requireView().findViewById<View>(R.id.mFlMHCheckYao).visible()
                fragment.currentMHCheckIndex = index
            }
        }
    }

    private fun returnIndex(str: String?): Int {
        // Index of str in lyList, and 0 when it is empty or not found.
        if (TextUtils.isEmpty(str)) {
            return 0
        }
        for ((index, it) in lyList.withIndex()) {
            if (TextUtils.equals(it, str)) {
                return index
            }
        }
        return 0
    }

    fun outSwitchPan(index: Int, bean: TransBean) {
        // switchPaiPan redraws the old panel first, which wipes a loaded chart and clears plid;
        // then the new panel is drawn and plid is set last so it survives.
        switchPaiPan(true)
        mPanIndex = index
        switchPan(mPanIndex)
        plid = bean.bValue.toString()
    }

    @SuppressLint("SetTextI18n")

    fun outSwitchPan(index: Int, plateBean: PlatePostBean) {
        // Same order as the other overload: panels are redrawn before the fields are filled, and
        // plid is assigned last.
        switchPaiPan(true)
        mPanIndex = index
        switchPan(mPanIndex)
        try {
            if (TextUtils.equals("1", plateBean.usex.toString())) switchSex(1) else switchSex(2)
            switchSaveList(true)

            switchUse(plateBean.zty == 1)
            kindid = plateBean.kindid
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = when(plateBean.kindid){
                1->"客户"
                2->"亲人"
                3->"朋友"
                4->"同事"
                else->"未分组"
            }
            if (!TextUtils.isEmpty(plateBean.name))
                requireView().findViewById<MyEditText>(R.id.mEtName).setText(plateBean.name)
            // A saved area "p-s-c" becomes "p,s,c"; an area without "-" is ignored.
            if (!TextUtils.isEmpty(plateBean.area) && plateBean.area.contains("-")) {
                addressStr = plateBean.area.replace("-", ",")
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
            }
            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                // A gl_birthday not in "yyyy-MM-dd HH:mm:ss" form throws here, and the catch skips
                // the rest, plid included.
                val ls = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                nsBean = MyTimeUtils.getTimeByDate(ls.parse(plateBean.gl_birthday), false)
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                    "公历 " + nsBean?.solarCalendarString
                this.scIsNong = 0
                this.scIsRun = 0
                requireView().findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#333333"))

            }
            plid = plateBean.plid
        } catch (e: Exception) {
        }
    }

    private fun onPanClick(fragment: HomeFragment, view: View) {
        val index = when (view) {
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan1) -> 1
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan2) -> 2
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan3) -> 3
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan4) -> 4
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan5) -> 5
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan6) -> 6
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan7) -> 7
            else -> 1
        }
        // A tap on the current panel does nothing; a new one is saved and drawn.
        if (fragment.mPanIndex != index) {
            fragment.mPanIndex = index
            fragment.setG_LAST_PAN_INDEX(index)
            fragment.switchPan(fragment.mPanIndex)
        }
    }

    /**
     * 排盘-研修计划 1-开启 2-关闭
     */
    private fun onStudyClick(fragment: HomeFragment, view: View) {
        // mLlCloseJh closes the plan and stores "2"; mIvTemp1 or mTvSZ open it and store "1". Any
        // other view is treated as close without storing.
        var isClose = true
        when (view) {
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh) -> {
                isClose = true
                fragment.setG_IS_STUDY_PLAN("2")
            }

            fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1), fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ) -> {
                isClose = false
                fragment.setG_IS_STUDY_PLAN("1")
            }
        }
        //是否开启研修计划
        fragment.switchStudyJH(!isClose)
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = if(isClose){
            View.VISIBLE
        }else{
            View.GONE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = if(isClose){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * 梅花设置
     */
    private fun onMHSettingClick(fragment: HomeFragment, view: View) {
        // This local shadows the field; the field is written through fragment. An unmatched view
        // counts as mode 1.
        val mhSettingIndex = fragment.let{
            when (view) {
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting1) -> 1
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting2) -> 2
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting3) -> 3
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting4) -> 4
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting5) -> 5
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting6) -> 6
                else -> 1
            }
        }
        fragment.mhSettingIndex = mhSettingIndex
        // The first button gets the left-rounded shape, the last the right-rounded one and the
        // middle ones a plain fill; all unselected buttons are transparent.
        val drawableList = listOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 1) drawableList[0] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 2) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 3) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 4) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 5) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 6) drawableList[3] else drawableList[2])

        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
            if (mhSettingIndex == 2) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
            if (mhSettingIndex == 4) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
            if (mhSettingIndex == 5) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
            if (mhSettingIndex == 6) View.VISIBLE else View.GONE
    }

    /**
     * 三个格式选项，qpStyle 记为 0-2。
     */
    private fun onQPSettingClick(fragment: HomeFragment, view: View) {
        // Buttons 1 to 3 give qpStyle 0 to 2.
        val mhSettingIndex = fragment.let {
            when (view) {
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType1) -> 1
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType2) -> 2
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType3) -> 3
                else -> 1
            }
        }
        fragment.qpStyle = mhSettingIndex - 1
        val drawableList = listOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType1).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 1) drawableList[0] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType2).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 2) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType3).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 3) drawableList[3] else drawableList[2])

    }

    private fun switchLRType(index: Int) {
        // 2 selects the first button, 1 the second and 0 the third.
        mZhouye = index
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent))
    }

    private fun switchJKJType(index: Int) {
        // Same mapping as switchLRType, stored in mJkjZhouye.
        mJkjZhouye = index
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent))
    }

    override fun createVm(): HomeViewModel = HomeViewModel()

    /**
     * 修改切换皮肤之间的背景
     */
    private fun switchBg(index: Int) {
        // Sets five backgrounds for panel index. Index 3 has no case in the first four lookups and
        // keeps their defaults, and index 1 has none in the last, keeping sure_0.
        var mdrawable = R.drawable.shape_home_pan_1_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_1_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_1_3_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_1_2_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_1_4_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_1_5_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_1_6_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_1_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_6_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_6_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_6_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_6_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_6_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_6_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_6_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_7_5_bg
            }
        }
        requireView().findViewById<View>(R.id.mView1).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_3_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_3_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_3_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_3_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_3_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_3_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_3_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_3_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mView3).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_4_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_4_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_4_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_4_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_4_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_4_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_4_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_4_7_bg
            }
        }
        requireView().findViewById<View>(R.id.mView4).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_sure_0_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_sure_0_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_sure_1_bg
            }
            3 -> {
                mdrawable = R.drawable.shape_home_pan_sure_9_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_sure_2_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_sure_3_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_sure_4_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_sure_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure).setBackground(resources.getDrawable(mdrawable))
        // -0x1 is 0xFFFFFFFF, opaque white in ARGB.
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn).setTextColor(-0x1)
    }

    /**
     * The picker is built once; a later call only shows it again.
     */
    fun showYearPick() {
        if (!this::inputYearOptions.isInitialized) {
            //条件选择器
            inputYearOptions = YearPickerBuilder(context) { options1, option2, options4, options5, v ->
                inputBirthDialog?.setYearStr(
                    "${options1 + 1}$option2$options4$options5"
                )
            }
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("清空") //取消按钮文字
                .setCancelColor(Color.parseColor("#F75757")) //取消按钮的文字颜色
                .addOnCancelClickListener { }
                .setTitleText("选择年份") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
            // The four lists fill the wheels in order, so optionsYearItems1 drives the first wheel,
            // the thousands.
            inputYearOptions?.setNPicker(optionsYearItems1, optionsYearItems2, optionsYearItems3, optionsYearItems4)
        }
        // The first wheel holds "1" and "2", so its index plus 1 is the digit, while the other
        // wheels hold 0 to 9 at their own indexes: indexes (1,9,8,5) give "2985".
        inputYearOptions?.show()
    }

    fun showMonthPick(dateType: Int) {
        // The picker is built on the first call; every call sets the Gregorian or lunar list by
        // dateType before showing.
        if (null == monthOptions) {
            //条件选择器
            monthOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                if (dateType == 0) {
                        // MonthBean gets the label and the 1-based month, so index 0 gives month
                        // 1.
                        inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[option1], option1 + 1))
                } else {
                        inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[option1], option1 + 1))
                }
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择月份") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    /**
     * The day list is rebuilt for the given year, month and type before every show.
     */
    fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (null == dayOptions) {
            //条件选择器
            dayOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                inputBirthDialog?.setDayStr(
                            MonthBean(
                                optionsDayItems!![option1],
                                option1 + 1
                            )
                        )
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择日期") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // Must run before setPicker so the wheel shows the days of this month.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    fun showTimePick() {
        if (null == timeOptions) {
            //条件选择器
            timeOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[option1], option1 + 1))
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择日期") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // The selection reports the slot label and its 1-based index.
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    fun startSmallPaiPan(index: Int) {
        // Opens a chart for the current time as "yyyy-MM-dd HH:mm", sex from getG_SEX ("1" gives
        // 1, anything else 2), not saved and without true solar time. Indexes other than 1 and 2
        // do nothing.
        if (needLoginIISuccessCallback()) return
        val data = PlatePostBean()
        data.fromHome = 0
        when (index) {
            1 -> {
                val intent = Intent(mActivity!!, EightChatDoublePlateActivity::class.java)
                data.plateType = 0
                data.usex = if (TextUtils.equals("1", getG_SEX())) 1 else 2
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date = dateFormat.format(Date())
                data.gl_birthday = date
                data.datetype = 0
                data.save = 0
                data.zty = 0
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                val intent = Intent(mActivity!!, ZWPlateActivity::class.java)
                data.plateType = 1
                data.panshi = 0
                data.usex = if (TextUtils.equals("1", getG_SEX())) 1 else 2
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date = dateFormat.format(Date())
                data.gl_birthday = date
                data.datetype = 0
                data.save = 0
                data.zty = 0
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    companion object {
        /**
         * Prepares a book purchase. PAY_GUID makes paySuccess ignore the result, and the order is
         * built from the book. The !! throws for a null item.
         */
        private fun bookItemClick(item: BookItemsBean?, fragment: HomeFragment) {
            fragment.appInstance()?.payPageSign="PAY_GUID"
            // getNextData runs while the order is being built, so the login-only lists reload on
            // every book tap.
            fragment. mCreateTopicBean = CreateTopicBean().let {
                it.id = item!!.NID//商品id
                it.orderType = "7"//课程type
                it.type = "kecheng"//课程type
                it.amount = item.lookPrice
                it.goodsId=item.NID
             fragment.   appInstance()?.goodsName=item.Title
                    fragment.getNextData()
                it
            }

            // The dialog shows the book's viewing price.
            fragment.appInstance()?.orderPaySign="BOOK_DETAIL"
            fragment.payDialog?.setPrice(fragment. mCreateTopicBean!!.amount)
            fragment.payDialog?.show()
        }

        private fun onTermConfirm(fragment: HomeFragment, view: View) {
            // Hides the term panel and shows the chosen name on both labels.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.GONE
            fragment.requireView().findViewById<MyTextView>(R.id.mTvFortune).text = fragment.getCheckTermName()
            fragment.requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = fragment.getCheckTermName()
            var temp = ""
            var tempName = ""
            for (bean in fragment.mTermList) {
                if (bean.isCheck == 1) {
                    // Checked IDs and names are joined with "|": IDs A and B give "A|B".
                    temp = "$temp${if(TextUtils.isEmpty(temp)) bean.ID else "|${bean.ID}"}"
                    tempName = "$tempName${if(TextUtils.isEmpty(tempName)) bean.name else "|${bean.name}"}"
                }
            }
            fragment.setG_STERM_ID(temp)
            fragment.setG_STERM_NAME(tempName)
            // Posts status "3" so other screens can react to the new selection.
            EventBus.getDefault().run {
                post(EventMessageBean().apply {
                    status = "3"
                })
            }
            // Reloads the login-only lists for the new terms.
            fragment.getNextData()
        }

        private fun onMasterLoaded(fragment: HomeFragment, model: MasterViewModel.MasterUiModel?) {
            model?.materListBean?.let { materListBean ->
                val list = materListBean.list
                // A null or empty master list leaves the old rows in place.
                if (!list.isNullOrEmpty()) {
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).removeAllViews()
                    }
                    list.forEachIndexed { index, bean ->
                        val masterView = View.inflate(fragment.mActivity, R.layout.layout_home_master_list, null)
                        val head = masterView.findViewById<MyImageView>(R.id.mIvMasterHead)
                        val name = masterView.findViewById<MyTextView>(R.id.mTvMasterName)
                        val attention = masterView.findViewById<MyTextView>(R.id.mTvMasterAttention)
                        val year = masterView.findViewById<MyTextView>(R.id.mTvMasterYear)
                        val startZx = masterView.findViewById<MyTextView>(R.id.mTvStartZx)
                        val serviceNum = masterView.findViewById<MyTextView>(R.id.mTvServiceNum)
                        val timeNum = masterView.findViewById<MyTextView>(R.id.mTvTimeNum)
                        val bottomLine = masterView.findViewById<View>(R.id.mViewBottomLine)
                        val titleLayout = masterView.findViewById<MyLinearLayout>(R.id.mLlTitleLayout)
                        val title1 = masterView.findViewById<MyTextView>(R.id.mTvMasterTitle1)
                        val title2 = masterView.findViewById<MyTextView>(R.id.mTvMasterTitle2)
                        val title3 = masterView.findViewById<MyTextView>(R.id.mTvMasterTitle3)
                        // the last item hides its divider
                        if (index == list.size - 1) {
                            // Only the last row hides its divider, and it stays invisible rather
                            // than gone.
                            bottomLine.inVisible()
                        } else {
                            bottomLine.visible()
                        }
                        // Avatars have 10dp rounded corners.
                        head.loadRound(bean?.photoURL, 10.getDp())
                        name.text = bean?.byName
                        attention.text = "${bean?.fansNum}人关注"
                        year.text = "从业${bean?.jobYears}年"
                        serviceNum.text = bean?.torder.toString()
                        timeNum.text = bean?.featured.toString()
                        // show up to three titles
                        if (bean?.Title?.isNotEmpty() == true) {
                            // Up to three titles are shown; title 2 and title 3 are hidden when
                            // the list is shorter.
                            titleLayout.visible()
                            title1.text = bean?.Title?.get(0)
                            if (bean?.Title?.size!! > 1) {
                                title2.visible()
                                title2.text = bean?.Title?.get(1)
                                if (bean?.Title?.size!! > 2) {
                                    title3.visible()
                                    title3.text = bean?.Title?.get(2)
                                } else {
                                    title3.gone()
                                }
                            } else {
                                title2.gone()
                            }
                        } else {
                            titleLayout.gone()
                        }
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(masterView)
                        masterView.singleClickListener {
                            // Each row opens the master's detail with its bean under "data".
                            ActivityUtils.startActivity(bundleOf("data" to bean), MasterDetailActivity::class.java)
                        }
                    }
                    // A "查看更多" row is appended after the masters.
                    val moreView = View.inflate(fragment.mActivity, R.layout.layout_home_scan_more, null)
                    moreView.setOnClickListener { onScanMoreClick() }
                    fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(moreView)
                }
            }
            // Payment info from getPayMsg is handed to the dialog, and a failure shows a toast.
            model?.payResultDataVo?.let { payResultDataVo ->
                fragment.hideLoading2()
                try {
                    fragment.payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    fragment.showShortMsg("支付失败")
                }
            }
        }

        private fun onScanMoreClick() {
            // Sets the shared channel before opening the list.
            MyConstants.PAY_CHANNEL = "app-recomaster-list"
            ActivityUtils.startActivity(MasterListActivity::class.java)
        }

        /**
         * height is the column width from onCreateV. Each image keeps its ratio: width 300 and
         * height 450 with a 500 column give 750, and a missing size gives a square.
         */
        private fun onBookLoaded(fragment: HomeFragment, height: Int, model: BookViewModel.BookUiModel?) {
            model?.bookListBean?.let { bookListBean ->
                val list = bookListBean.list
                if (!list.isNullOrEmpty()) {
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                    }
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                    }
                    list.forEachIndexed { index, bean ->
                        val bdView = View.inflate(fragment.mActivity, R.layout.layout_home_bd_list_1, null)
                        val leftImg = bdView.findViewById<MyImageView>(R.id.mSivHead)
                        val leftName = bdView.findViewById<MyTextView>(R.id.mTvLeftName)
                        val leftByName = bdView.findViewById<MyTextView>(R.id.mTvName)
                        val leftAttentionNum = bdView.findViewById<MyTextView>(R.id.mTvLeftAttentionNum)
                        val leftHead = bdView.findViewById<CircleImageView>(R.id.mIvLeftHead)
                        val leftAttention = bdView.findViewById<MyImageView>(R.id.mIvLeftAttention)
                        // string2Int output, or 0 when the field is null.
                        val imageWidth = bean?.imageWidth?.string2Int() ?: 0
                        val imageHeight = bean?.imageHeight?.string2Int() ?: 0
                        // keep the image's aspect ratio at the column width
                        val params = LinearLayout.LayoutParams(leftImg.layoutParams)
                        // Both sides must be positive; otherwise the image is as tall as the
                        // column is wide.
                        if (imageWidth > 0 && imageHeight > 0) {
                            params.height = (height * imageHeight * 1.0f / imageWidth).toInt()
                        } else {
                            params.height = height
                        }
                        leftImg.layoutParams = params
                        // Tapping a book opens the purchase dialog through bookItemClick.
                        bdView.singleClickListener { bookItemClick(bean, fragment) }
                        leftImg.loadNormal(bean?.imageURL)
                        leftHead.loadNormal(bean?.photoURL)
                        // A Status of "1" selects the uncheck icon.
                        leftAttention.setImageResource(
                            if (TextUtils.equals("1", bean?.Status)) R.mipmap.icon_home_bd_uncheck
                            else R.mipmap.icon_home_bd_check
                        )
                        leftName.text = bean?.Title
                        leftByName.text = bean?.byName
                        leftAttentionNum.text = bean?.favourNum
                        // alternate items between the two columns
                        if (index % 2 == 0) {
                            // Even indexes go left and odd indexes right.
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(bdView)
                        } else {
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(bdView)
                        }
                    }
                }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun scStyleOnClick(jHomeFragment: HomeFragment, view: View) {
            // Does nothing when already on.
            if (jHomeFragment.checkSCStyle) return

            jHomeFragment.switchSCStyle(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun scStyleOffClick(jHomeFragment: HomeFragment, view: View) {
             // Does nothing when already off.
             if (! jHomeFragment.checkSCStyle) return

            jHomeFragment.switchSCStyle(false)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun hjStyleOnClick(jHomeFragment: HomeFragment, view: View) {
            if (jHomeFragment.checkHJStyle) return

            jHomeFragment.switchHJStyle(true)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun hjStyleOffClick(jHomeFragment: HomeFragment, view: View) {
            if (! jHomeFragment.checkHJStyle) return

            jHomeFragment.switchHJStyle(false)
        }

        //默认八字的设置 以下点击事件
        private fun mhBoSetting1Click(jHomeFragment: HomeFragment, view: View?) {
            // Only a change of moving line redraws the six images.
            if (jHomeFragment.mhBoSettingIndex != 1) {
                jHomeFragment.switchMHBoSettingIndex(1)
            }
        }

        private fun mhBoSetting2Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 2) {
                jHomeFragment.switchMHBoSettingIndex(2)
            }
        }

        private fun mhBoSetting3Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 3) {
                jHomeFragment.switchMHBoSettingIndex(3)
            }
        }

        private fun mhBoSetting4Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 4) {
                jHomeFragment.switchMHBoSettingIndex(4)
            }
        }

        private fun mhBoSetting5Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 5) {
                jHomeFragment.switchMHBoSettingIndex(5)
            }
        }

        private fun mhBoSetting6Click(jHomeFragment: HomeFragment, view: View?) {
            if (jHomeFragment.mhBoSettingIndex != 6) {
                jHomeFragment.switchMHBoSettingIndex(6)
            }
        }

        /**
         * Works out the mode 1 to 5 from the tapped button, with 1 as the fallback.
         */
        private fun onLBSettingClickListener(fragment: HomeFragment, view: View) {
            var mLbIndex = 1
            if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)) {
                mLbIndex = 1
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)) {
                mLbIndex = 2
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)) {
                mLbIndex = 3
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)) {
                mLbIndex = 4
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)) {
                mLbIndex = 5
            }
            fragment.lbSettingIndex = mLbIndex
            // The first button gets the left-rounded shape, the last the right-rounded one and the
            // middle ones a plain fill.
            val bgs = arrayOf(
                R.drawable.shape_green_round_left_5,
                R.drawable.shape_green_1,
                R.drawable.shape_transparent,
                R.drawable.shape_green_round_right_5
            )
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).setBackground(fragment.resources.getDrawable(if (mLbIndex == 1) bgs[0] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).setBackground(fragment.resources.getDrawable(if (mLbIndex == 2) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).setBackground(fragment.resources.getDrawable(if (mLbIndex == 3) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).setBackground(fragment.resources.getDrawable(if (mLbIndex == 4) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).setBackground(fragment.resources.getDrawable(if (mLbIndex == 5) bgs[3] else bgs[2]))
            // The sub-content appears only while panel 4 is active, in step with switchPan.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 2) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 2) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 3) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 4) View.VISIBLE else View.GONE)
        }
    }
}
