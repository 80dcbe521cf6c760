/*
 * Shows a paged list filtered by one of three header tabs, keeping the selected tab and the
 * current page number as request parameters. Loading starts in fetchData. The refresh layout's
 * pull-to-refresh and load-more listeners call refresh and load. Tapping a different tab restyles
 * the headers and starts again from the first page. refresh sets the page to 0 and load then adds
 * one, so every fresh list asks for page 1.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.epoxy.controller.CommunityListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.CommunityViewModel
import kotlinx.android.synthetic.main.activity_community_list.*

class CommunityListActivity : BaseVmActivity<CommunityViewModel>() {
    override fun createVm() = CommunityViewModel()
    // Last requested page number; it is 0 only between refresh and the load call that follows.
    private var currentPage = 0
    // Selected tab index, 1 to 3, sent as the "type" value; 1 matches the first header.
    private var currentCheck = 1
    val controller: CommunityListController by lazy {
        CommunityListController()
    }

    // The first load of the screen runs through refresh, so it starts at page 1.
    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    fun refresh() {
        currentPage = 0
        load()
    }


    // Each call moves one page ahead: after refresh p is 1, then load-more sends 2, 3 and so on.
    fun load() {
        currentPage++
        getCommunityList()
    }

    private fun getCommunityList() {
        val map = HashMap<String, String>()
        map["type"] = currentCheck.toString()
        map["p"] = currentPage.toString()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,
            Observer<CommunityViewModel.CommunityUiModel> { })

    }

    protected override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("紫微斗数")
        findViewById<View>(R.id.toolbarLine)?.gone()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        mLlIndex1?.singleClickListener {
            // Tapping the tab that is already active returns early, so the list is not reset for
            // nothing.
            if (currentCheck == 1)return@singleClickListener
            switchTitle(1)
        }
        mLlIndex2?.singleClickListener {
            if (currentCheck == 2)return@singleClickListener
            switchTitle(2)
        }
        mLlIndex3?.singleClickListener {
            if (currentCheck == 3)return@singleClickListener
            switchTitle(3)
        }
    }

    private fun switchTitle(i: Int) {
        currentCheck = i
        // Each header's text and indicator are styled by comparing its own index with i. The
        // active one gets 17sp text, the highlight colour and a visible indicator. The others get
        // 15sp, grey and INVISIBLE, which keeps their space. For example, i=2 highlights only
        // mTvRightIndex.
        mTvLeftIndex.textSize = if (i == 1) 17f else 15f
        mTvLeftIndex.setTextColor(Color.parseColor(if (i == 1) "#FAC095" else "#8E8D93"))
        mIvLeftIndex.visibility = if (i == 1) View.VISIBLE else View.INVISIBLE
        mTvRightIndex.textSize = if (i == 2) 17f else 15f
        mTvRightIndex.setTextColor(Color.parseColor(if (i == 2) "#FAC095" else "#8E8D93"))
        mIvRightIndex.visibility = if (i == 2) View.VISIBLE else View.INVISIBLE
        mTvRightIndex3.textSize = if (i == 3) 17f else 15f
        mTvRightIndex3.setTextColor(Color.parseColor(if (i == 3) "#FAC095" else "#8E8D93"))
        mIvRightIndex3.visibility = if (i == 3) View.VISIBLE else View.INVISIBLE
        // Runs after currentCheck is updated, so the reload carries the new type from page 1.
        refresh()
    }
    private fun deleteThisQuestion() {
    }

    override fun getLayoutId() = R.layout.activity_community_list
}
