/*
 * Shows a paged list of team users with pull-to-refresh and load-more, plus a header with a count
 * and a guide link. refresh() and load() adjust currentPage and request that page from the view
 * model. Results come back through the view model's liveData observer, not as return values. The
 * observer reads currentPage to decide whether to replace or append, so the counter is shared
 * between the request side and the response side.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ShareUserResBean
import com.melrinex.app.epoxy.controller.ShareUserListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyTextView
import java.util.HashMap

class TeamUserListActivity : BaseVmActivity<MineViewModel>(){
    override fun createVm(): MineViewModel? = MineViewModel()
    /**
     * Holds the page most recently requested. onCreateV calls refresh(), which sets it before any
     * request, so the first request uses page 1.
     */
    private var currentPage = 1
    private val controller: ShareUserListController by lazy { ShareUserListController() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("团队列表")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        refresh()
    }

    // load() increments the page, so this starts again at page 1
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage += 1
        getShareUserList()
    }

    // 获取 分享团队列表
    private fun getShareUserList() {
        val map = HashMap<String, String>()
        // Sends the 1-based page number; for example, one load() after refresh() sends "2".
        map["p"] = currentPage.toString()
        getVm()?.getResellerTeamUser(map)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer {
            it?.teamUserResBean?.let {
                // Compares the page requested last with the total page count, so the controller
                // can tell whether more pages remain.
                controller.showNoMore(currentPage, it.pages)
                // Page 1 replaces the list and fills the header; later pages only append.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                    showTopView(it)
                    val rv = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                    // post defers the scroll until after this callback returns, following setData.
                    rv.post {
                        val rv1 = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                        rv1?.scrollToPosition(0)
                    }
                }
            }

        })
    }

    private fun showTopView(bean: ShareUserResBean) {
        findViewById<MyTextView>(R.id.mTvNum).text = bean.count
        findViewById<MyTextView>(R.id.mTvGo)?.singleClickListener{
            startWebViewActivity(this@TeamUserListActivity,this@TeamUserListActivity,bean.guideUrl)
        }
    }

    override fun getLayoutId(): Int= R.layout.activity_team_user_list

}
