/*
 * Loads the details of a tag whose id arrives in the "data" extra and shows its term items in a
 * three-column grid. fetchData sends one request through BookViewModel, and the observer fills the
 * adapter from the result. Tapping an item opens TermDetailsActivity with that item's TID. There
 * is no paging: each result replaces the adapter's whole list.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.QuestionTypeAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.BookViewModel
import kotlinx.android.synthetic.main.activity_more_term_list.*

class MoreTermListActivity : BaseVmActivity<BookViewModel>() {

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_term_list
    }

    private var mTransBean: TransBean? = null
    /**
     * 习题适配器
     */
    private val mQuestionTypeAdapter by lazy { QuestionTypeAdapter() }

    override fun fetchData() {
        super.fetchData()
        // The loading state stays up until the observer receives term details.
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getTermDetails()
    }

    private fun getTermDetails() {
        val map = HashMap<String, String>()
        // aValue is sent as the tag id; a null value becomes the text "null".
        map["tid"] = mTransBean?.aValue.toString()
        vm?.getTagDetails(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            if (it != null) {
                // Emissions without termDetailsBean are ignored, so the loading view stays up
                // until one with details arrives.
                it.termDetailsBean?.let { termDetailsBean ->
                    hideViewLoadSir()
                    mQuestionTypeAdapter.setList(termDetailsBean.list)
                }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多术语")
        toolbarLine?.gone()
        // Lays the term items out three per row.
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        recycler_view.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :
            QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                val intent =
                    Intent(this@MoreTermListActivity, TermDetailsActivity::class.java)
                val transBean = TransBean()
                // Wraps the item's TID in a TransBean under the same "data" key this screen reads,
                // so the details screen receives its id the same way.
                transBean.aValue = content.TID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        })
    }
}
