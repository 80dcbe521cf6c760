/*
 * Shows the user's courses in a RecyclerView with pull-to-refresh. initView creates the adapter,
 * wires up the list, creates a MineHttpPresenter with this fragment as its view and fires the
 * first request; each pull repeats it. A successful reply is parsed with fastjson and replaces the
 * adapter's data, but only while tabIndex is 3. init attaches the row click that sends paid
 * courses to CurriculumActivity and the others to CourseDetailsActivity.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.CurriculumListAdapter
import com.melrinex.app.entity.MineCurriculumBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.home.CurriculumActivity
import com.melrinex.app.library.http.MineHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.ui.activity.CourseDetailsActivity

/**
 * The "全部" tab of NewCourseListActivity: every course of the user, paid or not (its siblings
 * MyCourseFragment and MyPayCourseFragment keep only the unpaid or the paid ones).
 */
class MyAllCourseFragment : NewBaseFragment(), ZDXHttpView {
    private var refreshLayout: SmartRefreshLayout? = null
    private var listAdapter: CurriculumListAdapter? = null
    private var httpPresent: MineHttpPresenter? = null
    /**
     * Defaults to 3, but initView overwrites it from the arguments: a missing bundle yields null
     * and a missing key yields 0, and either one stops onHttpSuccess from filling the list.
     */
    private var tabIndex: Int? = 3

    fun refresh() {
        httpPresent?.userCourse(510, "")
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_my_course_layout
    }

    override fun initView(view: View?) {
        listAdapter = CurriculumListAdapter(R.layout.layout_item_new_mycourse)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = listAdapter
        httpPresent = MineHttpPresenter(this)
        tabIndex = arguments?.getInt("tabIndex")
        refresh()
        // refreshLayout is looked up after the first refresh() call, so the first request goes out
        // before the pull listener exists.
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener { refresh() }
    }

    /**
     * listAdapter is created in initView, so this click listener is attached only if initView ran
     * first.
     */
    override fun init() {
        // A paid course opens its study page, an unpaid one its details page (as the two sibling
        // tabs do).
        listAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MineCurriculumBean.MyCourseListBean.ListBeanX
            val intent: Intent
            if (item.isPay == 1) {
                intent = Intent(mActivity, CurriculumActivity::class.java)
                intent.putExtra("CID", item.cid.toString())
            } else {
                intent = Intent(mActivity, CourseDetailsActivity::class.java)
                val bean = TransBean()
                bean.aValue = item.cid.toString()
                intent.putExtra("data", bean)
            }
            ActivityUtils.startActivity(intent)
        }
    }

    override fun onHttpSuccess(requestCode: Int, result: Any?) {
        val mineCurriculumBean = JSON.parseObject(result as String, MineCurriculumBean::class.java)
        // Every success is parsed as a course list regardless of requestCode, and filterNotNull
        // drops null rows; a null parse or any other tabIndex leaves the list unchanged and skips
        // finishRefresh.
        if (mineCurriculumBean != null && tabIndex == 3) {
            listAdapter?.setNewInstance(mineCurriculumBean.myCourseList.list.filterNotNull().toMutableList())
            refreshLayout?.finishRefresh()
        }
    }

    override fun onHttpFail(requestCode: Int, strFail: String?) {
        // A failure only ends the refresh; strFail is ignored and the current list stays.
        refreshLayout?.finishRefresh()
    }

    companion object {
        fun createInstance(index: Int): MyAllCourseFragment {
            val fragment = MyAllCourseFragment()
            val bundle = Bundle()
            // createInstance(3) yields a tab that shows data, while any other index receives
            // replies but never displays them.
            bundle.putInt("tabIndex", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
