/*
 * Shows a paged, pull-to-refresh list of masters for the TransBean passed in the "data" extra, and
 * returns the checked masters to the caller. fetchData reads that bean and calls refresh, which
 * resets currentPage and calls loadList. loadList advances the page and asks MasterViewModel for
 * it. The observer then replaces or extends masterList, the shared list that both the check
 * listener and the confirm button read. Confirming packs the checked entries into a new TransBean
 * and finishes with result code 1002.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.CheckMasterListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_check_master.*

class CheckMasterListActivity : BaseVmActivity<MasterViewModel>() {

    // Holds every loaded page in order; check toggles and the final selection are read from here,
    // not from the adapter.
    private val masterList = ArrayList<MasterItemBean>()
    private val mCheckMasterListAdapter by lazy { CheckMasterListAdapter() }
    private var mTermBean: TransBean? = null
    // The last page requested; 0 means none yet, so the first loadList asks for page 1.
    private var currentPage = 0

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTermBean = intent.getSerializableExtra("data") as TransBean
        if (mTermBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,{
            if (it?.materListBean!=null){
                hideViewLoadSir()

                // Paging ends once the page just loaded reaches the server's page count; e.g. with
                // pages = 3, loading page 3 turns off load-more.
                if (currentPage>=it.materListBean!!.pages){
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                }else{
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }
                if (smartRefreshLayout?.isRefreshing == true) smartRefreshLayout?.finishRefresh()

                // Page 1 only arrives after a refresh (0, then incremented), so it replaces the
                // list; later pages are appended to masterList and the adapter.
                if (currentPage==1){
                    masterList.clear()
                    masterList.addAll(it.materListBean!!.list)
                    mCheckMasterListAdapter.setList(masterList)
                    // Posted so the scroll runs after the RecyclerView has taken the new data.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }else{
                    masterList.addAll(it.materListBean!!.list)
                    mCheckMasterListAdapter.addData(it.materListBean!!.list)
                }
            }
        })
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("指定老师")


        mTvSearch.isFocusable = true
        mTvSearch.isFocusableInTouchMode = true
        mTvSearch.requestFocus()
        mTvSearch.requestFocusFromTouch()

        smartRefreshLayout.run {
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                loadList()
            }
        }
        recycler_view.run {

            layoutManager = LinearLayoutManager(this@CheckMasterListActivity)
            adapter = mCheckMasterListAdapter
        }

        mCheckMasterListAdapter.setOnMasterItemCheckListener(object :CheckMasterListAdapter.OnMasterItemCheckListener{
            override fun selectItem(bean: MasterItemBean) {
                // toggle the checked state of every entry with the same UID
                masterList.forEach {
                    if (TextUtils.equals(it?.UID,bean.UID)){
                        it?.isCheck = !(it?.isCheck ?:false)
                    }
                }
                // The whole list is resubmitted so every toggled row is redrawn, since several
                // rows may share one UID.
                mCheckMasterListAdapter.setList(masterList)
            }

        })
        mTvSure.singleClickListener {
            // aValue collects UIDs joined by "|" and dValue collects names joined by spaces;
            // checked UIDs 7 and 9 named A and B give "7|9" and "A B".
            var aValue = ""
            var dValue = ""
            masterList.forEach {
                if (it?.isCheck!!){
                    if (TextUtils.isEmpty(aValue)){
                        aValue = "${it.UID}"
                        dValue = "${it.byName}"
                    }else{
                        aValue = "${aValue}|${it.UID}"
                        dValue = "${dValue} ${it.byName}"
                    }
                }
            }

            // With nothing checked, a toast is shown and the screen stays open.
            if (TextUtils.isEmpty(aValue)){
                ToastUtils.showShort("请指定老师")
                return@singleClickListener
            }

            val bean = TransBean()
            bean.aValue = aValue
            bean.bValue = dValue
            val intent = Intent().apply {
                putExtra("data",bean)
            }
            setResult(1002,intent)
            finish()
        }
        mTvSearch?.singleClickListener {

        }
    }

    private fun loadList(){
        currentPage++
        val map = HashMap<String,String>()
        map["type"] = "1"
        // kind comes from the passed bean's dValue and termid from its aValue.
        map["kind"] = "${mTermBean?.dValue}"
        map["p"] = "$currentPage"
        map["termid"] = "${mTermBean?.aValue}"
        vm?.getMasterList(map)
    }
    private fun refresh(){
        currentPage = 0
        loadList()
    }
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_master
    }
}
