/*
 * Runs the membership purchase screen: it loads membership plans through NewSplashModel, and both
 * the buy button and the dialog's plan picker request an order with buyMemberShip. When the order
 * arrives, PayDialogHy is shown with the plans, coupons and price. Its pay callback either pays
 * from the balance through MineViewModel or fetches a third-party payment voucher through
 * MasterViewModel, whose result goes to the dialog's pay. Success is reported through paySuccess,
 * which acts only while payPageSign is "BUY_MEMBER_SHIP", the value onResume sets.
 */
package com.melrinex.app.library.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialogHy
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.entity.NewMemberInfoEntity
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.ui.activity.CheckUserCouponActivity
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VIPActivity : BaseVmActivity<NewSplashModel>() {

    private var buyShipBean: BuyShipBean? = null
    private val payDialogHy by lazy { PayDialogHy.getInstance(this) }
    private val masterViewModel by lazy { MasterViewModel() }

    private var memberInfoEntityList: List<NewMemberInfoEntity>? = null
    private var memberInfoEntity: NewMemberInfoEntity? = null
    private var checkCoupon: CouponItemBean? = null
    private val mineViewModel by lazy { MineViewModel() }

    /**
     * Set to false after the first order response, so the plan list is handed to the dialog once
     * and later orders (such as picking another plan) keep the dialog's own selection.
     */
    private var isSetDialogCount = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivClose).singleClickVibrateListener {
            finish()
        }

        // The button always orders the first plan, and does nothing until memberInfo has filled
        // the list with at least one entry.
        findViewById<Button>(R.id.btnVip).singleClickVibrateListener {
            if (memberInfoEntityList != null) {
                if (memberInfoEntityList!!.size > 0) {
                    memberInfoEntity = memberInfoEntityList!![0]
                    startPay(memberInfoEntity)
                }
            }
        }
        // The dialog decides the route: a balance payment needs only the order id, sent as "doid",
        // while a third-party payment first needs a voucher, and is skipped when there is no order
        // id.
        payDialogHy?.setCallback {
            if (payDialogHy?.payByBalance() == true) { // 余额支付
                val map = HashMap<String, String>()
                map["doid"] = buyShipBean?.orderID.toString()
                mineViewModel.payBalance(map)
            } else { // 第三方支付
                buyShipBean?.orderID?.let { getPayMsg(it) }
            }
        }

        payDialogHy?.setSelectType {
            memberInfoEntity = it
            startPay(it)
        }
        // The coupon list of the current order is passed to the picker, and the choice comes back
        // in onActivityResult under request code 1098.
        payDialogHy?.setCheckCouponCallback {
            val intent = Intent(this@VIPActivity, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = buyShipBean?.couponList?.toMutableList()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this@VIPActivity, intent, 1098)
        }
        // A successful balance payment calls paySuccess directly with platform "YE" instead of
        // going through the event bus.
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
        //支付凭证返回
        masterViewModel.liveData.observe(this) {
            // Any exception from the dialog's pay call is turned into a failure message rather
            // than crashing the screen.
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialogHy?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

        getMemberInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        // Other payment pages share this flag, so events meant for them are ignored here; onResume
        // sets it back each time this screen returns to the foreground.
        if (appInstance()?.payPageSign != "BUY_MEMBER_SHIP") return
        showShortMsg("支付成功", this@VIPActivity) {
            payDialogHy?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
        try {
            payDialogHy?.setCanClick()
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1099 from the coupon page carries a chosen coupon; it is kept in
        // checkCoupon so getPayMsg can send it as sbmid.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = bean
            payDialogHy?.setCouponShow(bean)
            payDialogHy?.setPrice(memberInfoEntity?.price)
        }
    }

    private fun startPay(bean: NewMemberInfoEntity?) {
        try {
            HashMap<String, String>().let {
                it["years"] = "1"
                // The month count comes from the plan's mouth field, and a null plan yields the
                // text "null".
                it["month"] = bean?.mouth.toString()//续期月数
                it["mtype"] = "DX"
                vm?.buyMemberShip(it)
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.memberInfoEntity?.let { memberInfoEntityList = it }
            it?.buyMemberBean?.let { bean ->
                buyShipBean = bean
                payDialogHy?.show()
                payDialogHy?.setCanClick()
                // The first plan is marked selected to match the buy button's default; an empty
                // list would throw at list[0] here.
                if (isSetDialogCount) {
                    isSetDialogCount = false
                    memberInfoEntityList?.let { list ->
                        list[0].isSelect = true
                        payDialogHy?.setCount(list)
                    }
                }
                val couponList = bean.couponList ?: ArrayList()
                payDialogHy?.showCouponLayout(couponList)
                payDialogHy?.setPrice(memberInfoEntity?.price)
            }
        }
    }

    //第三方支付获取支付凭证
    private fun getPayMsg(orderID: String) {
        try {
            HashMap<String, String>().let {
                it["order_no"] = orderID
                // The price is converted to cents, so 12.5 becomes "1250.0", and a missing price
                // falls back to 0. Any exception in this block is swallowed, and then no voucher
                // request is sent.
                val priceBig = payDialogHy?.getFormerPayPrice() ?: 0
                it["amount"] = priceBig.toString().toBigDecimal().multiply(BigDecimal.valueOf(100)).toString()
                it["channel"] = payDialogHy?.getChannel() ?: ""
                checkCoupon?.let { coupon ->
                    it["sbmid"] = coupon.sbmid.toString() //优惠券ID
                }
                masterViewModel.getPayMsg(it)
            }
        } catch (e: Exception) {
        }
    }

    private fun getMemberInfo() {
        vm?.memberInfo()
    }

    override fun createVm(): NewSplashModel = NewSplashModel()

    override fun getLayoutId(): Int = R.layout.activity_vipactivity

    override fun openEventBus(): Boolean {
        return true
    }
}
