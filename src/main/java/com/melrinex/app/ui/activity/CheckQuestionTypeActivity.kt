/*
 * Loads the question types for the request described by the TransBean in the "data" extra and
 * shows them in a three-column grid. fetchData builds the request from that bean and calls
 * getSetTopicTermList on HomeViewModel, and the observer fills mTermList and the adapter from the
 * reply. Tapping a type returns its ID and name in a new TransBean with result code 1001 and
 * closes the screen.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.QuestionTypeAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import kotlinx.android.synthetic.main.activity_check_question_type.*

class CheckQuestionTypeActivity : BaseVmActivity<HomeViewModel>() {

    private val mTermList = ArrayList<TermItemBean>()
    private var mTransBean: TransBean? = null
    private val mQuestionTypeAdapter by lazy { QuestionTypeAdapter() }
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null){
            showShortMsg("数据异常")
            finish()
        }
        showViewLoadSir(smartRefreshLayout)
        val map = HashMap<String,String>()
        map["fun"] = "${mTransBean?.aValue}"
        // muid is sent only when aValue is "4" and bValue is "2", taking the bean's cValue; e.g.
        // aValue "4" with bValue "1" sends just fun and type.
        if (TextUtils.equals("4", mTransBean?.aValue)){
            if (TextUtils.equals("2", mTransBean?.bValue)){
                map["muid"] = "${mTransBean?.cValue}"
            }
        }
        map["type"] = "1"
        vm?.getSetTopicTermList(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,{
            if (it?.topicTermListBean!=null){
                hideViewLoadSir()
                // Each reply replaces the whole list; a null list from the server leaves it empty.
                mTermList.clear()
                it.topicTermListBean!!.list?.let {
                    list-> mTermList.addAll(list)
                }
                mQuestionTypeAdapter.setList(mTermList)
            }
        })
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择类型")
        toolbarLine?.gone()


        recycler_view.run {
            layoutManager = GridLayoutManager(this@CheckQuestionTypeActivity, 3)
            adapter = mQuestionTypeAdapter
        }

        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :QuestionTypeAdapter.OnQueTypeCheckListener{
            // Only the tapped item is returned: aValue carries its ID and bValue its name.
            override fun clickItem(content: TermItemBean) {
                val bean = TransBean()
                bean.aValue = content.ID
                bean.bValue = content.name
                val intent = Intent().apply {
                    putExtra("data",bean)
                }
                setResult(1001,intent)
                finish()
            }
        })
    }

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_question_type
    }
}
