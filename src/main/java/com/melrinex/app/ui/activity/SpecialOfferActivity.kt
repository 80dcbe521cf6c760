/*
 * Shows a paged list of offers in an Epoxy recycler view, with pull-to-refresh and load-more. Both
 * gestures go through load(), which raises currentPage and asks the view model for that page. When
 * the reply arrives, the observer reads currentPage again to decide whether the page replaces the
 * list or is appended to it.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.epoxy.controller.SpecialOfferController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SpecialOfferActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Holds the page last requested. It starts at 1, but the refresh in fetchData resets it to 0,
     * and load() raises it to 1 before the first request.
     */
    private var currentPage = 1
    private val specialOfferController by lazy {
        SpecialOfferController()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(if (this.isAuditSwitch()) "平台公告" else "优惠活动")
        findViewById<View>(R.id.toolbarLine).gone()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(specialOfferController)
        specialOfferController.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // A tap on an item opens its Url in a web view. Items whose isEnd is "1" are ignored.
        specialOfferController.setBlock {
            if (it.isEnd == "1")
                return@setBlock
            startWebViewActivity(this, url = it.Url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_special_offer
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Resets the counter to 0 so that the increment in load() requests page 1, which the observer
     * treats as a full replace.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getSpecialOfferList()
    }

    private fun getSpecialOfferList() {
        // The page number is sent as a string under the key "p".
        vm?.getActivityList(mapOf("p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        this.vm?.liveData?.observe(this) { model ->
            model?.specialOfferListBean?.let { specialOfferList ->
                hideViewLoadSir()
                // For example, after two loads currentPage is 2, so that page is appended with
                // addData. Page 1 goes through setData and scrolls back to the top.
                specialOfferController.showNoMore(currentPage, specialOfferList.pages)
                if (currentPage > 1)
                    specialOfferController.addData(specialOfferList.list)
                else {
                    specialOfferController.setData(specialOfferList.list)
                    // The scroll is posted to the view's queue rather than run at once, so it
                    // comes after the setData update.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        // A loading view covers the refresh layout until the first reply arrives and
        // hideViewLoadSir clears it.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        refresh()
    }

}
