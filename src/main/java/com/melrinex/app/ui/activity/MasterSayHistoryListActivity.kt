/*
 * Shows the history list of 大师说 entries and opens a live room when one is tapped. fetchData reads
 * the TransBean passed under the "data" extra, shows the loading view and calls refresh, which
 * asks MasterViewModel.getMasterTalkHistoryList for the list. The observer then hides the loading
 * view, ends the pull-to-refresh and hands the list to MasterSayHistoryListController. refresh
 * reads mTransBean, so it must be set first for the ismy flag to be sent.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MasterSayHistoryListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_master_say_history_list.*

/**
 * 大师说 - 历史大师说
 *
 */
class MasterSayHistoryListActivity : BaseVmActivity<MasterViewModel>() {

    private val controller by lazy { MasterSayHistoryListController() }
    private var mTransBean: TransBean? = null

    override fun getLayoutId(): Int = R.layout.activity_master_say_history_list

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // An empty or null aValue closes the screen with an error toast instead of loading.
        if (!TextUtils.isEmpty(mTransBean!!.aValue)) {
            refresh()
        } else {
            finish()
            showShortMsg("数据异常")
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("历史大师说")
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        // The list has no paging, so a load-more gesture is ended at once.
        smartRefreshLayout.setOnLoadMoreListener {
            smartRefreshLayout.finishLoadMore()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        // Tapped items open LiveRoomActivity with TID as aValue and tsid as cValue, under the same
        // "data" key.
        controller.setBlock {
            val intent = Intent(this@MasterSayHistoryListActivity, LiveRoomActivity::class.java)
            val extra = TransBean()
            extra.aValue = it.TID
            extra.cValue = it.tsid
            intent.putExtra("data", extra)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun initObserver() {
        super.initObserver()
        // Emissions whose masterSayHistoryListBean is null are ignored, so the loading view and
        // refresh state stay as they are.
        vm?.liveData?.observe(this@MasterSayHistoryListActivity, {
            it?.masterSayHistoryListBean?.run {
                hideViewLoadSir()
                smartRefreshLayout.finishRefresh()
                controller.setData(this.list)
            }
        })
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Example: aValue "1" sends {history=1, status=0, ismy=1}, while any other value leaves
        // ismy out.
        val extra = mutableMapOf<String, String>()
        extra["history"] = "1"
        extra["status"] = "0"
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            extra["ismy"] = "1"
        }
        vm?.getMasterTalkHistoryList(extra)
    }
}
