/*
 * Shows a course gift-pack screen. On load it requests background images and adds one ImageView
 * per returned URL. The buy button asks the splash view model to create a package order. When the
 * order arrives, it is stored in mCourseOrderBean and the pay dialog opens with its price and any
 * coupons. The coupon dialog writes the chosen coupon back into checkCoupon. Paying goes either
 * through MineViewModel's balance payment or through MasterViewModel's payment request, whose
 * result is handed back to the pay dialog. A successful balance payment and an EventBus PaySuccess
 * event both end in paySuccess, which closes the dialog and finishes the activity.
 */
package com.melrinex.app.library.splash

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CenterCouponItemDialog
import com.melrinex.app.dialog.CenterCoursePayDialog
import com.melrinex.app.ext.G_BALANCE_FLOAT
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.entity.CreateCoursePackageBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.NewSplashModel

import java.math.BigDecimal
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_gift_packs.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftPacksActivity: BaseVmActivity<NewSplashModel>(){
    /**
     * Built on first access, which happens in onCreateV when its callbacks are wired.
     */
    private val payDialog: CenterCoursePayDialog? by lazy {
        CenterCoursePayDialog.getInstance(this)
    }
    private val couponDialog: CenterCouponItemDialog? by lazy {
        CenterCouponItemDialog.getInstance(this)
    }

    /**
     * These view models are built directly rather than through createVm. Their liveData is
     * observed in onCreateV.
     */
    private val mineViewModel by lazy {
        MineViewModel()
    }
    private val masterViewModel by lazy {
        MasterViewModel()
    }
    /**
     *  已选中的优惠券
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Set only by the createCoursePackageBean branch in initObserver. The pay callbacks read its
     * orderID and amount from here.
     */
    private var mCourseOrderBean: CreateCoursePackageBean? = null
    override fun fetchData() {
        super.fetchData()
            getPicData()
    }

    private fun getPicData(){
        val params = HashMap<String, String>()
        vm?.getPackageBg(params)
    }

    override fun getLayoutId(): Int = R.layout.activity_gift_packs


    override fun createVm(): NewSplashModel = NewSplashModel()


    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("课程大礼包")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The coupon dialog's callback is replaced on every coupon request. A null coupon list is
        // shown as an empty list.
        payDialog?.setCheckCouponCallback { context, data ->
            couponDialog?.setCallback {
                couponDialog?.dismiss()
                checkCoupon = it
                payDialog?.setCouponShow(it!!)
                // After a coupon is applied, the displayed price is re-sent as the order's amount.
                val showPrice = mCourseOrderBean?.amount.toString()
                payDialog?.setPrice(showPrice)
            }
            couponDialog?.setData(data?.toMutableList() ?: mutableListOf())
            couponDialog?.show()
        }
        payDialog?.setCallback {
            // The pay dialog's balance choice picks the path. Balance payment sends the order id
            // as doid plus the optional coupon sbmid. The other path calls getPayMsg and is
            // skipped while no order exists.
            if (payDialog?.payByBalance() == true) {
                val params = HashMap<String, String>()
                params["doid"] = "${mCourseOrderBean?.orderID}"
                if (checkCoupon != null) {
                    params["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(params)
            } else {
                mCourseOrderBean?.let { it1 -> getPayMsg(it1) }
            }
        }
        // Reacts only to emissions that carry payResultDataVo. Any exception thrown while the
        // dialog pays becomes a short failure message.
        masterViewModel.liveData.observe(this) {
            val payResultDataVo = it?.payResultDataVo
            if (payResultDataVo != null) {
                hideLoading2()
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        // paySuccessBean is used as a Boolean. False only hides the loading indicator. True calls
        // paySuccess directly with platform "YE" instead of posting through EventBus.
        mineViewModel.liveData.observe(this) {
            val payBalanceVoResult = it?.paySuccessBean
            if (payBalanceVoResult != null) {
                val success = payBalanceVoResult
                hideLoading2()
                if (success) {
                    val paySuccess = PaySuccess().apply {
                        platform = "YE"
                    }
                    paySuccess(paySuccess)
                }
            }
        }
        // Every accepted tap requests a new order with empty params.
        mLlGoBay.singleClickListener {
           createCoursePackageOrder()
        }
    }

    /**
     * Any exception, such as an unparseable price, is swallowed, so no payment request is sent.
     */
    private fun getPayMsg(data: CreateCoursePackageBean) {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = data.orderID ?: ""
            // Falls back to "0" when the dialog or its former price is null.
            val price = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            // Converts to hundredths. For example, "12.5" times 100 gives "1250.0", because the
            // BigDecimal scale of 1 is kept.
            val payPrice = BigDecimal(price).multiply(BigDecimal.valueOf(100)).toString()
            params["amount"] = payPrice
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {

        }
    }
    private fun createCoursePackageOrder(){
        val params = HashMap<String, String>()
        vm?.createCoursePackageOrder(params)
    }

    override fun initObserver() {
        super.initObserver()
        // One observer serves both results that this liveData can carry: the created order and the
        // background pictures.
        vm?.liveData?.observe(this){
            it?.createCoursePackageBean?.let { data ->
                mCourseOrderBean = data
                // Stores the order's balance in the shared G_BALANCE_FLOAT before the pay dialog
                // is shown.
                G_BALANCE_FLOAT = data.balance!!.toFloat()
                val showPrice = mCourseOrderBean?.amount.toString()
                payDialog?.show()
                // The coupon section is shown only for a non-empty list.
                if (data.couponList != null && data.couponList?.isNotEmpty() == true) {
                    val list = data.couponList ?: arrayListOf()
                    payDialog?.showCouponLayout(list)
                }
                payDialog?.setPrice(showPrice)
            }
            it?.coursePackagBg?.let { data ->
                if (data.pic.isNullOrEmpty()){
                    // Leaves the whole observer lambda for this emission.
                    return@observe
                }
                // Images are appended in list order to ll_pic. Each further emission appends
                // again.
                for (datum in data.pic) {
                    val imageView = createImageView(datum)
                    findViewById<LinearLayout>(R.id.ll_pic).addView(imageView)
                }
            }
        }
    }
    /**
     * 支付成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Returns early if the activity is finishing or destroyed, because the event may arrive
        // late.
        if (!ActivityUtils.isActivityAlive(this@GiftPacksActivity)) {
            return
        }
        // The dialog is dismissed and the activity finished from the message callback, not
        // immediately.
        showShortMsg("支付成功", this@GiftPacksActivity) {
            payDialog?.dismiss()
            finish()
        }
    }

    /**
     * Each image takes the full width, and its height wraps the loaded picture.
     */
    private fun createImageView(imageUrl:String): ImageView {
        val imageView = ImageView(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP // 确保图片填充并裁剪以适应布局
        imageView.loadNormal(imageUrl)
        return imageView
    }
}
