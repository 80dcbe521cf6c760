/*
 * Shows a payment dialog for a course price, paying from the account balance first and through
 * Alipay or WeChat for any remainder. Callers configure it with the setters (coupon list, chosen
 * coupon, balance use, style, tip), show it so onCreate binds the views, then call setPrice, which
 * computes reallyPayPrice and fills the views. A reallyPayPrice of exactly zero means balance-only
 * payment: the platform rows are hidden and ignore clicks, and true is passed to both callbacks.
 * When order data comes back, pay routes it by selectPosition to goAli or goWeixin, and the Alipay
 * result returns through mHandler and is posted on EventBus.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melrinex.app.R
import com.melrinex.app.ext.addZero
import com.melrinex.app.ext.getG_BALANCE
import com.melrinex.app.ext.getG_BALANCE_FLOAT
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PayResult
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

open class CenterCoursePayDialog : AlertDialog {
    private var title: MyTextView? = null //标题
    private var price: MyTextView? = null //原价
    private var yeTv: MyTextView? = null //余额文字
    private var yeTemp: MyTextView? = null //余额
    private var checkCoupon: CouponItemBean? = null
    private var zfbIcon: MyImageView? = null //left
    private var wxIcon: MyImageView? = null //right

    private var wxLayout: MyFrameLayout? = null
    private var zfbLayout: MyFrameLayout? = null
    private var enterTv: MyTextView? = null
    /**
     * 0 selects Alipay and 1 selects WeChat; it starts at 0 and only the two platform row clicks
     * change it.
     */
    private var selectPosition = 0
    /**
     * Price after the chosen coupon's amount is subtracted, set by setPrice; it is 0 when the
     * price text is null or not a number.
     */
    private var floatPrice = 0f//原价

    /**
     * Amount still owed after the balance. Exactly 0f means balance-only payment, which the row
     * clicks, the confirm button, payByBalance and getFormerPayPrice all test for.
     */
    var reallyPayPrice = 0f//抵消余额后的真实价格
    private var callback: ((payByBalance: Boolean) -> Unit)? = null //确定回调
    private var couponCallback: ((payByBalance: Boolean, couponList: List<CouponItemBean>?) -> Unit)? =
        null //优惠券点击回调
    private var couponList: List<CouponItemBean>? = null; //优惠券列表
    private var mLlCouponLayout: MyRelativeLayout? = null;
    private var line: View? = null
    private var mTvCoupon: MyTextView? = null

    private var mFlGoCharge: MyFrameLayout? = null
    private var mCharge: MyTextView? = null
    private var mTip: MyTextView? = null
    private var mTvTip: MyTextView? = null

    private var needShowTip = false
    private var showTipStr = ""

    /**
     * 0 hides the charge block in setPrice; 1 to 5 and 102 choose its texts, and any other
     * non-zero value shows the block with the layout's own texts.
     */
    private var useStyle = 0
    private var dismissListener: OnDialogDismissListener? = null

    val WHAT_ALI = 1
    /**
     * When false, setPrice hides the balance views and treats the balance as 0, so the whole price
     * goes to a platform.
     */
    private var needBalance = true

    // 接收支付宝支付结果
    private val mHandler = object : Handler() {
        // Runs on the looper of the thread that created the dialog, so the toasts and the EventBus
        // post happen there and not on the payment thread started by goAli.
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_ALI) {
                val aliMap = msg.obj as Map<String?, String?>
                val payResult = PayResult(aliMap)
                val resultStatus = payResult.resultStatus
                // Any status other than "9000" shows the cancel toast, and only "9000" posts a
                // PaySuccess with platform "ALI".
                if (resultStatus == "9000") {
                    showShortMsg("支付成功")
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "ALI"
                    EventBus.getDefault().post(paySuccess)
                } else {
                    showShortMsg("取消支付")
                }
            }
        }
    }

    companion object {
        fun getInstance(context: Context): CenterCoursePayDialog {
            return CenterCoursePayDialog(
                context,
                R.style.custom_dialog3
            )
        }
    }

    private constructor(context: Context, themeResId: Int) : super(context, themeResId) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is fixed at 312dp, and the transparent background with zero decor padding lets the
        // layout's own shape set the visible edges.
        setContentView(R.layout.center_course_dialog_pay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        lp?.width = SizeUtils.dp2px(312f)
        window?.attributes = lp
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
        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)
        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        line = findViewById(R.id.line)
        mTvCoupon = findViewById(R.id.mTvCoupon)

        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mTip = findViewById(R.id.mTip)
        mCharge = findViewById(R.id.mCharge)
        mTvTip = findViewById(R.id.mTvTip)

        title = findViewById(R.id.title)
        zfbLayout?.setOnClickListener {
            // While balance-only payment is in effect, tapping a platform row keeps the current
            // selection and icons unchanged.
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
        enterTv = findViewById(R.id.enter_tv)
        enterTv?.singleClickListener{
            // The callback gets true when the balance covers the price, so the caller can choose a
            // balance order over a platform order.
            callback?.invoke(reallyPayPrice == 0f)
        }
    }

    fun setCallback(block: ((payByBalance: Boolean) -> Unit)? = null) {
        this.callback = block
    }

    override fun show() {
        try {
            super.show()
        } catch (ignored: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /**
     * The dismiss listener runs only after super.dismiss returns normally; the cancel button
     * reaches it through this method.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            if (dismissListener != null) {
                dismissListener!!.dialogDismiss()
            }
        } catch (ignored: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (ignored: Exception) {
        }
    }

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    fun goAli(aliStr: String?) {
        try {
            // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and hands
            // its result map to mHandler with what set to WHAT_ALI. If anything throws inside the
            // thread, no message is sent and neither toast appears.
            Thread(Runnable {
                //构造PayTask 对象
                try {
                    val task = PayTask(ActivityUtils.getTopActivity())
                    //调用支付接口，支付结果
                    val aliPayResult = task.payV2(aliStr, true)
                    //将返回结果传入消息，发送给UI线程
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = aliPayResult
                    mHandler.sendMessage(msg)
                } catch (ignored: Exception) {
                }
            }).start()
        } catch (ignored: Exception) {
        }
    }

    open fun goWeixin(resultData: PayResultDataVo) {
        LogUtils.eTag("到这了吗")
        try {
            // Each PayReq field is copied from the server's order data; the boolean from sendReq
            // is only logged, and no success event is posted here.
            val req = PayReq()
            req.appId = resultData.appid
            req.partnerId = resultData.partnerid
            req.prepayId = resultData.prepayid
            req.packageValue = resultData.packageX
            req.nonceStr = resultData.noncestr
            req.timeStamp = resultData.timestamp
            req.sign = resultData.sign
            val api =
                WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            val result = api.sendReq(req)
            LogUtils.eTag("sendReq", result)
        } catch (e: Exception) {
            LogUtils.eTag("支付问题", GsonUtils.toJson(e))
        }
    }

    fun pay(resultData: PayResultDataVo) {
        // selectPosition is only ever set to 0 or 1, so the else branch repeats the WeChat path.
        when (selectPosition) {
            0 -> {
                goAli(resultData.chargeString)
            }
            1 -> {
                goWeixin(resultData)
            }
            else -> {
                goWeixin(resultData)
            }
        }
    }

    //获取支付平台
    private fun getType(): Int {
        // Maps selectPosition 0 to 1 and anything else to 2, which channel turns into "ali_app" or
        // "wx_app".
        return if (selectPosition == 0) 1 else 2
    }

    //获取支付平台的比较类型
    val channel: String
        get() = if (1 == getType()) {
            "ali_app"
        } else {
            "wx_app"
        }

    fun setPayTitle(str: String) {
        title?.text = str
    }

    fun getFormerPayPrice(): Float {
        // When the balance covers everything, this returns the coupon-reduced price; otherwise it
        // returns the remaining amount owed.
        return if (reallyPayPrice == 0f) floatPrice else reallyPayPrice
    }


    fun getPrice(): Float {
        return floatPrice
    }


    fun setCouponShow(
        mCouponItemBean: CouponItemBean
    ) {
        this.checkCoupon = mCouponItemBean
    }

    fun clearCoupon() {
        this.checkCoupon = null
    }

    fun setCheckCouponCallback(block: ((payByBalance: Boolean, couponList: List<CouponItemBean>?) -> Unit)? = null) {
        this.couponCallback = block
    }

    /** "5" becomes "5.0"; an empty or decimal value is kept as it is. */
    private fun addZero(value: String): String =
        if (value.isEmpty() || value.contains(".")) value else "$value.0"

    /**
     * Computes the amount owed and refreshes every view from the fields set earlier, so the
     * setters must be called first. Before the dialog is shown, the view fields are null and only
     * the price fields change.
     */
    fun setPrice(price: String?) {
        val balance = getG_BALANCE()
        yeTv?.text = "${addZero(balance)}元"
        this.price?.text = price
        // A null coupon list hides the coupon row. A chosen coupon shows its amount, an empty list
        // shows the none-available text, and otherwise the count of coupons is shown.
        if (couponList != null) {
            line?.gone()
            mLlCouponLayout?.visible()
            if (checkCoupon != null) {
                mTvCoupon?.text =
                    "-¥${checkCoupon?.type_money}"
                mTvCoupon?.setTextColor(Color.parseColor("#FAC095"))
            } else {
                if (couponList != null && couponList!!.size == 0) {
                    mTvCoupon?.text =
                        "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                } else {
                    mTvCoupon?.text =
                        "有${couponList?.size}张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        } else {
            line?.visible()
            mLlCouponLayout?.gone()
        }
        // Calling setPrice again replaces this listener, and it does nothing while the coupon list
        // is null or empty.
        mLlCouponLayout?.singleClickListener {
            if (couponList != null && couponList!!.size > 0) {
                couponCallback?.invoke(reallyPayPrice == 0f, couponList)
            }
        }
        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }
        // Example: price "30" with a coupon type_money of "5" gives floatPrice 25; a coupon amount
        // that is not a number subtracts nothing.
        floatPrice = price?.toFloatOrNull() ?: 0f
        if (checkCoupon != null) {
            floatPrice -= (checkCoupon!!.type_money?.toFloatOrNull() ?: 0f)
        }
        var lastFloat = getG_BALANCE_FLOAT()
        // Ignoring the balance makes the remainder the full price, except that a price of 0 or
        // less still counts as covered and takes the balance-only path.
        if (!needBalance) lastFloat = 0f
        when {
            // Example: floatPrice 25 with balance 40 sets reallyPayPrice to 0, while balance 10
            // leaves 15 to pay by platform.
            lastFloat >= floatPrice -> {
                //够不够付款
                reallyPayPrice = 0f
            }
            else -> {
                //不够付款，差多少
                var subtract =
                    BigDecimal(floatPrice.toString()).subtract(BigDecimal(lastFloat.toString()))
                var originPrice =
                    BigDecimal((price?.toFloatOrNull() ?: 0f).toString()).subtract(BigDecimal(lastFloat.toString()))
                // The difference is computed with BigDecimal built from the floats' strings, so
                // 19.9 minus 10.0 gives 9.9 and not binary float noise, and only then is it turned
                // back into a float.
                reallyPayPrice = subtract.toFloat()
            }
        }
        // In balance mode the button shows the coupon-reduced price and both platform rows
        // disappear; otherwise it shows the remainder and restores the rows.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "确认余额支付${this.floatPrice}元"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付${this.reallyPayPrice}元"
        }
        when (useStyle) {
            0 -> {
                mFlGoCharge?.gone()
            }
            else -> {
                mFlGoCharge?.visible()
                when (useStyle) {
                    1 -> {
                        mCharge?.text = "开通题库会员"
                        mTip?.text = "不限解析"
                    }
                    2 -> {
                        mCharge?.text = "开通题库会员"
                        mTip?.text = "不限下载"
                    }
                    3 -> {
                        mCharge?.text = "开通大师说会员"
                        mTip?.text = "不限查看"
                    }
                    4 -> {
                        mCharge?.text = "开通大师说会员"
                        mTip?.text = "不限阅读"
                    }
                    5 -> {
                        mCharge?.text = "开通大师说会员"
                        mTip?.text = "不限提问"
                    }
                    102 -> {
                        mCharge?.text = "开通报告会员"
                        mTip?.text = "不限分析"
                    }
                }

            }
        }
        // Hiding the tip also clears showTipStr, so a later setShowTip(true) shows empty text
        // unless setShowTipStr is called again before setPrice.
        if (needShowTip) {
            mTvTip?.visible()
            mTvTip?.text = showTipStr
        } else {
            mTvTip?.gone()
            showTipStr = ""
            mTvTip?.text = showTipStr
        }
        NumberUtils.format(reallyPayPrice, 1)
    }


    fun showCouponLayout(couponList: List<CouponItemBean>) {
        this.couponList = couponList
    }


    /**
     * This is the same zero test used elsewhere in the dialog, and it is only meaningful after
     * setPrice has run.
     */
    fun payByBalance(): Boolean {
        return reallyPayPrice == 0f
    }

    /**
     * This has no effect on a display that has already been drawn; setPrice must run afterwards
     * for the balance to be hidden and ignored.
     */
    fun dontNeedBalance() {
        needBalance = false
    }

    fun setUseStyle(
        useStyle: Int
    ) {
        this.useStyle = useStyle
    }

    fun setShowTip(showTip: Boolean) {
        this.needShowTip = showTip
    }

    fun setShowTipStr(tipStr: String?) {
        this.showTipStr = tipStr ?: ""
    }

    fun useBalancePay() {
    }

}
