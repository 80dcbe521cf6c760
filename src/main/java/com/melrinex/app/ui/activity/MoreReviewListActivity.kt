/*
 * Shows a paged list of review questions for the id passed in the "data" extra. CourseViewModel
 * fetches each page and an Epoxy controller displays it. Pull-to-refresh restarts at page 1 and
 * load-more advances currentPage, and both go through getMoreReviewList. The liveData observer
 * turns each returned page into DoubleReviewBean rows, parsing every item's JSON options into
 * answers. It then replaces the list for the first page or appends to it for later pages.
 * currentPage is the only state linking a request to its response, so it must still hold the
 * requested page when the result arrives.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.entity.OptionsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MoreReviewListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import kotlinx.android.synthetic.main.activity_course_list.*

class MoreReviewListActivity : BaseVmActivity<CourseViewModel>() {
    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_list
    }

    // Built lazily on first use; the same controller receives both replaced and appended pages.
    private val controller by lazy { MoreReviewListController() }
    private var mTransBean: TransBean? = null
    // Number of the page last requested; the observer reads it to choose between replacing and
    // appending.
    private var currentPage = 1

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout; hideViewLoadSir in the observer clears
        // it once a review page arrives.
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多题库")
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
        // Set to 0 so the increment in load makes the first request page 1, e.g. refresh gives 0,
        // then 1, then setData.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMoreReviewList()
    }

    private fun getMoreReviewList() {
        val map = HashMap<String, String>()
        // Calling toString on a null aValue yields the text "null" rather than throwing.
        map["cid"] = mTransBean?.aValue.toString()
        map["showPage"] = "1"
        // Page number sent with the request; after a refresh followed by two load-mores this is
        // "3".
        map["p"] = currentPage.toString()
        vm?.getChapterReview(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            if (it != null) {
                // Only reacts when the emission carries a review list; other results on the same
                // liveData are skipped.
                it.reviewListBean?.let { reviewListBean ->

                    hideViewLoadSir()

                    // Passes the current page and the total page count so the controller can
                    // decide whether more can be loaded.
                    controller.showNoMore(currentPage, reviewListBean.pages)

                    val double = ArrayList<DoubleReviewBean>()
                    reviewListBean.list.forEachIndexed { index, reviewItemBean ->
                        val answerList = mutableListOf<AnswerBean>()
                        // A malformed Options string is swallowed, leaving answerList with
                        // whatever was added before the failure (empty if parsing itself failed),
                        // and the row is still added.
                        try {
                            val optionsList =
                                GsonUtils.fromJson<List<OptionsItemBean?>>(
                                    reviewItemBean?.Options,
                                    object : TypeToken<List<OptionsItemBean?>>() {}.type
                                )
                            optionsList?.forEach { i ->
                                if (!TextUtils.isEmpty(i?.option)) {
                                    answerList.add(
                                        AnswerBean(
                                            i?.option!!,
                                            TextUtils.equals("1", i.right)
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // Missing pictures fall back to an empty list, just as a missing Analysis
                        // falls back to an empty string below.
                        val pictureList = reviewItemBean?.picture ?: arrayListOf()

                        double.add(
                            DoubleReviewBean(
                                reviewItemBean?.QID,
                                reviewItemBean?.content,
                                answerList,
                                1,
                                true,
                                0,
                                1.toString(),
                                arrayListOf(),
                                pictureList,
                                reviewItemBean?.Analysis ?: "",
                                reviewItemBean?.QID,
                            )
                        )
                    }

                    // Page 1 replaces the whole list and scrolls to the top inside post, so the
                    // scroll runs after the new items are laid out; later pages are appended, e.g.
                    // page 2 is added below page 1.
                    if (currentPage > 1) {
                        controller.addData(double)
                    } else {
                        controller.setData(double)
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        })
    }
}
