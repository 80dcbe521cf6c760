/*
 * A coupon-picking screen that shows the coupons carried in the intent's TransBean through
 * CouponListController. Picking a coupon stores it in temCoupon, reveals the bottom bar with the
 * discount, and passes the coupon's sbmid to the controller. Confirming without a pick shows a
 * prompt. When the "from" extra is "1098" the coupon is posted on EventBus; otherwise it goes back
 * to the caller as result code 1099. Refresh and load-more only stop their spinners, because every
 * coupon comes from the intent and nothing is fetched.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CouponListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

//选择优惠券
class CheckUserCouponActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_user_coupon
    }

    private val controller: CouponListController by lazy {
        CouponListController()
    }

    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // The coupon list comes only from coupListValue; the view model loads nothing here.
        controller.setData(mTransBean?.coupListValue)
        // Posted so the scroll runs after the recycler view has laid out the models just set.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        }
    }

    private var temCoupon: CouponItemBean? = null

    private var from: String? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("优惠券")
        findViewById<View>(R.id.toolbarLine)?.gone()
        from = intent.getStringExtra("from")
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        controller.setBlock {
            checkCouponItem(it)
        }
        // Kept hidden until checkCouponItem shows it on the first pick.
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.gone()
        findViewById<MyTextView>(R.id.mTvSure)?.singleClickListener {
            if (temCoupon == null) {
                showShortMsg("请选择优惠券")
                return@singleClickListener
            } else if (from != null && from.equals("1098")) {
                EventBus.getDefault().post(temCoupon)
                finish()
                return@singleClickListener
            }
            val intentR = Intent()
            intentR.putExtra("data", temCoupon)
            setResult(1099, intentR)
            finish()
        }
    }

    /**
     * Each tap replaces temCoupon, so confirming always sends the most recent pick.
     */
    private fun checkCouponItem(item: CouponItemBean) {
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.visible()
        temCoupon = item
        // For a type_money of 20, the bar reads "已优惠¥20".
        findViewById<MyTextView>(R.id.mTvPrice)?.text = "已优惠\u00a5${item.type_money}"
        // The controller's sbmid is updated only when the coupon has one, so a coupon without
        // sbmid leaves the previous value.
        item.sbmid?.let {
            controller.setSbMid(it)
        }

    }
}
