package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.epoxy.controller.CouponListController
import com.melrinex.app.ext.gone
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.util.HashMap

class UserCouponActivity: BaseVmActivity<MineViewModel>() {
    private var temCoupon: CouponItemBean? = null

    private var currentPage: Int = 0

    private var requestPage: Int = 0

    private val controller by lazy { CouponListController() }

    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        // requestPage holds the page asked for; currentPage only advances to it when the response
        // arrives, so a failed request is asked for again on the next load.
        requestPage = currentPage + 1
        getCouponList()
    }

    //优惠券列表
    private fun getCouponList() {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["p"] = requestPage.toString()
        vm?.getUserCoupon(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, { result ->
            result?.let {
                it.couponListBean?.let { bean ->
                    currentPage = requestPage
                    controller.showNoMore(currentPage, bean.pages)
                    // Pages are 1-based: refresh resets currentPage to 0 and load requests the
                    // next page, so 1 means a fresh first page whose list replaces the
                    // data, and higher pages append.
                    if (currentPage > 1) {
                        controller.addData(bean.list)
                    } else {
                        controller.setData(bean.list)
                        // Scrolling is posted so it runs after the recycler view has laid out the
                        // replaced list; scrolling immediately could act on the old items.
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
                // A failed request only ends the spinner, so the same page can be asked for again.
                if (it.couponListBean == null) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh(false)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore(false)
                }
            }
        })
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_coupon
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("优惠券")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The controller gets the refresh layout so it can act on the refresh and load-more state
        // itself.
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        controller.setBlock {
            checkCouponItem(it)
        }

        findViewById<MyLinearLayout>(R.id.mLlBottom)?.gone()
    }

    private fun checkCouponItem(item: CouponItemBean) {
        temCoupon = item
        findViewById<MyTextView>(R.id.mTvPrice)?.text = "优惠¥" + item.type_money
        // Only a non-null sbmid is passed to the controller; otherwise the previous selection
        // passed to it is left unchanged.
        item.sbmid?.let { controller.setSbMid(it) }
    }
}
