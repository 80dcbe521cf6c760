/*
 * Shows the user's orders as a paged list filtered by a row of tabs, and lets the user hide an
 * order after confirming in an overlay. Tab changes, pull-to-refresh, EventBus delete events and a
 * finished delete all go through refresh(), which resets the page counter and asks MineViewModel
 * for page 1 with the current tab's "act" value. The view model's liveData feeds
 * OrderListController: page 1 replaces the list, later pages are appended. currentPage and
 * mCurrentIndex are read again when a response arrives, so they must still match the request that
 * produced it.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EventDeleteBean
import com.melrinex.app.entity.OrderItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.OrderListController
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.singleNormalClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Built lazily on first use; onCreateV attaches it to the recycler view and the refresh
     * layout.
     */
    private val controller: OrderListController by lazy { OrderListController() }
    /**
     * 0 means nothing requested yet. load() increments before sending, so the first request
     * carries p=1 and the observer treats any value above 1 as a follow-up page.
     */
    private var currentPage = 0
    /**
     * Holds the "act" filter value, not the tab's position. It starts at 0, the value mapped to
     * mLlIndex4, so a first click on that tab returns early without reloading.
     */
    private var mCurrentIndex = 0

    // Each tab maps to the "act" filter value sent with the order list request
    private val onTopIndexClickListener = View.OnClickListener {
        // The clicked view is compared with each tab container looked up by id; a view that
        // matches none falls back to 0.
        val index = when (it) {
            findViewById<MyLinearLayout>(R.id.mLlIndex0) -> {
                1
            }
            findViewById<MyLinearLayout>(R.id.mLlIndex1) -> {
                9
            }
            findViewById<MyLinearLayout>(R.id.mLlIndex2) -> {
                12
            }
            findViewById<MyLinearLayout>(R.id.mLlIndex3) -> {
                3
            }
            findViewById<MyLinearLayout>(R.id.mLlIndex4) -> {
                0
            }
            else -> {
                0
            }
        }

        // Clicking the tab that is already active neither restyles nor reloads.
        if (index == mCurrentIndex) return@OnClickListener
        mCurrentIndex = index

        // Each of the five tabs is restyled from mCurrentIndex. The selected one gets #333333 at
        // 17f with its indicator visible; the rest get #5D5D5D at 15f. Clicking mLlIndex2 sets 12,
        // so only mTvIndexTop2 and mIvIndexBottom2 take the selected style.
        findViewById<MyTextView>(R.id.mTvIndexTop0).setTextColor(
                Color.parseColor(
                        if (mCurrentIndex == 1) {
                            "#333333"
                        } else {
                            "#5D5D5D"
                        }
                )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop0).textSize = if (mCurrentIndex == 1) {
            17f
        } else {
            15f
        }
        findViewById<MyImageView>(R.id.mIvIndexBottom0).visibility = if (mCurrentIndex == 1) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the indicator's space, so the tab row does not shift when the
            // selection moves.
            View.INVISIBLE
        }

        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextColor(
                Color.parseColor(
                        if (mCurrentIndex == 9) {
                            "#333333"
                        } else {
                            "#5D5D5D"
                        }
                )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop1).textSize = if (mCurrentIndex == 9) {
            17f
        } else {
            15f
        }
        findViewById<MyImageView>(R.id.mIvIndexBottom1).visibility = if (mCurrentIndex == 9) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextColor(
                Color.parseColor(
                        if (mCurrentIndex == 12) {
                            "#333333"
                        } else {
                            "#5D5D5D"
                        }
                )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop2).textSize = if (mCurrentIndex == 12) {
            17f
        } else {
            15f
        }
        findViewById<MyImageView>(R.id.mIvIndexBottom2).visibility = if (mCurrentIndex == 12) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<MyTextView>(R.id.mTvIndexTop3).setTextColor(
                Color.parseColor(
                        if (mCurrentIndex == 3) {
                            "#333333"
                        } else {
                            "#5D5D5D"
                        }
                )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop3).textSize = if (mCurrentIndex == 3) {
            17f
        } else {
            15f
        }
        findViewById<MyImageView>(R.id.mIvIndexBottom3).visibility = if (mCurrentIndex == 3) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<MyTextView>(R.id.mTvIndexTop4).setTextColor(
                Color.parseColor(
                        if (mCurrentIndex == 0) {
                            "#333333"
                        } else {
                            "#5D5D5D"
                        }
                )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop4).textSize = if (mCurrentIndex == 0) {
            17f
        } else {
            15f
        }
        findViewById<MyImageView>(R.id.mIvIndexBottom4).visibility = if (mCurrentIndex == 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The new filter applies from page 1, and the observer replaces the list instead of
        // appending to it.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventDeleteBean) {
        if (bean.getStatus() == "1") {
            refresh()
        }
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun fetchData() {
        super.fetchData()

        // The initial load is page 1 of the filter in mCurrentIndex.
        refresh()
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Increments and then requests, so after pages 1 and 2 have loaded, a load-more sends p=3.
     */
    fun load() {
        currentPage++
        getOrderList()
    }

    private fun getOrderList() {
        val map = HashMap<String, String>()
        // The filter and page are sent as strings, e.g. act=12 and p=1.
        map["act"] = "$mCurrentIndex"
        map["p"] = currentPage.toString()
        getVm()?.getOrderList(map)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this@OrderListActivity, androidx.lifecycle.Observer {
            it?.orderListBean?.let { orderListBean ->
                controller.showNoMore(currentPage, orderListBean.pages)
                // Page 1 replaces the data; any later page is appended to what is already shown.
                if (currentPage > 1) {
                    controller.addData(orderListBean.list)
                } else {
                    controller.setData(orderListBean.list)
                    // The scroll is posted so it runs after the recycler view has taken the new
                    // models.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }

            // A delete response shows a short toast and reloads from page 1, so the hidden order
            // leaves the list.
            it?.deleteOrderBean?.let {
                ToastUtils.showShort("删除成功")
                refresh()
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的咨询")
        findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()

        // Pull-to-refresh restarts at page 1; load-more asks for the next page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))

        controller.setOnOrderItemListener(object : OrderListController.OnOrderItemListener {
            override fun clickOrderItem(bean: OrderItemBean) {
                val intent = Intent(this@OrderListActivity, OrderDetailActivity::class.java)
                // Only the order's DOID is passed on, inside TransBean.aValue under the "data"
                // key.
                intent.putExtra("data", TransBean().apply { aValue = bean.DOID })
                ActivityUtils.startActivity(intent)
            }

            override fun deleteOrderItem(bean: OrderItemBean) {
                // The order is kept here until the user confirms or dismisses the overlay.
                checkOrderItemBean = bean
                findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).visible()
            }
        })

        // IS_MASTER decides whether the tab with value 1 or the tab with value 9 is shown; the two
        // are never visible together.
        findViewById<MyLinearLayout>(R.id.mLlIndex0).visibility = if (IS_MASTER) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlIndex1).visibility = if (IS_MASTER) View.GONE else View.VISIBLE
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1)?.singleNormalClickListener(onTopIndexClickListener)
        findViewById<MyLinearLayout>(R.id.mLlIndex0)?.singleNormalClickListener(onTopIndexClickListener)
        findViewById<MyLinearLayout>(R.id.mLlIndex2)?.singleNormalClickListener(onTopIndexClickListener)
        findViewById<MyLinearLayout>(R.id.mLlIndex3)?.singleNormalClickListener(onTopIndexClickListener)
        findViewById<MyLinearLayout>(R.id.mLlIndex4)?.singleNormalClickListener(onTopIndexClickListener)

        // Tapping the overlay's background or the cancel button hides it without deleting; the
        // confirm button hides it and then deletes.
        findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            deleteOrder()
        }
    }

    private var checkOrderItemBean: OrderItemBean? = null

    private fun deleteOrder() {
        // If no order was selected, a short toast is shown and no request is sent.
        if (checkOrderItemBean != null) {
            val map = HashMap<String, String>()
            map["doid"] = "${checkOrderItemBean?.DOID}"
            // The delete request sends act "hidden" together with the order's DOID.
            map["act"] = "hidden"
            getVm()?.deleteOrder(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    override fun createVm(): MineViewModel {
        // Each call builds a new MineViewModel directly.
        return MineViewModel()
    }
}
