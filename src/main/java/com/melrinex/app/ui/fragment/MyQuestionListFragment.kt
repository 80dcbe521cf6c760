/*
 * Lists the user's questions page by page through QAViewModel and feeds them to a
 * MyQuestionListController bound to the recycler. refresh() and load() share currentPage: refresh
 * restarts at page 1 and load asks for the next page. The observer in initObserver appends later
 * pages but replaces the data for page 1. Row actions go to the host activity, cast to
 * SetTopicActivity. A delete first stores the row and asks the host to show its delete layout;
 * deleteQuestion() then sends the removal, and any delete result triggers a fresh refresh.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MyQuestionListController
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.activity.QuestionDetailsActivity
import com.melrinex.app.ui.activity.SetTopicActivity

import kotlinx.android.synthetic.main.fragment_my_question_list.*

import java.util.HashMap

/**
 * 我的问题列表
 *
 */

class MyQuestionListFragment : BaseVmFragment<QAViewModel>() {

    /** 当前页码 */
    private var currentPage = 0


    /**
     * Row chosen for deletion: set by the delete callback, read by deleteQuestion(), and cleared
     * when a delete result arrives.
     */
    private var mReviewItemBean: ReviewItemBean? = null

    companion object {
        fun getInstance(): MyQuestionListFragment {

            var fragment =
                MyQuestionListFragment()

            return fragment
        }
    }

    fun refresh() {
        // Reset to 0 because load() increments before requesting.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getQuestionsList()
    }


    /**
     * 我的问题列表
     */
    private fun getQuestionsList() {
        val map = HashMap<String, String>()
        map["p"] = "" + currentPage
        // The map carries only the page number; nothing is sent while vm is null.
        vm?.getUserQuestionsList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // A single emission may carry both a question page and a delete result, and each part is
        // handled on its own.
        vm?.liveData?.observe(this) {
            if (it != null) {
                it.userQuestionListBean?.let { bean ->
                    controller.showNoMore(currentPage, bean.pages)

                    // For example, load-more from page 2 makes currentPage 3 and appends, while a
                    // refresh makes it 1 and replaces the list. showNoMore receives the current
                    // page and bean.pages.
                    if (currentPage > 1) {
                        controller.addData(bean.list)
                    } else {
                        controller.setData(bean.list)
                        // The scroll is posted to run after the recycler has processed the new
                        // data, and recycler_view is null-checked again inside.
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }

            if (it != null) {
                // Any non-null deleteQuestion value, whatever it holds, clears the stored row and
                // reloads from page 1.
                it.deleteQuestion?.let { bool ->
                    mReviewItemBean = null
                    refresh()
                }
            }
        }
    }

    override fun fetchData() {
        refresh()
    }

    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        // Load-more calls load(), which requests currentPage + 1.
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)

        controller.setRefreshLayout(smartRefreshLayout)


        controller.setNoMoreCustomContent("左滑可编辑删除")

        controller.setOnMyQuestionItemListener(
            object : MyQuestionListController.OnMyQuestionItemListener {
                override fun deleteQuestion(bean: ReviewItemBean) {
                    mReviewItemBean = bean

                    // Throws ClassCastException unless the host is a SetTopicActivity; the delete
                    // request itself is sent only by deleteQuestion().
                    var setTopicActivity: SetTopicActivity = mActivity as SetTopicActivity

                    setTopicActivity.showDeleteQuestionLayout()
                }

                override fun scanQuestion(bean: ReviewItemBean) {
                    var intent = Intent(
                        mActivity,
                        QuestionDetailsActivity::class.java
                    )

                    val mTransBean =
                        TransBean()
                    // The question's QID is passed as TransBean.aValue under the "data" extra.
                    mTransBean.aValue = bean.QID

                    intent.putExtra("data", mTransBean)
                    ActivityUtils.startActivity(intent)
                }

                override fun editQuestion(bean: ReviewItemBean) {
                    var setTopicActivity: SetTopicActivity = mActivity as SetTopicActivity

                    // switchTag(0) runs before setQuestionDetails hands the row to the host for
                    // editing.
                    setTopicActivity.switchTag(0)

                    setTopicActivity?.setQuestionDetails(bean)
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_question_list

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    /**
     * Created on first access and then reused, so onCreateV, the observer and the paging calls all
     * use one controller.
     */
    val controller: MyQuestionListController by lazy {
        MyQuestionListController()
    }

    fun deleteQuestion() {
        // Without a stored row, a toast is shown and no request is sent; otherwise qid is the
        // row's QID as a string.
        if (mReviewItemBean != null) {
            val map = HashMap<String, String>()
            map["qid"] = "" + mReviewItemBean?.QID
            vm?.deleteQuestion(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }
}
