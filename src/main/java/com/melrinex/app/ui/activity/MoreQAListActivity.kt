/*
 * Shows a paged list of question-and-answer items for the TransBean passed in under the "data"
 * extra, and opens the detail screen when an item is tapped. fetchData reads the extra, closes the
 * screen if it is missing, then calls refresh. Pull-to-refresh and load-more go through refresh
 * and load, which advance currentPage and ask MasterViewModel for that page. Results come back
 * through the view model's liveData, where the observer uses currentPage to either replace the
 * list or append to it.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MoreQAListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel.MasterUiModel
import kotlinx.android.synthetic.main.activity_course_list.*

/**
 * 更多问答
 */
class MoreQAListActivity : BaseVmActivity<MasterViewModel>() {

    private val controller: MoreQAListController by lazy {
        MoreQAListController()
    }

    private var mTransBean: TransBean? = null //传递数据

    // Starts at 1, but refresh resets it to 0 before the first request, so the first page
    // requested is always 1.
    private var currentPage = 1 //页码


    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun fetchData() {
        super.fetchData()
        //状态页绑定
        showViewLoadSir(smartRefreshLayout)

        // A missing extra, or one of another type, becomes null through the safe cast and takes
        // the early exit below.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        //数据判空 并通知UI
        if (mTransBean == null) {
            ToastUtils.showShort("\u6570\u636e\u5f02\u5e38")
            finish()
            return
        }

        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        //标题
        sTitle("\u66f4\u591a\u95ee\u7b54")

        //toolbarLine
        toolbarLine?.gone()

        smartRefreshLayout.setOnRefreshListener { refresh() }

        smartRefreshLayout.setOnLoadMoreListener { load() }


        recycler_view.setControllerAndBuildModels(controller)

        controller.setRefreshLayout(smartRefreshLayout)


        // The tapped item's TRID and termID are passed on as aValue and bValue of a new TransBean,
        // under the same "data" key that fetchData reads.
        controller.setBlock {
            val intent = Intent(this, QaDetailActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = it.TRID
                bValue = it.termID
            })
            ActivityUtils.startActivity(intent)
        }

    }


    // Setting 0 lets the increment in load request page 1, which the observer then treats as a
    // fresh list.
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMoreReviewList()
    }


    /**
     * 获取更多问答
     */
    private fun getMoreReviewList() {
        val map = hashMapOf<String, String>()
        map["showPage"] = "1"
        map["p"] = "$currentPage"
        // Throws if aValue is null; only mTransBean itself was checked in fetchData.
        map["muid"] = mTransBean?.aValue!!
        getVm()?.getMasterTopicReply(map)
    }


    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer<MasterUiModel?> {
            it?.let {
                // Responses whose topicListBean is null are ignored, so other data on the shared
                // liveData does not touch this list.
                it.topicListBean?.let {

                    hideViewLoadSir()
                    controller.showNoMore(currentPage, it.pages)

                    // Page 2 and later are appended. Page 1 (refresh sets 0, then load makes it 1)
                    // replaces the list and scrolls to the top; the scroll is posted so it runs on
                    // a later pass of the main thread, after setData.
                    if (currentPage > 1) {
                        controller.addData(it.list)
                    } else {
                        controller.setData(it.list)
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }

                }
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.activity_course_list
}
