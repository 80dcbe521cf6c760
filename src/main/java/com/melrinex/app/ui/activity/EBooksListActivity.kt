/*
 * Shows a paged e-book list with a category column, a banner and a reading-record entry.
 * refreshTermList builds the categories from the stored term ID and name strings, selects the
 * first one and calls refresh. refresh resets the page, and load builds the request map and calls
 * vm.getBookList. The liveData observer replaces the list and banner for the first page and
 * appends later pages. currentPage, isLog and checkCateIndex are shared state that load reads, so
 * refresh has to run before load-more pages.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerAdapter
import com.melrinex.app.adapter.SeriesCateListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.SeriesCateItemBean
import com.melrinex.app.epoxy.controller.EBookListController
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner

class EBooksListActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Starts at 0; refresh resets it to 0 and load increments it before sending, so the first
     * request asks for page 1.
     */
    private var currentPage: Int = 0

    // Whether the list shown is the reading record, so that load-more pages it as the same list.
    private var isLog = false

    /**
     * Position in cateList of the selected category, where 0 is the recommended entry;
     * refreshTermList sets it to 0 before the first load reads it.
     */
    private var checkCateIndex = -1
    private val cateList = arrayListOf<SeriesCateItemBean>()

    private val bannerAdapter by lazy { BannerAdapter(this) }

    private val cateAdapter: SeriesCateListAdapter by lazy {
        SeriesCateListAdapter()
    }

    private val controller by lazy { EBookListController() }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_books_list
    }

    override fun fetchData() {
        super.fetchData()
        refreshTermList()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("电子书籍")
        // 隐藏分割线，显示 阅读记录 入口
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLljLView)?.visible()
        findViewById<MyTextView>(R.id.mTvjLView).text = "阅读记录"
        findViewById<MyLinearLayout>(R.id.mLljLView).singleClickListener {
            refresh(true)
        }
        // The banner height is the screen width less 15dp on each side, divided by 3.224; a width
        // of 990 gives 307 after truncation. The width itself is set to MATCH_PARENT.
        val dp = 15.getDp()
        val width = this.getScreenWidth() - (dp * 2)
        val height = width / 3.224
        findViewById<Banner>(R.id.mBanner).apply {
            // The cast needs the banner's parent to give it FrameLayout parameters, or it throws
            // ClassCastException.
            this.layoutParams = (this.layoutParams as FrameLayout.LayoutParams).apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height.toInt()
            }
            setAdapter(bannerAdapter)
        }
        bannerAdapter.setOnBannerItemClickListener { _, data ->
            startWebViewActivity(this, data?.url)
        }

        findViewById<MyRecycleView>(R.id.mRvLeftList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvLeftList).adapter = cateAdapter
        cateAdapter.setSeriesCateClickListener(object : SeriesCateListAdapter.SeriesCateClickListener {
            override fun clickCateItem(index: Int) {
                // Items are matched on their index field, not their list position; refreshTermList
                // makes the two equal, so load can use checkCateIndex as a list position.
                cateList.forEach {
                    if (it.index == index) {
                        it.isCheck = true
                        checkCateIndex = index
                    } else {
                        it.isCheck = false
                    }
                }
                cateAdapter.setList(cateList)
                refresh(false)
            }
        })

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh(false)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Passing isLog keeps load-more on the same kind of list that the last refresh chose.
            load(isLog)
        }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    /**
     * For example, termid "a|b" with termname "x|y" gives the recommended entry at 0, a/x at 1 and
     * b/y at 2. Counts that differ, a "|" in only one string, or an empty string leave only the
     * recommended entry.
     */
    private fun refreshTermList() {
        val termid = this.getG_STERM_ID()
        val termname = this.getG_STERM_NAME()
        var index = 1
        cateList.clear()
        cateList.add(SeriesCateItemBean().apply {
            this.index = 0;this.ID = "istui";this.name = "推荐"
        })
        if (TextUtils.isEmpty(termid) || TextUtils.isEmpty(termname)) {
        } else {
            if (termid.contains("|") && termname.contains("|")) {
                val idArray = termid.split("|")
                val nameArray = termname.split("|")
                if (idArray.size == nameArray.size) {
                    idArray.forEach {
                        cateList.add(SeriesCateItemBean().apply {
                            // index starts at 1 because slot 0 is the recommended entry, so the
                            // matching name is at index - 1.
                            this.index = index;this.ID = it;this.name = nameArray[index - 1]
                        })
                        index++
                    }
                }
            } else if (!termid.contains("|") && !termname.contains("|")) {
                cateList.add(SeriesCateItemBean().apply {
                    this.index = index;this.ID = termid;this.name = termname
                })
            }
        }
        // Every rebuild moves the selection back to the recommended entry, whatever was selected
        // before.
        cateList.forEach { it.isCheck = false }
        cateList[0].isCheck = true
        checkCateIndex = 0
        cateAdapter.setList(cateList)
        refresh(false)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { mdata ->
            mdata?.bookListBean?.apply {
                // The controller gets the current page and the total page count to decide whether
                // to show the end of the list.
                controller.showNoMore(currentPage, pages)
                // Only page 1 (or 0) replaces the banner and the list; later pages are appended to
                // what is shown.
                if (currentPage <= 1) {
                    if (!banner.isNullOrEmpty()) {
                        bannerAdapter.setData(banner)
                        bannerAdapter.notifyDataSetChanged()
                        findViewById<MyFrameLayout>(R.id.mFlTopLayout).visible()
                    } else {
                        findViewById<MyFrameLayout>(R.id.mFlTopLayout).gone()
                    }
                    controller.setData(list)
                    // The scroll is posted so that it runs after the controller has rebuilt its
                    // models for the new data.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                } else {
                    controller.addData(list)
                }
            }
        }
    }

    /**
     * The toolbar entry passes true and every other caller passes false; the flag is stored in
     * isLog for later load-more calls.
     */
    fun refresh(isShowLoading: Boolean) {
        currentPage = 0
        isLog = isShowLoading
        load(isShowLoading)
    }

    fun load(isShowLoading: Boolean) {
        currentPage += 1
        val map = HashMap<String, String>()
        // The recommended entry sends istui together with the whole stored term ID string, which
        // may still contain "|".
        if (checkCateIndex == 0) {
            map["istui"] = "1"
            map["termid"] = this.getG_STERM_ID()
        } else {
            map["termid"] = cateList[checkCateIndex].ID.toString()
        }
        map["kind"] = "3"
        if (isShowLoading) {
            // Only the reading-record entry asks for islog, the books the user has read; load-more
            // keeps asking for it while that list is shown.
            map["islog"] = "1"
        }
        // The page number is sent as a string, and it equals the number of load calls made since
        // the last refresh.
        map["p"] = currentPage.toString()
        vm?.getBookList(map)
    }

}
