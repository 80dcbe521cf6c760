/*
 * Loads a chart's report or reading from the TransBean passed in, shows it through an Epoxy
 * controller and sells its locked items. Tapping a locked item opens a save form when the chart
 * has no order, whose answer supplies the order and record ids, or opens PayDialog at once when an
 * order exists. Payment goes by balance through mineViewModel or by a channel through
 * masterViewModel; a PaySuccess event carrying this page's sign then reloads the report. Coupons
 * come back from CheckUserCouponActivity with request 1098 and result 1099.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fortune report (bValue "3") or professional reading (bValue "2") of a chart, from the "data"
 * TransBean: aValue the chart kind (Bazi, Ziwei, Liuyao, Meihua, Qimen, Liuren, Jinkoujue), cValue
 * the birth time, dValue the four pillars, eValue the sex, fValue the record id, gValue the chart
 * parameters. Locked items are opened by saving the chart to a record and paying its order.
 */
class FortuneReportActivity : BaseVmActivity<PlateViewModel>() {

    private var mTransBean: TransBean? = null
    private var fortuneReportBean: FortuneReportBean? = null
    /**
     * The controller, view models and dialog are built on first use; the objects passed to lazy
     * are their initializers.
     */
    val controller by lazy(FortuneReportControllerProvider)
    val homeViewModel by lazy(FortuneReportHomeViewModelProvider)
    private val masterViewModel by lazy(FortuneReportMasterViewModelProvider)
    private val mineViewModel by lazy(FortuneReportMineViewModelProvider)
    /**
     * PayDialog.getInstance runs once, on first access, and that dialog is kept for the screen's
     * life.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    /**
     * 1 or 2, matching the boy and girl buttons in switchSex; sent as usex when a non-Bazi chart
     * is saved.
     */
    private var checkSex = 1
    private var checkCoupon: CouponItemBean? = null
    private var pvTime: TimePickerView? = null
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * scIsNong is 1 when the chosen birth time is lunar and is sent as datetype; scIsRun is 1 when
     * that lunar text contains the leap-month mark.
     */
    var scIsNong = 0
    var scIsRun = 0
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    override fun createVm() = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_fortune_report

    override fun openEventBus(): Boolean = true

    override fun needUseSoftInput(): Boolean = true

    override fun fetchData() {
        super.fetchData()
        // Without the extra the screen shows a toast and finishes before any request is made.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getFortuneReport()
    }

    /** One endpoint pair a chart kind: bValue "2" the reading menu, otherwise the report. */
    private fun getFortuneReport() {
        val bean = mTransBean ?: return
        val map = HashMap<String, Any>()
        // logid is sent only once the chart has a record, so a reload after saving asks for the
        // saved chart's report.
        if (!TextUtils.isEmpty(bean.fValue)) map["logid"] = bean.fValue.toString()
        val reading = TextUtils.equals("2", bean.bValue)
        // Bazi and Ziwei are keyed on birth time, pillars and sex; every other kind sends only its
        // parameters as canshu.
        if (TextUtils.equals("Bazi", bean.aValue) || TextUtils.equals("Ziwei", bean.aValue)) {
            map["gl_birthday"] = bean.cValue.toString()
            map["sizhu"] = bean.dValue.toString()
            map["usex"] = bean.eValue.toString()
        } else {
            map["canshu"] = bean.gValue.toString()
        }
        // An aValue outside these seven sends no request at all.
        when (bean.aValue) {
            "Bazi" -> if (reading) vm?.bzPlateMenuShow(map) else vm?.bzPlateReport(map)
            "Ziwei" -> if (reading) vm?.zwPlateMenuShow(map) else vm?.zwPlateReport(map)
            "Liuyao" -> if (reading) vm?.lyPlateMenuShow(map) else vm?.lyPlateReport(map)
            "Meihua" -> if (reading) vm?.mhPlateMenuShow(map) else vm?.mhPlateReport(map)
            "Qimen" -> if (reading) vm?.qmPlateMenuShow(map) else vm?.qmPlateReport(map)
            "Liuren" -> if (reading) vm?.lrPlateMenuShow(map) else vm?.lrPlateReport(map)
            "Jinkoujue" -> if (reading) vm?.jKjPlateMenuShow(map) else vm?.jKjPlateReport(map)
        }
    }

