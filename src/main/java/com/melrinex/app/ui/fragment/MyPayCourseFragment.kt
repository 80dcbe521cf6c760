/*
 * Shows the courses whose isPay is 1, loaded through MineHttpPresenter, and opens
 * CurriculumActivity with the tapped course's cid. createInstance stores a tab index in the
 * arguments, and initView reads it back before the first refresh(). onHttpSuccess updates the list
 * only when that index is 2. Each refresh resets the page counter and issues a userCourse call
 * with request code 510. Replies arrive in onHttpSuccess or onHttpFail because the fragment passes
 * itself to the presenter as its ZDXHttpView.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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

import java.util.HashMap

class MyPayCourseFragment : NewBaseFragment(), ZDXHttpView {
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var listAdapter: CurriculumListAdapter? = null
    private var httpPresent: MineHttpPresenter? = null
    /**
     * Overwritten in initView from the arguments; it must equal 2 for responses to be shown.
     */
    private var tabIndex: Int? = 1
    private var currentPage = 1
    private var curriculumBean: MineCurriculumBean? = null
    private var mTransBean: TransBean? = null
    fun refresh() {
        // load() increments before requesting, so 0 here yields page 1.
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            getMyCourseList()
        } else {
            getAllCourseList()
        }
    }

    private fun getAllCourseList() {
        val map = HashMap<String, String>()
        map["status"] = "1"
        map["p"] = "" + currentPage
        map["showPage"] = "1"
        httpPresent?.userCourse(510, "")
    }

    private fun getMyCourseList() {
        val map = HashMap<String, String>()
        map["p"] = "" + currentPage
        httpPresent?.userCourse(510, "")
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_my_course_layout
    }

    override fun initView(view: View?) {
        listAdapter = CurriculumListAdapter(R.layout.layout_item_new_mycourse)
        recyclerView = view?.findViewById(R.id.recyclerView)
        recyclerView?.setLayoutManager(
                LinearLayoutManager(
                        this.mActivity,
                        RecyclerView.VERTICAL,
                        false
                )
        )
        recyclerView?.setAdapter(listAdapter)
        httpPresent = MineHttpPresenter(this)
        // Bundle.getInt returns 0 when the key is missing, and a missing bundle gives null; in
        // either case the tabIndex == 2 check fails. It is read before refresh() so that the index
        // is already set when replies are checked.
        tabIndex = arguments?.getInt("tabIndex")
        refresh()
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.setEnableLoadMore(false)
        // Only pull-to-refresh triggers reloads, and each one restarts at page 1.
        refreshLayout?.setOnRefreshListener({ it ->
            refresh()
        })
    }

    override fun init() {
        listAdapter?.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(
                    mActivity,
                    CurriculumActivity::class.java
            )
            // The cid goes as a plain String extra keyed "CID", not wrapped in a TransBean; a row
            // that is not a ListBeanX throws ClassCastException.
            intent.putExtra("CID", (adapter.data[position] as MineCurriculumBean.MyCourseListBean.ListBeanX).cid.toString())
            ActivityUtils.startActivity(intent)
        }

    }

    override fun onHttpSuccess(requestCode: Int, result: Any?) {
        val mineCurriculumBean = JSON.parseObject(result as String, MineCurriculumBean::class.java)
        if (mineCurriculumBean != null) {
            // With createInstance(2), items with isPay 0, 1, 1 give two rows. With
            // createInstance(1), the reply is dropped and finishRefresh is not called here.
            if (tabIndex == 2) {
                // 只显示已付费的课程
                listAdapter?.setNewInstance(mineCurriculumBean.myCourseList.list.filter { it != null && it.isPay == 1 }.toMutableList())

                refreshLayout?.finishRefresh()
            }
        }
    }

    override fun onHttpFail(requestCode: Int, strFail: String?) {
        // Only ends the refresh as failed; no message is shown.
        refreshLayout?.finishRefresh(false)

    }

    companion object {
        fun createInstance(index: Int): MyPayCourseFragment {
            val fragment =
                    MyPayCourseFragment()
            val bundle = Bundle()
            bundle.putInt("tabIndex", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
