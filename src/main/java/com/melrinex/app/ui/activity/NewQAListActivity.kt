/*
 * Shows a paged reply list from TopicViewModel for the term in the TransBean passed under "data".
 * currentPage drives paging: refresh resets it to 0 and load increments it before each request, so
 * pull-to-refresh asks for page 1 and each load-more for the next page. The observer replaces the
 * list on page 1 and appends on later pages, and tapping an item opens QaDetailActivity.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.NewQAListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.TopicViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import kotlinx.android.synthetic.main.activity_new_qa_list.*

/**
 * 问答界面
 */
class NewQAListActivity : BaseVmActivity<TopicViewModel>() {
    val controller by lazy { NewQAListController() }

    private var mTransBean: TransBean? = null


    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        refresh()
    }

    // Page last requested; it is 0 only between refresh and its load call.
    private var currentPage = 0
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getTopicReplyList()
    }

    /**
     * 获取问题列表
     */
    private fun getTopicReplyList() {
        var map = hashMapOf<String, String>()
        // A null bValue is sent as the text "null" by string templating.
        map["termid"] = "${mTransBean?.bValue}"
        map["p"] = "$currentPage"
        vm?.getTopicReplyList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val item = it ?: return@observe
            item.topicListBean?.let {
                hideViewLoadSir()
                // The controller gets the current page and the response's page total, for example
                // 3 and 3 on the final page.
                controller.showNoMore(currentPage, it.pages)
                // After refresh currentPage is 1, so the list is replaced; a load-more makes it 2
                // and the rows are appended.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                    // post defers the scroll to the top until the view has handled the new data.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title comes from aValue; a null bean would show "null".
        sTitle("${mTransBean?.aValue}")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setBlock {
            var intent = Intent(this, QaDetailActivity::class.java)
            var mTransBean = TransBean()
            mTransBean.aValue = it.TRID
            mTransBean.bValue = it.termID
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_qa_list
    }

}
