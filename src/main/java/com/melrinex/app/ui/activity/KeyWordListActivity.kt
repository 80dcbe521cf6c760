/*
 * Shows a fixed set of keyword options in a three-column grid, lets the user toggle them, and
 * returns the chosen ones to the caller. The adapter shares mTypeList, so the selection flags it
 * sets are read back here to show the confirm button and to build the result. Confirming joins the
 * selected contents with commas and finishes with result code 1001, carrying the string in the
 * data extra.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.KeywordAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.KeywordBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyTextView

/**
 *     desc   : 关键词选择
 */
class KeyWordListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * The same list instance is handed to the adapter, so its bol flags follow the user's taps.
     */
    private val mTypeList = mutableListOf<KeywordBean>()
    private val mKeywordAdapter by lazy {
        KeywordAdapter()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关键词")
        initData()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mKeywordAdapter
        mKeywordAdapter.setList(mTypeList)

        mKeywordAdapter.setOnKeywordCheckListener(object : KeywordAdapter.OnKeywordCheckListener{
            override fun clickItem(item: KeywordBean) {
                // The confirm button shows only while at least one keyword is selected.
                findViewById<MyTextView>(R.id.mTvSure).visibility = if(hasSelectItem()) View.VISIBLE else View.GONE
            }
        })

        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            // Builds a comma-separated string with no leading comma; for example, selecting A and
            // B gives A,B, and selecting none leaves the string empty.
            var str = ""
            mTypeList.forEach {
                if (it.bol){
                    if (str == ""){
                        str = str + it.content
                    }else{
                        str = "$str,${it.content}"
                    }
                }
            }
            val intent = Intent()
            intent.putExtra("data",str)
            setResult(1001,intent)
            finish()
        }
    }

    /**
     * Returns on the first selected item, so the scan stops early.
     */
    private fun hasSelectItem():Boolean{
        mTypeList.forEach {
            if (it.bol){
                return true
            }
        }
        return false
    }

    /**
     * Adds the options in display order, all unselected; this must run before setList in
     * onCreateV, or the grid starts empty.
     */
    private fun initData() {
        mTypeList.add(KeywordBean("公共术语",false))
        mTypeList.add(KeywordBean("风水堪舆",false))
        mTypeList.add(KeywordBean("公共术语",false))
        mTypeList.add(KeywordBean("手相面相",false))

        mTypeList.add(KeywordBean("数字能量",false))
        mTypeList.add(KeywordBean("紫微斗数",false))
        mTypeList.add(KeywordBean("梅花易数",false))
        mTypeList.add(KeywordBean("奇门遁甲",false))

        mTypeList.add(KeywordBean("六爻",false))
        mTypeList.add(KeywordBean("六壬",false))
        mTypeList.add(KeywordBean("易经",false))
        mTypeList.add(KeywordBean("占星",false))

        mTypeList.add(KeywordBean("塔罗",false))
        mTypeList.add(KeywordBean("大六壬",false))
        mTypeList.add(KeywordBean("七政四余",false))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_keyword_list
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

}
