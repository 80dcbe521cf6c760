/*
 * Shows the user's reseller data in a two-column grid loaded through MineViewModel. fetchData
 * covers the main layout with a load-state view and requests reseller info. Once a
 * userResellerBean arrives, the liveData observer removes that view, gives the whole bean to the
 * adapter and, when shareList is present, sets it as the item list.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.ResellerUserInfoAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.UserResellerBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.HomeRecycleGridDivider
import kotlinx.android.synthetic.main.activity_share_earn.*

class ShareEarnActivity : BaseVmActivity<MineViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_share_earn
    }

    // Created on first use and then shared by the recycler setup in onCreateV and by the observer.
    private val adapter by lazy {
        ResellerUserInfoAdapter(this)
    }

    private var userResellerBean: UserResellerBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("分销客")
        findViewById<View>(R.id.toolbarLine)?.gone()

        mRecycler_view.layoutManager = GridLayoutManager(this, 2)
        // Adds spacing between grid cells, using the dp extension to turn 10 into a pixel size.
        mRecycler_view.addItemDecoration(HomeRecycleGridDivider(10.dp))
        mRecycler_view.adapter = adapter
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mMainLayout)
        vm?.getUserReseller()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.run {
            liveData?.observe(this@ShareEarnActivity,Observer {
                it?.userResellerBean?.run {
                    hideViewLoadSir()
                    userResellerBean = this
                    adapter.setDataBean(this)
                    // If shareList is null, the adapter keeps its previous list but still receives
                    // the new bean.
                    shareList?.run {
                        adapter.setDataList(this)
                    }
                }
            })
        }
    }
}
