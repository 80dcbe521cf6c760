/*
 * Shows a paged list of referred users, with a count and a guide link at the top. Pull-to-refresh
 * and load-more both go through load, which increments currentPage and requests that page with
 * vm.getResellerUser. The observer reads currentPage when a response arrives. For page 1 it
 * replaces the controller data and updates the header, and for later pages it appends.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ShareUserResBean
import com.melrinex.app.epoxy.controller.ShareUserListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_share_user_list.*

class ShareUserListActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()

    private val controller: ShareUserListController by lazy { ShareUserListController() }

    private var currentPage = 1

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("推荐列表")
        toolbarLine?.gone()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        refresh()
    }

    fun refresh() {
        // Set to 0 so that the increment in load makes the request ask for page 1.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getShareUserList()
    }

    private fun getShareUserList() {
        val map = mutableMapOf<String, String>()
        map["p"] = currentPage.toString()
        vm?.getResellerUser(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it == null) return@observe
            it.shareUserResBean?.let {
                controller.showNoMore(currentPage, it.pages)
                // The choice depends on currentPage at the moment the response arrives, not on the
                // page that was requested.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    // Page 1 replaces the list and refreshes the header. post scrolls to the top
                    // once the new data has been laid out.
                    controller.setData(it.list)
                    showTopView(it)
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    private fun showTopView(bean: ShareUserResBean) {
        mTvNum.text = bean.count
        mTvGo?.apply {
            // Each page-1 response sets a new click listener, so the link always opens the latest
            // guideUrl.
            singleClickListener {
                startWebViewActivity(this@ShareUserListActivity, bean.guideUrl)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_share_user_list
}
