/*
 * Shows a bottom-anchored membership purchase dialog with tier cards, an Alipay/WeChat choice, a
 * coupon row, the account balance and an upsell row, then starts the chosen payment. Views are
 * looked up in onCreate, so setCount and setPrice only draw after the dialog is shown; before that
 * the null-safe view calls do nothing. setPrice combines the price, checkCoupon and balance into
 * floatPrice and reallyPayPrice, which decide whether the method rows appear and what the confirm
 * button says. The confirm button disables itself and passes choosePrcie to callback; pay then
 * routes the order data to goAli or goWeixin by selectPosition.
 */
package com.melrinex.app.library.pay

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
import com.melrinex.app.library.splash.entity.NewMemberInfoEntity
import com.melrinex.app.ui.activity.NewMemberDetailsActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

open class PayDialogHy private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    //0支付宝 1微信
    private var selectPosition = 0
    /**
     * Written only by setPrice; 0 means the balance covers the whole post-coupon price.
     */
    var reallyPayPrice: Float = 0.0f//真实支付时候的钱
    /**
     * Price after the checked coupon is subtracted but before the balance, e.g. 30 with a 5 coupon
     * gives 25.
     */
    private var floatPrice: Float = 0.0f //改造过后的支持优惠券的钱


    /**
     * Message.what code shared by goAli, which tags the Alipay result with it, and mHandler, which
     * dispatches on it.
     */
    val WHAT_ALI = 0x01


    private var zfbLayout: MyFrameLayout? = null
    private var wxLayout: MyFrameLayout? = null
    private var zfbIcon: MyImageView? = null
    private var wxIcon: MyImageView? = null
    private var enterTv: MyTextView? = null
    /**
     * Invoked by the confirm button with the chosen tier; set through setCallback.
     */
    private var callback: ((priceBean: NewMemberInfoEntity) -> Unit)? = null
    /**
     * Invoked from a tier card tap, only when the tap changes the choice; set through
     * setSelectType.
     */
    private var selectTypeCallback: ((priceBean: NewMemberInfoEntity) -> Unit)? = null
    private var yeTv: MyTextView? = null
    private var yeTemp: MyTextView? = null
    private var title: MyTextView? = null

    private var mLlCouponLayout: RelativeLayout? = null
    private var mTvCoupon: MyTextView? = null
    /**
     * Null hides the coupon row, while an empty list shows it with a no-coupon label; set by
     * showCouponLayout.
     */
    private var couponList: List<CouponItemBean>? = null
    /**
     * Coupon applied by setPrice; its type_money is subtracted from the price.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Called from the coupon row with true when the balance already covers the price.
     */
    private var couponCallback: ((needShowNext: Boolean) -> Unit)? = null
    private var line: View? = null

    private var mFlGoCharge: MyFrameLayout? = null
    private var mTvTip: MyTextView? = null

    private var mCharge: MyTextView? = null
    private var mTip: MyTextView? = null

    /**
     * When false, setPrice treats the balance as zero and hides both balance labels;
     * dontNeedBalance turns it off and nothing here turns it back on.
     */
    private var needBalance = true
    /**
     * 0 hides the upsell row; 1 to 5 and 102 pick its labels in setPrice, and 1 to 4 and 102 pick
     * the aValue sent to NewMemberDetailsActivity.
     */
    private var useStyle = 0
    /**
     * Together with showTipStr, decides whether setPrice shows the mTvTip line.
     */
    private var needShowTip = false
    private var showTipStr = ""


    private var zfhy: MyLinearLayout? = null

    /**
     * Re-enables the confirm button, which disables itself on tap; called after an Alipay cancel
     * or a WeChat launch exception.
     */
    fun setCanClick() {
        enterTv?.isEnabled = true
    }

    companion object {
        /**
         * The constructor is private, so every instance comes from here with the custom_dialog3
         * theme.
         */
        fun getInstance(context: Context): PayDialogHy {
            return PayDialogHy(context, R.style.custom_dialog3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_hy)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)


        setCanceledOnTouchOutside(true)

        // Full width, bottom gravity and zero decor padding make the dialog span the screen edge
        // to edge at the bottom; assigning window.attributes back is what applies the width
        // change.
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        // Runs after setContentView, since its findViewById calls need the inflated layout.
        initView()

    }

    fun setSelectType(callback: ((priceBean: NewMemberInfoEntity) -> Unit)?) {
        this.selectTypeCallback = callback
    }

    fun setCallback(callback: ((priceBean: NewMemberInfoEntity) -> Unit)?) {
        this.callback = callback
    }

    var choosePrcie: NewMemberInfoEntity? = null

    /**
     * Rebuilds the tier row, one card per bean. choosePrcie becomes the last bean with isSelect
     * true; if no bean has it set, the previous choice is kept.
     */
    fun setCount(hyBean: List<NewMemberInfoEntity>) {
    yeTemp?.text = "基础会员"
        zfhy?.removeAllViews()
        yeTv?.text = "余额${getG_BALANCE().addZero}元"
        for (bean in hyBean) {

            val view = View.inflate(context, R.layout.pay_dialog_item_hy, null)

            // Width 0 with weight 1 splits the row evenly, so three tiers each take a third.
            val params1 = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params1.weight = 1.0f
            view.layoutParams = params1

            val title1 = view.findViewById<TextView>(R.id.tv_title1)
            val title2 = view.findViewById<TextView>(R.id.tv_title2)
            val title3 = view.findViewById<TextView>(R.id.tv_title3)
            val ll = view.findViewById<LinearLayout>(R.id.ll_zt)
            val tvZk = view.findViewById<TextView>(R.id.tv_alart)

            title1.text = bean.name
            title2.text = "${bean.price}"

            if (bean.tips.isNullOrEmpty()) {
                tvZk.gone()
            } else {
            tvZk.visible()
                tvZk.text = bean.tips
            }
            ll.isSelected = bean.isSelect

            if (bean.isSelect){
                choosePrcie = bean
            }
            ll.singleClickListener {
                // Tapping the tier that is already chosen does nothing, so selectTypeCallback
                // fires only on a change.
                if (choosePrcie == bean) return@singleClickListener
                this.choosePrcie = bean
                var position = 0
                // Clears the selected state on every card before marking the tapped one, so
                // exactly one card is highlighted.
                while (position < zfhy!!.childCount) {
                    zfhy?.getChildAt(position)?.findViewById<LinearLayout>(R.id.ll_zt)?.isSelected =
                        false
                    position++
                }
                view.findViewById<LinearLayout>(R.id.ll_zt).isSelected = true

                selectTypeCallback?.invoke(bean)

            }
            zfhy?.addView(view)

        }

    }


    /**
     * 初始化View
     */
    private fun initView() {
        // 取消按钮，点击取消消失pop框
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }

        zfhy = findViewById(R.id.ll_all_hy)



        zfbLayout = findViewById(R.id.zfb_layout);
        wxLayout = findViewById(R.id.wx_layout);

        mLlCouponLayout = findViewById(R.id.mLlCouponLayout)
        yeTv = findViewById(R.id.ye_text)
        yeTemp = findViewById(R.id.ye)


        zfbIcon = findViewById(R.id.zfb_icon)
        wxIcon = findViewById(R.id.wx_icon)

        line = findViewById(R.id.line)


        mTvCoupon = findViewById(R.id.mTvCoupon)

        mFlGoCharge = findViewById(R.id.mFlGoCharge)
        mCharge = findViewById(R.id.mCharge)
        mTip = findViewById(R.id.mTip)
        mTvTip = findViewById(R.id.mTvTip)



        title = findViewById<MyTextView?>(R.id.title)
        title?.text = "支付"
        // While reallyPayPrice is 0 the balance covers everything, so method taps are ignored;
        // this also holds before setPrice runs, since the field starts at 0.
        zfbLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) {
                return@setOnClickListener
            }
            selectPosition = 0
            zfbIcon?.setImageResource(R.mipmap.ds_fw_xz)
            wxIcon?.setImageResource(R.mipmap.ds_fw_yx)

        }

        wxLayout?.setOnClickListener {
            if (reallyPayPrice == 0f) {
                return@setOnClickListener
            }
            selectPosition = 1
            zfbIcon?.setImageResource(R.mipmap.ds_fw_yx)
            wxIcon?.setImageResource(R.mipmap.ds_fw_xz)

        }



        enterTv = findViewById(R.id.tv_enter)
        // Does nothing when no tier is chosen; otherwise the button stays disabled, ignoring
        // further taps, until setCanClick.
        enterTv?.singleClickListener {
            choosePrcie?.let {
                enterTv?.isEnabled = false
                callback?.invoke(it)
            }

        }
        // Maps useStyle to the aValue passed to NewMemberDetailsActivity: 1 or 2 give "1", 3 or 4
        // give "2", 102 gives "102"; style 5 or any other value opens nothing. The dialog closes
        // in every case.
        mFlGoCharge?.singleClickListener {
            when (useStyle) {
                1, 2 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "1"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                3, 4 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "2"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                102 -> {
                    val intent = Intent(context, NewMemberDetailsActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "102"
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
            }
            dismiss()

        }

    }

    /**
     * show, dismiss and hide all swallow any exception thrown by the platform call.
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

    override fun dismiss() {
        try {
            super.dismiss()
            // The listener runs only if super.dismiss returns normally; the cancel button and the
            // upsell row also reach it through dismiss.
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

    private var dismissListener: OnDialogDismissListener? = null

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    fun setOnDialogDismissListener(onDialogDismissListener: OnDialogDismissListener) {
        dismissListener = onDialogDismissListener
    }


    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructed the dialog; goAli's worker thread gets back there through it to show toasts and
     * post events.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_ALI -> {
                    //支付宝
                    val map: Map<String?, String?> = msg.obj as Map<String?, String?>
                    // PayResult parses the map returned by payV2; only resultStatus is read.
                    val payResult = PayResult(map)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        showShortMsg("支付成功")
                        val paySuccess = PaySuccess()
                        paySuccess!!.platform = "ALI"
                        // Success is broadcast as a PaySuccess event tagged ALI; the dialog is not
                        // dismissed here, and the confirm button stays disabled.
                        EventBus.getDefault().post(paySuccess)
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showShortMsg("取消支付")
                        setCanClick()

                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map is
     * sent to mHandler tagged WHAT_ALI. The top activity hosts the Alipay screen.
     */
    fun goAli(aliStr: String?) {
        try {
            val payRunnable = Runnable {
                try {
                    val aliPay = PayTask(ActivityUtils.getTopActivity())

                    val result: MutableMap<String, String> = aliPay.payV2(aliStr, true)
                    val msg = Message()
                    msg.what = WHAT_ALI
                    msg.obj = result
                    mHandler.sendMessage(msg)
                } catch (e: Exception) {
                }
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the order fields one to one into a PayReq and hands it to the WeChat SDK; the boolean
     * from sendReq is only logged. On any exception the error is logged and the confirm button is
     * re-enabled.
     */
    open fun goWeixin(resultData: PayResultDataVo) {

        try {
            val req = PayReq()
            req.appId = resultData!!.appid //appId
            req.partnerId = resultData!!.partnerid //商户号
            req.prepayId = resultData!!.prepayid //预支付交易会话ID
            req.packageValue = resultData!!.packageX //扩展字段

            req.nonceStr = resultData!!.noncestr //随机字符串
            req.timeStamp = resultData!!.timestamp //时间戳
            req.sign = resultData!!.sign //签名


            val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            val sendReq = api.sendReq(req)
            LogUtils.eTag("sendReq", sendReq)

        } catch (e: Exception) {

            LogUtils.eTag("支付问题",GsonUtils.toJson(e))
            setCanClick()


        }
    }


    /**
     * Routes by selectPosition: 0 sends only chargeString to Alipay, while 1 and any other value
     * send the whole object to WeChat.
     */
    fun pay(resultData: PayResultDataVo) {
        when (selectPosition) {
            0 -> {
                //支付宝支付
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

    /**
     * getChannel turns these codes into "ali_app" or "wx_app".
     */
    private fun getType(): Int {
        //1支付宝 2微信
        return if (selectPosition == 0) 1 else 2
    }

    fun getPriceBean(): NewMemberInfoEntity? {
        return choosePrcie
    }

    fun getChannel(): String {
        return if (1 == getType()) {
            "ali_app"
        } else {
            "wx_app"
        }
    }


    fun setPayTitle(str: String) {
        title?.text = str
    }


    /**
     * Example: floatPrice 25 and reallyPayPrice 15 return 15; if the balance covers everything,
     * reallyPayPrice is 0 and 25 is returned.
     */
    fun getFormerPayPrice(): Float {
        //实付为零时返回优惠后的价格
        return if (reallyPayPrice == 0f) floatPrice else reallyPayPrice
    }

    fun getPrice(): Float {
        return floatPrice
    }

    /**
     * Only stores the coupon; the label and amounts change on the next setPrice call, as with
     * clearCoupon.
     */
    fun setCouponShow(bean: CouponItemBean) {
        checkCoupon = bean
    }

    fun clearCoupon() {
        checkCoupon = null
    }

    /**
     * needShowNext 是否需要剩余金额可以调用什么支付方式
     */
    fun setCheckCouponCallback(callback: ((needShowNext: Boolean) -> Unit)?) {
        couponCallback = callback
    }

    /**
     * Recomputes every amount and redraws the dialog from priceStr and the state stored by the
     * coupon, balance, style and tip setters, so it has to run again after any of them changes.
     */
    fun setPrice(priceStr: String?) {
        yeTv?.text = "${getG_BALANCE().addZero}元"
        // The first matching branch wins: a checked coupon shows its amount even if the list is
        // empty.
        couponList?.let {
            line?.visibility = View.GONE
            mLlCouponLayout?.visibility = View.VISIBLE
            when {
                checkCoupon != null -> {
                    //有选中的优惠券
                    mTvCoupon?.text = "-¥${checkCoupon!!.type_money}"
                    mTvCoupon?.setTextColor(Color.parseColor("#fa6d22"))
                }
                it.isEmpty() -> {
                    //没有可用的
                    mTvCoupon?.text = "暂无优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#ff7d7b7c"))
                }
                else -> {
                    //有可用的优惠券
                    mTvCoupon?.text = "有${it.size}张优惠券可用"
                    mTvCoupon?.setTextColor(Color.parseColor("#0066FF"))
                }
            }
        } ?: let {
            line?.visibility = View.VISIBLE
            mLlCouponLayout?.visibility = View.GONE
        }
        // The listener reads couponList and reallyPayPrice at tap time, so it sees the latest
        // values; with no coupons a tap does nothing.
        mLlCouponLayout?.setOnClickListener {
            couponList?.apply {
                if (size > 0) {
                    couponCallback?.invoke(reallyPayPrice == 0f)
                }
            }
        }

        if (!needBalance) {
            yeTv?.gone()
            yeTemp?.gone()
        }

        // A null or non-numeric priceStr counts as 0.
        val price = priceStr?.toFloatOrNull() ?: 0f

        floatPrice = price

        //计算优惠
        checkCoupon?.let {
            // An unparsable type_money subtracts nothing.
            val temp = it.type_money?.toFloatOrNull() ?: 0f
            floatPrice -= temp
        }

        // Example: price 30 and coupon 5 give floatPrice 25; a balance of 30 gives reallyPayPrice
        // 0, while a balance of 10 gives 15.
        val yue =
            if (needBalance) {
                getG_BALANCE_FLOAT()
            } else {
                0f
            }
        if (yue >= floatPrice) {
            reallyPayPrice = 0f
        } else {

            // Subtracts through BigDecimal built from the decimal strings, so 19.9 minus 10.0 is
            // computed as 9.9 in decimal before converting back to Float.
            val toFloat_ = BigDecimal(floatPrice.toString())
                .subtract(BigDecimal(yue.toString()))
                .toFloat()

            reallyPayPrice = toFloat_


            val toFloat = BigDecimal(price.toString())
                .subtract(BigDecimal(yue.toString()))
                .toFloat()

        }
        // A zero amount hides both method rows and labels the button with the post-coupon price;
        // otherwise the button shows what remains after the balance.
        if (reallyPayPrice == 0f) {
            enterTv?.text = "实际支付${floatPrice}元"
            zfbLayout?.gone()
            wxLayout?.gone()
        } else {
            zfbLayout?.visible()
            wxLayout?.visible()
            enterTv?.text = "确认支付${reallyPayPrice}元"
        }
        // Style 0 hides the upsell row; a nonzero style without a branch below shows the row with
        // whatever labels it already had.
        if (useStyle == 0) {
            mFlGoCharge?.gone()

        } else {
            mFlGoCharge?.visible()
            when (useStyle) {
                1 -> {
                    //开通题库
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限解析"
                }
                2 -> {
                    //开通题库
                    mCharge?.text = "开通题库会员"
                    mTip?.text = "不限下载"
                }
                3 -> {
                    //开通大师说会员
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限查看"
                }
                4 -> {
                    //开通大师说会员
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限阅读"
                }
                5 -> {
                    //开通大师说会员
                    mCharge?.text = "开通大师说会员"
                    mTip?.text = "不限提问"
                }
                102 -> {
                    //开通排盘会员
                    mCharge?.text = "开通排盘会员"
                    mTip?.text = "不限分析"
                }
            }

        }
        if (needShowTip) {
            mTvTip?.visible()
            mTvTip?.text = showTipStr
        } else {
            mTvTip?.gone()
            // Clearing the stored string means setShowTipStr must be called again before a later
            // setShowTip(true) can show any text.
            showTipStr = ""
            mTvTip?.text = ""
        }

        NumberUtils.format(reallyPayPrice, 1)

    }

    /**
     * Only stores the list; the coupon row is redrawn by the next setPrice.
     */
    fun showCouponLayout(list: List<CouponItemBean>) {
        couponList = list

    }

    /**
     * 余额支付
     */
    fun payByBalance(): Boolean {
        // True when setPrice found the balance covers the post-coupon price, and also before
        // setPrice has run, since the field starts at 0.
        return reallyPayPrice == 0f
    }

    fun useBalancePay() {

    }


    /**
     * 不需要使用余额支付
     */
    fun dontNeedBalance() {
        needBalance = false
    }

    /**
     * 开通会员
     */
    fun setUseStyle(style: Int) {
        // The upsell row's tap target uses the new style at once, while its visibility and labels
        // change on the next setPrice.
        useStyle = style

    }

    fun setShowTip(b: Boolean) {
        needShowTip = b
    }

    /**
     * Null is stored as an empty string.
     */
    fun setShowTipStr(str: String?) {
        showTipStr = str ?: ""
    }

}
