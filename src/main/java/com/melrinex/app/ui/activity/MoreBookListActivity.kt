/*
 * Shows a paged two-column grid of books for the TransBean passed in the "data" extra, whose
 * aValue is sent as muid and whose bValue goes into the title. fetchData reads the extra and calls
 * refresh, which resets currentPage, and loadData then advances it before asking MasterViewModel
 * for that page. The liveData observer reads the same currentPage to settle the SmartRefreshLayout
 * footer and to choose between replacing and appending adapter rows, so each request must bump the
 * page before the reply arrives.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.BookMoreItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_more_book_list.*

/**
 * 大师宝典列表
 */
class MoreBookListActivity : BaseVmActivity<MasterViewModel>() {

    // Page last requested: refresh sets it to 0 and loadData raises it to 1 before the first call,
    // so replies are matched against 1, 2, 3 and so on.
    private var currentPage: Int = 0

    private val mBookItemAdapter: BookMoreItemAdapter by lazy {
        BookMoreItemAdapter()
    }

    private var mTransBean: TransBean? = null

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        initView()
    }

    override fun getLayoutId(): Int = R.layout.activity_more_book_list

    override fun fetchData() {
        super.fetchData()
        // The loading placeholder stays over the refresh layout until the observer's
        // hideViewLoadSir.
        showViewLoadSir(smartRefreshLayout)
        //页面数据传递
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        sTitle("${mTransBean?.bValue}的宝典")
        refresh()
    }

    private fun refresh() {
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        // Incrementing first makes "p" equal the page the observer will judge; a load-more after
        // page 1 sends p=2.
        currentPage++
        getMasterBookList()
    }

    private fun getMasterBookList() {
        val map: HashMap<String, String> = HashMap()
        map["muid"] = mTransBean?.aValue!!
        map["showPage"] = "1"
        map["p"] = currentPage.toString()
        vm?.getMasterBookList(map)
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            //数据不为空显示相关视图
            it?.bookListBean?.apply {
                hideViewLoadSir()
                // With pages=3, page 2 keeps load-more enabled, while page 3 (3 >= 3) shows the
                // no-more-data footer.
                if (currentPage >= pages) {
                    //结束刷新,没有数据了
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }
                // Only a pull-to-refresh needs finishing here; the load-more state was closed just
                // above.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing) {
                    //结束刷新
                    smartRefreshLayout?.finishRefresh()
                }

                // Page 1 replaces all rows, so a pull-to-refresh clears older pages; any later
                // page appends to them.
                if (currentPage == 1) {
                    //第一次加载
                    mBookItemAdapter.setList(list)
                } else {
                    mBookItemAdapter.addData(list)
                }
            }
        }
    }

    private fun initView() {
        smartRefreshLayout?.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            loadData()
        }
        recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view.adapter = mBookItemAdapter
    }




}
