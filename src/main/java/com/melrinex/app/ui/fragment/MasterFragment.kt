/*
 * Shows a paged, pull-to-refresh list of the user's collected masters, fetched through
 * MineViewModel and drawn by MasterListController. fetchData shows the loading view and calls
 * refresh. refresh resets currentPage, and load bumps it before each request. The observer hides
 * the loading view once a collectMasterListBean arrives, replaces the list for page 1 and appends
 * later pages. Tapping an item opens the master screen with that item's UID.
 */
package com.melrinex.app.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.epoxy.controller.MasterListController
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.fragment_master.*
import java.util.HashMap

/**
 * 大师
 *
 */
class MasterFragment : BaseVmFragment<MineViewModel>() {

    companion object {

        fun createInstance(): MasterFragment {
            val fragment = MasterFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mMasterListController: MasterListController by lazy { MasterListController() }

    private var currentPage = 1
    override fun getLayoutId(): Int = R.layout.fragment_master

    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(mMasterListController)
        mMasterListController.setRefreshLayout(smartRefreshLayout)
        mMasterListController.setBlock {
            startMasterActivity(mActivity, it.UID.toString())
        }

    }

    fun refresh() {
        // Reset to 0 because load() increments first, so a refresh asks for p=1 and each later
        // load-more asks for p=2, then 3.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getUserCollectTerm()
    }


    /**
     * 获取用户收藏大师列表
     */
    private fun getUserCollectTerm() {
        val map = HashMap<String, String>()
        map["type"] = "4"
        map["p"] = currentPage.toString()
        vm?.getUserCollectMaster(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let {
                val collectMasterListBean = it.collectMasterListBean
                if (collectMasterListBean != null) {
                    //隐藏加载中
                    hideViewLoadSir()
                    // The controller gets the page just loaded and the server's page count before
                    // the list data is changed.
                    mMasterListController.showNoMore(currentPage, collectMasterListBean.pages)
                    if (currentPage > 1) {
                        mMasterListController.addData(collectMasterListBean.list)
                    } else {
                        mMasterListController.setData(collectMasterListBean.list)
                        // Posted so the scroll runs after the new models are laid out, and the ?.
                        // skips it if the view is null by then.
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        })

    }

    override fun onShow(show: Boolean) {

    }

    override fun createVm(): MineViewModel = MineViewModel()


}
