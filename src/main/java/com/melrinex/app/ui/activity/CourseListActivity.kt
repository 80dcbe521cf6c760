/*
 * Shows a paged list of courses: the user's own courses when the passed TransBean's aValue equals
 * "1", otherwise all courses. fetchData reads the "data" extra and calls refresh. Pull-to-refresh
 * and load-more on smartRefreshLayout call refresh and load too, and these move currentPage and
 * pick the matching view-model request. The observer takes whichever list bean arrived, replaces
 * the controller's data on page 1 and appends it on later pages. Tapping a course opens
 * CourseDetailsActivity with that course's CID.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CourseListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import kotlinx.android.synthetic.main.activity_course_list.*

///课程列表
class CourseListActivity : BaseVmActivity<CourseViewModel>() {
    private var mTransBean: TransBean? = null
    // Page number sent as "p". load increments it before each request, so it holds the page being
    // requested.
    private var currentPage = 1
    private val mCourseListController: CourseListController by lazy { CourseListController() }


    override fun getLayoutId() = R.layout.activity_course_list
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(
                if (TextUtils.equals(
                                "1",
                                mTransBean?.aValue
                        )
                ) "我的课程" else "全部课程"
        )
        toolbarLine?.gone()
        //设置 SmartRefreshLayout 动作监听事件
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(mCourseListController)
        mCourseListController.setRefreshLayout(smartRefreshLayout)
        mCourseListController.setBlock {
            val intent = Intent(this, CourseDetailsActivity::class.java)
            val bean = TransBean()
            bean.aValue = it.CID
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
        // Kotlin's toString on a null aValue yields the text "null", so the controller always gets
        // a non-null string.
        mCourseListController.setClassType(mTransBean?.aValue.toString())
    }

    override fun createVm() = CourseViewModel()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.courseListBean?.let { it1 ->
                hideViewLoadSir()
                // Passes the requested page and the server's total page count so the controller
                // can decide whether more pages remain.
                mCourseListController.showNoMore(currentPage, it1.pages)
                // Page 1 means a refresh, so the list is replaced. Any later page is appended.
                if (currentPage > 1) {
                    mCourseListController.addData(it1.list)
                } else {
                    mCourseListController.setData(it1.list)
                    // The scroll is posted so it runs after the new models have been laid out.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
            it?.myCourseListBean?.let { it1 ->
                hideViewLoadSir()
                mCourseListController.showNoMore(currentPage, it1.pages)
                if (currentPage > 1) {
                    mCourseListController.addData(it1.list)
                } else {
                    mCourseListController.setData(it1.list)
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
        }
    }


    fun refresh() {
        // Set to 0 because load increments first: refresh turns 0 into 1, so the first request
        // asks for page 1, and each load-more then asks for 2, 3 and so on.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        if (TextUtils.equals("1", mTransBean?.aValue))
            getMyCourseList()
        else {
            getAllCourseList()
        }
    }

    //获取全部课程
    private fun getAllCourseList() {
        val map = HashMap<String, String>()
        map["status"] = "1"
        map["p"] = currentPage.toString()
        map["showPage"] = "1"
        vm?.getCourseList(map)
    }

    //获取我的课程
    private fun getMyCourseList() {
        val map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        vm?.getMyCourseList(map)
    }


}
