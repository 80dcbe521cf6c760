/*
 * Shows a paged list of balance records split across two tabs, which it fetches through
 * MineViewModel and renders with an Epoxy BalanceController. fetchData and pull-to-refresh call
 * refresh, load-more calls load, and both end in getBalanceList, which sends the selected tab
 * index and the page counter to the view model. The LiveData observer then replaces or appends the
 * controller's data based on that same page counter, so the counter must not change between a
 * request and its response. Switching tabs restyles both tab headers and restarts paging from page
 * one.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.observe
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.BalanceController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class ResellerBalanceListActivity : BaseVmActivity<MineViewModel>() {
    private var mTransBean: TransBean? = null
    /**
     * Selected tab, either 1 or 2; it is sent as the "type" request value and decides which header
     * switchIndex highlights.
     */
    private var mCurrentIndex: Int = 1

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The extra is cast without a null check, so the activity expects a TransBean under
        // "data"; its aValue is later shown in tv_text.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        val mTempLayout = findViewById<com.melrinex.app.view.MyFrameLayout>(
            R.id.mTempLayout
        )
        // The loading overlay stays up until the observer receives a non-null list bean.
        showViewLoadSir(mTempLayout)
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_re_balance_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易铢")
        (findViewById<View>(R.id.toolbarLine))?.gone()
        findViewById<MyTextView>(R.id.tv_text).text = mTransBean?.aValue
        // Pull-to-refresh restarts from page 1, while load-more asks for the next page with the
        // same tab type.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        initListener()
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            // A tap on the tab that is already selected is ignored, so it triggers no duplicate
            // reload.
            if (mCurrentIndex != 1) {
                mCurrentIndex = 1
                switchIndex()
            }
        }
        findViewById<MyLinearLayout>( R.id.mLlIndex2).setOnClickListener {
            if (mCurrentIndex != 2) {
                mCurrentIndex = 2
                switchIndex()
            }
        }
        findViewById<MyTextView>(R.id.how_use)?.singleClickListener {
            startWebViewActivity(
                this, "https://www.app.example/YBK/Index/newsShow/nid/YBK62A2B80B07FEE"
            )
        }
        findViewById<MyTextView>(R.id.go_pay)?.singleClickListener {
            ActivityUtils.startActivity(this, YZTopUpActivity::class.java)
        }
    }

    /**
     * Page counter shared by load and the observer; its initial 1 is overwritten, because
     * fetchData goes through refresh.
     */
    private var currentPage = 1
    private val controller by lazy { BalanceController() }

    fun refresh() {
        // Zero here so that load's increment makes the request page 1: refresh gives 0 then 1, and
        // the next load-more gives 2.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getBalanceList()
    }

    private fun getBalanceList() {
        val map = HashMap<String, String>()
        map["type"] = mCurrentIndex.toString()
        // The page number travels under the "data" key.
        map["data"] = currentPage.toString()
        vm?.getResellerFinanceLog(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@ResellerBalanceListActivity) {
            if (it != null) {
                val resellerBalanceListBean: BaseListBean<BalanceItemBean>? = it.resellerBalanceListBean
                if (resellerBalanceListBean != null) {
                    hideViewLoadSir()
                    findViewById<MyFrameLayout>(R.id.mTempLayout).gone()
                    // Passes the current page and the total page count so the controller can
                    // decide whether more pages exist.
                    controller.showNoMore(currentPage, resellerBalanceListBean.pages)
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPage > 1) {
                        controller.addData(resellerBalanceListBean.list)
                    } else {
                        controller.setData(resellerBalanceListBean.list)
                        // The scroll is posted so it runs after the replaced models are laid out.
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    private fun switchIndex() {
        // The selected header gets highlight colour, 17sp text and a visible underline; the other
        // gets 15sp and an INVISIBLE underline, which keeps its space in the layout.
        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextColor(
            Color.parseColor(
                if (mCurrentIndex == 1) "#25c2b3" else "#5D5D5D"
            )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextSize(
            TypedValue.COMPLEX_UNIT_SP, if (mCurrentIndex == 1) 17f else 15f
        )
        findViewById<MyImageView>(R.id.mIvIndexBottom1).visibility =
            if (mCurrentIndex == 1) View.VISIBLE else View.INVISIBLE


        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextColor(
            Color.parseColor(
                if (mCurrentIndex == 2) "#25c2b3" else "#5D5D5D"
            )
        )
        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextSize(
            TypedValue.COMPLEX_UNIT_SP, if (mCurrentIndex == 2) 17f else 15f
        )
        findViewById<MyImageView>(R.id.mIvIndexBottom2).visibility =
            if (mCurrentIndex == 2) View.VISIBLE else View.INVISIBLE
        // Reloads from page 1 with the new type value.
        refresh()
    }

}
