/*
 * Shows the 大师说 list, either all entries or only the user's own, and opens a details screen for a
 * tapped entry. fetchData stores the TransBean from the "data" extra, shows the loading view and
 * calls refresh, which passes a filter map to MasterViewModel.getMasterSayList. The observer
 * reacts only to a non-null masterSayListBean, ending the refresh and giving the list to
 * MasterSayListController. The same aValue of "1" picks both the "我的大师说" title and the ismy
 * filter.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MasterSayListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_master_say_list.*

/**
 * 大师说 - 列表
 *
 */
class MasterSayListActivity : BaseVmActivity<MasterViewModel>() {

    private val controller by lazy { MasterSayListController() }
    private var mTransBean: TransBean? = null

    override fun getLayoutId(): Int = R.layout.activity_master_say_list

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the global channel holds this value whenever
        // this screen is back in front.
        MyConstants.PAY_CHANNEL = "app-mastertalk-list"
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // With a null mTransBean the safe call yields null, the comparison fails and the general
        // list title is used.
        sTitle(if (TextUtils.equals("1", mTransBean?.aValue)) "我的大师说" else "大师说列表")
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // No paging here, so load-more is finished immediately.
            smartRefreshLayout.finishLoadMore()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        // Passes MUID as aValue, byName as bValue and TID as cValue to MasterSayDetailsActivity.
        controller.setBlock {
            val intent = Intent(this@MasterSayListActivity, MasterSayDetailsActivity::class.java)
            val extra = TransBean()
            extra.aValue = it.MUID
            extra.bValue = it.byName
            extra.cValue = it.TID
            intent.putExtra("data", extra)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@MasterSayListActivity, {
            it?.masterSayListBean?.run {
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
        val extra = mutableMapOf<String, String>()
        // Example: aValue "1" sends {ismy=1}, and any other value sends an empty map.
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            extra["ismy"] = "1"
        }
        vm?.getMasterSayList(extra)
    }
}
