/*
 * Builds a bottom-anchored payment sheet that splits a price between the stored wallet balance, an
 * optional coupon and either Alipay or WeChat Pay. Callers configure it through setters, then
 * setPrice (called directly or through setCoursePrice and the course-card clicks) recomputes
 * floatPrice and reallyPayPrice and redraws the coupon row, the payment rows and the confirm text
 * from that shared state. The view fields stay null until show() triggers onCreate, so setters
 * that touch views only take effect after the dialog is first shown, while plain flags such as the
 * coupon list, style and tip must be set before the next setPrice call. Confirming hands control
 * back through callback. The caller then passes server data to pay(), which routes on
 * selectPosition, and the Alipay result comes back through mHandler and is broadcast on EventBus.
 */
package com.melrinex.app.library.pay

import android.annotation.SuppressLint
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

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * 支付弹窗
 */
open class PayDialog private constructor(context: Context,  themeResId: Int) :
    AlertDialog(context, themeResId) {

    companion object {
        /**
         * Each call builds a new dialog with the custom_dialog3 theme, because the constructor is
         * private.
         */
        fun getInstance(context: Context): PayDialog {
            return PayDialog(context, R.style.custom_dialog3)
        }
    }

    // 弹窗调用
    interface OnDialogDismissListener {
        /**
         * Invoked by dismiss() only after super.dismiss() returns without throwing.
         */
        fun dialogDismiss()
    }

    private var dismissListener: OnDialogDismissListener? = null

    /**
     * Starts at 0, so Alipay is preselected; pay(), getType() and getChannel() all read it.
     */
    private var selectPosition = 0// 0 支付宝   1 微信
    private var zfbIcon: ImageView? = null
    private var wxIcon: ImageView? = null
    private var wxLayout: FrameLayout? = null
    private var zfbLayout: FrameLayout? = null
    private var price: TextView? = null

    private var tvOneCourse: TextView? = null
    private var tvAllCourse: TextView? = null

    /**
     * Receives true when the balance covers the whole price (reallyPayPrice is 0), so the caller
     * can skip the external payment.
     */
    private var callback: ((Boolean) -> Unit)? = null

    // 是否需要余额
    private var needBalance = true

    /**
     * Amount left for Alipay or WeChat after the coupon and balance are applied; 0 means the
     * balance covers everything. It is written only by setPrice.
     */
    var reallyPayPrice = 0f // 实际支付金额
    /**
     * Price after the coupon deduction but before the balance is applied.
     */
    private var floatPrice:Float=0f//投钱

    /**
     * Receives 1 when the single-course card is tapped and 2 for the all-course card.
     */
    private var selectOneOrAllCourseCallBack: ((Int) -> Unit)? = null//两选一

    //判断加载的tv标题
    private var mTip: TextView? = null
    private var mTvTip: TextView? = null
    private var mCharge: TextView? = null
    private var mLlCouponLayout: RelativeLayout? = null
    private var mTvCoupon: TextView? = null
    private var mFlGoCharge: FrameLayout? = null
    private var tvRecommend: TextView? = null
    private var tvPriceName: TextView? = null
    private var price_temp: LinearLayout? = null
    private var llSelectPay: LinearLayout? = null
    private var llOneCoursePrice: LinearLayout? = null
    private var llAllCoursePrice: LinearLayout? = null
    private var iv_one_course_select: ImageView? = null
    private var iv_all_course_select: ImageView? = null
    private var sj_temp: TextView? = null
    private var yeTemp: TextView? = null
    private var yeTv: TextView? = null
    private var enterTv: TextView? = null
    private var title: TextView? = null
    private var line: View? = null

    // 优惠券
    private var couponList: MutableList<CouponItemBean>? = null
    /**
     * Cleared on every course-card tap, so a chosen coupon must be set again before the price is
     * recomputed.
     */
    private var checkCoupon: CouponItemBean? = null
    private var couponCallback: ((Boolean) -> Unit)? = null
    private var useStyle = 0// 购买产品的样式，决定开通会员入口的文案和跳转

    // 展示提示
    private var needShowTip = false
    /**
     * Reset to empty by setPrice whenever needShowTip is false, so setShowTipStr must be called
     * again before the tip is re-enabled.
     */
    private var showTipStr: String = ""
    /**
     * When b is true, the two-card chooser is shown and the single price rows are hidden. buyHas 0
     * shows the recommend label and the recommend_price name; any other value hides the label and
     * uses all_course_price.
     */
    fun setShowLLSelectPay(b: Boolean,buyHas:Int) {
        llSelectPay?.visibility = if (b) View.VISIBLE else View.GONE
        sj_temp?.visibility = if (b) View.GONE else View.VISIBLE
        price_temp?.visibility = if (b) View.GONE else View.VISIBLE
        //是否购买过一
        tvRecommend?.visibility = if (buyHas != 0) View.GONE else View.VISIBLE
        tvPriceName?.text =context.getString(if(buyHas == 0 )R.string.recommend_price else R.string.all_course_price)
    }

    /**
     * Preselects the single-course card and prices the sheet from oneCoursePrice; setPrice then
     * overwrites the price text that was just set to allCoursePrice.
     */
    fun setCoursePrice(oneCoursePrice: String, allCoursePrice: String) {
        tvOneCourse?.text = "￥$oneCoursePrice"
        tvAllCourse?.text = "￥$allCoursePrice"
        price?.text = allCoursePrice
        setPrice(oneCoursePrice)
        iv_one_course_select?.visibility = View.VISIBLE
        iv_all_course_select?.visibility = View.GONE
        llAllCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
        llOneCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
    }

    // 显示余额
    fun setYE(ye: String) {
        // Example: "12" shows as "12.0元". setPrice later rewrites this view from the stored
        // "Balance" value.
        yeTv?.text = ye.addZero() + "元"
    }

    val WHAT_ALI = 0x1
    /**
     * Handler() binds to the Looper of the thread that builds the dialog; goAli's worker thread
     * posts its result map here so the toast and the EventBus post run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val result = msg.obj as Map<String?, String?>
                val payResult = PayResult(result as Map<String, String>)
                val resultStatus = payResult.getResultStatus()
                // Only the status "9000" counts as success and posts PaySuccess with platform
                // "ALI"; every other status shows the cancel toast and posts nothing.
                if (resultStatus == "9000") {
                    ToastUtils.showShort("支付成功")
                    val success = PaySuccess()
                    success.platform = "ALI"
                    EventBus.getDefault().post(success)
                } else {
                    ToastUtils.showShort("取消支付")
                }
            }
        }
    }

    override fun show() {
        // An Exception thrown by super.show() is swallowed, so callers never see it from here.
        try {
            super.show()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    override fun dismiss() {
        // If super.dismiss() throws, the listener call is skipped as well.
        try {
            super.dismiss()
            dismissListener?.dialogDismiss()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zdx_dialog_pay)
        // Transparent background, zero decor padding, bottom gravity and the full width set below
        // make the dialog render as a full-width bottom sheet.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        // Must follow setContentView, because initView looks up views from the inflated layout.
        initView()

    }


    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)
        price = findViewById(R.id.price)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)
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
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)

        // 优惠卷
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        line = findViewById(R.id.line)

        mTvCoupon = findViewById(R.id.mTvCoupon)
        mFlGoCharge = findViewById(R.id.fl_go_charge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)

        title = findViewById(R.id.title)
        title?.text = "支付"

        // Switches the highlight and check mark to the single-course card, drops any chosen coupon
        // and reprices from the card's text, which has its "￥" stripped so toFloatOrNull can parse
        // it.
        llOneCoursePrice?.setOnClickListener {
            llOneCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
            llAllCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
            iv_all_course_select?.visibility = View.INVISIBLE
            iv_one_course_select?.visibility = View.VISIBLE
            checkCoupon = null

            // 去掉显示用的货币符号再计算
            setPrice((tvOneCourse?.text as String?)?.removePrefix("￥"))

            selectOneOrAllCourseCallBack?.invoke(1)
        }
        llAllCoursePrice?.setOnClickListener {
            llOneCoursePrice?.setBackgroundResource(R.drawable.shape_e7_r5_strok)
            llAllCoursePrice?.setBackgroundResource(R.drawable.shape_dialog_price_select)
            iv_one_course_select?.visibility = View.INVISIBLE
            iv_all_course_select?.visibility = View.VISIBLE
            checkCoupon = null

            // 去掉显示用的货币符号再计算
            setPrice((tvAllCourse?.text as String?)?.removePrefix("￥"))


            selectOneOrAllCourseCallBack?.invoke(2)
        }
        // Channel taps are ignored while the balance covers the price; in that state setPrice also
        // hides both rows.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) return@setOnClickListener
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) return@setOnClickListener
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }

        enterTv = findViewById(R.id.enter)
        enterTv?.setOnClickListener {
            // Passes whether the payment is balance-only; no payment is started here.
            callback?.invoke(reallyPayPrice == 0f)
        }

        mFlGoCharge?.setOnClickListener {
            // useStyle 1 or 2 opens page 13 with aValue "1", 3 or 4 opens page 14, and 102 opens
            // page 15. Any other style opens nothing, but the dialog is still dismissed.
            when (useStyle) {
                1, 2 -> {
                    // 题库会员
                    val bean = PlatePostBean()
                    bean.aValue = "1"
                    StartActivityUtils.getInstance().startActivity(context, bean, 13)
                }
                3, 4 -> {
                    // 大师说会员
                    val bean = PlatePostBean()
                    StartActivityUtils.getInstance().startActivity(context, bean, 14)
                }
                102 -> {
                    // 报告会员
                    val bean = PlatePostBean()
                    StartActivityUtils.getInstance().startActivity(context, bean, 15)
                }
            }
            dismiss()
        }
    }


    fun setSelectOneOrAllCourseCallBack(block: ((Int) -> Unit)?=null){
        this.selectOneOrAllCourseCallBack = block
    }

    fun setCallback(block: ((Boolean) -> Unit)?=null) {
        this.callback = block
    }

    /**
     * PayTask.payV2 runs on a new thread against the top activity. Its result map reaches mHandler
     * as a WHAT_ALI message, and an exception inside the thread means no message is sent.
     */
    fun goAli(aliStr: String?) {
        try {
            val runnable = Runnable {
                try {
                    val alipay = PayTask(ActivityUtils.getTopActivity()) // 此处应异步调用
                    val result: Map<String, String> = alipay.payV2(aliStr, true)
                    val message = Message()
                    message.what = WHAT_ALI
                    message.obj = result
                    mHandler.sendMessage(message)
                } catch (e: java.lang.Exception) {
                }
            }
            val alipayThread = Thread(runnable)
            alipayThread.start()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Copies the server's prepay fields into a PayReq and sends it through an API created with
     * IGlobal.WECHAT_APPID. Unlike the Alipay path, nothing here posts PaySuccess. Any exception
     * is logged as JSON.
     */
    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            val req = PayReq()
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign
            Log.e("当前pagevalue", resultData.packageX.toString())
            val msgApi = WXAPIFactory.createWXAPI(context, IGlobal.WECHAT_APPID)
            msgApi.sendReq(req)

        } catch (e: java.lang.Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }
    }


    // 支付
    fun pay(resultData: PayResultDataVo) {
        // selectPosition 0 sends chargeString to Alipay; 1 and any other value go to WeChat with
        // the full result object.
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }
            1 -> {//微信sign
                goWeixin(resultData)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * Maps selectPosition 0 to 1 and every other value to 2.
     */
    private fun getType(): Int {
        // 1 支付宝  2微信
        return if (selectPosition == 0) {
            1
        } else {
            2
        }
    }

    // 支付的渠道
    fun getChannel(): String {

        // Example: selectPosition 0 gives type 1, which gives "ali_app"; selectPosition 1 gives
        // "wx_app".
        return if (1 == getType())
            "ali_app"
        else
            "wx_app"
    }

    // 修改dialog 内上显示的内容
    fun setPayTitle(payTitle: String) {
        title?.text = payTitle
    }

    // 实际支付的金额
    fun getFormerPayPrice(): Float {
        // Example: price 50, no coupon, balance 60 gives reallyPayPrice 0, so this returns 50;
        // with balance 20, it returns 30.
        if (reallyPayPrice == 0f) {
            return floatPrice
        }
        return reallyPayPrice
    }

    fun getPrice() :Float{
        // Returns the price after the coupon deduction, as last computed by setPrice.
        return this.floatPrice
    }

    // 显示优惠卷
    fun setCouponShow(bean: CouponItemBean){
        // Only stores the coupon; the row text and the deduction appear on the next setPrice call.
        this.checkCoupon = bean
    }

    fun clearCoupon(){
        this.checkCoupon = null
    }

    // 回调
    fun setCheckCouponCallback(block: ((Boolean) -> Unit)?= null) {
        this.couponCallback = block
    }


    /**
     * Examples: "" stays "", "12" becomes "12.0", and "12.5" is unchanged.
     */
    fun  String.addZero():String{
        if (this.isEmpty()){
            return ""
        }else{
            if (!this.contains(".")){
                return this+".0"
            }
        }
        return this
    }

    /**
     * The getter reads the "Balance" string preference (default "0") and returns 0 if it cannot be
     * parsed as a float.
     */
    var Any.G_BALANCE_FLOAT: Float
        get() {
            val balance = SPStaticUtils.getString("Balance", "0")
            var f = 0f
            try {
                f = balance.toFloat()
            } catch (e: java.lang.Exception) {
            }
            return f
        }
        set(float) {
            SPStaticUtils.put("Balance", float)
        }

    /**
     * Null views are ignored, and visibility is written only when it would change; visible() below
     * works the same way.
     */
    fun gone(view: View?) {
        if (view == null){
            return
        }
        if (view.visibility != View.GONE){
            view.visibility = View.GONE
        }
    }

    fun visible(view: View?) {
        if (view == null){
            return
        }
        if (view.visibility != View.VISIBLE){
            view.visibility = View.VISIBLE
        }
    }

    // 显示金额
    fun setPrice(text: String?) {

        // The balance text is refreshed on every call, and the hide step below applies only when
        // needBalance is false.
        var balanceStr = SPStaticUtils.getString("Balance", "0").addZero()

        yeTv?.text = "${balanceStr}元"

        // A null couponList hides the coupon row and shows the divider. Otherwise the row shows
        // the chosen coupon's amount, or "no coupons" for an empty list, or the count of available
        // coupons.
        couponList?.let { list->
            line?.visibility = View.GONE
            mLlCouponLayout?.visibility = View.VISIBLE
            if (checkCoupon != null ){
                mTvCoupon?.text = "-¥${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#fa6d22"))
            }else{
                if (list.size == 0 ){
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                }else{
                    mTvCoupon?.text = "有${list.size}张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        }?: run{
            line?.visibility = View.VISIBLE
            mLlCouponLayout?.visibility = View.GONE
        }

        // The click is rebound on every call; it fires couponCallback only when the list is
        // non-empty, passing the balance-only state at click time.
        mLlCouponLayout?.setOnClickListener {
            couponList?.let {
                if (it.size > 0 ){
                    couponCallback?.invoke(reallyPayPrice == 0f)
                }
            }
        }
        if (!needBalance) {
            // 隐藏剩余
            yeTv?.visibility = View.GONE
            yeTemp?.visibility = View.GONE
        }
        // Unparseable or null text becomes 0. floatValue keeps the pre-coupon price for display,
        // while floatPrice gets the coupon deducted.
        var floatValue = text?.toFloatOrNull() ?: 0f
        floatPrice = floatValue

        if (checkCoupon != null){
            floatPrice -= checkCoupon?.type_money?.toFloat() ?: 0f
        }
        var pursePrice = G_BALANCE_FLOAT
        if (!needBalance) {
            pursePrice = 0f
        }

        // Both amounts go through their string form into BigDecimal so the subtraction is decimal.
        // Example: 0.3 − 0.1 gives exactly 0.2 before the result is converted back to a float.
        var priceBigDecimal = BigDecimal(floatPrice.toString())
        var pricePureBigDecimal = BigDecimal(pursePrice.toString())

        // Example: text "99", coupon 10, balance 30 gives floatPrice 89, and 30 < 89, so
        // reallyPayPrice is 59 and the price view shows "99.0". With balance 100, the price view
        // shows the raw "99" and reallyPayPrice is 0.
        if (pursePrice >= floatPrice){
            price?.text = text
            reallyPayPrice = 0f
        }else{
            // 如果我的零钱不足，他都余额扣款，差额付款
            var value = priceBigDecimal.subtract(pricePureBigDecimal)
            price?.text = "$floatValue".addZero()
            reallyPayPrice = value.toFloat()
        }
        // In the balance-only case the confirm text shows floatPrice, the post-coupon total, and
        // both channel rows are hidden.
        if(reallyPayPrice == 0f){
            // 不需要选择支付路径
            enterTv?.text ="实际支付" + "${floatPrice}元"
            gone(zfbLayout)
            gone(wxLayout)
        }else{
            visible(zfbLayout)
            visible(wxLayout)
            enterTv?.text ="实际支付" + "${reallyPayPrice}元"
        }
        // Style 0 hides the membership entry. Styles 1 to 5 and 102 set its text, and any other
        // nonzero style shows the entry with whatever text it already has.
        if (useStyle == 0){
            gone(mFlGoCharge)
        }else{
            visible(mFlGoCharge)
            when(useStyle){
                1 -> {
                    mCharge?.text ="开通题库会员"
                    mTip?.text ="不限解析"
                }
                2 -> {
                    mCharge?.text ="开通题库会员"
                    mTip?.text ="不限下载"
                }
                102 -> {
                    mCharge?.text ="开通报告会员"
                    mTip?.text ="不限分析"
                }
                3 -> {
                    mCharge?.text ="开通大师说会员"
                    mTip?.text ="不限查看"
                }
                4 -> {
                    mCharge?.text ="开通大师说会员"
                    mTip?.text ="不限阅读"
                }
                5 -> {
                    mCharge?.text ="开通大师说会员"
                    mTip?.text ="不限提问"
                }
            }
        }
        if (needShowTip){
            visible(mTvTip)
            mTvTip?.text =showTipStr
        }else{
            gone(mTvTip)
            showTipStr =""
            mTvTip?.text =""
        }

        NumberUtils.format(this.reallyPayPrice,1)
    }

    /**
     * Setting a list, even an empty one, makes setPrice show the coupon row.
     */
    fun showCouponLayout(list: MutableList<CouponItemBean>){
        this.couponList = list
    }

    // 是否完全由余额支付
    fun payByBalance(): Boolean {
        // True only after setPrice has found that the balance covers the post-coupon price.
        return reallyPayPrice == 0f
    }

    // 不需要零钱进入
    fun dontNeedBalance(){
        // Makes setPrice treat the balance as 0 and hide both balance views. There is no setter
        // that turns this back on.
        this.needBalance = false
    }

    // 使用的style
    fun setUseStyle(style:Int){
        this.useStyle = style
    }

    // 标介展示
    fun setShowTip(show: Boolean){
        this.needShowTip = show
    }

    fun setShowTipStr(str:String?){
        // A null string is stored as empty text.
        this.showTipStr = str ?: ""
    }

    fun useBalancePay(){
    }
}
