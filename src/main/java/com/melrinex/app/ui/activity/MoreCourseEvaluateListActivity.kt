/*
 * Lists course comments page by page for the course whose id is the aValue of the TransBean in the
 * "data" extra, drawing them through an Epoxy controller. fetchData starts refresh, refresh resets
 * currentPage, and load advances it and asks CourseViewModel for that page. The liveData observer
 * passes currentPage and the reply's pages to the controller, then replaces or appends the list.
 * The controller also holds the refresh layout, because this activity never calls a finish method
 * on it.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MoreCourseEvaluateListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import kotlinx.android.synthetic.main.activity_course_evaluate_list.*

/**
 * 更多课程评价
 */

class MoreCourseEvaluateListActivity : BaseVmActivity<CourseViewModel>() {
    private val controller: MoreCourseEvaluateListController by lazy {
        MoreCourseEvaluateListController()
    }

    private var mTransBean: TransBean? = null

    // Starting at 1 has no effect on requests: refresh sets it to 0 and load raises it, so the
    // first call sends p=1.
    private var currentPage: Int = 1

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_evaluate_list
    }


    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        //页面数据传递
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多评价")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Pull-to-refresh restarts from page 1, and load-more asks for the next page.
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMoreReviewList()
    }

    /**
     * 课程更多评论
     */
    private fun getMoreReviewList() {
        val map: HashMap<String, String> = HashMap()
        // aValue of the passed bean is sent as the course id "cid".
        map["cid"] = mTransBean?.aValue.toString()
        map["p"] = currentPage.toString()
        vm?.apply {
            getCourseCommentReply(map)
        }
    }


    /*******************************************************************************************
     *                                                                                           *
     *                                                                            页面数据观察区       *
     *                                                                                           *
     ********************************************************************************************/
    override fun initObserver() {
        super.initObserver()
        //获取数据成功并且数据更新成功了！
        vm?.liveData?.observe(this) {
            //数据不为空显示相关视图
            it?.courseReplyBean?.apply {
                hideViewLoadSir()
                // The controller gets both numbers to decide the no-more-data state. For example,
                // page 2 of 2 is the end of the list.
                controller.showNoMore(currentPage, pages)
                // Later pages are appended. Page 1 replaces the list and then scrolls to the top,
                // so a pull-to-refresh shows the newest first item.
                if (currentPage > 1) {
                    controller.addData(list)
                } else {
                    controller.setData(list)
                    // The scroll is posted to the view's queue, so it runs after setData returns
                    // rather than during it.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
