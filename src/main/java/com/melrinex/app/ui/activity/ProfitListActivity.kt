/*
 * Shows the distribution earnings screen: two summary amounts from the intent's TransBean, and a
 * paged earnings list fed to ShareMoneyController. Refresh and load-more both go through load(),
 * which advances currentPage before asking MineViewModel for that page. The liveData observer then
 * reads currentPage to decide whether to replace the list or append to it.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.ShareMoneyController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

//分销收益列表
class ProfitListActivity : BaseVmActivity<MineViewModel>() {
    private var mTransBean: TransBean? = null

    private val controller by lazy {
        ShareMoneyController()
    }
    /**
     * Holds the page of the latest request. It starts at 1, but refresh() resets it before the
     * first request, so the first call still asks for page 1.
     */
    private var currentPage = 1

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean != null) {
            // aValue is shown as the withdrawable amount and bValue as the total earnings, both
            // prefixed with ¥.
            findViewById<MyTextView>(R.id.mTvText1).text = "可提现金额：¥${mTransBean?.aValue}"
            findViewById<MyTextView>(R.id.mTvText2).text = "累计收益：¥${mTransBean?.bValue}"
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("收益")
        findViewById<View?>(R.id.toolbarLine)?.gone()

        findViewById<MyLinearLayout>(R.id.mLlTX).singleClickListener {
            ActivityUtils.startActivity(this, WithDrawActivity::class.java)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        refresh()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_profit_list
    }

    override fun createVm(): MineViewModel {

        return MineViewModel()

    }

    //刷新
    fun refresh() {
        // This is set to 0 so that load() turns it into 1. Refresh therefore sends p=1, and the
        // observer replaces the list instead of appending to it.
        currentPage = 0
        load()
    }

    //加载
    fun load() {
        currentPage++
        getShareMoneyList()
    }

    //获取收益列表
    private fun getShareMoneyList() {
        val hashMapOf = hashMapOf<String, String>()
        // Paging starts at 1. After a refresh followed by two load-mores, this sends p=3.
        hashMapOf["p"] = (currentPage).toString()
        vm?.getShareMoneyList(hashMapOf)
    }

    override fun initObserver() {
        super.initObserver()
        //收益列表
        vm?.liveData?.observe(this) {
            it?.let {

                it.shareMoneyListBean?.let { it1 ->
                    controller.showNoMore(currentPage, it1.pages) //是否显示底部文字
                    // A currentPage of 2 or more means a load-more response, so the items are
                    // appended. Page 1 means a fresh load, so the list is replaced.
                    if (currentPage > 1) {
                        //追加
                        controller.addData(it1.list)
                    } else {
                        //第一次加载
                        controller.setData(it1.list)

                        // The scroll is posted so that it runs after the new data has been handed
                        // to the list, which brings a refreshed list back to the top.
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }

            }
        }


    }
}
