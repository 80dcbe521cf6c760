/*
 * Shows a paged list of the user's collected courses in an Epoxy controller backed by a
 * SmartRefreshLayout. Refresh resets the page counter and load advances it before asking
 * MineViewModel for that page. The liveData observer replaces or appends data depending on
 * currentPage. Tapping an item opens CourseDetailsActivity with the item's CID.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CourseListController
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.CourseDetailsActivity
import kotlinx.android.synthetic.main.fragment_course.*
import java.util.HashMap

/**
 * 课程：the courses the user collected (the "课程" tab of AttentionListActivity).
 */
class CourseFragment : BaseVmFragment<MineViewModel>() {

    companion object {

        /**
         * The arguments are an empty Bundle, so the fragment needs no extras.
         */
        fun createInstance(): CourseFragment {
            val fragment = CourseFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mCourseListController: CourseListController by lazy { CourseListController() }

    private var currentPage = 1
    override fun getLayoutId(): Int = R.layout.fragment_course

    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(mCourseListController)
        mCourseListController.setRefreshLayout(smartRefreshLayout)
        mCourseListController.setBlock {
            val intent = Intent(mActivity, CourseDetailsActivity::class.java)
            val bean = TransBean()
            // Only the CID is carried, as aValue of a TransBean under the "data" extra key.
            bean.aValue = it.CID
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
    }

    fun refresh() {
        // Set to 0, not 1, because load increments before requesting, so a refresh always asks for
        // page 1.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getUserCollectCourse()
    }

    /**
     * 获取用户收藏课程列表 (collection type 3: courses)
     */
    private fun getUserCollectCourse() {
        val map = HashMap<String, String>()
        map["type"] = "3"
        // p carries currentPage as text, for example "2" after a refresh followed by one
        // load-more.
        map["p"] = currentPage.toString()
        vm?.getUserCollectCourse(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Emissions whose collectCourseListBean is null return early, leaving the loading view
            // and the list as they were.
            val collectCourseListBean = it?.collectCourseListBean ?: return@Observer
            hideViewLoadSir()
            // The controller gets the page just requested and the total page count reported by the
            // response.
            mCourseListController.showNoMore(currentPage, collectCourseListBean.pages)
            // currentPage picks the mode: page 1 replaces the data, and later pages append to it.
            if (currentPage > 1) {
                mCourseListController.addData(collectCourseListBean.list)
            } else {
                mCourseListController.setData(collectCourseListBean.list)
                // The scroll is posted so it runs after this pass, and ?. skips it if the
                // synthetic view is null by then.
                recycler_view.post {
                    recycler_view?.scrollToPosition(0)
                }
            }
        })
    }

    override fun onShow(show: Boolean) {

    }

    override fun createVm(): MineViewModel = MineViewModel()
}
