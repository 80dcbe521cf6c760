/*
 * Shows a column of term categories beside a paged topic list for the selected term, plus a
 * master-say block above it. fetchData builds a fixed catalogue of fourteen terms, filters it by
 * the global G_STERM_ID/G_STERM_NAME strings into the shown list, checks the first entry and
 * requests page 1. The view model's liveData observer fills the Epoxy controller, replacing data
 * on the first page and appending on later pages. Term clicks, pull-to-refresh and load-more all
 * flow through refresh/load, which share currentPage. Buttons and item clicks open other
 * activities, passing a TransBean or PlatePostBean under the extra key "data".
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.DssTermListAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.DssTermBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.DssTopicController
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.G_STERM_ID
import com.melrinex.app.ext.G_STERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.TopicViewModel
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.ui.activity.CoCheckTypeActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.ui.activity.NewQAListActivity
import com.melrinex.app.ui.activity.QaDetailActivity
import kotlinx.android.synthetic.main.fragment_new_dss.*

class NewDssFragment: BaseVmFragment<TopicViewModel>() {


    // The selected term, whose ID becomes the termid of every topic request and whose name and ID
    // go to the topic list screen; it stays null until refreshTermList or a term click assigns it.
    private var checkClassBean: DssTermBean? = null

    private val controller by lazy { DssTopicController() }

    private val termAdapter by lazy { DssTermListAdapter() }

    // The page last requested. It is 0 only between refresh's reset and load's increment, so the
    // first request is always page 1. The observer compares it with 1 to choose between replacing
    // and appending: refresh sends p=1 and replaces, then load-more sends p=2 and appends.
    private var currentPage = 0

    // dssTermList is the full catalogue from initTermList. showTermList holds the same bean
    // objects filtered by the global IDs, so isCheck changes made through one list show in the
    // other.
    private val dssTermList = arrayListOf<DssTermBean>()
    private val showTermList = arrayListOf<DssTermBean>()

    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    override fun fetchData() {
        // The loading view is shown until the first topic list arrives in the observer, or is
        // hidden at once when no term is shown and no topic request is made.
        showViewLoadSir(smartRefreshLayout)

        initTermList()
        refreshTermList()
        if(showTermList.isEmpty()){
            hideViewLoadSir()
        }

        // Master-say data is requested with an empty map, whether or not any term was shown.
        getMasterSayData()
    }

    private fun getMasterSayData() {
        val map = hashMapOf<String,String>()
        vm?.getMasterSayData(map)
    }

    protected override fun onCreateV(savedInstanceState: Bundle?) {
        toolbarLine?.gone()
        commonBack?.inVisible()
        mRightSpText.text = "我的笔记"
        sTitle("大师说")
        initView()
    }

    private fun initView() {
        mRvLeftList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvLeftList.adapter = termAdapter
        termAdapter.setDssTermItemClickListener(object : DssTermListAdapter.DssTermItemClickListener {
            override fun clickCateItem(bean: DssTermBean) {
                // Clicking the term that is already checked does nothing, so the list is not
                // reloaded. Otherwise the loop leaves only beans whose ID matches checked, and
                // checkClassBean ends up as the last match.
                if(!bean.isCheck){
                    showTermList.forEach {
                        if(TextUtils.equals(it.ID, bean.ID)){
                            it.isCheck = true
                            checkClassBean = it
                        }else{
                            it.isCheck = false
                        }
                    }
                    // The same list is passed again so the adapter redraws the check state.
                    // refresh then restarts at page 1 for the new term.
                    termAdapter.setList(showTermList)
                    refresh()
                }
            }
        })

        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener{
            load()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setOnDDSClickListener(object : DssTopicController.OnDDSClickListener {
            override fun jumpTopicDetails(bean: TopicItemBean) {
                val intent = Intent(context, QaDetailActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.TRID
                transBean.bValue = bean.termID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun jumpTopicList() {
                val intent = Intent(context, NewQAListActivity::class.java)
                val transBean = TransBean()
                // These values are null when no term has been selected.
                transBean.aValue = checkClassBean?.name
                transBean.bValue = checkClassBean?.ID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

        })
        mTvAsk.singleClickListener {
            val intent = Intent(mActivity, AskQuestionActivity::class.java)
            val plateBean = PlatePostBean()
            plateBean.fromHome = 0
            intent.putExtra("data", plateBean)
            ActivityUtils.startActivity(intent)
        }
        mFlMoreGkk.singleClickListener {
            val intent = Intent(context, NewMasterSayListActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "0"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        mFlAddTerm.singleClickListener {
            val intent = Intent(context, CoCheckTypeActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "1"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }

    }


    fun refresh(){
        currentPage = 0
        load()
    }
    fun load(){
        currentPage ++
        getTopicReplyList()
    }

    private fun getTopicReplyList() {
        //问答列表
        val map = hashMapOf<String, String>()
        // The request sends istui fixed at "1", termid from the selected term and p from
        // currentPage.
        map["istui"] = "1"
        map["termid"] = checkClassBean?.ID.toString()
        map["p"] = currentPage.toString()
        vm?.getTopicReplyList(map)
    }

    fun refreshTermList() {
        // The ask button is hidden when IS_MASTER is true.
        mTvAsk.isVisible = !IS_MASTER

        var term_id = G_STERM_ID
        var term_name = G_STERM_NAME
        showTermList.clear()
        // The shown list is cleared first. Null or empty globals then leave it empty and return
        // without selecting a term or calling refresh.
        if(term_id.isNullOrEmpty() || term_name.isNullOrEmpty()){
            return
        }
        // Both strings must use the pipe, and the split counts must match. For example, "BZ|ZW"
        // with "四柱|紫微斗数" gives two IDs. Names serve only for the count check, and a pipe in just
        // one string shows nothing. IDs missing from the catalogue are dropped, so fewer terms
        // than pairs may show.
        if(term_id.contains("|") && term_name.contains("|")){
            val term_id_list = term_id.split("|")
            val term_name_list = term_name.split("|")
            if(term_id_list.size == term_name_list.size){
                term_id_list.forEach {
                    initShowTermList(it)
                }
            }
        }else if(!term_id.contains("|") && !term_name.contains("|")){
            initShowTermList(term_id)
        }

        if(showTermList.isNullOrEmpty()){
            return
        }
        showTermList.forEach {
            it.isCheck = false
        }
        // The first shown term becomes the selection, and refresh loads its page 1.
        showTermList[0].isCheck = true
        checkClassBean = showTermList[0]
        termAdapter.setList(showTermList)
        refresh()
    }

    // Adds the known terms whose ID matches to the shown list
    private fun initShowTermList(l: String) {
        // This runs once per ID, so the shown order follows the ID string rather than catalogue
        // order. An ID repeated in the string adds the same bean twice.
        dssTermList.forEach {
            if(TextUtils.equals(l, it.ID)){
                showTermList.add(it)
            }
        }
    }
    override fun initObserver() {
        super.initObserver()
        // One liveData value can carry the topic page, the master-say data, or both. Each part is
        // handled only when it is non-null.
        vm?.liveData?.observe(this){
            val topicListBean = it?.topicListBean
            if(topicListBean != null){
                hideViewLoadSir()
                // The controller gets the current page and the total page count reported by the
                // response.
                controller.showNoMore(currentPage,topicListBean.pages)
                // Pages after the first are appended. Page 1 replaces the list, and the scroll to
                // the top is posted so it runs after this callback. The view is accessed with ?.
                // because it may be null when the posted block runs.
                if(currentPage > 1){
                    controller.addData(topicListBean.list)
                }else{
                    controller.setData(topicListBean.list)
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
            val masterSayTalkBean = it?.masterSayTalkBean
            if(masterSayTalkBean != null){
                // The more button shows only when isShow equals "1". TextUtils.equals treats a
                // null isShow as not equal.
                mFlMoreGkk.isVisible = TextUtils.equals("1", masterSayTalkBean.isShow)
                controller.setTalkBean(masterSayTalkBean)
            }
        }
    }

    private fun initTermList() {
        // The catalogue is cleared first, so a repeated fetchData does not duplicate it. Each of
        // the fourteen entries starts unchecked and carries its own checked and unchecked images.
        dssTermList.clear()
        val bean = DssTermBean()
        bean.ID = "BZ"
        bean.name = "四柱"
        bean.checkImg = R.mipmap.icon_dss_left_1_check
        bean.unCheckImg = R.mipmap.icon_dss_left_1_uncheck
        bean.isCheck = false
        dssTermList.add(bean)


        val bean2 = DssTermBean()
        bean2.ID = "ZW"
        bean2.name = "紫微斗数"
        bean2.checkImg = R.mipmap.icon_dss_left_2_check
        bean2.unCheckImg = R.mipmap.icon_dss_left_2_uncheck
        bean2.isCheck = false
        dssTermList.add(bean2)

        val bean3 = DssTermBean()
        bean3.ID = "MH"
        bean3.name = "梅花易数"
        bean3.checkImg = R.mipmap.icon_dss_left_3_check
        bean3.unCheckImg = R.mipmap.icon_dss_left_3_uncheck
        bean3.isCheck = false
        dssTermList.add(bean3)


        val bean4 = DssTermBean()
        bean4.ID = "FS"
        bean4.name = "堪舆"
        bean4.checkImg = R.mipmap.icon_dss_left_4_check
        bean4.unCheckImg = R.mipmap.icon_dss_left_4_uncheck
        bean4.isCheck = false
        dssTermList.add(bean4)


        val bean5 = DssTermBean()
        bean5.ID = "QM"
        bean5.name = "奇门遁甲"
        bean5.checkImg = R.mipmap.icon_dss_left_5_check
        bean5.unCheckImg = R.mipmap.icon_dss_left_5_uncheck
        bean5.isCheck = false
        dssTermList.add(bean5)


        val bean6 = DssTermBean()
        bean6.ID = "LY"
        bean6.name = "六爻"
        bean6.checkImg = R.mipmap.icon_dss_left_6_check
        bean6.unCheckImg = R.mipmap.icon_dss_left_6_uncheck
        bean6.isCheck = false
        dssTermList.add(bean6)


        val bean7 = DssTermBean()
        bean7.ID = "SM"
        bean7.name = "手相面相"
        bean7.checkImg = R.mipmap.icon_dss_left_7_check
        bean7.unCheckImg = R.mipmap.icon_dss_left_7_uncheck
        bean7.isCheck = false
        dssTermList.add(bean7)

        val bean8 = DssTermBean()
        bean8.ID = "LR"
        bean8.name = "大六壬"
        bean8.checkImg = R.mipmap.icon_dss_left_8_check
        bean8.unCheckImg = R.mipmap.icon_dss_left_8_uncheck
        bean8.isCheck = false
        dssTermList.add(bean8)


        val bean9 = DssTermBean()
        bean9.ID = "SZ"
        bean9.name = "数字能量"
        bean9.checkImg = R.mipmap.icon_dss_left_9_check
        bean9.unCheckImg = R.mipmap.icon_dss_left_9_uncheck
        bean9.isCheck = false
        dssTermList.add(bean9)


        val bean10 = DssTermBean()
        bean10.ID = "QZ"
        bean10.name = "七政四余"
        bean10.checkImg = R.mipmap.icon_dss_left_10_check
        bean10.unCheckImg = R.mipmap.icon_dss_left_10_uncheck
        bean10.isCheck = false
        dssTermList.add(bean10)

        val bean11 = DssTermBean()
        bean11.ID = "JK"
        bean11.name = "金口诀"
        bean11.checkImg = R.mipmap.icon_dss_left_11_check
        bean11.unCheckImg = R.mipmap.icon_dss_left_11_uncheck
        bean11.isCheck = false
        dssTermList.add(bean11)

        val bean12 = DssTermBean()
        bean12.ID = "TL"
        bean12.name = "塔罗"
        bean12.checkImg = R.mipmap.icon_dss_left_12_check
        bean12.unCheckImg = R.mipmap.icon_dss_left_12_uncheck
        bean12.isCheck = false
        dssTermList.add(bean12)

        val bean13 = DssTermBean()
        bean13.ID = "ZX"
        bean13.name = "占星"
        bean13.checkImg = R.mipmap.icon_dss_left_13_check
        bean13.unCheckImg = R.mipmap.icon_dss_left_13_uncheck
        bean13.isCheck = false
        dssTermList.add(bean13)

        val bean14 = DssTermBean()
        bean14.ID = "TY"
        bean14.name = "太乙神数"
        bean14.checkImg = R.mipmap.icon_dss_left_14_check
        bean14.unCheckImg = R.mipmap.icon_dss_left_14_uncheck
        bean14.isCheck = false
        dssTermList.add(bean14)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_dss
    }
    // No action is taken when visibility changes.
    override fun onShow(show: Boolean) {
    }

}
