/*
 * Shows the user's collected terms in a four-column grid with pull-to-refresh and paged loading.
 * refresh resets currentPage to 0, and loadData increments it before each request, so the first
 * request asks for page 1. The observer replaces the list when page 1 arrives and appends any
 * later page. Tapping an item opens TermDetailsActivity with the item's TID wrapped in a TransBean
 * under the "data" extra.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.NewQuestionTypeAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.util.OnTermItemClickListener
import kotlinx.android.synthetic.main.fragment_shuyu.*

class SYFragment : BaseVmFragment<MineViewModel>() {

    companion object{
        fun createInstance(): SYFragment {
            val fragment = SYFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    // Holds the last page requested; it is 0 only between refresh and the increment in loadData,
    // so requests start at page 1.
    private var currentPage = 0
    private val mQuestionTypeAdapter by lazy { NewQuestionTypeAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shuyu
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onShow(show: Boolean) {

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe( this) {
            // A null result, or one without collectListBean, leaves the loading view and the
            // refresh and load-more states unchanged.
            if (it != null && it.collectListBean !=null){
                hideViewLoadSir()
                var pages=it.collectListBean!!.pages
                // Paging stops once the requested page reaches the reported page count: with pages
                // = 3, page 3 disables load-more, while page 2 leaves it open.
                if(currentPage >= pages){
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                }else{
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }

                if (smartRefreshLayout !=null && smartRefreshLayout?.isRefreshing() == true) {
                    smartRefreshLayout?.finishRefresh()
                }
                // Page 1 replaces the adapter contents, so a refresh drops old items; later pages
                // are appended.
                if(currentPage==1){
                    mQuestionTypeAdapter.setList(it.collectListBean!!.list)
                }else{
                    mQuestionTypeAdapter.addData(it.collectListBean!!.list)
                }

            }
        }
    }

    override fun fetchData() {
        // Covers the list with the loading view, which the observer removes on the first result
        // that has collectListBean.
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { loadData() }
        recycler_view.setLayoutManager(GridLayoutManager(context, 4))
        recycler_view.setAdapter(mQuestionTypeAdapter)
        mQuestionTypeAdapter.setOnTermItemClickListener(object : OnTermItemClickListener{
            override fun jumpTermDetails(content: TermItemBean) {
                val intent = Intent(mActivity, TermDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = content.TID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        })
    }

    private fun loadData() {
        currentPage++
        getUserCollectTerm()
    }

    private fun refresh() {
        currentPage = 0
        loadData()
    }


    private fun getUserCollectTerm() {
        val map: HashMap<String, String> = HashMap()
        // The request sends a fixed type of "1" and the current page number as p.
        map["type"] = "1"
        map["p"] = "${currentPage}"
        vm?.getUserCollectTerm(map)
    }
}
