/*
 * Shows the current user's notes as a paged list. fetchData reads the TransBean passed under
 * "data" and calls refresh. Each page request goes through BookViewModel.getBookList, and the
 * liveData observer passes the result to NoteListController. currentPage is the shared state:
 * refresh resets it to 0 and load increments it before requesting, so requests always start at
 * p=1, and the observer uses the same counter to choose between replacing and appending items.
 * Tapping a note opens CaseDetailsActivity with the note's NID wrapped in a new TransBean under
 * "data".
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.NoteListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.BookViewModel
import kotlinx.android.synthetic.main.activity_my_note_list.*

class MyNoteListActivity : BaseVmActivity<BookViewModel>() {

    private var mTransBean: TransBean? = null
    private val controller by lazy { NoteListController()}

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()

        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        refresh()
    }

    private fun getMyNoteList() {
        val map: HashMap<String, String> = HashMap()
        // Uses the term id carried in the TransBean when it is non-empty and otherwise falls back
        // to getG_STERM_ID; the remaining parameters are sent unchanged with every page.
        if (!TextUtils.isEmpty(mTransBean?.aValue))
            map["termid"] = mTransBean?.aValue.toString()
        else map["termid"] = getG_STERM_ID(this)

        map["istui"] = "1"
        map["ismy"] = "1"
        map["kind"] = "2"
        map["cate"] = "0"
        map["p"] = currentPage.toString()

        vm?.getBookList(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView() {
        sTitle("我的笔记")


        toolbarLine?.gone()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setOnNoteItemOperateListener(object : NoteListController.OnNoteItemOperateListener {
            override fun clickNoteItem(bean: BookItemsBean) {
                val intent = Intent(this@MyNoteListActivity, CaseDetailsActivity::class.java)
                val bean1 = TransBean()
                bean1.aValue = bean.NID
                intent.putExtra("data", bean1)
                ActivityUtils.startActivity(intent)
            }
        })



    }

    // Page counter shared by load and the observer; 0 means no page has been requested since the
    // last refresh.
    private var currentPage = 0


    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        // Incremented before the request, so after refresh the first request sends p=1, the next
        // load sends p=2, and so on.
        currentPage++
        getMyNoteList()
    }


    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this) {
            if (it == null) return@observe

            val bookListBean = it.bookListBean ?: return@observe

            controller.showNoMore(currentPage, bookListBean.pages)
            // Page 1 replaces the whole list and scrolls to the top; any later page is appended.
            // The scroll is posted so that it runs after the new models have been laid out.
            if (currentPage > 1) {
                controller.addData(bookListBean.list)
            } else {
                controller.setData(bookListBean.list.toMutableList())
                recycler_view.post{
                    recycler_view?.scrollToPosition(0)
                }
            }

        }

    }

    private fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_note_list
    }
}
