/*
 * Shows a course's terms in a four-column vertical grid. initView reads the cid argument, sends it
 * to getCourseTermList and registers a click listener. The term list arrives through initObserver,
 * which hands it to the adapter. Tapping a term calls startActivity with code 24 and that term's
 * tid, as text, in aValue.
 */
package com.melrinex.app.library.home.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.home.adapter.TermAdapter
import com.melrinex.app.library.home.response.TermBean
import com.melrinex.app.mvvm.vm.ZDXViewModel

class TermFragment : BaseVmFragment<ZDXViewModel>() {

    /**
     * 课程id
     */
    private var cid: String? = null

    private var termAdapter: TermAdapter? = null

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onShow(show: Boolean) {

    }

    fun initView() {
        termAdapter = TermAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_term_list).layoutManager = GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_term_list).adapter = termAdapter

        if (arguments != null) {
            cid = arguments?.getString("cid")
        }
        val resMap = HashMap<String, String>()
        resMap.put("cid", cid.toString()) //分类id
        vm?.getCourseTermList(resMap)

        // The listener only forwards the tapped term's tid, so the fragment keeps no selection
        // state.
        termAdapter?.setOnTermItemClickListener(object : TermAdapter.OnTermItemClickListener{
            override fun jumpTermDetails(bean: TermBean.DataBean.ListBean) {
                var postBean = PlatePostBean()
                postBean.aValue = bean.tid.toString()
                StartActivityUtils.getInstance().startActivity(mActivity, postBean, 24)
            }
        })
    }

    /**
     * 获取term
     */
    override fun initObserver() {
        super.initObserver()
        // Each emission that carries courseTermList replaces the grid's contents rather than
        // appending to them; emissions without it leave the grid as it is.
        vm?.liveData?.observe(this, Observer { model ->
            model.courseTermList?.run {
                termAdapter?.setNewInstance(this.list)
                termAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_term
    }
}
