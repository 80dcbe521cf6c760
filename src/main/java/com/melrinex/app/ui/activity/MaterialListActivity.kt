/*
 * Shows a two-column grid of paged items fetched through MineViewModel, with pull-to-refresh and
 * load-more. fetchData shows a loading view and starts at page 1. Each request raises currentPage
 * and asks for that page. The observer then hides the loading view and replaces or appends the
 * adapter's rows. It also sets whether more pages can load, judged against the page count in the
 * response.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.ResellerItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_material_list.*

class MaterialListActivity : BaseVmActivity<MineViewModel>() {

    private val adapter by lazy {
        ResellerItemAdapter()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("素材")
        toolbarLine?.gone()

        smartRefreshLayout?.apply {
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                loadData()
            }
        }
        recycler_view.layoutManager = GridLayoutManager(this, 2)
        recycler_view.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_material_list
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    // Last page requested; 0 means none yet. Refresh and load-more both go through loadData, so
    // after a reset the next request is page 1.
    private var currentPage = 0
    private fun refresh() {
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        currentPage += 1
        getResellerList()
    }


    private fun getResellerList() {
        // "p" is the 1-based page number requested from the server
        val params = hashMapOf("p" to currentPage.toString())
        getVm()?.getUserResellerList(params)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer { uiModel ->
            uiModel?.let {
                it.shareListBean?.let { _shareListBean ->
                    hideViewLoadSir()
                    // With pages = 3, loading page 3 leaves currentPage 3 >= 3, so load-more turns
                    // off. With pages = 0, page 1 already counts as the end.
                    if (currentPage >= _shareListBean.pages) {
                        smartRefreshLayout?.apply {
                            setNoMoreData(true)
                            finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        smartRefreshLayout?.apply {
                            setNoMoreData(false)
                            finishLoadMore()
                        }
                    }
                    if (smartRefreshLayout?.isRefreshing == true) {
                        smartRefreshLayout?.finishRefresh()
                    }
                    // Page 1 replaces the rows so a refresh drops earlier pages. Later pages are
                    // appended.
                    if (currentPage == 1) {
                        adapter.setList(_shareListBean.list)
                    } else {
                        adapter.addData(_shareListBean.list)
                    }
                }
            }
        })
    }


    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

}
