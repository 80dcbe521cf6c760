/*
 * A term-picking screen that reads a TransBean from the "data" extra and asks TopicViewModel for
 * the tag list. When the list arrives, each tag is flagged selected by comparing its TID with the
 * passed-in aValue, and the list is shown in a three-column grid. Tapping an item sends the
 * clicked content back as a new TransBean under result code 1099 and closes the screen.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.CheckTermAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.TopicViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView

//选择术语
class CheckTermListActivity : BaseVmActivity<TopicViewModel>() {
    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_term_list
    }

    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        // Stored before getTagList is called, so the observer compares against the bean from the
        // intent.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        vm?.getTagList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.apply {
                tagListBean?.apply {
                    list.forEach {
                        // TextUtils.equals also counts two nulls as equal, so a tag with no TID
                        // matches when aValue is null too.
                        it.isSelected = TextUtils.equals(it.TID, mTransBean?.aValue)
                    }
                    mCheckTermAdapter.setList(list)
                }
            }
        })
    }

    private val mCheckTermAdapter by lazy {
        CheckTermAdapter()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择术语")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .layoutManager = GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mCheckTermAdapter
        mCheckTermAdapter.setOnQueTypeCheckListener(object :
            CheckTermAdapter.OnQueTypeCheckListener {
            // The returned bean carries only aValue, not the other fields of the incoming one.
            override fun clickItem(content: String) {
                val intentR = Intent()
                val transBean = TransBean()
                transBean.aValue = content
                intentR.putExtra("data", transBean)
                setResult(1099, intentR)
                finish()
            }
        })
    }
}
