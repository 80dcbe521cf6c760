/*
 * Shows a paged list of topic replies for the course id passed in the "data" extra, using the same
 * refresh and load-more cycle as the review list. refresh resets currentPage so that load requests
 * page 1, and load-more increments it. getMoreTopicList sends that page through CourseViewModel.
 * The observer reacts only to comListBean results, replacing the controller's data for page 1 and
 * appending it for later pages.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.TopicChatListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import kotlinx.android.synthetic.main.activity_course_list.*

class MoreTopicListActivity : BaseVmActivity<CourseViewModel>() {
    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_list
    }

    private val controller by lazy { TopicChatListController() }
    private var mTransBean: TransBean? = null
    // Page last requested; the observer compares it with 1 to decide between replacing and
    // appending.
    private var currentPage = 1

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
        sTitle("更多问答")
        toolbarLine?.gone()

        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
    }

    fun refresh() {
        // Reset to 0 because load increments before requesting, which gives page 1.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMoreTopicList()
    }

    private fun getMoreTopicList() {
        val map = HashMap<String, String>()
        // The !! throws if the extra or its aValue is null, so a request is only sent with a real
        // id.
        map["cid"] = mTransBean?.aValue!!
        map["showPage"] = "1"
        map["p"] = currentPage.toString()
        vm?.getCourseTopicReply(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            if (it != null) {
                it.comListBean?.let { comListBean ->
                    hideViewLoadSir()

                    // Lets the controller compare the current page with the total pages to decide
                    // whether more remain.
                    controller.showNoMore(currentPage, comListBean.pages)
                    if (currentPage > 1) {
                        controller.addData(comListBean.list)
                    } else {
                        // toMutableList hands the controller a new mutable copy, and post defers
                        // the scroll to the top until the new items are laid out.
                        controller.setData(comListBean.list.toMutableList())
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        })
    }
}
