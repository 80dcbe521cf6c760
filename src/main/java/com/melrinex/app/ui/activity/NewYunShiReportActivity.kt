/*
 * Shows a fortune report for one chart and lets the user switch between three tabs, fed by two
 * separate PlateViewModel responses. fetchData reads the TransBean passed in the intent and sends
 * the first request. initObserver stores the report in fortuneReportBean1 and the line-chart data
 * in fortuneReportBean2, while fortuneReportBean points at whichever one the current tab or action
 * is using. Tapping an overlay shown for content with isFree "0" leads to one of two save forms if
 * there is no order ID yet; the save result supplies an order ID and opens PayDialog. Payment goes
 * through MineViewModel (balance) or MasterViewModel (channel), and a PaySuccess event then
 * refetches the data.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.isListNotEmpty
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateCharDy2Layout
import com.melrinex.app.view.PlateCharLnLayout

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewYunShiReportActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Created lazily with this activity and shared by both overlays and both save results; its
     * coupon and pay callbacks are wired once in onCreateV.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    /**
     * Built directly rather than through createVm; its liveData only carries the balance-payment
     * outcome observed in onCreateV.
     */
    private val mineViewModel by lazy { MineViewModel() }

    private val masterViewModel by lazy { MasterViewModel() }

    /**
     * Its liveData delivers eightBirthdayBean candidates to nsBirthDialog. It is internal, unlike
     * the other view models, so it can be reached outside this class within the module.
     */
    internal val homeViewModel by lazy { HomeViewModel() }

    /**
     * Built on the first birthday tap and reused on later taps, so its settings and last selection
     * carry over between openings.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Set to 1 or 2 by the boy and girl rows. It is sent as usex only when no existing record is
     * selected.
     */
    private var checkSex = 1

    /**
     * Holds every record from the last search response, before filtering by name.
     */
    private val userList = ArrayList<PlateItemBean?>()

    /**
     * Holds the search results whose TrueName contains the typed name. Its order matches
     * lymhOptionsItems, so a picker position indexes straight into it.
     */
    private val checkUser = ArrayList<PlateItemBean?>()

    /**
     * Replaced with a new instance each time the time picker's BaZi button is tapped.
     */
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    /**
     * Set on each time-picker selection. Saving a new person needs it, and its
     * submitCalendarString is sent as gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null

    /**
     * 1 after a lunar-calendar pick and 0 after a solar pick.
     */
    internal var scIsNong = 0

    /**
     * 1 when the last lunar pick was a leap month. It is only updated on lunar picks.
     */
    internal var scIsRun = 0

    /**
     * Read from the intent extra "data", and its fields feed every request. fValue is overwritten
     * with the ID returned by a save, so later requests send it as logid.
     */
    private var mTransBean: TransBean? = null

    /**
     * The current tab. Value 2 also makes paySuccess and the chart-save result use the chart-data
     * path instead of the report path.
     */
    private var typeIndex = 0

    /**
     * The bean the UI and payment currently read. Overlay clicks and responses reassign it to
     * fortuneReportBean1 or fortuneReportBean2.
     */
    private var fortuneReportBean: FortuneReportBean? = null

    /**
     * Latest report response. mOverContent clicks switch back to it.
     */
    private var fortuneReportBean1: FortuneReportBean? = null

    /**
     * Latest line-chart response. mOverContent3 clicks switch back to it.
     */
    private var fortuneReportBean2: FortuneReportBean? = null

    /**
     * The existing record chosen from search. While it is non-null, saving sends only its PLID
     * instead of name, sex and birthday.
     */
    private var checkUserBean: PlateItemBean? = null

    /**
     * True when info.jiedu is "1". It shows the fourth tab header and enables its click.
     */
    private var isShowLast = false

    /**
     * Chosen in CheckUserCouponActivity. Its sbmid is added to both the balance request and the
     * channel request.
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * Rebuilt on every tap of mLlGlUser. Its labels are cleared on each search response.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>

    var lymhOptionsItems: MutableList<String> = ArrayList()

    private lateinit var lyBzKindOptions: OptionsPickerView<String>

    /**
     * Filled from bzKindList on the first picker tap only, because later taps find it non-empty.
     */
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()

    /**
     * Fixed groups built in initData. They are added in id order, so a picker position equals the
     * group id.
     */
    private val bzKindList = ArrayList<KindItemBean>()

    /**
     * Picker position sent as kindid, for example "2" for the third row. It is reset to 0 after a
     * successful chart save.
     */
    private var checkKind = 0

    override fun createVm(): PlateViewModel = PlateViewModel()

    /**
     * Runs the initial report request once the TransBean has been read.
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getFortuneReport()
    }

    /**
     * Picks the request from aValue. bValue "2" selects the MenuShow call and anything else
     * selects the Report call. Bazi and Ziwei send birthday, sizhu, usex and prejie; the other
     * types send canshu. logid is sent only when fValue is non-empty. An unmatched aValue sends
     * nothing. A null field becomes the text "null", because Kotlin's toString on null returns
     * that.
     */
    private fun getFortuneReport() {
        val map = HashMap<String, String>()
        when (mTransBean?.aValue) {
            "Liuren" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                // TextUtils.equals accepts null, so a missing bValue falls through to the Report
                // call.
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lrPlateMenuShow(map)
                } else {
                    getVm()?.lrPlateReport(map)
                }
            }
            "Liuyao" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lyPlateMenuShow(map)
                } else {
                    getVm()?.lyPlateReport(map)
                }
            }
            "Meihua" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.mhPlateMenuShow(map)
                } else {
                    getVm()?.mhPlateReport(map)
                }
            }
            "Jinkoujue" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.jKjPlateMenuShow(map)
                } else {
                    getVm()?.jKjPlateReport(map)
                }
            }
            "Bazi" -> {
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.bzPlateMenuShow(map)
                } else {
                    getVm()?.bzPlateReport(map)
                }
            }
            "Qimen" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.qmPlateMenuShow(map)
                } else {
                    getVm()?.qmPlateReport(map)
                }
            }
            "Ziwei" -> {
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.zwPlateMenuShow(map)
                } else {
                    getVm()?.zwPlateReport(map)
                }
            }
        }
    }

    /**
     * Marks this screen as the payment owner on every resume. paySuccess ignores events when
     * another page has set the mark since.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
    }

    /**
     * Also called directly by the balance observer with platform "YE". After the message, it
     * closes the dialog and refetches: tab 2 reloads chart data, and other tabs reload the report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // The event can arrive after this activity has finished; it is dropped in that case.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") return
        showShortMsg(activity = this, msg = "支付成功") {
            payDialog?.dismiss()
            if (typeIndex == 2) {
                getCharData()
            } else {
                getFortuneReport()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("运势报告")

        findViewById<View>(R.id.toolbarLine)?.gone()

        // Opens the coupon list with the current bean's coupons under request code 1098.
        // onActivityResult accepts only result 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = fortuneReportBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // Balance payment posts the order ID and optional coupon to MineViewModel. Any other
        // channel goes through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = fortuneReportBean?.info?.orderID.toString()
                if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // Only a true result triggers the success flow. Any non-null result hides the loading
        // indicator.
        mineViewModel.liveData.observe(this) {
            if (it?.paySuccessBean != null) {
                val paySuccessBean = it.paySuccessBean
                hideLoading2(this)
                if (paySuccessBean == true) {
                    paySuccess(PaySuccess().apply { platform = "YE" })
                }
            }
        }

        // Hands the channel payload to PayDialog.pay. An exception from it shows a failure message
        // instead of crashing.
        masterViewModel.liveData.observe(this) {
            val payResultDataVo = it?.payResultDataVo
            if (payResultDataVo != null) {
                hideLoading2(this)
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg(msg = "支付失败")
                }
            }
        }

        // Feeds the birthday candidates returned for the BaZi dialog back into that dialog.
        homeViewModel.liveData.observe(this) {
            if (it?.eightBirthdayBean != null) {
                nsBirthDialog?.showResultList(it.eightBirthdayBean?.maytime)
            }
        }

        initData()

        initListener()
    }

    /**
     * Clears the list first, so calling this again does not duplicate the five groups.
     */
    private fun initData() {
        bzKindList.clear()
        bzKindList.add(KindItemBean().apply {
            name = "未分组"
            id = 0
        })
        bzKindList.add(KindItemBean().apply {
            name = "客户"
            id = 1
        })
        bzKindList.add(KindItemBean().apply {
            name = "亲人"
            id = 2
        })
        bzKindList.add(KindItemBean().apply {
            name = "朋友"
            id = 3
        })
        bzKindList.add(KindItemBean().apply {
            name = "同事"
            id = 4
        })
    }

    private fun initListener() {
        // Switches to the report bean first. With no order ID it opens the save form: the chart
        // form for Bazi and Ziwei, the general form otherwise. With an order ID it opens the pay
        // dialog with that bean's coupons and amount.
        findViewById<ConstraintLayout>(R.id.mOverContent).singleClickListener {
            fortuneReportBean = fortuneReportBean1
            if (TextUtils.isEmpty(fortuneReportBean?.info?.orderID)) {
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals(
                        "Ziwei",
                        mTransBean?.aValue
                    )
                ) {
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                payDialog?.setUseStyle(style = 102)
                payDialog?.show()
                payDialog?.showCouponLayout(fortuneReportBean1?.info?.couponList?.toMutableList()
                    ?: java.util.ArrayList())
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }

        // Same flow as mOverContent, but it works on the chart-data bean used by tab 2.
        findViewById<MyLinearLayout>(R.id.mOverContent3).singleClickListener {
            fortuneReportBean = fortuneReportBean2
            if (TextUtils.isEmpty(fortuneReportBean?.info?.orderID)) {
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals(
                        "Ziwei",
                        mTransBean?.aValue
                    )
                ) {
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                payDialog?.setUseStyle(style = 102)
                payDialog?.show()
                payDialog?.showCouponLayout(fortuneReportBean?.info?.couponList?.toMutableList()
                    ?: java.util.ArrayList())
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchTypeIndex(0)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchTypeIndex(1)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchTypeIndex(2)
        }

        // Acts only when isShowLast is true. It opens FortuneReportActivity with bValue forced to
        // "2" and copies the other fields except gValue.
        findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            if (isShowLast) {
                val intent = Intent(this, FortuneReportActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mTransBean?.aValue
                transBean.bValue = "2"
                transBean.cValue = mTransBean?.cValue
                transBean.dValue = mTransBean?.dValue
                transBean.eValue = mTransBean?.eValue
                transBean.fValue = mTransBean?.fValue
                transBean.hValue = mTransBean?.hValue
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }

        // The picker is rebuilt on each tap but keeps the same labels. A selection stores its
        // position in checkKind and shows its label.
        findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (lyBzKindOptionsItems.isEmpty()) {
                for (d1 in bzKindList) {
                    lyBzKindOptionsItems.add(d1.name.toString())
                }
            }
            lyBzKindOptions =
                OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    val level1 =
                        if (lyBzKindOptionsItems.isNotEmpty() && lyBzKindOptionsItems.size > 0) lyBzKindOptionsItems[options1] else ""
                    checkKind = options1
                    findViewById<MyTextView>(R.id.mTvGlBzName).text = level1
                }).setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消").setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16).setLabels("", "", "")
                    .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false).build<String>()

            lyBzKindOptions.setPicker(lyBzKindOptionsItems)
            lyBzKindOptions.show()
        }

        // Requires a name. termid is "ZW" only for Ziwei and "BZ" otherwise. otype is "JD" when
        // bValue is "2" and "BG" otherwise. The response arrives as saveBzPlateBean in
        // initObserver.
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val etName =
                findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim() // 名字
            if (TextUtils.isEmpty(etName)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }

            val map = HashMap<String, String?>()
            map["termid"] = when (mTransBean?.aValue) {
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                else -> "BZ"
            }
            map["name"] = etName
            map["usex"] = mTransBean?.eValue
            map["gl_birthday"] = mTransBean?.cValue
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            map["kindid"] = "$checkKind"
            getVm()?.saveBZPlateResult(map)
        }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }

        // Clears any earlier selection before searching. With an empty name it only restores the
        // link-existing layout. Otherwise the response is handled as plateListBean in
        // initObserver.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val etName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim() // 名字
            checkUserBean = null
            if (TextUtils.isEmpty(etName)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                return@singleClickListener
            }
            getPlateList(etName)
        }

        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }

        // The first tap builds the picker and later taps only show it again. A selection turns the
        // date into nsBean using forgetHour and labels it as lunar or solar, depending on the
        // picker mode.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = bean
                if (pvTime?.isLunarCalendar() == true) {
                    val lunarText = "农历 " + bean.normalLunarCalendarString
                    findViewById<MyTextView>(R.id.mTvBirthday).text = lunarText
                    // a leap month is marked by 闰 in the lunar text
                    scIsRun = if (lunarText.contains("闰")) 1 else 0
                    scIsNong = 1
                } else {
                    findViewById<MyTextView>(R.id.mTvBirthday).text =
                        "公历 " + bean.solarCalendarString
                    scIsNong = 0
                }
            }).setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }
                .setTimeRunSelectChangeListener { }
                .setTimeBaZiClickListener {
                    // The dialog's confirm listener gets this activity. Candidate times come back
                    // through homeViewModel and are passed to showResultList.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(NewYunShiReportEightDialogListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            // The picker opens at the current date and time the first time it is built.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        // Requires a question. It then sends either the PLID of the selected record, or a new
        // person's name, sex and birthday, which are all required in that case. termid follows
        // aValue, for example "Meihua" gives "MH", and unmatched values give "QM". The response
        // arrives as saveOtherPlateBean.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val etQuestion =
                findViewById<MyEditText>(R.id.mEtInputTitle).text.toString() // 所问何事
            if (TextUtils.isEmpty(etQuestion)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }

            val map = HashMap<String, String?>()
            map["termid"] = when (mTransBean?.aValue) {
                "Liuren" -> "LR"
                "Liuyao" -> "LY"
                "Meihua" -> "MH"
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                "Jinkoujue" -> "JKJ"
                else -> "QM"
            }
            map["question"] = etQuestion

            if (checkUserBean != null) {
                map["plid"] = checkUserBean?.PLID.toString()
            } else {
                val etName =
                    findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim() // 名字
                if (TextUtils.isEmpty(etName)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickListener
                }
                map["name"] = etName
                map["usex"] = checkSex.toString()
                if (nsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return@singleClickListener
                }
                map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                map["datetype"] = "0"
            }
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            map["canshu"] = mTransBean?.gValue
            getVm()?.saveOtherPlateResult(map)
        }

        // Drops any selected record and switches the form to new-person entry with birthday and
        // sex rows.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUserBean = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }

        // Opens a picker only when there are two or more matches, since a single match is already
        // selected by the search observer.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (checkUser.size > 1) {
                // The labels are built once per search, as each search result clears them. Picker
                // positions map to checkUser by index.
                if (lymhOptionsItems.isEmpty()) {
                    for (usBean in checkUser) {
                        lymhOptionsItems.add(("${usBean?.TrueName}（${usBean?.XingBie}）———${usBean?.ShengXiao}"))
                    }
                }
                lymhOptions =
                    OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                        val level1 =
                            if (lymhOptionsItems.isNotEmpty() && lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                        // Positions line up because the labels were built from checkUser in the
                        // same order.
                        checkUserBean = checkUser[options1]
                        findViewById<MyTextView>(R.id.mTvGlName).text = level1
                    }).setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                        .setCancelText("取消").setTitleText("")
                        .setBgColor(0x01000000)
                        .setContentTextSize(16).setLabels("", "", "")
                        .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)
                        .isDialog(false).build<String>()

                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }

        findViewById<MyTextView>(R.id.mTvAsk).singleClickListener(block = NewYunShiReportMasterListClickListener)
    }

    /**
     * Highlights the chosen header, swaps the background and clears mLlContent before rendering.
     * Tab 1 shows data items 0 and 1. Tab 0 shows items from index 2 onward. Tab 2 hides
     * mOverContent and requests chart data, which showCharLayout renders on arrival. If the report
     * data is missing, tabs 0 and 1 refetch the report instead of rendering.
     */
    private fun switchTypeIndex(index: Int) {
        typeIndex = index
        val imgResId = when (typeIndex) {
            3 -> R.drawable.shape_ys_4_bg
            2 -> R.drawable.shape_ys_3_bg
            1 -> R.drawable.shape_ys_2_bg
            else -> R.drawable.shape_ys_1_bg
        }
        findViewById<MyTextView>(R.id.mTvIndexText1).setTextColor(Color.parseColor(if (typeIndex == 0) "#EBA265" else "#828282"))
        findViewById<MyImageView>(R.id.mIvIndexImg1).visibility =
            if (typeIndex == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndexText2).setTextColor(Color.parseColor(if (typeIndex == 1) "#EBA265" else "#828282"))
        findViewById<MyImageView>(R.id.mIvIndexImg2).visibility =
            if (typeIndex == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndexText3).setTextColor(Color.parseColor(if (typeIndex == 2) "#EBA265" else "#828282"))
        findViewById<MyImageView>(R.id.mIvIndexImg3).visibility =
            if (typeIndex == 2) View.VISIBLE else View.INVISIBLE
        if (isShowLast) {
            findViewById<MyTextView>(R.id.mTvIndexText4).visibility = View.VISIBLE
            findViewById<MyTextView>(R.id.mTvIndexText4).setTextColor(Color.parseColor(if (typeIndex == 3) "#EBA265" else "#828282"))
            findViewById<MyImageView>(R.id.mIvIndexImg4).visibility =
                if (typeIndex == 3) View.VISIBLE else View.INVISIBLE
        } else {
            findViewById<MyTextView>(R.id.mTvIndexText4).visibility = View.INVISIBLE
            findViewById<MyImageView>(R.id.mIvIndexImg4).visibility = View.INVISIBLE
        }
        findViewById<View>(R.id.mViewBg).setBackgroundResource(imgResId)
        if (findViewById<MyLinearLayout>(R.id.mLlContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlContent).removeAllViews()
        }
        when (typeIndex) {
            1 -> {
                if (fortuneReportBean?.data == null) {
                    getFortuneReport()
                } else {
                    fortuneReportBean?.data?.forEachIndexed { index, dataDTO ->
                        if (index < 2) {
                            val reportView = View.inflate(this, R.layout.layout_txt_content, null)
                            val contentTv = reportView.findViewById<MyTextView>(R.id.mTvTxt)

                            val fullText = "${dataDTO.title}：${dataDTO.content}"
                            val spannableString = SpannableString(fullText)

                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val colorSpan =
                                ForegroundColorSpan(Color.parseColor("#92652D"))
                            // The span covers the title plus the full-width colon. For example, a
                            // 2-character title styles offsets 0 to 3, so only "title：" is bold
                            // and coloured.
                            spannableString.setSpan(boldSpan, 0, (dataDTO.title?.length
                                ?: 0) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(colorSpan, 0, (dataDTO.title?.length
                                ?: 0) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                            contentTv.text = spannableString
                            findViewById<MyLinearLayout>(R.id.mLlContent).addView(reportView)
                        }
                    }
                    // The overlay follows the isFree flag of the first item this tab shows: "0"
                    // shows it, and anything else hides it.
                    if (TextUtils.equals(
                            "0", fortuneReportBean?.data?.get(0)?.isFree
                        )
                    ) {
                        findViewById<ConstraintLayout>(R.id.mOverContent).visible()
                    } else {
                        findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                    }
                }
                findViewById<ConstraintLayout>(R.id.mOverContent2).gone()
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                getCharData()
            }
            0 -> {
                if (fortuneReportBean?.data == null) {
                    getFortuneReport()
                } else {
                    fortuneReportBean?.data?.forEachIndexed { index, dataDTO ->
                        if (index > 1) {
                            val reportView = View.inflate(this, R.layout.layout_txt_content, null)
                            val contentTv = reportView.findViewById<MyTextView>(R.id.mTvTxt)

                            val fullText = "${dataDTO.title}：${dataDTO.content}"
                            val spannableString = SpannableString(fullText)

                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val colorSpan =
                                ForegroundColorSpan(Color.parseColor("#92652D"))
                            spannableString.setSpan(boldSpan, 0, (dataDTO.title?.length
                                ?: 0) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(colorSpan, 0, (dataDTO.title?.length
                                ?: 0) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                            contentTv.text = spannableString
                            findViewById<MyLinearLayout>(R.id.mLlContent).addView(reportView)
                        }
                    }
                    // Tab 0 starts at item 2, so that item's isFree decides the overlay.
                    if (TextUtils.equals(
                            "0", fortuneReportBean?.data?.get(2)?.isFree
                        )
                    ) {
                        findViewById<ConstraintLayout>(R.id.mOverContent).visible()
                    } else {
                        findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                    }
                }
                findViewById<ConstraintLayout>(R.id.mOverContent2).gone()
            }
        }
    }

    /**
     * Requests chart data: termid is "ZW" when aValue is "ZW" or "Ziwei" and "BZ" otherwise. The
     * response arrives as plateLineDataBean.
     */
    private fun getCharData() {
        val map = HashMap<String, String>()
        map["gl_birthday"] = mTransBean?.cValue.toString()
        map["termid"] = when (mTransBean?.aValue) {
            "ZW", "Ziwei" -> "ZW"
            else -> "BZ"
        }
        map["usex"] = mTransBean?.eValue.toString()
        if (!TextUtils.isEmpty(mTransBean?.fValue)) {
            map["logid"] = mTransBean?.fValue.toString()
        }
        getVm()?.getDayunLiunian(map)
    }

    /**
     * Searches saved records by keyword with type "1". Results are filtered again by name in
     * initObserver.
     */
    private fun getPlateList(etName: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = etName
        getVm()?.getPlateList(map, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the coupon screen's result code 1099 is accepted. The price is set again after the
        // coupon is applied.
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    /**
     * Converts the dialog's price to cents as a decimal string. For example, 12.5 becomes
     * BigDecimal("12.5") times 100, which is "1250.0". A missing price gives "0". Any exception
     * leaves the request unsent.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = fortuneReportBean?.info?.orderID ?: ""
            map["amount"] = BigDecimal(
                payDialog?.getFormerPayPrice()?.toFloat()?.toString() ?: "0"
            ).multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()

            masterViewModel.getPayMsg(map)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * One liveData emission can carry several result fields. Each field is checked independently,
     * in the order below.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            // A report response replaces both the cached report and the current bean, then redraws
            // the header rows and the current tab.
            if (it?.fortuneReportBean != null) {
                hideViewLoadSir()
                fortuneReportBean1 = it.fortuneReportBean
                fortuneReportBean = it.fortuneReportBean
                showFortuneLayout()
            }

            // Resets all selection lists, then keeps the records whose TrueName contains the name
            // typed now, read at response time rather than request time. For example, typing "A"
            // keeps "AB" and drops "CD". The first match is selected automatically.
            val plateListBean = it?.plateListBean
            if (plateListBean != null) {
                hideLoading2(this)
                userList.clear()
                checkUser.clear()
                lymhOptionsItems.clear()
                if (!plateListBean.list.isNullOrEmpty()) {
                    userList.addAll(plateListBean.list!!)
                }
                val etName =
                    findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim() // 名字
                userList.forEach { ubean ->
                    if (ubean?.TrueName?.contains(etName) == true) {
                        checkUser.add(ubean)
                    }
                }
                if (checkUser.size > 0) {
                    checkUserBean = checkUser[0]
                    findViewById<MyTextView>(R.id.mTvGlName).text =
                        "${checkUserBean?.TrueName}（${checkUserBean?.XingBie}）———${checkUserBean?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                }
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }

            // Resets the general form, stores the new order ID in the current bean and the new
            // PZLID in fValue, then opens the pay dialog.
            if (it?.saveOtherPlateBean != null) {
                ToastUtils.showShort("保存成功")
                KeyboardUtils.hideSoftInput(this)

                checkUserBean = null
                findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                findViewById<MyEditText>(R.id.mEtInputName).setText("")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()

                fortuneReportBean?.info?.orderID = it.saveOtherPlateBean?.data?.orderID
                mTransBean?.fValue = it.saveOtherPlateBean?.data?.PZLID
                payDialog?.setUseStyle(style = 102)
                payDialog?.show()
                payDialog?.showCouponLayout(fortuneReportBean?.info?.couponList?.toMutableList()
                    ?: java.util.ArrayList())
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }

            // Writes the new order ID into the bean that matches the current tab. Tab 2 uses
            // orderID2 on the chart bean; other tabs use orderID on the report bean. A later
            // overlay click then finds the ID and goes to payment.
            if (it?.saveBzPlateBean != null) {
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0

                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()

                if (typeIndex == 2) {
                    fortuneReportBean?.info?.orderID = it.saveBzPlateBean?.orderID2
                    fortuneReportBean2?.info?.orderID = it.saveBzPlateBean?.orderID2
                } else {
                    fortuneReportBean?.info?.orderID = it.saveBzPlateBean?.orderID
                    fortuneReportBean1?.info?.orderID = it.saveBzPlateBean?.orderID
                }
                mTransBean?.fValue = it.saveBzPlateBean?.PLID
                payDialog?.setUseStyle(style = 102)
                payDialog?.show()
                payDialog?.showCouponLayout(fortuneReportBean?.info?.couponList?.toMutableList()
                    ?: java.util.ArrayList())
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }

            // Chart data replaces the cached chart bean and the current bean, then renders.
            if (it?.plateLineDataBean != null) {
                fortuneReportBean2 = it.plateLineDataBean
                fortuneReportBean = it.plateLineDataBean
                showCharLayout()
            }
        }
    }

    /**
     * The sample image height and the overlay's top padding both use the screen width minus 30dp,
     * scaled by 1.028. For example, 1080px minus 90px is 990px, times 1.028 gives 1017.
     */
    private fun showCharLayout() {
        val scaleRatio = 1.028f
        val fxtSpare = ((getScreenWidth(this) - getDp(30)) * scaleRatio).toInt()
        if (findViewById<MyLinearLayout>(R.id.mLlContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlContent).removeAllViews()
        }

        // The sample image and mOverContent2 appear only when info.isFree is "0" and tab 2 is
        // active.
        if (TextUtils.equals("0", fortuneReportBean?.info?.isFree) && typeIndex == 2) {
            findViewById<ConstraintLayout>(R.id.mOverContent2).visible()

            val imageView = ImageView(this)
            imageView.loadNormal(fortuneReportBean?.info?.SampleURL)
            findViewById<MyLinearLayout>(R.id.mLlContent).addView(imageView)
            val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = fxtSpare
            imageView.layoutParams = layoutParams
        } else {
            findViewById<ConstraintLayout>(R.id.mOverContent2).gone()
        }
        findViewById<ConstraintLayout>(R.id.mOverContent2).setPadding(0, fxtSpare, 0, 0)
        // 大运
        try {
            // A failure while building this chart skips only this section; the later sections
            // still render.
            val dayunView = View.inflate(this, R.layout.layout_dy_char_layout4, null)
            val charView = dayunView.findViewById<PlateCharDy2Layout>(R.id.mPlateLnChar)
            fortuneReportBean?.list?.dyList?.let { it1 ->
                if (it1.isNotEmpty()) {
                    charView.updateLineData(it1)
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlContent).addView(dayunView)
        } catch (e: Exception) {
        }
        // 流年图
        try {
            // Like the chart above, this section is skipped on failure without stopping the text
            // items below.
            val lyView = View.inflate(this, R.layout.layout_ln_char_layout2, null)
            val lineView = lyView.findViewById<PlateCharLnLayout>(R.id.mPlateLnChar)
            lineView.setTitle("流年图（可左右滑动）", "岁数")
            fortuneReportBean?.list?.lyList?.let { it1 ->
                if (it1.isNotEmpty()) {
                    lineView.updateLineData(it1, 0)
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlContent).addView(lyView)
        } catch (e: Exception) {
        }
        // 流年推断
        fortuneReportBean?.liuyear?.forEachIndexed { index, liuyearDTO ->
            val txtView = View.inflate(this, R.layout.layout_dy_char_layout3, null)
            // Only the first text item shows the section title. Each item's colour is parsed from
            // its own color string.
            val dayunTv = txtView.findViewById<MyTextView>(R.id.mTvTitle2)
            val detailTv = txtView.findViewById<MyTextView>(R.id.mTvContent2)
            if (index == 0) dayunTv.visible() else dayunTv.gone()

            detailTv.setTextColor(Color.parseColor(liuyearDTO.color))
            detailTv.text = "${liuyearDTO.year}：${liuyearDTO.summary}"

            findViewById<MyLinearLayout>(R.id.mLlContent).addView(txtView)
        }
    }

    /**
     * Each info list holds a label at index 0 and a value at index 1. A row is hidden when its
     * list is empty. The sizhu value is split on "|" into four pillars, and each pillar's first
     * and second characters fill the matching upper and lower views.
     */
    private fun showFortuneLayout() {
        if (fortuneReportBean?.info?.question.isListNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mConQa).visible()
            findViewById<MyTextView>(R.id.mTvQa1).text = "${fortuneReportBean?.info?.question?.get(0)}："
            findViewById<MyTextView>(R.id.mTvQa2).text =
                fortuneReportBean?.info?.question?.get(1) ?: ""
        } else {
            findViewById<ConstraintLayout>(R.id.mConQa).gone()
        }

        if (fortuneReportBean?.info?.name.isListNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mConName).visible()
            findViewById<MyTextView>(R.id.mTvName1).text = "${fortuneReportBean?.info?.name?.get(0)}："
            findViewById<MyTextView>(R.id.mTvName2).text = fortuneReportBean?.info?.name?.get(1) ?: ""
        } else {
            findViewById<ConstraintLayout>(R.id.mConName).gone()
        }

        if (fortuneReportBean?.info?.date.isListNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mConDate).visible()
            findViewById<MyTextView>(R.id.mTvTop1).text = "${fortuneReportBean?.info?.date?.get(0)}："
            findViewById<MyTextView>(R.id.mTvTopTime).text =
                fortuneReportBean?.info?.date?.get(1) ?: ""
        } else {
            findViewById<ConstraintLayout>(R.id.mConDate).gone()
        }

        if (fortuneReportBean?.info?.sizhu.isListNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mConQz).visible()
            findViewById<MyTextView>(R.id.mTvTop2).text = "${fortuneReportBean?.info?.sizhu?.get(0)}："
            val mStringList = fortuneReportBean?.info?.sizhu?.get(1)?.split("|")
            findViewById<MyTextView>(R.id.mTvTianGan1).textAndColor(mStringList?.get(0)
                .firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi1).textAndColor(mStringList?.get(0)
                .secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan2).textAndColor(mStringList?.get(1)
                .firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi2).textAndColor(mStringList?.get(1)
                .secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan3).textAndColor(mStringList?.get(2)
                .firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi3).textAndColor(mStringList?.get(2)
                .secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan4).textAndColor(mStringList?.get(3)
                .firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi4).textAndColor(mStringList?.get(3)
                .secondChar())
        } else {
            findViewById<ConstraintLayout>(R.id.mConQz).gone()
        }

        // Must be set before switchTypeIndex, which reads it to show or hide the fourth header.
        isShowLast = TextUtils.equals("1", fortuneReportBean?.info?.jiedu)
        // Re-renders the current tab with the new bean. On tab 2 this also requests chart data
        // again.
        switchTypeIndex(typeIndex)
    }

    override fun getLayoutId() = R.layout.activity_new_yunshi_report

    override fun openEventBus() = true

    override fun needUseSoftInput() = true
}