    override fun onResume() {
        super.onResume()
        // The pay sign is shared across screens and set on every resume, so the screen last
        // resumed decides which PaySuccess handler acts.
        appInstance().payPageSign = "PAY_ONLINE_CLASS"
    }

    /** A payment made from this screen reloads the report, which then carries the paid items. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        // Payments started from another screen carry another sign, e.g. PAY_ASK from the live
        // room, and are ignored here.
        if (appInstance().payPageSign != "PAY_ONLINE_CLASS") return
        // The dialog closes and the report reloads inside the block given to showShortMsg, after
        // the success message.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getFortuneReport()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // bValue "2" titles the page as the professional reading, any other value as the report.
        sTitle(if (TextUtils.equals("2", mTransBean?.bValue)) "专业解读" else "运势报告")
        val recycler = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.setController(controller)
        // A locked item: without an order the chart is saved first, which makes the order.
        controller.setBlock {
            // An empty or missing orderID means the chart has no order yet; Bazi and Ziwei use the
            // name-only save form, other kinds the longer form with question and birth time.
            if (TextUtils.isEmpty(fortuneReportBean?.info?.orderID)) {
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals("Ziwei", mTransBean?.aValue)) {
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                showPay()
            }
        }
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            // The report's coupons are handed to the picker in a TransBean; its pick returns to
            // onActivityResult under request 1098.
            bean.coupListValue = fortuneReportBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.setCallback {
            // Balance pays the order directly by its id (doid) with the optional coupon; any other
            // channel first asks the server for payment data in getPayMsg.
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = fortuneReportBean?.info?.orderID.toString()
                if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let { ok ->
                hideLoading2()
                // Balance payment has no platform callback, so the same handler runs with platform
                // YE; paySuccess still checks the page sign.
                if (ok) paySuccess(PaySuccess().apply { platform = "YE" })
            }
        }
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let { result ->
                hideLoading2()
                try {
                    // Any exception from pay ends as a failure toast instead of escaping the
                    // observer.
                    payDialog?.pay(result)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        homeViewModel.liveData.observe(this) {
            // Candidate birth times from the pillars lookup go to the birthday dialog; they are
            // ignored while nsBirthDialog is still null, i.e. before the dialog was first opened.
            it?.eightBirthdayBean?.let { bean -> nsBirthDialog?.showResultList(bean.maytime) }
        }
        initListener()
    }

    private fun showPay() {
        payDialog?.show()
        // Coupons are shown before the price, and a missing list shows an empty coupon area.
        payDialog?.showCouponLayout(fortuneReportBean?.info?.couponList?.toMutableList() ?: arrayListOf())
        payDialog?.setPrice(fortuneReportBean?.info?.amount)
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvMasterList).singleClickListener(block = FortuneReportMasterListClick)
        findViewById<View>(R.id.mIvCloseBzNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }
        findViewById<View>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
        // Saves a Bazi or Ziwei chart under a name; the answer carries the order to pay.
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = HashMap<String, Any>()
            // Ziwei saves as ZW; any other kind reaching this form, which the lock block sends
            // only for Bazi and Ziwei, saves as BZ.
            map["termid"] = if (TextUtils.equals("Ziwei", mTransBean?.aValue)) "ZW" else "BZ"
            map["name"] = name
            map["usex"] = mTransBean?.eValue ?: ""
            map["gl_birthday"] = mTransBean?.cValue ?: ""
            // otype follows bValue: JD for the reading, BG for the report.
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            vm?.saveBZPlateResult(map)
        }
        findViewById<View>(R.id.mLlBoy).setOnClickListener { switchSex(1) }
        findViewById<View>(R.id.mLlGirl).setOnClickListener { switchSex(2) }
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // The picker is built once and reused, so reopening shows the last pick; setDate to
            // now runs only at build time.
            if (pvTime == null) {
                pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                    val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    nsBean = bean
                    // Lunar picks show the lunar text prefixed 农历 and set scIsNong to 1; solar
                    // picks show the solar text prefixed 公历 and set it to 0.
                    if (pvTime?.isLunarCalendar == true) {
                        val str = "农历 " + bean.normalLunarCalendarString
                        findViewById<MyTextView>(R.id.mTvBirthday).text = str
                        scIsRun = if (str.contains("闰")) 1 else 0
                        scIsNong = 1
                    } else {
                        findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + bean.solarCalendarString
                        scIsNong = 0
                    }
                }).setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeBaZiClickListener {
                        // A dialog is fetched each time the pillars button is tapped, and its
                        // confirm handler is given this activity.
                        nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                        nsBirthDialog?.setOnEightDialogSureClickListener(FortuneReportEightBirthdayListener(this))
                        nsBirthDialog?.show()
                    }.build()
                pvTime?.setDate(Calendar.getInstance())
            }
            pvTime?.show()
        }
        // Saves another kind of chart with the question asked and the person it is for.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            // Checks run in order, question, name, then birth time, and the first missing one
            // stops the save with its own toast.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            if (nsBean == null) {
                ToastUtils.showShort("请选择生辰")
                return@singleClickListener
            }
            val map = HashMap<String, Any>()
            // Any kind not listed here, Qimen included, saves as QM.
            map["termid"] = when (mTransBean?.aValue) {
                "Liuren" -> "LR"
                "Meihua" -> "MH"
                "Liuyao" -> "LY"
                "Jinkoujue" -> "JKJ"
                else -> "QM"
            }
            map["question"] = title
            map["name"] = name
            map["usex"] = checkSex.toString()
            // Here the birth time comes from the picker, not from cValue as in the Bazi form, and
            // datetype tells lunar from solar.
            map["gl_birthday"] = nsBean?.submitCalendarString.toString()
            map["datetype"] = scIsNong.toString()
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            map["canshu"] = mTransBean?.gValue ?: ""
            vm?.saveOtherPlateResult(map)
        }
    }

    private fun switchSex(sex: Int) {
        // Both buttons are updated so only the chosen one shows selected.
        checkSex = sex
        findViewById<View>(R.id.mLlBoy).isSelected = sex == 1
        findViewById<View>(R.id.mLlGirl).isSelected = sex == 2
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A back-press or any other result code leaves the coupon as it was; otherwise the chosen
        // coupon is shown and the price is set again from the report's amount.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean?
            checkCoupon?.let { payDialog?.setCouponShow(it) }
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    /** The amount goes in cents; the server answers with what the chosen channel needs. */
    private fun getPayMsg() {
        // Any exception here, such as a price text that is not a number, is caught and no payment
        // request is sent.
        try {
            val map = HashMap<String, String>()
            map["order_no"] = fortuneReportBean?.info?.orderID ?: ""
            val price = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            // Exact decimal arithmetic: a price of 12.5 is sent as 1250.0, and a missing price as
            // 0.
            map["amount"] = BigDecimal(price).multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // The loading placeholder is hidden only once a report has arrived.
            it?.fortuneReportBean?.let { bean ->
                hideViewLoadSir()
                // Kept because the lock block, the coupon picker and both payment paths read its
                // info.
                fortuneReportBean = bean
                controller.setFortuneReportBean(bean)
            }
            it?.saveOtherPlateBean?.let { saved ->
                ToastUtils.showShort("保存成功")
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                // The save answer supplies the order id and the record id, so the next payment
                // uses this order and a later reload sends logid.
                fortuneReportBean?.info?.orderID = saved.data?.orderID
                mTransBean?.fValue = saved.data?.PZLID
                showPay()
            }
            it?.saveBzPlateBean?.let { saved ->
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                // The Bazi save answer carries both ids directly rather than under data, unlike
                // the other save.
                fortuneReportBean?.info?.orderID = saved.orderID
                mTransBean?.fValue = saved.PLID
                showPay()
            }
        }
    }
}
