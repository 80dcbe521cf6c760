/*
 * Shows a paged two-column list of books with a horizontal row of tabs, a tag filter and a keyword
 * search box. Every filter change builds a new QaPostBean from the selected tab (chart and
 * chartValue), the trimmed search text and the selected tag's TID. It then calls refresh, which
 * resets currentPage so that loadData requests page 1 through getBookList. The view model answers
 * through one LiveData: a book page updates the refresh layout's paging state and either replaces
 * or appends the adapter data, while a tag list rebuilds the tag flow layout. mTitleList and
 * tagList hold the selection state that these query builders read.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.BookItemAdapter
import com.melrinex.app.adapter.TitleMenuAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.QaPostBean
import com.melrinex.app.entity.TagItemBean
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter
import com.melrinex.app.library.widget.flow.TagFlowLayout
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView

class BookListActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Page number sent as "p"; refresh sets it to 0 and loadData increments it before each
     * request, so the first request of a query always sends 1 and later load-more requests send 2,
     * 3 and so on.
     */
    private var currentPage = 0

    //个性化书籍查询
    private val mBookItemAdapter: BookItemAdapter by lazy {
        BookItemAdapter()
    }
    /**
     * Backs the TagAdapter built in initObserver; each item's isSelected flag is the tag filter
     * state, and the click handler keeps at most one item selected.
     */
    private val tagList = ArrayList<TagItemBean>()

    //个性化书籍查询
    private var mPostBean: QaPostBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("查宝典")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        // initData runs before initView, so the first tag and book requests are issued before the
        // adapters and listeners in initView are attached.
        initData()
        initView()
    }

    private val mTitleMenuAdapter: TitleMenuAdapter by lazy {
        TitleMenuAdapter()
    }

    private val mTitleList = ArrayList<TitleMenuBean>()

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // The fixed tabs take positions 0 and 1; each TitleMenuBean's first argument is its index,
        // which the tab click handler compares against list positions, so entries must be added in
        // position order.
        mTitleList.add(TitleMenuBean(0, "精选", "istui", "1", true))
        mTitleList.add(TitleMenuBean(1, "最新", "isnew", "1", false))
        val termId = getG_STERM_ID(this)
        val termName = getG_STERM_NAME(this)
        if (!TextUtils.isEmpty(termId) && !TextUtils.isEmpty(termName)) {
            // Stored ids and names are paired by position when both hold '|'-separated lists of
            // equal length; for example ids "12|15" with names "A|B" add tabs at index 2 and 3
            // with chart "termid" and values "12" and "15". If only one of them contains '|', or
            // the counts differ, no term tab is added but the tip stays hidden.
            if (termId.contains("|") && termName.contains("|")) {
                val split = termId.split("|")
                val split1 = termName.split("|")
                if (split.size == split1.size) {
                    for (i in split.indices) {
                        mTitleList.add(TitleMenuBean(2 + i, split1[i], "termid", split[i], false))
                    }
                }
            } else if (!termId.contains("|") && !termName.contains("|")) {
                mTitleList.add(TitleMenuBean(2, termName, "termid", termId, false))
            }
            findViewById<MyTextView>(R.id.mTvTipView).gone()
        } else {
            // With no stored term, the tip view is shown and only the two fixed tabs remain.
            findViewById<MyTextView>(R.id.mTvTipView).visible()
        }
    }

    private fun getBookList() {
        //个性化书籍查询
        val map = HashMap<String, String>()
        // The selected tab's chart string becomes the request key and chartValue its value, so
        // switching tabs changes which parameter is sent; the !! calls require mPostBean, chart
        // and value to be non-null.
        map[mPostBean?.chart!!] = mPostBean?.value!!
        // Keyword and tag are sent only when non-empty, so clearing them drops the parameter
        // instead of sending an empty string.
        if (!TextUtils.isEmpty(mPostBean?.key)) {
            map["keywords"] = mPostBean?.key!!
        }
        if (!TextUtils.isEmpty(mPostBean?.tag)) {
            map["tagid"] = mPostBean?.tag!!
        }
        map["p"] = currentPage.toString()
        vm?.getBookList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { bookUiModel ->
            bookUiModel?.bookListBean?.let {
                hideViewLoadSir()
                // currentPage is the page just received; for example with pages = 3, receiving
                // page 3 marks the footer as having no more data, while receiving page 2
                // re-enables load more.
                if (currentPage >= it.pages) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                }
                if (findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.isRefreshing == true) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                }
                // Page 1 means a new query, so the adapter list is replaced and the no-data view
                // follows its emptiness; later pages are appended.
                if (currentPage == 1) {
                    if (it.list.isNullOrEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    mBookItemAdapter.setList(it.list)
                } else {
                    mBookItemAdapter.addData(it.list)
                }
            }
            // Each tag result clears and refills tagList and builds a new adapter, so the
            // selection state comes only from the new beans.
            bookUiModel?.tagListBean?.let {
                //设置数据
                tagList.clear()
                tagList.addAll(it.list)
                val mAdapter: TagAdapter<TagItemBean> = object : TagAdapter<TagItemBean>(tagList) {
                    override fun getView(parent: FlowLayout?, position: Int, t: TagItemBean?): View {
                        // Inflated with the flow layout as parent and attachToRoot false, so the
                        // TextView gets the parent's layout params but is returned unattached.
                        val tv = LayoutInflater.from(this@BookListActivity)
                            .inflate(R.layout.layout_item_topic_tag,
                                findViewById<TagFlowLayout?>(R.id.mFlowLayout),
                                false) as TextView
                        tv.text = t?.name
                        return tv
                    }
                }
                findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
                findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = mAdapter
                // Single-select toggle: tapping the selected tag clears every selection, and
                // tapping another clears all and selects it; checkTagItem then reruns the query
                // with the new state.
                findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener { _, position: Int, _: FlowLayout? ->
                    if (tagList[position].isSelected) {
                        for (item in tagList) {
                            item.isSelected = false
                        }
                    } else {
                        for (item in tagList) {
                            item.isSelected = false
                        }
                        tagList[position].isSelected = true
                    }
                    checkTagItem(position)
                    true
                }
            }
        }
    }

    /**
     * Shows the chosen tag name on both the floating and the inline label, or the default label
     * when the tag was just deselected, then closes the floating panel and rebuilds the query. The
     * selected tab is found by scanning mTitleList, with the last isSelect item winning; if none
     * is selected, the labels change but no request is made.
     */
    private fun checkTagItem(index: Int) {
        val tagItemBean = tagList[index]
        if (tagItemBean.isSelected) {
            findViewById<MyTextView>(R.id.select_tv_float).text = tagItemBean.name
            findViewById<MyTextView>(R.id.select_tv).text = tagItemBean.name
        } else {
            findViewById<MyTextView>(R.id.select_tv_float).text = "专业术语"
            findViewById<MyTextView>(R.id.select_tv).text = "专业术语"
        }
        findViewById<ConstraintLayout?>(R.id.select_float_layout)?.gone()
        val keyContent = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
        var currentItemBean: TitleMenuBean? = null
        for (item in mTitleList) {
            if (item.isSelect) {
                currentItemBean = item
            }
        }
        if (currentItemBean != null) {
            mPostBean = QaPostBean().apply {
                chart = currentItemBean.chart!!
                value = currentItemBean.chartValue!!
                key = keyContent
                if (tagItemBean.isSelected) {
                    // Only the clicked tag is consulted here, since the click handler has just
                    // made it the only tag that can be selected.
                    tag = tagItemBean.TID
                } else {
                    tag = ""
                }
            }
            refresh()
        }
    }

    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            // showSearch tracks whether the search row, the tag selector and mTemp are visible;
            // the three views are always toggled together and the flag is flipped afterwards.
            if (showSearch) {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.GONE
                findViewById<MyLinearLayout>(R.id.select_tv_layout).visibility = View.GONE
                findViewById<View>(R.id.mTemp).visibility = View.GONE
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout).visibility = View.VISIBLE
                findViewById<MyLinearLayout>(R.id.select_tv_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.mTemp).visibility = View.VISIBLE
            }
            showSearch = !showSearch
        }

        // Opens the floating tag panel; tapping anywhere on that panel closes it again.
        findViewById<MyLinearLayout?>(R.id.select_tv_layout)?.singleClickListener {
            findViewById<ConstraintLayout?>(R.id.select_float_layout)?.visibility = View.VISIBLE
        }

        findViewById<ConstraintLayout?>(R.id.select_float_layout)?.singleClickListener {
            findViewById<ConstraintLayout?>(R.id.select_float_layout)?.visibility = View.GONE
        }

        findViewById<MyEditText>(R.id.mEtKey).setOnEditorActionListener { _, actionId: Int, _ ->
            val keyContent = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            // Only the IME search action triggers a query; the listener returns false in every
            // case, so the action is not reported as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                var currentItemBean: TitleMenuBean? = null
                for (item in mTitleList) {
                    if (item.isSelect) {
                        currentItemBean = item
                    }
                }
                if (currentItemBean != null) {
                    mPostBean = QaPostBean().apply {
                        chart = currentItemBean.chart!!
                        value = currentItemBean.chartValue!!
                        key = keyContent
                        var currentTagBean: TagItemBean? = null
                        // Unlike checkTagItem, the tag comes from scanning tagList for the last
                        // selected item, so the current tag filter is kept with the new keyword.
                        for (item in tagList) {
                            if (item.isSelected) {
                                currentTagBean = item
                            }
                        }
                        if (currentTagBean != null) {
                            tag = currentTagBean.TID.toString()
                        } else {
                            tag = ""
                        }
                    }
                    refresh()
                }
            }
            false
        }

        findViewById<MyRecycleView>(R.id.mRvTitle).apply {
            layoutManager =
                LinearLayoutManager(this@BookListActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleMenuAdapter
        }
        mTitleMenuAdapter.setList(mTitleList)
        //菜单点击监听
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            // Marks the tab whose index equals bean.index as the only selection and resubmits the
            // list so the adapter redraws; the new query keeps the current keyword and the
            // selected tag.
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                //选中对应菜单
                mTitleList.forEachIndexed { index, titleMenuBean -> titleMenuBean.isSelect = index == bean.index }
                mTitleMenuAdapter.setList(mTitleList)
                //请求数据
                mPostBean = QaPostBean().apply {
                    chart = bean.chart
                    value = bean.chartValue
                    val content = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
                    var currentTagBean: TagItemBean? = null
                    for (item in tagList) {
                        if (item.isSelected) {
                            currentTagBean = item
                        }
                    }
                    key = content
                    if (currentTagBean != null) {
                        tag = currentTagBean?.TID.toString()
                    } else {
                        tag = ""
                    }
                }
                refresh()
            }
        })

        // Pull-to-refresh restarts at page 1, and load more requests the next page through
        // loadData.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener { loadData() }
        // Two-column staggered grid for the book cards.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mBookItemAdapter
        findViewById<MyImageView?>(R.id.mIvAdd)?.singleClickListener {
            ActivityUtils.startActivity(AddBookActivity::class.java)
        }
    }

    private var showSearch = false
    /**
     * Resetting to 0 lets loadData's increment produce page 1, so refresh and load more share one
     * request path.
     */
    private fun refresh() {
        currentPage = 0
        loadData()
    }

    private fun loadData() {
        currentPage++
        getBookList()
    }


    private fun initData() {
        getTagList()
        // The default query matches the initially selected 精选 tab (chart "istui", value "1") with
        // no keyword or tag.
        mPostBean = QaPostBean().apply {
            chart = "istui"
            value = "1"
            key = ""
            tag = ""
        }
        refresh()
    }

    private fun getTagList() {
        vm?.getTagList()
    }

    override fun createVm(): BookViewModel = BookViewModel()

    override fun getLayoutId(): Int = R.layout.activity_book_list
}
