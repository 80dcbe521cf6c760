/*
 * Shows one list from MasterViewModel in an Epoxy recycler. fetchData reads the TransBean passed
 * under "data", shows the loading layer and calls refresh, which asks the view model for the list.
 * The observer then hides the loading layer, ends the pull-to-refresh and hands the list to the
 * controller. Tapping an item opens MasterSayDetailsActivity with the item's ids in a new
 * TransBean.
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
import com.melrinex.app.epoxy.controller.NewMasterSayListController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import kotlinx.android.synthetic.main.activity_master_say_list.*

/**
 * 大师说列表界面
 */
class NewMasterSayListActivity : BaseVmActivity<MasterViewModel>() {
    private val controller: NewMasterSayListController by lazy {
        NewMasterSayListController()
    }

    private var mTransBean: TransBean? = null
    override fun fetchData() {
        super.fetchData()
        // A missing "data" extra makes this non-null cast throw.
        mTransBean = this.intent.getSerializableExtra("data") as TransBean
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the shared value is this tag whenever the screen comes back to
        // the front.
        MyConstants.PAY_CHANNEL = "app-mastertalk-list"
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A null mTransBean compares unequal to "1", giving the general list title.
        sTitle(if (TextUtils.equals("1", mTransBean?.aValue)) "我的大师说" else "大师说列表")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        smartRefreshLayout.setOnRefreshListener { refresh() }
        // Load-more ends at once with no request, so only the first response is ever shown.
        smartRefreshLayout.setOnLoadMoreListener { smartRefreshLayout.finishLoadMore() }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setBlock {
            var intent = Intent(this, MasterSayDetailsActivity::class.java)
            var mTransBean = TransBean()
            mTransBean.aValue = it.MUID
            mTransBean.bValue = it.byName
            mTransBean.cValue = it.TID
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Null emissions and ones without masterSayListBean are skipped, leaving the loading
            // layer visible.
            val item = it ?: return@observe
            item.masterSayListBean?.let {
                hideViewLoadSir()
                smartRefreshLayout.finishRefresh()
                controller.setData(it.list)
            }
        }
    }

    /**
     * 刷新
     */
    fun refresh() {
        var map = hashMapOf<String, String>()
        if (TextUtils.equals("1", mTransBean?.aValue)) map["ismy"] = "1"
        vm?.getMasterSayList(map)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_list
    }


}
