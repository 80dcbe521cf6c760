/*
 * Lists a master's evaluations page by page, sending the "data" extra's aValue as muid. refresh
 * and load move currentPage the same way as the term list, and getMoreReviewList posts it to the
 * view model. Results come back through live data and are rendered by an Epoxy controller, which
 * is also told the current and total page counts.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MoreEvaluateListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_evaluate_list.*

/**
 * 更多评价列表
 * muid
 * showPage
 * p
 */
class MoreEvaluateListActivity : BaseVmActivity<MasterViewModel>() {

    private val controller by lazy { MoreEvaluateListController() }

    private var currentPage = 1
    private var mTransBean: TransBean? = null

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多评价")
        toolbarLine?.gone()
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)
        // The observer never finishes the refresh layout itself; it passes currentPage and
        // list.pages to the controller, which holds this layout.
        controller.setRefreshLayout(smartRefreshLayout)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage += 1
        getMoreReviewList()
    }

    private fun getMoreReviewList() {
        val map = HashMap<String, String>()
        map["showPage"] = "1"
        map["p"] = currentPage.toString()
        // The !! throws if aValue is null, so the request is never sent without a muid.
        map["muid"] = mTransBean?.aValue!!
        vm?.getMasterEvaluateList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { item ->
            item?.evaluateListBean?.let { list ->
                hideViewLoadSir()
                controller.showNoMore(currentPage, list.pages)
                //查询评价列表
                if (currentPage > 1) controller.addData(list.list)
                else {
                    // Page 1 replaces the controller data, and the scroll to the top is posted so
                    // it runs after the new list is set.
                    controller.setData(list.list)
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_evaluate_list


}
