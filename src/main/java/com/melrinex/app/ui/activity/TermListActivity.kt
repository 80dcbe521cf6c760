/*
 * Shows a paged list of terms under a horizontal row of filter tabs, with an optional keyword
 * search on the selected tab. initData sets the default filter and calls refresh, which resets
 * currentPage; loadData then advances it and getTermList sends the filter and page number to the
 * view model. The liveData observer reads the reply and fills one of two lists. Filters whose
 * chart is "istui" go to a two-column staggered list inside newRefreshLayout, and all other
 * filters go to a three-column grid inside smartRefreshLayout. mPostBean and currentPage are
 * shared by every path and must describe the request in flight when a reply arrives.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.NewTermItemAdapter
import com.melrinex.app.adapter.QuestionTypeAdapter
import com.melrinex.app.adapter.TitleMenuAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.QaPostBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import java.io.Serializable

class TermListActivity : BaseVmActivity<HomeViewModel>() {

    //当前页数
    private var currentPage = 0

    /**
     * The active filter. Its chart becomes a request parameter name, its value that parameter's
     * value, and its key the keywords parameter.
     */
    private var mPostBean: QaPostBean? = null

    private var showSearch = false

    /**
     * Adapter for the tab row. It is given mTitleList itself, so selection changes made on that
     * list reach it through setList.
     */
    private val mTitleMenuAdapter by lazy { TitleMenuAdapter() }
    private val mQuestionTypeAdapter by lazy { QuestionTypeAdapter() }
    private val newTermAdapter by lazy { NewTermItemAdapter() }
    /**
     * Each entry's index equals its position in this list. The tab click handler depends on that
     * when it matches entries against bean.index to move the selection.
     */
    private val mTitleList = ArrayList<TitleMenuBean>()
    override fun createVm(): HomeViewModel = HomeViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_term_list
    }

    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)

        // The featured tab takes index 0 and starts selected, so a search works before any tab is
        // tapped.
        mTitleList.add(TitleMenuBean(0, "精华", "istui", "1", true))
        // Ids and names are parallel lists separated by "|". For example, ids "3|7" and names
        // "A|B" add tabs (1, "A", "termid", "3") and (2, "B", "termid", "7"). Lists of unequal
        // length add no tabs. A string that contains "|" paired with one that does not also adds
        // none.
        val sTermId = getG_STERM_ID()
        val sTermName = getG_STERM_NAME()
        if (!isAuditSwitch()) {       //开关打开 屏蔽 分类列表
            if (!TextUtils.isEmpty(sTermId) && !TextUtils.isEmpty(sTermName)) {
                if (sTermId.contains("|") && sTermName.contains("|")) {
                    val sTermIdTemp = sTermId.split("|")
                    val sTermNameTemp = sTermName.split("|")
                    if (sTermIdTemp.size == sTermNameTemp.size) {
                        for (x in sTermIdTemp.indices) {
                            mTitleList.add(TitleMenuBean(x + 1, sTermNameTemp[x], "termid", sTermIdTemp[x], false))
                        }
                    }
                } else if (!sTermId.contains("|") && !sTermName.contains("|")) {
                    mTitleList.add(TitleMenuBean(1, sTermName, "termid", sTermId, false))
                }
                findViewById<MyTextView>(R.id.mTvTipView).gone()
            } else {
                // The tip view appears when either the ids or the names are empty, and only while
                // the switch is off.
                findViewById<MyTextView>(R.id.mTvTipView).visible()
            }
        }
    }

    private fun refresh() {
        // Starts again from the first page. loadData raises the counter from 0 to 1.
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        // The counter is advanced before the request is sent. If the request fails,
        // onTermListFailed steps it back, so the next load-more asks for the same page again.
        currentPage++
        getTermList()
    }

    private fun getTermList() {
        val params = HashMap<String, String>()
        // The parameter name changes with the filter. The featured tab sends istui=1, and a
        // category tab sends termid with its id.
        params[mPostBean?.chart.toString()] = mPostBean?.value.toString()
        if (!TextUtils.isEmpty(mPostBean?.key)) {
            params["keywords"] = mPostBean?.key.toString()
        }
        params["p"] = currentPage.toString()
        vm?.getTermList(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("术语列表")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // The default filter is "istui", so the new-style layout is the one shown first.
        findViewById<SmartRefreshLayout>(R.id.newRefreshLayout).visible()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
        initView()
        initData()
    }

    private fun initView() {
        //搜索按钮
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            // showSearch records whether the search bar is open, and each tap flips both the bar
            // and mTemp.
            if (showSearch) {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
            }
            showSearch = !showSearch
        }
        findViewById<MyEditText>(R.id.mEtKey).setOnEditorActionListener { v, actionId, event ->
            val sKey = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            // A search keeps the selected tab's chart and value and adds the trimmed keyword. It
            // then reloads from page 1.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(sKey)) {
                    ToastUtils.showShort("请输入搜索内容")
                } else {
                    KeyboardUtils.hideSoftInput(this)
                    // If more than one entry were selected, the last one would win. If none is
                    // selected, the search does nothing.
                    var selectBean: TitleMenuBean? = null
                    for (x in mTitleList) {
                        if (x.isSelect) {
                            selectBean = x
                        }
                    }
                    if (selectBean != null) {
                        val qaPostBean = QaPostBean()
                        qaPostBean.chart = selectBean.chart.toString()
                        qaPostBean.value = selectBean.chartValue.toString()
                        qaPostBean.key = sKey
                        mPostBean = qaPostBean
                        refresh()
                    }
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        findViewById<MyRecycleView>(R.id.mRvTitle).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyRecycleView>(R.id.mRvTitle).adapter = mTitleMenuAdapter
        mTitleMenuAdapter.setList(mTitleList)
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            // Selecting a tab marks only the entry whose index matches. It then replaces the
            // filter with that tab's chart and value and an empty keyword, and reloads. Finally it
            // hides and clears the search bar.
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                for (x in mTitleList.indices) {
                    mTitleList[x].isSelect = x == bean.index
                }
                mTitleMenuAdapter.setList(mTitleList)
                val qaPostBean = QaPostBean()
                qaPostBean.chart = bean.chart
                qaPostBean.value = bean.chartValue
                qaPostBean.key = ""
                mPostBean = qaPostBean
                refresh()
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE
                findViewById<MyEditText>(R.id.mEtKey)
                    .setText(Editable.Factory.getInstance().newEditable(""))
            }
        })
        // Both layouts get the same refresh and load-more handlers, so paging works from whichever
        // layout the observer has made visible.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener { loadData() }
        findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.setOnLoadMoreListener { loadData() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :
            QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                val zdIntent = Intent(this@TermListActivity, TermDetailsActivity::class.java)
                val aTrans = TransBean()
                aTrans.aValue = content.TID
                zdIntent.putExtra("data", aTrans as Serializable)
                ActivityUtils.startActivity(zdIntent)
            }

        })
        //新样式的
        findViewById<MyEpoxyRecyclerView>(R.id.new_recycler_view).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        // The list used for the featured filter has two staggered columns.
        findViewById<MyEpoxyRecyclerView>(R.id.new_recycler_view).adapter = newTermAdapter
    }

    private fun onTermListFailed() {
        // The guard keeps the counter from going below zero. Both layouts are told the load
        // failed, because the handler does not know which one started it.
        if (currentPage > 0) currentPage--
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.finishLoadMore(false)
    }

    private fun initData() {
        val qaPostBean = QaPostBean()
        // The filter defaults to the featured tab's chart and value, which match the entry added
        // with index 0.
        qaPostBean.chart = "istui"
        qaPostBean.value = "1"
        mPostBean = qaPostBean
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@TermListActivity) {
            // A response with no term list leaves the load-sir view in place, ends the loading
            // state and steps the page counter back.
            val bean = it?.termInfoList
            if (bean == null) {
                onTermListFailed()
                return@observe
            }
            hideViewLoadSir()
            // The reply counts as the last page once the current page reaches the reported total.
            // For example, page 3 of 3 turns off load-more, and a total of 0 makes page 1 the last
            // page.
            val isLastPage = currentPage >= bean.pages
            // The current filter decides which layout is shown, rather than any field of the
            // reply. Only the chosen layout has its load state finished.
            if (TextUtils.equals("istui", mPostBean?.chart)) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                findViewById<SmartRefreshLayout>(R.id.newRefreshLayout).visible()
                if (isLastPage) {
                    findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.finishLoadMore()
                }
                // finishRefresh is called only when a pull-to-refresh is running. A load-more
                // reply does not start or end one.
                if (findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.isRefreshing == true) {
                    findViewById<SmartRefreshLayout>(R.id.newRefreshLayout)?.finishRefresh()
                }
                // Page 1 replaces the whole list and shows the empty view when the list is null or
                // empty. Later pages are appended.
                if (currentPage == 1) {
                    if (bean.list == null || bean.list.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    newTermAdapter.setList(bean.list)
                } else {
                    newTermAdapter.addData(bean.list)
                }
            }else{
                findViewById<SmartRefreshLayout>(R.id.newRefreshLayout).gone()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visible()
                //这个是老样式的
                if (isLastPage) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                }
                if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.isRefreshing == true) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                }
                // The old-style branch follows the same page rules as the new one. It works on
                // smartRefreshLayout and mQuestionTypeAdapter instead.
                if (currentPage == 1) {
                    if (bean.list == null || bean.list.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    mQuestionTypeAdapter.setList(bean.list)
                } else {
                    mQuestionTypeAdapter.addData(bean.list)
                }
            }
        }
    }

}
