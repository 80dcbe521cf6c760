/*
 * Shows a master order fetched from the server, lets the user apply one coupon, then creates the
 * order and pays for it through a PayDialog. After payment it moves on to a follow-up order page
 * or a chat. fetchData reads the TransBean extra and calls confirmOrder, and the MasterViewModel
 * observer in initObserver renders the result with showOrder. That same observer later receives
 * the created order and the payment message. A tapped coupon is held in temCoupon and becomes
 * checkCoupon only when confirmed. The PayDialog callback calls submitOrder, and balance payments
 * go through MineViewModel, whose observer in onCreateV also feeds coupon pages and calls
 * paySuccess directly on success.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ConfirmMasterOrderBean
import com.melrinex.app.entity.CreateMasterOrderBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CouponListController
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 确认大师订单
 */
class ConfirmMasterOrderActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * 页面传入参数
     */
    private var mTransBean: TransBean? = null

    /**
     * 选中的优惠券
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * 临时优惠卷
     */
    private var temCoupon: CouponItemBean? = null

    /**
     * Coupon page counter: refresh sets it to 0 and load increments it before requesting, so the
     * first request asks for page 1 and replaces the list, while pages 2 and above are appended.
     */
    private var currentPage = 0
    private val controller: CouponListController by lazy { CouponListController() }

    private val mineViewModel by lazy { MineViewModel() }
    /**
     * Used by the submit button, the price shown in the dialog and both payment paths; every use
     * is null-safe.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }

    /**
     * Result of createMasterOrder; its doid is handed to the follow-up order page once payment
     * succeeds.
     */
    private var confirmOrderBean: CreateMasterOrderBean? = null

    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Nothing happens when the activity is no longer alive, or when the app-wide payPageSign,
        // which onResume sets to PAY_ORDER, holds any other value when the event arrives.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ORDER") return
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            // An empty gValue leads to the follow-up order page; otherwise a chat opens with the
            // aValue passed in. In both cases the activity finishes after the toast.
            if (TextUtils.isEmpty(mTransBean?.gValue)) {
                //跳转下一步订单页
                val intent = Intent(this, ConfirmMasterOrder2Activity::class.java)
                val transBean = TransBean()
                transBean.aValue = confirmOrderBean?.doid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            } else {
                //直接开始聊天
                goChat(mTransBean?.aValue.toString())
            }
            finish()
        }
    }


    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_master_order
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("确认订单")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        //优惠券数据监听
        findViewById<SmartRefreshLayout>(R.id.couponRefresh).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.couponRefresh).finishRefresh()
        }

        findViewById<SmartRefreshLayout>(R.id.couponRefresh).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.couponRefresh).finishLoadMore()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.couponRv).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.couponRefresh))
        controller.setBlock {
            checkCouponItem(it)
        }
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.gone()
        // MineViewModel results arrive here: coupon pages, and the outcome of a balance payment
        // requested from initObserver.
        mineViewModel.liveData.observe(this) {
            it?.couponListBean?.let { couponList ->
                controller.showNoMore(currentPage, couponList.pages)
                // Page 1 replaces the list and scrolls back to the top after layout; later pages
                // are appended below the existing items.
                if (currentPage > 1) {
                    controller.addData(couponList.list)
                } else {
                    controller.setData(couponList.list)
                    findViewById<MyEpoxyRecyclerView>(R.id.couponRv).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.couponRv)?.scrollToPosition(0)
                    }
                }
            }

            //支付成功
            it?.paySuccessBean?.let { res ->
                hideLoading2()
                // A successful balance payment calls the EventBus handler directly with platform
                // YE, so it goes through the same alive and payPageSign checks as an event.
                if (res) {
                    //支付成功 直接跳转
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so paySuccess accepts events once this page is in front again.
        appInstance()?.payPageSign = "PAY_ORDER"
    }

    private fun initListener() {
        // Confirming commits the tentative temCoupon as checkCoupon, which both submitOrder and
        // the payment requests then send as sbmid.
        findViewById<MyTextView>(R.id.mTvCouponSure)?.singleClickListener {
            //使用的优惠卷
            if (temCoupon != null) {
                checkCoupon = temCoupon
                findViewById<MyFrameLayout>(R.id.mFlCouponLayout).gone()
                findViewById<MyTextView>(R.id.mTvCoupon).text = "已选${checkCoupon?.type_money}元优惠券"
                //显示有优惠 的信息展示
                findViewById<MyTextView>(R.id.mTvCheckCoupon).visible()
                findViewById<MyTextView>(R.id.mTvCheckCoupon).text = "优惠金额-¥${checkCoupon?.type_money}"
                // Shows the order amount minus the coupon value, e.g. orderAmount 99.00 with
                // type_money 10 shows 89.0; an unparseable coupon value subtracts 0.
                findViewById<MyTextView>(R.id.mTvSumPrice).text = (mConfirmMasterOrderBean?.orderAmount?.toFloatOrNull()
                    ?.minus(checkCoupon?.type_money?.toFloatOrNull() ?: 0f)).toString()
            }
        }

        findViewById<MyTextView>(R.id.mTvSubmit)?.singleClickListener {
            //确定 提交订单 并支付
            payDialog?.show()
            // The dialog price is computed again from the confirmed coupon, with an unparseable
            // amount counted as 0. A coupon that was only tapped, without confirming, is ignored.
            mConfirmMasterOrderBean?.orderAmount?.let { amount ->
                var price = amount.toFloatOrNull() ?: 0f
                if (checkCoupon != null)
                    price -= checkCoupon?.type_money?.toFloatOrNull() ?: 0f
                payDialog?.setPrice(price.toString())
            }
        }

        // The coupon overlay opens only when the confirmed order lists at least one coupon.
        // Tapping the overlay itself hides it without committing the tentative coupon.
        findViewById<MyLinearLayout>(R.id.mLlCoupon).singleClickListener {
            if (mConfirmMasterOrderBean?.couponList.isNullOrEmpty()) return@singleClickListener
            findViewById<MyFrameLayout>(R.id.mFlCouponLayout).visible()
        }


        findViewById<MyFrameLayout>(R.id.mFlCouponLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCouponLayout).gone()
        }


        // The order is created only after the user acts in the pay dialog, not when the submit
        // button is pressed.
        payDialog?.setCallback {
            //去提交订单
            submitOrder()
        }
    }

    /**
     * muid and dpid come from the passed-in bean, while doid comes from the server's confirmed
     * order. sbmid is added only for a confirmed coupon.
     */
    private fun submitOrder() {
        val params = HashMap<String, String>()
        params["muid"] = mTransBean?.aValue.toString()
        params["dpid"] = mTransBean?.bValue.toString()
        params["doid"] = mConfirmMasterOrderBean?.DOID.toString()
        params["channel"] = MyConstants.PAY_CHANNEL

        if (null != checkCoupon) {
            params["sbmid"] = checkCoupon?.sbmid.toString()
        }
        // ppinfo and termid are sent as a pair, and only when fValue is non-empty.
        if (!TextUtils.isEmpty(mTransBean?.fValue)) {
            params["ppinfo"] = mTransBean?.fValue.toString()

            params["termid"] = mTransBean?.gValue.toString()
        }

        getVm()?.createMasterOrder(params)
    }

    /**
     * Records the tapped coupon as tentative, reveals the bottom bar showing its value, and passes
     * its sbmid to the controller to mark the selection.
     */
    private fun checkCouponItem(couponItemBean: CouponItemBean) {
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.visible()
        temCoupon = couponItemBean
        findViewById<MyTextView>(R.id.mTvCouponPrice)?.text = "优惠¥${couponItemBean.type_money}"
        couponItemBean.sbmid?.let { controller.setSbMid(it) }
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))
        // A missing extra shows a toast and finishes the activity.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        confirmOrder()
    }


    /**
     * 确认订单信息
     */
    private fun confirmOrder() {
        // Here doid is taken from cValue of the passed-in bean; submitOrder later uses the DOID
        // returned by this request instead.
        val params = HashMap<String, String>()
        params["muid"] = mTransBean?.aValue.toString()
        params["dpid"] = mTransBean?.bValue.toString()
        params["doid"] = mTransBean?.cValue.toString()
        getVm()?.confirmMasterOrder(params)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            it?.confirmOrderBean?.let { res ->
                hideViewLoadSir()
                // Stored before showOrder so the listeners read the amount, coupon list and DOID
                // from this response.
                mConfirmMasterOrderBean = res
                try {
                    showOrder()
                } catch (e: Exception) {
                }
            }

            it?.submitBean?.let { bean ->
                confirmOrderBean = bean
                // Balance payment settles the created order through MineViewModel. Any other
                // channel first requests payment data with getPayMsg, and its payResultDataVo is
                // handed to payDialog.pay below.
                if (payDialog?.payByBalance() == true) {
                    val params = HashMap<String, String>()
                    params["doid"] = bean.orderID.toString()
                    // checkCoupon is the confirmed coupon; getPayMsg uses the same confirmed
                    // coupon.
                    if (checkCoupon != null) params["sbmid"] = checkCoupon?.sbmid.toString()
                    //余额支付
                    mineViewModel.payBalance(params)
                } else {
                    getPayMsg(bean)
                }

            }

            it?.payResultDataVo?.let { res ->
                hideLoading2()
                try {
                    payDialog?.pay(res)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    private fun getPayMsg(submitBean: CreateMasterOrderBean) {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = submitBean.orderID ?: ""
            // The amount is converted to the smallest currency unit with BigDecimal, e.g. a dialog
            // price of 89.0 is sent as 8900.0; a null price becomes 0.
            params["amount"] = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid ?: ""
            }
            getVm()?.getPayMsg(params)
        } catch (e: Exception) {

        }
    }

    /**
     * Confirmed order from the server and the source of the displayed amounts, the coupon list and
     * the DOID sent on submit.
     */
    private var mConfirmMasterOrderBean: ConfirmMasterOrderBean? = null
    private fun showOrder() {
        findViewById<CircleImageView>(R.id.mIvHead).loadNormal(mConfirmMasterOrderBean?.photoURL)
        findViewById<MyTextView>(R.id.mTvName).text = mConfirmMasterOrderBean?.byName
        findViewById<MyTextView>(R.id.mTvService).text = mConfirmMasterOrderBean?.DPName
        findViewById<MyTextView>(R.id.mTvNumber).text = mConfirmMasterOrderBean?.orderID
        findViewById<MyTextView>(R.id.mTvTime).text = mConfirmMasterOrderBean?.createTime
        findViewById<MyTextView>(R.id.mTvPrice).text = "¥${mConfirmMasterOrderBean?.orderAmount}"
        //优惠券信息
        val couponList = mConfirmMasterOrderBean?.couponList
        if (couponList.isNullOrEmpty()) {
            findViewById<MyTextView>(R.id.mTvCoupon).text = "暂无优惠券"
        } else {
            findViewById<MyTextView>(R.id.mTvCoupon).text = "有${couponList.size}张优惠券"
        }

        findViewById<MyTextView>(R.id.mTvSumPrice).text = mConfirmMasterOrderBean?.orderAmount
        // The coupon list is filled from the confirmed order itself, replacing any earlier items,
        // and scrolled to the top once the list has been laid out.
        controller.setData(mConfirmMasterOrderBean?.couponList)
        findViewById<MyEpoxyRecyclerView>(R.id.couponRv).post {
            findViewById<MyEpoxyRecyclerView>(R.id.couponRv)?.scrollToPosition(0)
        }
    }


    /**
     * Resets paging so the following load requests page 1 and replaces the list.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getCouponList()
    }

    //获取优惠券列表
    private fun getCouponList() {
        val params = HashMap<String, String>()
        params["type"] = "0"
        params["p"] = currentPage.toString()
        mineViewModel.getUserCoupon(params)
    }

    override fun openEventBus(): Boolean {
        return true
    }
}
