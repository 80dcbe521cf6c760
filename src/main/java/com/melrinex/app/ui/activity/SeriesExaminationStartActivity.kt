/*
 * Opens a series-question screen for the TransBean passed under the intent key "data" and asks
 * QAViewModel.seriesQuestion for it, using aValue as qsid. Pull-to-refresh repeats that request,
 * and load-more only closes its own indicator. The Epoxy controller is attached to the recycler
 * view and is given the refresh layout.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.BasicLearnController
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView

class SeriesExaminationStartActivity : BaseVmActivity<QAViewModel>() {

    private var mTransBean: TransBean? = null
    private val controller: BasicLearnController by lazy { BasicLearnController() }

    override fun fetchData() {
        super.fetchData()
        val target = findViewById<View>(R.id.smartRefreshLayout)
        showViewLoadSir(target)
        // The nullable cast gives null when the extra is absent.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null){
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination_start
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("${mTransBean?.cValue}")
        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        // No paging: load-more ends at once.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // The controller is handed the SmartRefreshLayout so it can reach the refresh state.
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it ?: return@Observer
            // Responses without seriesQuestionBean are ignored.
            it.seriesQuestionBean ?: return@Observer

        })
    }

    fun refresh(){
        load()
    }

    fun load(){
        val par: MutableMap<String, String> = HashMap()
        // The string template turns a null mTransBean or aValue into the text "null".
        par["qsid"] = "${mTransBean?.aValue}"
        vm?.seriesQuestion(par)
    }
}
