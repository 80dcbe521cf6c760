package com.melrinex.app.library.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.addZero
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_BALANCE
import com.melrinex.app.ext.getG_BALANCE_FLOAT
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PayResult
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.library.splash.entity.PriceEntity
import com.melrinex.app.ui.activity.NewMemberDetailsActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.io.Serializable
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * Bottom-anchored payment dialog. It shows the price plans, works out what is still due after the
 * coupon and the account balance, and sends the payment to Alipay or WeChat depending on the
 * chosen method. Views are looked up in onCreate, which runs on the first show(). Every view call
 * uses ?., so view updates made before show() do nothing. Callers configure the list, coupon,
 * style, tip and balance flags before calling setPrice, because setPrice reads all of them.
 */
@SuppressLint("SetTextI18n")
open class PayDialogHyV13 private constructor(context: Context, theme: Int) : AlertDialog(context, theme) {
    private var dismissListener: OnDialogDismissListener? =null
    /**
     * Price after the coupon is subtracted and before the balance is applied; set only in
     * setPrice.
     */
    private var floatPrice = 0f
    private var hyEntity: List<PriceEntity>? = null
    private var callback: ((PriceEntity) -> Unit)? = null
    private var selectTypeCallback: ((PriceEntity) -> Unit)? = null
    private var couponCallback: ((Boolean) -> Unit)? = null
    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var mLlCouponLayout: RelativeLayout? = null
    private var zfhy: MyLinearLayout?=null
    private var title: MyTextView? = null
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var mTvTip:MyTextView? = null
    private var zfbIcon: MyImageView?=null
    private var wxIcon: MyImageView? =null
    private var mTvCoupon: MyTextView? = null
    private var mFlGoCharge: MyFrameLayout? = null
    private var mCharge: MyTextView? = null
    private var mTip: MyTextView? = null
    private var enterTv: MyTextView?=null
    private var line: View? =null
    /**
     * Message code that setPrice and goAli share with mHandler to mark an Alipay result.
     */
    val WHAT_ALI = 1
    /**
     * Currently chosen plan. It is seeded by setCount from the isSelect flags and replaced by item
     * clicks. The confirm button hands it to callback.
     */
    var choosePrcie: PriceEntity? = null

    companion object {
        fun getInstance(context: Context): PayDialogHyV13 {
            return PayDialogHyV13(context, R.style.custom_dialog3)
        }
    }

    /**
     * Makes the window transparent, padding-free, full width and pinned to the bottom before the
     * views are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_hy_v13)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The width change only takes effect when the modified attributes are assigned back to the
        // window.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        zfhy = findViewById(R.id.ll_all_hy)
        zfbLayout = findViewById(R.id.zfb_layout)
        wxLayout = findViewById(R.id.wx_layout)
        mLlCouponLayout=findViewById(R.id.mLlCouponLayout)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.mTvCoupon)
        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)
        title = findViewById(R.id.title)
        title?.text = "支付"
        // When reallyPayPrice is 0 the balance covers everything and the method rows are hidden,
        // so taps are ignored. selectPosition 0 means Alipay and 1 means WeChat, and pay() reads
        // it.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice==0f){
                return@setOnClickListener
            }
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)
        }
        wxLayout?.setOnClickListener {
            if (reallyPayPrice==0f){
                return@setOnClickListener
            }
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)
        }
        enterTv = findViewById(R.id.enter)
        // Confirm disables itself before invoking the callback, so a second tap cannot start
        // another order. Only setCanClick turns it back on. With no plan chosen the tap does
        // nothing.
        enterTv?.singleClickListener(){
            if (choosePrcie != null) {
                enterTv?.isEnabled = false
                callback?.invoke(choosePrcie!!)
            }
        }
        // Opens the membership page with a mode code derived from useStyle: 1 or 2 send "1", 3 or
        // 4 send "2", and 102 sends "102". Any other style, including 5, opens nothing but still
        // dismisses the dialog.
        mFlGoCharge?.singleClickListener(){
            when (useStyle) {
                1,2 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "1"
                    } as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                3,4 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "2"
                    } as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                102->{
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "102"
                    } as Serializable)
                    ActivityUtils.startActivity(intent)
                }
            }
            dismiss()
        }
    }

    fun setCallback(block: ((PriceEntity) -> Unit)? = null) {
        this.callback = block
    }

    /**
     * Called after an Alipay result other than "9000" or a WeChat request exception, so the user
     * can try again.
     */
    fun setCanClick() {
        enterTv?.isEnabled = true
    }

