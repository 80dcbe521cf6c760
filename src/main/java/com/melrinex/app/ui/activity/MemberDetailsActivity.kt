/*
 * Shows the member's VIP details and runs the membership purchase flow. fetchData requests user
 * info, and the MineViewModel reply fills the description, expiry and price through
 * showMemberInfo. Tapping pay requests one year of type QA, and the reply opens PayDialog with the
 * order's coupons; a coupon picked in CheckUserCouponActivity returns through onActivityResult.
 * Balance payment goes through MineViewModel.payBalance and other channels through
 * MasterViewModel.getPayMsg, whose parameters are handed back to the dialog. Success ends in
 * paySuccess, which acts only while payPageSign is BUY_MEMBER_SHIP.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_member_details.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class MemberDetailsActivity :BaseVmActivity<MineViewModel>() {
    private val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * The order from buyMemberShip; its orderID is sent by both payment paths and its couponList
     * feeds the dialog and the coupon picker.
     */
    private var buyShipBean:BuyShipBean? = null
    /**
     * Set through request 1098 and not cleared afterwards; while set, its sbmid is added to both
     * payment requests.
     */
    private var checkCoupon:CouponItemBean? = null
    private var memberInfoBean:MemberInfoBean? = null
    private var mTransBean: TransBean? = null
    private val masterViewModel:MasterViewModel  by lazy { MasterViewModel() }
    override fun createVm(): MineViewModel? = MineViewModel()

    override fun fetchData() {
        super.fetchData()

        val map = mutableMapOf<String,String>()
        map["flag"] = "100"
        vm?.getUserInfo(map)
        // The caller's TransBean; its aValue decides in paySuccess how this screen closes.
        mTransBean = intent.getSerializableExtra("data") as TransBean
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的会员")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        // Opens the coupon picker with the current order's coupons under request code 1098, which
        // onActivityResult handles.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this@MemberDetailsActivity,CheckUserCouponActivity::class.java)
            val trans = TransBean()
            trans.coupListValue = buyShipBean?.couponList?.toMutableList()
            intent.putExtra("data", trans)
            ActivityUtils.startActivityForResult(this as Activity,intent,1098)
        }

        payDialog?.setCallback { //支付页面支付
            // When the dialog reports balance payment, the order is paid from the balance with the
            // optional coupon; otherwise the chosen channel is paid through getPayMsg.
            if (payDialog?.payByBalance()== true){ //确认余额支付
                val map = mutableMapOf<String,String>()
                map["doid"] = "${buyShipBean?.orderID}"
                if (checkCoupon != null){
                    map["sbmid"] = "${checkCoupon?.sbmid}"
                }
                vm?.payBalance(map)
            }else{
                getPayMsg(buyShipBean?: BuyShipBean(),"CZ")
            }
        }
        // Carries the channel payment parameters; loading is hidden first, and any exception from
        // the dialog's pay call becomes a failure toast.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let { payResultDataVo -> //下单后返回的支付参数
                hideLoading2()
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

    }
    private fun initListener(){
        mTvPay.singleClickListener {
            val map = mutableMapOf<String,String>()
            map["years"] = "1"
            map["mtype"] = "QA"
            vm?.buyMemberShip(map)
        }

    }
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // One emission may hold several fields, and each is handled independently.
            it?.buyMemberBean?.let {buyMemberBean->
                buyShipBean = buyMemberBean
                payDialog?.show()
                payDialog?.showCouponLayout((buyMemberBean.couponList ?: ArrayList()).toMutableList())
                // The shown price is the member info's QA price, not a value from the order.
                payDialog?.setPrice("${memberInfoBean?.vipPrice?.qa}")
            }
            it?.memberInfoBean?.let {
                memberInfoBean = it
                showMemberInfo()
            }
            // A true balance result runs the same paySuccess path as the EventBus event, tagged
            // with platform YE.
            it?.paySuccessBean?.let {
                if (it){
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
    }

    private fun getPayMsg(item: BuyShipBean, type: String = "JF") {
        try {
            val params = HashMap<String,String>()
            params["order_no"] = "${item.orderID}"
            // The amount is sent in hundredths: a former pay price of "19.9" becomes "1990.0", and
            // with no dialog it becomes "0".
            params["amount"] = BigDecimal(payDialog?.run { java.lang.Float.valueOf(getFormerPayPrice()).toString() }?:"0").multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.getChannel() ?:""
            if (checkCoupon!= null){
                params["sbmid"] = "${checkCoupon?.sbmid}"
            }

            // Any exception while building the parameters, such as a non-numeric price, is
            // swallowed and no request is sent.
            masterViewModel.getPayMsg(params)
        } catch (e: java.lang.Exception) {
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1098 -> when (resultCode) {
                // Result 1099 means a coupon was chosen; the dialog shows it and the price is
                // reset to the QA price.
                1099 -> {
                    checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
                    payDialog?.setCouponShow(checkCoupon!!)
                    var sTips = "${memberInfoBean?.vipPrice?.qa}"
                    payDialog?.setPrice(sTips)
                }
                else -> {}
            }
            else -> {}
        }
    }
    @SuppressLint("SimpleDateFormat")
    private fun showMemberInfo(){
        mTvContentTitle.text = "${memberInfoBean?.vipDesc?.qa}"
        // The expiry line is shown only when vipDate is non-empty and not "0".
        if (!memberInfoBean?.vipDate?.qa.isNullOrEmpty()&& !TextUtils.equals("0",memberInfoBean?.vipDate?.qa)){
            mTvTip.visible()
            memberInfoBean?.vipDate?.qa?.apply {
                // Ten digits are read as seconds and thirteen as milliseconds; "1700000000"
                // becomes 1700000000000 ms. For any other length the tip stays visible with its
                // previous text.
                if (this.length == 10){
                    val sec = this.toLong()
                    val date = Date(sec*1000)
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    mTvTip.text = "会员有效期：${sdf.format(date)}"
                }else if(this.length == 13){
                    val date = Date(this.toLong())
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    mTvTip.text = "会员有效期：${sdf.format(date)}"
                }
            }
        }else{
            mTvTip.gone()
        }
        mTvPay.text = "立即支付\u00a5${memberInfoBean?.vipPrice?.qa}"
    }

   override fun getLayoutId(): Int {
        return R.layout.activity_member_details
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the active pay page, so paySuccess ignores events while another
        // page has set the sign.
        appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
    }
    override fun openEventBus(): Boolean {
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Events that arrive after the activity is gone are dropped.
        if (!ActivityUtils.isActivityAlive(this)){
            return
        }
        if (appInstance()?.payPageSign != "BUY_MEMBER_SHIP"){
            return
        }
        showShortMsg("支付成功")
        payDialog?.dismiss()
        // When the caller passed aValue "1", result 101 is returned with an empty TransBean;
        // otherwise the activity just finishes.
        if(mTransBean !=null && TextUtils.equals("1",mTransBean?.aValue)){
            val intent = Intent()
            val data = TransBean()
            intent.putExtra("data",data)
            setResult(101,intent)
            finish()

        }else{
            ActivityUtils.finishActivity(this)
        }
    }
}
