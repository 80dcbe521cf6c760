/*
 * Shows a divination report or professional reading for the chart described by the incoming
 * TransBean, then runs the save-and-pay flow that unlocks it. fetchData reads the TransBean and
 * requests the report, and initObserver feeds the result into the Epoxy controller. When the
 * controller's block fires without an order ID, one of two save forms opens: the Bazi/Ziwei form,
 * or the general form with its name search, sex choice and birth-time picker. A successful save
 * stores the returned order ID and log ID and opens PayDialog. Payment goes through either the
 * balance call or a pay-message request, and a PaySuccess event dismisses the dialog and requests
 * the report again.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.NewFortuneReportController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import kotlinx.android.synthetic.main.activity_new_fortune_report.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewFortuneReportActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Request description from the caller: aValue picks the divination type, bValue "2" picks the
     * professional reading, cValue/dValue/eValue carry birthday, pillars and sex, fValue the log
     * ID and gValue the chart parameters.
     */
    private var mTransBean: TransBean? = null

    // 运势结果实体类
    private var fortuneReportBean: FortuneReportBean? = null
    /**
     * Renders the report; its block callback, set in onCreateV, starts either the save form or
     * payment.
     */
    val controller: NewFortuneReportController by lazy { NewFortuneReportController() }

    /**
     * Created on first use; every payment step (coupons, price, channel, balance choice) goes
     * through this one instance.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    val homeViewModel by lazy { HomeViewModel() }

    /**
     * 1 = boy, 2 = girl, set by mLlBoy/mLlGirl; sent only when saving a new person without a
     * linked user.
     */
    private var checkSex = 1
    // 用户列表
    private val userList = arrayListOf<PlateItemBean>()
    /**
     * Subset of userList whose TrueName contains the searched name; its order matches
     * lymhOptionsItems, so a picker index selects the same entry in both.
     */
    private val checkUserList = arrayListOf<PlateItemBean>()

    /**
     * Linked person chosen from the search; when set, the general save sends plid instead of name,
     * sex and birthday.
     */
    private var checkUser: PlateItemBean? = null
    /**
     * Coupon returned by CheckUserCouponActivity; its sbmid is added to both the balance and the
     * online payment requests.
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * Display strings for the linked-user picker; cleared on every search result and refilled
     * lazily on the next picker open.
     */
    var lymhOptionsItems: MutableList<String> = ArrayList()
    private lateinit var lymhOptions: OptionsPickerView<String>
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()
    private lateinit var lyBzKindOptions: OptionsPickerView<String>
    private val bzKindList = arrayListOf<KindItemBean>()
    /**
     * Picker index into bzKindList, sent as kindid; this only works because initData gives each
     * entry an id equal to its position.
     */
    private var checkKind = 0

    /**
     * Built on the first birthday tap and reused on later taps, so the picker keeps its last
     * state.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Birth time from the picker or the pillar dialog; the general save refuses to proceed while
     * it is null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * 1 when the picker was in lunar mode, 0 for solar or a pillar-dialog pick.
     */
    var scIsNong = 0
    /**
     * 1 when the lunar text contains 闰 (leap month), otherwise 0.
     */
    var scIsRun = 0
    private var nsBirthDialog: EightCharBirthdayDialog? = null



    override fun createVm(): PlateViewModel {
       return PlateViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        // Everything later in this screen reads this bean, so it must be in place before
        // getFortuneReport builds its request.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // Re-run from paySuccess, so the same request fetches the unlocked report after payment.
        getFortuneReport()
    }

    /**
     * 获取运势结果
     */
    @SuppressLint("SetTextI18n")
    private fun getFortuneReport() {
        // Builds the request from mTransBean and calls one of two ViewModel methods per type: the
        // *MenuShow one when bValue is "2", the *Report one otherwise. Bazi and Ziwei send
        // gl_birthday, sizhu and usex; the other four types send canshu. Every type adds logid
        // only when fValue is non-empty. An unmatched aValue sends nothing. toString() on a null
        // value gives the text "null", so keys set this way are always present.
        val map = hashMapOf<String, String>()
        when (mTransBean?.aValue) {
            "Liuren" -> { // 六壬
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    // fValue is replaced by the saved record's ID after a save, so a later call
                    // links the report to that record.
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.lrPlateMenuShow(map)
                } else {
                    getVm()?.lrPlateReport(map)
                }
            }
            "Liuyao" -> { // 六爻
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.lyPlateMenuShow(map)
                } else {
                    getVm()?.lyPlateReport(map)
                }
            }
            "Meihua" -> { // 梅花
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.mhPlateMenuShow(map)
                } else {
                    getVm()?.mhPlateReport(map)
                }
            }
            "Jinkoujue" -> { // 金口诀
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.jKjPlateMenuShow(map)
                } else {
                    getVm()?.jKjPlateReport(map)
                }
            }

            "Bazi" -> { // 八字
                // For a Bazi reading, e.g. aValue "Bazi" with bValue "2" sends the three birth
                // fields plus logid to bzPlateMenuShow.
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.bzPlateMenuShow(map)
                } else {
                    getVm()?.bzPlateReport(map)
                }
            }

            "Qimen" -> { // 奇门
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.qmPlateMenuShow(map)
                } else {
                    getVm()?.qmPlateReport(map)
                }
            }

            "Ziwei" -> { // 紫薇
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                if (TextUtils.equals("2", mTransBean?.bValue)) { // 2：专业解读
                    getVm()?.zwPlateMenuShow(map)
                } else {
                    getVm()?.zwPlateReport(map)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the payment owner; paySuccess ignores events while another page has
        // set a different sign.
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
    }

    /**
     * Receives PaySuccess from EventBus on the main thread, and also gets direct calls from the
     * balance-payment observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }
        // The dialog is dismissed and the report re-requested only in the message callback, after
        // the toast.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getFortuneReport()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_fortune_report
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Reads mTransBean, set in fetchData; when it is still null the title falls back to 运势报告.
        if (TextUtils.equals("2", mTransBean?.bValue)) {
            sTitle("专业解读")
        } else {
            sTitle("运势报告")
        }
        toolbarLine?.gone()
        recycler_view?.setControllerAndBuildModels(controller)

        // Pressed from the report view. With no order ID yet, the user must first save the chart:
        // Bazi and Ziwei use the grouped save form, every other type uses the general form. With
        // an order ID already present, payment opens at once with the report's coupons and amount.
        controller.setBlock {
            val orderID = fortuneReportBean?.info?.orderID
            if (TextUtils.isEmpty(orderID)) {
                if (TextUtils.equals(mTransBean?.aValue, "Bazi"
                    ) || TextUtils.equals(mTransBean?.aValue, "Ziwei")) {
                    mFlSaveBzPlateLayout?.visible()
                }else {
                    mFlSavePlateLayout?.visible()
                }
            }else{
                payDialog?.show()
                val couponList = fortuneReportBean?.info?.couponList?.toMutableList() ?: arrayListOf()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }
        // Opens the coupon chooser for the report's coupons; the result comes back through
        // onActivityResult under request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = fortuneReportBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // Pay button: balance payment calls payBalance with the order ID as doid; any other
        // channel goes through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = hashMapOf<String, String>()
                map["doid"] = fortuneReportBean?.info?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)

            } else {
                getPayMsg()
            }
        }

        mineViewModel.liveData.observe(this) {
            // Only a true payBalance result is turned into a PaySuccess with platform "YE", passed
            // through the same handler as event-driven success.
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }

        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    // Hands the server's pay data to PayDialog; an exception in that hand-off is
                    // shown as a payment failure toast.
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }


        homeViewModel.liveData.observe(this) {
            // Answer to the four-pillar lookup from submitEightData; the matching birth times are
            // listed in the pillar dialog.
            it?.eightBirthdayBean?.let {
                nsBirthDialog?.showResultList(it.maytime)
            }
        }

        initData()
        initListener()
    }

    private fun initData() {
        // Five fixed groups with ids 0 to 4 in list order, matching the picker index stored in
        // checkKind.
        bzKindList.clear()
        val kindItemBean = KindItemBean()
        kindItemBean.name = "未分组"
        kindItemBean.id = 0
        bzKindList.add(kindItemBean)
        val kindItemBean2 = KindItemBean()
        kindItemBean2.name = "客户"
        kindItemBean2.id = 1
        bzKindList.add(kindItemBean2)
        val kindItemBean3 = KindItemBean()
        kindItemBean3.name = "亲人"
        kindItemBean3.id = 2
        bzKindList.add(kindItemBean3)
        val kindItemBean4 = KindItemBean()
        kindItemBean4.name = "朋友"
        kindItemBean4.id = 3
        bzKindList.add(kindItemBean4)
        val kindItemBean5 = KindItemBean()
        kindItemBean5.name = "同事"
        kindItemBean5.id = 4
        bzKindList.add(kindItemBean5)
    }

    private fun initListener() {
        // bzNewDialog 关闭
        mIvCloseBzNewDialog?.singleClickListener {
            mFlSaveBzPlateLayout?.gone()
        }

        // 选择归类
        mLlBzKind?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Options are filled only once, but the picker is rebuilt on every tap with the first
            // item preselected.
            if (lyBzKindOptionsItems.size == 0) {
                bzKindList.forEachIndexed { index, kindItemBean ->
                    lyBzKindOptionsItems.add(kindItemBean.name.toString())
                }
            }
            // 条件选择器
            lyBzKindOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx =
                        if (lyBzKindOptionsItems.size > 0) lyBzKindOptionsItems[options1] else ""
                    // E.g. choosing 亲人 gives options1 = 2, shown in mTvGlBzName and sent later as
                    // kindid "2".
                    checkKind = options1
                    mTvGlBzName?.text = tx
                }).setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("") // 标题
                .setBgColor(0x1000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true).isDialog(false) // 外面是否能点击
                .build()
            lyBzKindOptions.setPicker(lyBzKindOptionsItems)
            lyBzKindOptions.show()
        }

        //  排盘结果输入框sure
        mTvDialogBzSure?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Bazi/Ziwei save: only the name is entered; sex and birthday come from mTransBean,
            // not from this form's sex buttons or picker.
            val name = mEtInputBzName?.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }

            val map = hashMapOf<String, String?>()
            // Any type other than Ziwei is saved as "BZ".
            val termid = when (mTransBean?.aValue) {
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                else -> "BZ"
            }
            map["termid"] = termid//	BZ=八字；ZW=紫薇；QM=奇门；LY=六爻；LR=六壬；MH=梅花易数；JKJ=金口诀；
            map["name"] = name
            map["usex"] = mTransBean?.eValue
            map["gl_birthday"] = mTransBean?.cValue
            // A professional reading (bValue "2") saves as JD, anything else as BG.
            map["otype"] =
                if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"//保存类型：BG=保管；JD=解读；
            map["kindid"] = "$checkKind"
            // The result arrives as saveBzPlateBean in initObserver, which opens payment.
            getVm()?.saveBZPlateResult(map)
        }


        // 排盘结果dialog 关闭
        mIvCloseNewDialog?.singleClickListener {
            mFlSavePlateLayout?.gone()
        }

        // 姓名查询
        mTvSearch?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = mEtInputName?.text.toString().trim()
            // A new search always drops the previous link, so a stale person is never submitted.
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName?.text = ""
                // An empty name still switches to link mode, hiding the birthday and sex rows.
                mLlGlUser?.visible()
                mLlAddUser?.visible()
                mLlBirthday?.gone()
                mLlSex?.gone()
                return@singleClickListener
            }
            getPlateList(name)
        }

        // Only changes the local sex choice and the check icons.
        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }

        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }

        // 生辰日期时间选择
        mTvBirthday?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Later taps show the already-built picker again.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            //时间选择器
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v, view1 ->
                var bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = bean
                if (pvTime?.isLunarCalendar == true) {
                    val str = "农历 " + bean.normalLunarCalendarString
                    mTvBirthday?.text = str
                    // The 闰 character in the lunar text is how a leap month is detected.
                    if (str.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    mTvBirthday?.text = "公历 " + bean.solarCalendarString
                    scIsNong = 0
                }
            }).setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色 #181A26
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { date, date1 ->
                }.setTimeRunSelectChangeListener {
                }.setTimeBaZiClickListener {
                    // Pillar mode: the user enters year, month, day and hour pillars instead of a
                    // date.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(object :
                        EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        override fun submitEightData(
                            ygzStr: String,
                            mgzStr: String,
                            dgzStr: String,
                            hgzStr: String
                        ) {
                            val map = hashMapOf<String, String>()
                            map["ygz"] = ygzStr//	年干支：甲子
                            map["mgz"] = mgzStr//	月干支：甲子
                            map["dgz"] = dgzStr//	日干支：甲子
                            map["hgz"] = hgzStr//	时干支：甲子
                            // The answer comes back through the homeViewModel observer in
                            // onCreateV.
                            homeViewModel.getEightBirthday(map)
                        }

                        override fun checkEightBirthday(
                            bean: EightBirthdayItemBean,
                            isBaZi: Boolean
                        ) {
                            // gl0 is parsed as "yyyy-MM-dd HH:mm", e.g. "1990-05-01 08:30", and
                            // always stored as a solar date, so both lunar flags are reset.
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            val date = sdf.parse(bean.gl0)
                            val bean = MyTimeUtils.getTimeByDate(date, false)
                            nsBean = bean
                            mTvBirthday?.text = "公历 " + bean.solarCalendarString
                            scIsNong = 0
                            scIsRun = 0
                        }
                    })
                    nsBirthDialog?.show()
                }.build()
            // The first display of the picker starts at the current time.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        //  排盘结果输入框sure
        mTvDialogSure?.singleClickListener {
            // General save: a question is required; then either the linked person's plid, or a new
            // person's name, sex and birth time.
            val title = mEtInputTitle?.text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }

            val map = hashMapOf<String, String?>()
            // Any unlisted type is saved as "QM".
            val termid = when (mTransBean?.aValue) {
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                "Liuren" -> "LR"
                "Meihua" -> "MH"
                "Liuyao" -> "LY"
                "Jinkoujue" -> "JKJ"
                else -> "QM"
            }
            map["termid"] = termid//	BZ=八字；ZW=紫薇；QM=奇门；LY=六爻；LR=六壬；MH=梅花易数；JKJ=金口诀；
            map["question"] = title

            if (checkUser == null) {
                val name = mEtInputName?.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickListener
                }
                map["name"] = name
                map["usex"] = checkSex.toString()
                if (nsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return@singleClickListener
                }
                map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                // Always sent as solar; a lunar pick is still submitted through nsBean's
                // submitCalendarString.
                map["datetype"] = "0" // 0=阳历；1=阴历
            } else {
                map["plid"] = checkUser?.PLID.toString()
            }
            map["otype"] =
                if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"//保存类型：BG=保管；JD=解读；
            map["canshu"] = mTransBean?.gValue
            // The result arrives as saveOtherPlateBean in initObserver, which opens payment.
            getVm()?.saveOtherPlateResult(map)
        }

        // 添加用户
        mLlAddUser?.setOnClickListener {
            // Switches the form to entering a new person, showing the birthday and sex rows.
            checkUser = null
            mTvGlName?.text = ""
            mLlGlUser?.gone()
            mLlAddUser?.gone()
            mLlBirthday?.visible()
            mLlSex?.visible()
        }

        // 关联用户
        mLlGlUser?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // With exactly one match it is already selected by the search result, so the picker
            // opens only for two or more matches.
            if (checkUserList.size > 1) {
                if (lymhOptionsItems.isEmpty()) {
                    checkUserList.forEachIndexed { index, bean ->
                        lymhOptionsItems.add("${bean.TrueName}（${bean.XingBie}）———${bean.ShengXiao}")
                    }
                }
                // 条件选择器
                lymhOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val tx =
                            if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                        // options1 indexes checkUserList directly, since lymhOptionsItems was
                        // built from it in the same order.
                        checkUser = checkUserList[options1]
                        mTvGlName?.text = tx
                    }).setSubmitText("确定") //确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                    .setCancelText("取消") //取消按钮文字
                    .setTitleText("") // 标题
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0) //设置默认选中项
                    .setOutSideCancelable(true).isDialog(false) // 外面是否能点击
                    .build()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }

    /**
     * Searches saved charts by keyword; type "1" is fixed, and the list arrives as plateListBean
     * in initObserver.
     */
    private fun getPlateList(name: String) {
        val map = hashMapOf<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        getVm()?.getPlateList(map, false)
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the 1098 request with result code 1099 carries a chosen coupon; the price is set
        // again after the coupon is shown.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            // Builds the online-payment request from the order ID, the dialog's price and its
            // channel.
            val orderID = fortuneReportBean?.info?.orderID ?: ""
            map["order_no"] = orderID
            val price =
                payDialog?.getFormerPayPrice()?.toString() ?: "0"
            // The price is sent in hundredths, e.g. "9.9" becomes "990.0"; a missing price sends
            // "0". A non-numeric price makes BigDecimal throw, the catch ends the method, and no
            // request is sent.
            val bigDecimal = BigDecimal(price)
            val final = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = final
            map["channel"] = (payDialog?.getChannel() ?: "")
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            // The pay data comes back through the masterViewModel observer, which passes it to
            // payDialog.pay.
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        super.initObserver()
        // One LiveData carries several result kinds; each branch reacts only to its own non-null
        // field.
        getVm()?.liveData?.observe(this) {
            it?.fortuneReportBean?.let {
                hideViewLoadSir()
                // 运势报告
                fortuneReportBean = it
                // Hands the report to the Epoxy controller for display.
                fortuneReportBean?.let { bean -> controller.setFortuneReportBean(bean) }
            }

            // 排盘列表
            it?.plateListBean?.let {
                hideLoading2()
                userList.clear()
                checkUserList.clear()
                lymhOptionsItems.clear()
                val list = it.list
                if (list != null && !list.isEmpty()) {
                    userList.addAll(list)
                }
                // Filters by the input text as it is now, not as it was when the search was sent.
                // E.g. searching "李" keeps "李明" and "王李", and the picker is then enabled.
                val name = mEtInputName?.text.toString().trim()
                userList.forEachIndexed { _, bean ->
                    val trueName = bean.TrueName
                    if (trueName != null && trueName.contains(name)) {
                        checkUserList.add(bean)
                    }
                }

                if (checkUserList.size > 0) {
                    // The first match is linked automatically, so saving works without opening the
                    // picker.
                    checkUser = checkUserList[0]
                    mTvGlName.text =
                        "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    mTvGlName.text = ""
                }

                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }

            // 保存排盘结果
            it?.saveOtherPlateBean?.let {
                ToastUtils.showShort("保存成功")
                KeyboardUtils.hideSoftInput(this)
                checkUser = null
                mEtInputTitle.setText("")
                mEtInputName.setText("")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                mFlSavePlateLayout?.gone()
                // Records the new order for payment, and stores PZLID as fValue so the request
                // after payment sends it as logid.
                fortuneReportBean?.info?.orderID = it.data?.orderID
                mTransBean?.fValue = it.data?.PZLID
                payDialog?.show()
                val couponList = fortuneReportBean?.info?.couponList?.toMutableList()?: arrayListOf()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }


            // 保存八字排盘结果
            it?.saveBzPlateBean?.let {
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
                mFlSaveBzPlateLayout?.gone()
                // Same as the general save, but the log ID comes from PLID and the form resets to
                // 未分组 (checkKind 0).
                fortuneReportBean?.info?.orderID = it.orderID
                mTransBean?.fValue = it.PLID
                payDialog?.show()
                val couponList = fortuneReportBean?.info?.couponList?.toMutableList()?: arrayListOf()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }
    }



}
