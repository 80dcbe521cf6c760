/*
 * Shows a paged three-column grid of course terms for the course id passed in the "data" extra,
 * and opens a term detail screen when a term is tapped. fetchData reads the extra and starts a
 * refresh; refresh and loadData move currentPage, and getTermList sends it with the course id to
 * the view model. The observer in initObserver takes the view model's live data, ends the refresh
 * or load-more state and replaces or appends adapter items. It relies on currentPage still holding
 * the page that was requested when the result arrives.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.QuestionTypeAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import kotlinx.android.synthetic.main.activity_more_course_term_list.*

/**
 * 课程术语列表
 *
 */
class MoreCourseTermListActivity : BaseVmActivity<CourseViewModel>() {

    private var mTransBean: TransBean? = null
    // Last page number requested; refresh sets it to 0 so the first request is for page 1.
    private var currentPage = 1
    private val mQuestionTypeAdapter: QuestionTypeAdapter by lazy { QuestionTypeAdapter() }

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

    private fun refresh() {
        // Reset to 0 so the increment in loadData asks for page 1, which the observer then treats
        // as a fresh list.
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        // Incremented before the request, so after pages 1 and 2 are loaded the next load-more
        // asks for p=3.
        currentPage += 1
        getTermList()
    }

    private fun getTermList() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["showPage"] = "1"
        map["p"] = currentPage.toString()
        vm?.getCourseTermList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { item ->
            item?.courseTermList?.let { list ->
                hideViewLoadSir()
                // With currentPage 3 and list.pages 3, load-more is turned off; with pages 4 it
                // stays on.
                if (currentPage >= list.pages) {
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }
                if (smartRefreshLayout?.isRefreshing == true) {
                    smartRefreshLayout?.finishRefresh()
                }
                // Page 1 replaces the whole list, so pulling to refresh drops earlier pages; later
                // pages append.
                if (currentPage == 1) {
                    mQuestionTypeAdapter.setList(list.list)
                } else {
                    mQuestionTypeAdapter.addData(list.list)
                }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多术语")
        toolbarLine?.gone()
        smartRefreshLayout?.setOnRefreshListener { refresh() }
        smartRefreshLayout?.setOnLoadMoreListener { loadData() }
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        recycler_view.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :
            QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                ActivityUtils.startActivity(Intent(this@MoreCourseTermListActivity, TermDetailsActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        // The term's TID goes into aValue under the same "data" key, so the detail
                        // screen reads it the way this screen reads its course id.
                        aValue = content.TID
                    })
                })
            }
        })
    }

    override fun createVm(): CourseViewModel = CourseViewModel()

    override fun getLayoutId(): Int = R.layout.activity_more_course_term_list

}
