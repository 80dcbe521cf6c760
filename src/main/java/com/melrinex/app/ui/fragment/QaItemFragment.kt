/*
 * Shows a paged list of the user's collected topics with pull-to-refresh and load-more, and opens
 * a detail screen when an item is tapped. Both gestures go through loadData, which raises
 * currentPage and asks the view model for that page with type "2". The observer reads the same
 * currentPage to decide whether to replace or append, so it reflects the most recently requested
 * page.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.TopicListController
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.QaDetailActivity
import com.melrinex.app.view.MyEpoxyRecyclerView
import kotlinx.android.synthetic.main.fragment_qa_item.*

class QaItemFragment : BaseVmFragment<MineViewModel>() {

    // Last requested page number; a refresh sets it back to 1 through refresh and loadData.
    private var currentPage: Int = 1

    private val mTopicListController by lazy { TopicListController() }

    companion object {
        fun createInstance(): QaItemFragment {
            val fragment = QaItemFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_item;
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        recycler_view.setControllerAndBuildModels(mTopicListController)
        mTopicListController.setRefreshLayout(smartRefreshLayout)
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { loadData() }
        // A tapped item's TRID and termID travel to QaDetailActivity inside a TransBean extra
        // keyed "data".
        mTopicListController.setBlock {
            var intent = Intent(mActivity, QaDetailActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it.TRID
            transBean.bValue = it.termID
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun fetchData() {
        // The loading view stays up until the observer receives a collected-topic response and
        // hides it.
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onShow(show: Boolean) {

    }

    private fun getUserCollectTerm() {
        val params = mutableMapOf<String, String>()
        params["type"] = "2"
        params["p"] = currentPage.toString()
        vm?.getUserCollectTopic(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, { item ->
            item?.collectTopicListBean?.let { bean ->
                hideViewLoadSir()
                mTopicListController.showNoMore(currentPage, bean.pages)
                // Example: after refresh currentPage is 1, so the list is replaced; one load-more
                // makes it 2, and the new items are appended.
                if (currentPage > 1) {
                    mTopicListController.addData(bean.list)
                } else {
                    mTopicListController.setData(bean.list?.toMutableList())
                    // post lets the scroll run on a later main-thread pass, after the new data has
                    // been handed to the controller.
                    recycler_view.post { recycler_view?.scrollToPosition(0) }
                }
            }
        })
    }

    private fun loadData() {
        currentPage += 1
        getUserCollectTerm()
    }

    // Resets to 0 so that loadData() requests the first page
    private fun refresh() {
        currentPage = 0
        loadData()
    }

}
