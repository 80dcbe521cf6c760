/*
 * Shows a bottom-sheet payment dialog, works out how much of a price the stored "Balance"
 * preference can cover, and starts an Alipay or WeChat payment for the rest. Callers create it
 * with getInstance, set flags such as useStyle, needBalance, the coupon list and the tip, then
 * call setCoursePrice or setPrice, which recomputes floatPrice and reallyPayPrice and refreshes
 * the views. The views exist only after onCreate runs during show(), so setter calls made earlier
 * change the fields but no text. Tapping the confirm button hands the caller a flag saying whether
 * the balance covers the price; the caller then passes server order data to pay(), which picks a
 * channel by selectPosition. Alipay results come back through mHandler, which toasts and posts a
 * PaySuccess event on EventBus.
 */
package com.melrinex.app.library.pay

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melrinex.app.R
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.PayResult
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.library.splash.VIPActivity

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * The constructor is private, so instances come only from getInstance in the companion object,
 * which always applies R.style.custom_dialog3.
 */
open class NewPayDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    private var enterTv: TextView? = null
    private var titleTv: TextView? = null
    /*支付宝*/
    private var zfbLayout: FrameLayout? = null
    private var zfbIcon: ImageView? = null

    private var tvOneCourse: TextView? = null
    private var tvAllCourse: TextView? = null
    private var llOneCoursePrice: LinearLayout? = null
    private var llAllCoursePrice: LinearLayout? = null
    private var iv_one_course_select: ImageView? = null
    private var iv_all_course_select: ImageView? = null
    private var sj_temp: TextView? = null
    private var price_temp: LinearLayout? = null
    private var tvRecommend: TextView? = null
    private var tvPriceName: TextView? = null
    private var llSelectPay: LinearLayout? = null
    private var price: TextView? = null
    private var yeTv: TextView? = null
    private var yeTemp: TextView? = null
    /*优惠券相关*/
    private var mLlCouponLayout: RelativeLayout? = null
    private var line : View? = null
    private var mTvCoupon : TextView? = null
    /*微信*/
    private var wxLayout: FrameLayout? = null
    private var wxIcon: ImageView? = null

    private var mFlGoCharge : FrameLayout? = null
    private var mTip : TextView? = null
    private var mCharge : TextView? = null
    private var mTvTip : TextView? = null

    /**
     * Selected payment method: 0 means Alipay and 1 means WeChat. It starts at 0, so Alipay is
     * used until the user taps the WeChat row.
     */
    private var selectPosition = 0
    /**
     * Amount left to pay online after the balance is used. 0f means the balance covers the whole
     * price, and several branches test exactly that value.
     */
    var reallyPayPrice = 0f
    /**
     * Price after the selected coupon is taken off, rebuilt from scratch on every setPrice call.
     */
    private var floatPrice = 0f

    private var checkCoupon : CouponItemBean? = null
    /**
     * A null list hides the coupon row. An empty list shows the row with the "none available"
     * text, but tapping it does nothing.
     */
    private var couponList : List<CouponItemBean>? = null

    private var selectOneOrAllCourseCallBack: ((Int) -> Unit)? = null
    /**
     * Receives true when reallyPayPrice is 0, so the caller can choose between balance payment and
     * online payment.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var couponCallback : ((Boolean) -> Unit)? = null

    /**
     * When false, setPrice treats the balance as 0 and hides both balance labels, so the full
     * price is always paid online.
     */
    private var needBalance = true
    private var needShowTip = false
    /**
     * Selects the membership banner text and the page mFlGoCharge opens; 0 hides the banner.
     */
    private var useStyle = 0

    private var showTipStr = ""

    /**
     * The window gets a transparent background, zero padding, bottom gravity and full width, so
     * the layout appears as a sheet pinned to the bottom of the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_dialog_pay)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }
        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)

        tvOneCourse = findViewById(R.id.tv_one_course_price)
        tvAllCourse = findViewById(R.id.tv_all_course_price)
        llOneCoursePrice = findViewById(R.id.ll_one_course_price)
        llAllCoursePrice = findViewById(R.id.ll_all_course_price)
        iv_one_course_select = findViewById(R.id.iv_one_course_select)
        iv_all_course_select = findViewById(R.id.iv_all_course_select)
        sj_temp = findViewById(R.id.sj_temp)
        price_temp = findViewById(R.id.price_temp)
        tvRecommend = findViewById(R.id.tv_recommend)
        tvPriceName = findViewById(R.id.tv_all_course_price_name)
        llSelectPay = findViewById(R.id.ll_select_pay)
        price = findViewById(R.id.price)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.mTvCoupon)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)

        titleTv = findViewById<TextView>(R.id.title)
        titleTv?.text = "支付"

        // Selecting a course option clears the chosen coupon, because a coupon picked for one
        // price may not apply to the other. It then reprices from the displayed text without the
        // "￥" that setCoursePrice added, and reports 1 for one course or 2 for all courses.
        llOneCoursePrice?.setOnClickListener {
            llOneCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
            llAllCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
            iv_all_course_select?.visibility = View.INVISIBLE
            iv_one_course_select?.visibility = View.VISIBLE
            checkCoupon = null
            setPrice((tvOneCourse?.text as String?)?.removePrefix("￥")) //选中单课价格
            selectOneOrAllCourseCallBack?.let { it(1) }
        }
        llAllCoursePrice?.setOnClickListener {
            llOneCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
            llAllCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
            iv_one_course_select?.visibility = View.INVISIBLE
            iv_all_course_select?.visibility = View.VISIBLE
            checkCoupon = null
            setPrice((tvAllCourse?.text as String?)?.removePrefix("￥")) //选中全课价格
            selectOneOrAllCourseCallBack?.let { it(2) }
        }

        // The method rows ignore taps while the balance covers the price; setPrice also hides
        // these rows in that case.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice==0f) return@setOnClickListener
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice==0f) return@setOnClickListener
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById<TextView>(R.id.enter)
        // Only reports the balance flag. The caller must fetch order data and call pay() itself.
        enterTv?.setOnClickListener { callback?.let { it(reallyPayPrice == 0f) } }

        // Styles 1 and 2 pass a PlatePostBean with aValue "1" and code 13, styles 3 and 4 use code
        // 14, 102 uses code 15, and 103 opens VIPActivity. Any other style just dismisses the
        // dialog.
        mFlGoCharge?.setOnClickListener {
            when(useStyle){
                1,2 ->{
                    val postBean = PlatePostBean().apply { aValue = "1" }
                    StartActivityUtils.getInstance().startActivity(context, postBean, 13)
                }
                3,4 ->{
                    StartActivityUtils.getInstance().startActivity(context, PlatePostBean(), 14)
                }
                102 ->{
                    StartActivityUtils.getInstance().startActivity(context, PlatePostBean(), 15)
                }
                103 ->{
                    ActivityUtils.startActivity(VIPActivity::class.java)
                }
            }
            dismiss()
        }

    }

    //是否已购买 0：未购买  1：购买
    fun setShowLLSelectPay(show: Boolean, isBuyHas: Int) {
        // With show true, the course selector is visible and the plain price views are hidden;
        // show false does the opposite.
        llSelectPay?.visibility = if (show) View.VISIBLE else View.GONE
        sj_temp?.visibility = if (show) View.GONE else View.VISIBLE
        price_temp?.visibility = if (show) View.GONE else View.VISIBLE
        tvRecommend?.visibility = if (isBuyHas == 0) View.VISIBLE else View.GONE
        tvPriceName?.text =
            if (isBuyHas == 0) context.getString(R.string.recommend_price) else context.getString(R.string.all_course_price)
    }

    /**
     * Sets both price labels and prices the single course first, to match the single-course option
     * shown as selected below.
     */
    fun setCoursePrice(oneCoursePrice: String, allCoursePrice: String) {
        tvOneCourse?.text = "￥$oneCoursePrice"
        tvAllCourse?.text = "￥$allCoursePrice"
        price?.text = allCoursePrice
        setPrice(oneCoursePrice)
        //默认选中单课
        iv_one_course_select?.visibility = View.VISIBLE
        iv_all_course_select?.visibility = View.GONE
        llAllCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
        llOneCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
    }

    /**
     * addZero adds ".0" to whole numbers, so "12" displays as "12.0元".
     */
    fun setYE(ye: String) {
        yeTv?.text = "${ye.addZero()}元"
    }

    /**
     * Reads the balance, which is stored as a string under "Balance", and returns 0f if the value
     * does not parse as a float.
     */
    fun Any.getG_BALANCE_FLOAT(): Float {
        return try {
            SPStaticUtils.getString("Balance", "0").toFloat()
        } catch (e: Exception) {
            0f
        }
    }
    fun Any.setG_BALANCE_FLOAT(value :Float){
        SPStaticUtils.put("Balance",value.toString())
    }

    /**
     * gone and visible accept null views and only write visibility when it actually changes.
     */
    fun gone(view : View?){
        if (view != null){
            if (view.visibility != View.GONE){
                view.visibility = View.GONE
            }
        }
    }

    fun visible(view : View?){
        if (view != null){
            if (view.visibility != View.VISIBLE){
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Expects a price string without the currency sign. It also reads useStyle, needBalance,
     * needShowTip, couponList and checkCoupon, so those setters must run before it. A null or
     * non-numeric text prices as 0f.
     */
    fun setPrice(text: String?) {
        // The balance label is refreshed from preferences on every call, so changes written by
        // setG_BALANCE_FLOAT appear the next time the price is set.
        yeTv?.text = "${SPStaticUtils.getString("Balance", "0").addZero()}元"

        if (couponList != null){
            //用户有优惠券
            line?.visibility = View.GONE
            mLlCouponLayout?.visibility = View.VISIBLE
            if (checkCoupon != null){
                //选中了一个优惠券
                mTvCoupon?.text = "-¥" + checkCoupon?.type_money
                mTvCoupon?.setTextColor(Color.parseColor("#fa6d22"))
            }else{
                if (couponList!!.isEmpty()){
                    //没有优惠券可用
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                }else{
                    mTvCoupon?.text = "有" + couponList!!.size + "张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        }else{
            line?.visibility = View.VISIBLE
            mLlCouponLayout?.visibility = View.GONE
        }

        // The listener is set again on each call and reads reallyPayPrice when tapped, so it
        // always passes the latest balance flag to couponCallback.
        mLlCouponLayout?.setOnClickListener {
            if (couponList != null){
                if (couponList!!.size > 0)
                    couponCallback?.let { it(reallyPayPrice == 0f) }
            }
        }

        if (!needBalance){// 无需显示余额
            yeTv?.visibility = View.GONE
            yeTemp?.visibility = View.GONE
        }
        // Example: text "99" with a coupon whose type_money is "10" gives floatPrice 89.0.
        floatPrice = text?.toFloatOrNull()?:0f
        if (checkCoupon != null){
            floatPrice -= checkCoupon?.type_money?.toFloat()?:0f
        }

        // Example: with a balance of 30, 30 < 89, so the else branch runs. With a balance of 120,
        // reallyPayPrice becomes 0 and the price label shows the raw text.
        var gFloat = getG_BALANCE_FLOAT()
        if (!needBalance){
            gFloat = 0f
        }

        // The price label always shows the amount before the coupon. Only the confirm button text
        // reflects the coupon and the balance.
        if (gFloat >= floatPrice) {
            price?.text = text
            reallyPayPrice = 0f
        } else { //余额不足，需在线支付
                // Subtracting through BigDecimal built from the decimal strings keeps results like
                // 99.9 − 30.3 at 69.6 instead of a value with float rounding noise. For 89 − 30
                // the result is 59.0.
                val bigDecimal = BigDecimal(floatPrice.toString())
                val bigDecimal1 = BigDecimal(gFloat.toString())
                val subtract = bigDecimal.subtract(bigDecimal1)
                price?.text = "${text?.toFloatOrNull()?:0f}".addZero()
                reallyPayPrice = subtract.toFloat()
        }

        // When the balance covers the price, both payment rows are hidden and the button shows the
        // full price after the coupon; otherwise it shows the online remainder.
        if (reallyPayPrice == 0f){
            enterTv?.text = "实际支付${floatPrice}元"

            gone(zfbLayout)
            gone(wxLayout)
        }
        else {
            visible(zfbLayout)
            visible(wxLayout)

            enterTv?.text = "实际支付${reallyPayPrice}元"
        }

        //设置开通会员
        if (useStyle == 0){
            gone(mFlGoCharge)
        }
        else{
            visible(mFlGoCharge)
            // Style 5 only gets a label here; mFlGoCharge's click handler has no branch for it.
            when(useStyle){
                1 ->{
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限解析"
                }
                2 ->{
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限下载"
                }
                3 ->{
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限查看"
                }
                4 ->{
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限阅读"
                }
                5 ->{
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限提问"
                }
                102 ->{
                    mCharge?.text = "开通报告会员"
                    mTip?.text = "不限分析"
                }
                103 ->{
                    mCharge?.text = "开通会员（解锁所有课程）"
                    mTip?.text = "超值推荐"
                }
                else ->{

                }
            }
        }


        // Turning the tip off also clears showTipStr, so a later setShowTip(true) needs a new
        // setShowTipStr call.
        if (needShowTip){
            visible(mTvTip)
            mTvTip?.text = showTipStr
        }
        else{
            gone(mTvTip)
            showTipStr = ""
            mTvTip?.text = showTipStr
        }

        NumberUtils.format(reallyPayPrice, 1)
    }
    val WHAT_ALI = 1
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so goAli's
     * worker thread can hand results back here for toasts.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val aliStr = msg.obj as Map<String?, String?>
                val payResult = PayResult(aliStr)
                val resultStatus: String = payResult.resultStatus
                // Only status "9000" posts PaySuccess with platform "ALI"; every other status
                // shows the cancel toast.
                if (resultStatus == "9000") {
                    ToastUtils.showShort("支付成功")
                    val ponsonEvent = PaySuccess().apply { platform = "ALI" }
                    EventBus.getDefault().post(ponsonEvent)
                } else {
                    ToastUtils.showShort("取消支付")
                }
            }
        }
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread and only the result map goes
     * through mHandler. If payV2 throws, no message is sent and nothing is shown.
     */
    fun goAli(aliStr: String?){
        try {
            val aliRunnable = Runnable {
                try {
                    val alipay = PayTask(ActivityUtils.getTopActivity())
                    val result: Map<String, String> = alipay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                }
            }
            val aliThread = Thread(aliRunnable)
            aliThread.start()
        } catch (e: Exception) {
        }

    }

    /**
     * Copies the server-signed order fields into PayReq and sends it through the WeChat API
     * registered with IGlobal.WECHAT_APPID. The result does not arrive in this class.
     */
    open fun goWeixin(resultData: PayResultDataVo){
        LogUtils.eTag("到这了吗")

        try {
            val payReq = PayReq()
            payReq.appId = resultData.appid
            payReq.partnerId = resultData.partnerid
            payReq.prepayId = resultData.prepayid
            payReq.packageValue = resultData.packageX
            payReq.nonceStr = resultData.noncestr
            payReq.timeStamp = resultData.timestamp
            payReq.sign = resultData.sign
            Log.e("当前pagevalue", "${resultData.packageX}")
            val wxApi = WXAPIFactory.createWXAPI(context, IGlobal.WECHAT_APPID)
            wxApi.sendReq(payReq)
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }

    }

    /**
     * Any position other than 0 goes to WeChat, so only 0 selects Alipay.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> {//支付宝
                goAli(resultData.chargeString)
            }
            1 -> {//微信
                goWeixin(resultData)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * type maps position 0 to 1 and everything else to 2; channel turns that into "ali_app" or
     * "wx_app" for the order request.
     */
    private val type: Int
        get() = if (selectPosition == 0) 1 else 2

    val channel : String
        get() = if (1 == type) "ali_app" else "wx_app"

    fun setPayTitle(str : String){
        titleTv?.text = str
    }
    /**
     * 获取当前支付的真实价格
     */
    fun getFormerPayPrice() =  if (reallyPayPrice == 0f) floatPrice else reallyPayPrice

    /**
     * Exceptions from showing or hiding the window are caught and dropped, so these calls never
     * throw to the caller.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }

    }

    override fun onStart() {
        super.onStart()
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    private var dismissListener: OnDialogDismissListener? = null
    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /**
     * The dismiss listener runs only if super.dismiss() returns normally.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            dismissListener?.dialogDismiss()
        } catch (e: Exception) {
        }

    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the price after the coupon, not reduced by the balance.
     */
    fun getPrice() = floatPrice

    /**
     * Examples: "" stays "", "5" becomes "5.0", and "5.25" is unchanged.
     */
    fun String.addZero(): String {
        return if (this.isEmpty()) "" else if (!this.contains(".")) "$this.0" else this
    }

    companion object {
        fun getInstance(context: Context): NewPayDialog = NewPayDialog(context, R.style.custom_dialog3)
    }

    fun setCallback(block: ((Boolean) -> Unit)? = null) {
        this.callback = block
    }

    fun setSelectOneOrAllCourseCallBack(block: ((Int) -> Unit)? = null) {
        this.selectOneOrAllCourseCallBack = block
    }

    /**
     * Only stores the list; the coupon row changes on the next setPrice call.
     */
    fun showCouponLayout(list: List<CouponItemBean>){
        this.couponList = list
    }

    /**
     * True when the stored balance covers the price, using the state from the last setPrice call.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }
    fun useBalancePay(){
        //余额支付。
    }

    fun dontNeedBalance(){
        needBalance = false
    }

    /**
     * Used by both setPrice and mFlGoCharge's click handler; setPrice must run afterwards for the
     * banner to update.
     */
    fun setUseStyle(style : Int){
        this.useStyle = style
    }

    fun setShowTip(show : Boolean){
        this.needShowTip = show
    }

    fun setShowTipStr(str : String?){
        this.showTipStr = str?:""
    }

    /**
     * Takes effect on the next setPrice call, which subtracts type_money and shows it in orange;
     * tapping a course option clears it again.
     */
    fun setCouponShow(bean : CouponItemBean){
        this.checkCoupon = bean
    }

    fun clearCoupon(){
        this.checkCoupon = null
    }

    fun setCheckCouponCallback(block: ((Boolean) -> Unit)? = null) {
        this.couponCallback = block
    }

}
