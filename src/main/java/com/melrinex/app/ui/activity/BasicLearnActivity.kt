/*
 * Shows a single, unpaged list of learning items for the term and param carried in a TransBean
 * intent extra. Tapping an item opens its url in a web view. fetchData reads the extra, shows the
 * loading overlay and calls refresh. That goes through load to PlateViewModel.getBasicLearnList,
 * whose result the liveData observer puts into the controller, replacing what was there.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.BasicLearnController
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView

class BasicLearnActivity : BaseVmActivity<PlateViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_basic_learn
    }

    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout: SmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)

        // The safe cast turns a missing extra, or one of another type, into null, which closes the
        // screen with a toast.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        refresh();
    }

    private var mTransBean: TransBean? = null


    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title comes from cValue through toString, so a null mTransBean or cValue shows the
        // text "null".
        sTitle(mTransBean?.cValue.toString())
        findViewById<View?>(R.id.toolbarLine)?.gone()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).also {
            it.setOnRefreshListener {
                refresh()
            }

            it.setOnLoadMoreListener {
                // There is no paging, so load-more ends at once without a request.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
        }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).also {
            it.setControllerAndBuildModels(controller)
        }

        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))

        // The controller hands back the tapped item, and its url opens in the web view screen.
        controller.setBlock {
            startWebViewActivity(this, it.url)
        }
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private val controller: BasicLearnController by lazy { BasicLearnController() }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, {
            it?.basicLearnListBean?.let {
                hideViewLoadSir()
                // Page 1 of 1, so the controller treats the list as complete after every load.
                controller.showNoMore(1, 1)
                controller.setData(it)
                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                }
            }

        })
    }

    /**
     * Refresh and load do the same thing: fetch the whole list again.
     */
    fun refresh() {
        load();
    }

    fun load() {
        val map = hashMapOf<String, String>()
        // aValue and bValue go out as termid and param. A null bean or field is sent as the string
        // "null".
        map["termid"] = mTransBean?.aValue.toString()
        map["param"] = mTransBean?.bValue.toString()
        vm?.getBasicLearnList(map)
    }
}