    /**
     * Rebuilds the plan row from scratch. Each item gets equal weight, and every item after the
     * first gets a 10dp start margin. The balance text is refreshed here too.
     */
    fun setCount(hyBean: List<PriceEntity>) {
        hyEntity = hyBean
        yeTemp?.text = "余额"
        zfhy?.removeAllViews()
        yeTv?.text = getG_BALANCE().addZero + "元"
        hyBean.forEachIndexed { index, priceBean ->
            val view =
                View.inflate(context, R.layout.pay_dialog_item_hy_v13, null)
            val lines = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1f)
            if (index!=0){
                lines.marginStart = getDp(10)
            }
            view.layoutParams = lines
            val tvTitle1 = view.findViewById<TextView>(R.id.tv_title1)
            val tvTitle3 = view.findViewById<TextView>(R.id.tv_title3)
            val llZt = view.findViewById<LinearLayout>(R.id.ll_zt)
            val tvAlart = view.findViewById<TextView>(R.id.tv_alart)
            val tvPrice = view.findViewById<TextView>(R.id.tv_price)
            val tvTitle4 = view.findViewById<TextView>(R.id.tv_title4)
            tvTitle1.text = priceBean.name
            tvPrice.text = priceBean.amount.toString()
            // The suffix depends on position, not on the plan's data. The first item gets "/月",
            // the second "/年", and the rest get nothing.
            when(index){
                0->{
                    tvTitle4.text = "/月"
                }
                1->{
                    tvTitle4.text = "/年"
                }
                else->{
                    tvTitle4.text = ""
                }
            }
            tvTitle3.text = priceBean.tips
            // With empty tips the badge is hidden, while tvTitle3 still receives the same (empty)
            // tips text.
            if (priceBean.tips.isNullOrEmpty()){
                gone(tvAlart)
            }else{
                tvAlart.text = priceBean.tips
            }
            llZt.isSelected = priceBean.isSelect
            // If several plans are flagged isSelect, all of them look selected but choosePrcie
            // ends up as the last one.
            if (priceBean.isSelect) {
                choosePrcie = priceBean
            }
            // Tapping the already chosen plan, compared with ==, is a no-op. Otherwise every row
            // is cleared, this row is marked, and selectTypeCallback lets the caller react to the
            // new plan.
            llZt.singleClickListener(){
                if (choosePrcie == priceBean) {
                    return@singleClickListener
                }
                choosePrcie = priceBean
                for (i in 0 until zfhy?.childCount!!) {
                    zfhy?.getChildAt(i)?.findViewById<LinearLayout>(R.id.ll_zt)?.isSelected = false
                }
                view.findViewById<LinearLayout>(R.id.ll_zt).isSelected = true
                selectTypeCallback?.invoke(priceBean)
            }
            zfhy?.addView(view)
        }
    }

    /**
     * Same selection logic as the item click in setCount, but it also toggles the selected state
     * of the title, price and suffix texts of each row.
     */
    private fun setClickChange(view : View?, priceBean: PriceEntity) {
        if (choosePrcie == priceBean) {
            return
        }
        choosePrcie = priceBean
        for (i in 0 until zfhy?.childCount!!) {
            zfhy?.getChildAt(i)?.findViewById<LinearLayout>(R.id.ll_zt)?.isSelected = false
            zfhy?.getChildAt(i)?.findViewById<TextView>(R.id.tv_title1)?.isSelected = false
            zfhy?.getChildAt(i)?.findViewById<TextView>(R.id.tv_title2)?.isSelected = false
            zfhy?.getChildAt(i)?.findViewById<TextView>(R.id.tv_price)?.isSelected = false
            zfhy?.getChildAt(i)?.findViewById<TextView>(R.id.tv_title4)?.isSelected = false
            zfhy?.getChildAt(i)?.findViewById<TextView>(R.id.tv_title3)?.isSelected = false
        }
        view?.findViewById<LinearLayout>(R.id.ll_zt)?.isSelected = true
        view?.findViewById<TextView>(R.id.tv_title1)?.isSelected = true
        view?.findViewById<TextView>(R.id.tv_title2)?.isSelected = true
        view?.findViewById<TextView>(R.id.tv_price)?.isSelected = true
        view?.findViewById<TextView>(R.id.tv_title4)?.isSelected = true
        view?.findViewById<TextView>(R.id.tv_title3)?.isSelected = true
        selectTypeCallback?.invoke(priceBean)
    }

    fun setSelectType(block: ((PriceEntity) -> Unit)? = null) {
        this.selectTypeCallback = block
    }

    /**
     * Exceptions from showing are swallowed, so a failed show leaves no trace and onCreate may not
     * have run.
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

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        this.dismissListener = listener
    }

    /**
     * The dismiss listener fires only if super.dismiss() returns normally. Cancel, the membership
     * shortcut and any external dismiss all pass through here.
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

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n", "NonConstantResourceId")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI -> {
                    val paryResult = msg.obj as Map<String, String>
                    val payResult = PayResult(paryResult)
                    val resultStatus = payResult.resultStatus
                    // Only status "9000" counts as success. It posts a PaySuccess tagged "ALI" on
                    // the default EventBus and leaves confirm disabled. Every other status is
                    // reported as a cancel and confirm is re-enabled.
                    if (resultStatus == "9000") {
                        showShortMsg("支付成功")
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "ALI"
                        EventBus.getDefault().post(paySuccess)
                    } else {
                        showShortMsg("取消支付")
                        setCanClick()
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun goAli(aliStr: String?) {
        try {
            val payRunnable = Runnable {
                try {
                    val alipay =
                        PayTask(ActivityUtils.getTopActivity())
                    val result = alipay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                }
            }

            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    open fun goWeixin(resultData: PayResultDataVo) {
        try {
            val req = PayReq()
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign
            val wxapi =
                WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
            val sendReq = wxapi.sendReq(req)
            LogUtils.eTag("sendReq", sendReq)
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
            setCanClick()
        }
    }


    /**
     * Alipay receives just the signed chargeString, while WeChat needs the full result object. Any
     * selectPosition other than 0 goes to WeChat.
     */
    fun pay(resultData: PayResultDataVo)  {
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    /**
     * Starts at 0, so Alipay is the default method until the WeChat row is tapped.
     */
    private var selectPosition = 0

    /**
     * Maps the method to 1 for Alipay and 2 for WeChat. channel turns that into "ali_app" or
     * "wx_app" for the order request.
     */
    private val type: Int get() = if (selectPosition == 0) 1 else 2

    val channel: String get() = if (1 == type) "ali_app" else "wx_app"

    fun setPayTitle(str: String) {
        title?.text = str
    }

    /**
     * When the balance covers the price, this returns the post-coupon price; otherwise it returns
     * the amount still due after the balance.
     */
    val formerPayPrice: Float
        get() {
            return if (reallyPayPrice == 0f) floatPrice else reallyPayPrice
        }

    val price: Float get() = floatPrice

    private var checkCoupon: CouponItemBean? = null
    fun setCouponShow(bean: CouponItemBean) {
        this.checkCoupon = bean
    }

    fun clearCoupon() {
        this.checkCoupon=null
    }

    fun setCheckCouponCallback(block: ((Boolean) -> Unit)? = null) {
        this.couponCallback = block
    }

    private var couponList: List<CouponItemBean>? = null

    @SuppressLint("SetTextI18n")
    fun setPrice(info: String?) {
        yeTv?.text = getG_BALANCE().addZero + "元"
        // The coupon row appears only after showCouponLayout has supplied a list, even an empty
        // one. A chosen coupon takes priority over the count text.
        if (couponList != null) {
            line?.visibility = View.GONE
            mLlCouponLayout?.visibility = View.VISIBLE
            if (checkCoupon != null) {
                mTvCoupon?.text = "-\u00a5${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#fa6d22"))
            } else {
                if (couponList?.size == 0) {
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                } else {
                    mTvCoupon?.text = "有" + couponList?.size + "张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        } else {
            line?.visibility = View.VISIBLE
            mLlCouponLayout?.visibility = View.GONE
        }
        // Coupon taps act only when coupons exist, and tell the caller whether the balance already
        // covers the whole price.
        mLlCouponLayout?.setOnClickListener { _: View? ->
            if (couponList != null && couponList?.size!! >0){
                couponCallback?.invoke(reallyPayPrice==0f)
            }
        }
        if (!needBalance) {
            gone(yeTv)
            gone(yeTemp)
        }
        // A null or non-numeric info becomes 0. floatPrice is then 0 or negative, so with a
        // non-negative balance nothing is left to pay.
        val infoPrice = info?.toFloatOrNull() ?: 0f
        floatPrice = infoPrice
        // A coupon larger than the price makes floatPrice negative. The balance comparison below
        // then yields reallyPayPrice 0.
        if (checkCoupon != null) {
            floatPrice -= (checkCoupon?.type_money?.toFloatOrNull() ?: 0f)
        }
        var yybProce = getG_BALANCE_FLOAT()
        // After dontNeedBalance the balance is treated as 0, so the whole post-coupon price must
        // be paid externally.
        if (!needBalance) {
            yybProce = 0f
        }
        if (yybProce >= floatPrice) {
            reallyPayPrice = 0f
        } else {
            // The subtraction is done in BigDecimal on the decimal string forms of the floats
            // rather than in float arithmetic.
            val priceB = BigDecimal(floatPrice.toString())
            val yybProceB = BigDecimal(yybProce.toString())
            val origPriceB = BigDecimal(infoPrice.toString())
            val reallyPriceB = priceB.subtract(yybProceB)
            val origReallyPriceB = origPriceB.subtract(yybProceB)
            reallyPayPrice = reallyPriceB.toFloat()
        }
        if (reallyPayPrice == 0f) {
            enterTv?.text = "实际支付" + floatPrice + "元"
            gone(zfbLayout)
            gone(wxLayout)
        } else {
            visible(zfbLayout)
            visible(wxLayout)
            enterTv?.text = "确认支付" + reallyPayPrice + "元"
        }
        // useStyle 0 hides the membership shortcut. Styles 1–5 and 102 set its texts; any other
        // value shows it with whatever text the layout holds.
        if (useStyle == 0) {
            gone(mFlGoCharge)
        } else {
            visible(mFlGoCharge)
            when (useStyle) {
                1 -> {
                    mCharge?.setText("开通题库会员")
                    mTip?.setText("不限解析")
                }
                2->{
                    mCharge?.setText("开通题库会员")
                    mTip?.setText("不限下载")
                }
                3 -> {
                    mCharge?.setText("开通大师说会员")
                    mTip?.setText("不限查看")
                }
                4 -> {
                    mCharge?.setText("开通大师说会员")
                    mTip?.setText("不限阅读")
                }
                5 -> {
                    mCharge?.setText("开通大师说会员")
                    mTip?.setText("不限提问")
                }
                102->{
                    mCharge?.setText("开通排盘会员")
                    mTip?.setText("不限分析")
                }
            }
        }
        // Turning the tip off also clears the stored tip string, so showing it again later needs a
        // fresh setShowTipStr.
        if (needShowTip) {
            visible(mTvTip)
            mTvTip?.text = showTipStr
        } else {
            gone(mTvTip)
            showTipStr = ""
            mTvTip?.text = ""
        }
        val realPrice = NumberUtils.format(reallyPayPrice, 1)
    }

    fun showCouponLayout(list: List<CouponItemBean>) {
        couponList = list
    }

    /**
     * Amount still due after coupon and balance; 0 means the balance pays everything. It is
     * written only by setPrice.
     */
    var reallyPayPrice = 0f


    fun getPriceBean(): PriceEntity? {
        return choosePrcie
    }

    /**
     * True whenever reallyPayPrice is 0, which includes the state before setPrice has ever run.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    fun useBalancePay() {
    }

    /**
     * Once cleared by dontNeedBalance, nothing in this class sets it back to true.
     */
    private var needBalance = true
    fun dontNeedBalance() {
        needBalance = false
    }

    /**
     * Selects the membership shortcut text and destination. 0 means no shortcut.
     */
    private var useStyle = 0
    fun setUseStyle(style: Int) {
        this.useStyle = style
    }

    private var needShowTip = false
    fun setShowTip(show: Boolean) {
        needShowTip = show
    }

    private var showTipStr = ""
    fun setShowTipStr(str: String?) {
        showTipStr = str ?: ""
    }
}
