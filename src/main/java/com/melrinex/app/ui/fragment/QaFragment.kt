/*
 * A question-and-answer list screen that filters topic replies by a horizontal row of title tabs,
 * by a flow layout of tags and by a typed keyword. Every filter change builds a fresh QaPostBean
 * in mQaPostBean and calls refresh, which resets paging and has getTopicReplyList turn that bean
 * into a query map for the view model. The observer in initObserver gets back either the tag list,
 * which rebuilds the flow layout, or a page of topics, which replaces or extends the list
 * depending on currentPage. initView must run before refreshTermList, because refreshTermList
 * fills the adapter and immediately issues the first request.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.TitleMenuAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.QaPostBean
import com.melrinex.app.entity.TagItemBean
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.TopicListController
import com.melrinex.app.ext.g_STERM_ID
import com.melrinex.app.ext.g_STERM_NAME
import com.melrinex.app.ext.g_UTYPE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter
import com.melrinex.app.mvvm.vm.TopicViewModel
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.ui.activity.QaDetailActivity
import kotlinx.android.synthetic.main.fragment_qa.*
import java.io.Serializable

class QaFragment : BaseVmFragment<TopicViewModel>(){

    /**
     * The active query. It is always replaced as a whole rather than edited, and getTopicReplyList
     * reads it on every page load.
     */
    private  var mQaPostBean: QaPostBean? =null

    /**
     * The page last requested. Page 1 makes the observer replace the list; higher pages make it
     * append.
     */
    private var currentPage = 1
    private val mTopicListController by lazy {TopicListController()}
    private val mTitleMenuAdapter by lazy { TitleMenuAdapter()}

    private val tagList = arrayListOf<TagItemBean>()
    private val mTitleList = arrayListOf<TitleMenuBean>()

    /**
     * Read once, lazily, so the tab choice in refreshTermList keeps the value g_UTYPE had on first
     * access.
     */
    private val uType :String by lazy { g_UTYPE }
    private var isShowSearch = false//是否显示搜索框

    /**
     * Rebuilds the tabs from scratch: one fixed tab picked by uType, then one tab per term. It
     * selects the first tab and starts a fresh query from it.
     */
    fun refreshTermList(){
        mTitleList.clear()


        // When uType is not "1" the list gets the "latest" tab (chart "isnew"). When it is "1",
        // the inner check passes because "1" differs from "2", and the "featured" tab (chart
        // "istui") is added instead.
        if (!TextUtils.equals("1", uType)){
            mTitleList.add(TitleMenuBean(mTitleList.size,"最新", "isnew", "1", false))
        } else{
            if (!TextUtils.equals("2", uType)){
                mTitleList.add(TitleMenuBean(mTitleList.size,"精选", "istui", "1", false))
            }
        }

        // Term tabs continue the index numbering after the fixed tab, so each TitleMenuBean.index
        // equals its list position, which clickItem relies on.
        val titleSize=  mTitleList.size

        //添加专业术语列表
        var g_STERM_ID  = this.g_STERM_ID
        var g_STERM_NAME  = this.g_STERM_NAME
        // The tip is shown only when the ids or the names are missing. It is hidden otherwise,
        // even if the checks below add no term tab.
        if (TextUtils.isEmpty(g_STERM_ID) || TextUtils.isEmpty(g_STERM_NAME)){
            mTvTipView.visible()
         } else {
            // Ids "3|7" with names "A|B" give tabs A→"3" and B→"7". If only one of the two strings
            // contains "|", no term tab is added.
            if (g_STERM_ID!!.contains("|") && g_STERM_NAME!!.contains("|")){
                val sterm_ids = g_STERM_ID.split("|")
                val sterm_names = g_STERM_NAME.split("|")
                // Ids and names are paired by position, so a count mismatch skips every term tab
                // rather than pairing them wrongly.
                if (sterm_ids.size== sterm_names.size){
                    sterm_ids.forEachIndexed { index, s ->
                        mTitleList.add(TitleMenuBean(titleSize + index,sterm_names[index], "termid", sterm_ids[index], false))
                    }
                }

            }else if (!g_STERM_ID!!.contains("|") && !g_STERM_NAME!!.contains("|")){
                mTitleList.add(TitleMenuBean(titleSize,g_STERM_NAME, "termid", g_STERM_ID, false))
            }
            mTvTipView.gone()
        }

        // Exactly one tab starts selected; initData and the tag and search handlers build their
        // query from the selected tab.
        if (mTitleList.isNotEmpty()) {
            mTitleList[0].isSelect = true
        }

        mTitleMenuAdapter.setList(mTitleList)

        initData()
    }



    override fun fetchData() {
        // Puts the loading state over the refresh layout; the observer hides it when the first
        // topic page arrives.
        showViewLoadSir(smartRefreshLayout)
    }


    override fun onShow(show: Boolean) {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        toolbarLine?.gone()
        commonBack?.inVisible()
        sTitle("问答")
        initView()
        refreshTermList()
        getTagList()
        initListener()


    }



    /**
     * Starts from the first tab with no keyword and no tag. It reads mTitleList[0], so
     * refreshTermList must have filled the list first.
     */
    private  fun initData(){
        val bean =   QaPostBean().apply {
            chart = mTitleList[0].chart
            value = mTitleList[0].chartValue
            key=""
            tag=""
        }
        mQaPostBean=bean
        refresh()
    }



    private fun getTagList() {
        vm?.getTagList()
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both results; each branch runs only when its own bean is present.
        vm?.liveData?.observe(this){
            it?.tagListBean?.let {
                tagList.clear()
                tagList.addAll(it.list)
                mFlowLayout.isJumpXz = true
                mFlowLayout.adapter = object :TagAdapter<TagItemBean>(tagList){
                    override fun getView(parent: FlowLayout?, position: Int, t: TagItemBean?): View {
                        val view =  LayoutInflater.from(context).inflate(R.layout.layout_item_topic_tag,mFlowLayout, false)  as TextView
                        view.text = t?.name
                        return view
                    }
                }
                // The selection state is read after the flow layout has toggled it, so the second
                // argument is true when the tag has just been selected.
                mFlowLayout.setOnTagClickListener { _, position, _ ->
                    checkTagItem(position,mFlowLayout.selectedList.contains(position))
                    true
                }
            }
            it?.topicListBean?.let {
                hideViewLoadSir()
                // The controller gets the current page and the total page count to decide whether
                // to offer more pages.
                mTopicListController.showNoMore(currentPage, it.pages)
                if (currentPage > 1) {
                    mTopicListController.addData(it.list)
                } else {
                    mTopicListController.setData(it.list)
                    // Posted so the scroll happens after the replaced list has been laid out.
                    recycler_view.post{
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }

        }
    }

    /**
     * 选中标签
     */
    private fun checkTagItem(index:Int,bol:Boolean) {
        // A selected tag keeps the current tab and clears the keyword, so tag and keyword filters
        // never apply together.
        if (bol){//选中
            val titleBean = tagList[index]
            select_tv_float.text = titleBean.name
            select_tv.text = titleBean.name

            select_float_layout?.gone()
            mEtKey.text =Editable.Factory.getInstance().newEditable("")

            var bean:TitleMenuBean?=null
            // The loop keeps the last tab with isSelect set; normally only one tab is selected.
            mTitleList.forEach {
                if (it.isSelect){
                    bean=it
                }
            }
            if (bean!=null){
                val tmpBean =   QaPostBean().apply {
                    chart = bean!!.chart.toString()
                    value = bean!!.chartValue.toString()
                    key=""
                    tag=titleBean.TID
                }
                mQaPostBean=tmpBean
                refresh()
            }
        }else{//取消选中
            // Deselecting rebuilds the query without assigning tag, so getTopicReplyList sends a
            // tagid only if QaPostBean's default tag is non-empty.
            select_tv_float.text = "专业术语"
            select_tv.text = "专业术语"

            select_float_layout?.gone()
            mEtKey.text =Editable.Factory.getInstance().newEditable("")
            var bean:TitleMenuBean?=null
            mTitleList.forEach {
                if (it.isSelect){
                    bean=it
                }
            }
            if (bean!=null){
                val tmpBean =   QaPostBean().apply {
                    chart = bean!!.chart.toString()
                    value = bean!!.chartValue.toString()
                    key=""
                }
                mQaPostBean=tmpBean
                refresh()
            }
        }
    }

    private fun getTopicReplyList() {
        val map = HashMap<String, String>()
        // The tab's chart becomes the parameter name. For example, the term tab "termid"/"7" on
        // the first page gives {termid=7, p=1}.
        map[mQaPostBean?.chart.toString()] =  mQaPostBean?.value.toString()

        // The fixed tabs still filter by term, passing the whole stored id string. For example,
        // isnew=1 with ids "3|7" adds termid="3|7".
        if (TextUtils.equals("isnew", mQaPostBean?.chart.toString()) ||TextUtils.equals("istui", mQaPostBean?.chart.toString())){
            val termId= g_STERM_ID
            if (!TextUtils.isEmpty(termId)){
                map["termid"] = termId!!
            }
        }

        if (!TextUtils.isEmpty(mQaPostBean?.key)){
            map["keywords"] =  mQaPostBean?.key.toString()
        }

        if (!TextUtils.isEmpty(mQaPostBean?.tag)){
            map["tagid"] =  mQaPostBean?.tag.toString()
        }
        // Paging is driven by currentPage, which refresh and load set just before this call.
        map["p"] = currentPage.toString()
        vm?.getTopicReplyList(map)
    }

    private fun initListener() {
        mTvAsk?.singleClickListener{
            val intent = Intent(mActivity, AskQuestionActivity::class.java)//问答
            val dataBean =  PlatePostBean().apply {
                fromHome=0
            }
            // The activity receives a PlatePostBean with fromHome set to 0 under the key "data".
            intent.putExtra("data",  dataBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        select_tv_layout?.singleClickListener{
            select_float_layout?.visibility = View.VISIBLE
        }

        select_float_layout?.singleClickListener {
            select_float_layout?.visibility = View.GONE
        }

        // A single flag flips after each click, so the search box, the tag selector row and mTemp
        // are shown and hidden together.
        mFlSearch?.setOnClickListener {
            if (isShowSearch){
                mLlSearchLayout?.visibility = View.GONE
                select_tv_layout?.visibility = View.GONE
                mTemp?.visibility = View.GONE
            } else{
                mLlSearchLayout?.visibility = View.VISIBLE
                select_tv_layout?.visibility = View.VISIBLE
                mTemp?.visibility = View.VISIBLE
            }
            isShowSearch = !isShowSearch
        }

        mEtKey?.setOnEditorActionListener { v, actionId, event ->
            val key = mEtKey.text.toString().trim()
            // Only the keyboard's search action runs a query; an empty trimmed key shows a toast
            // and nothing is sent.
            when (actionId){
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (TextUtils.isEmpty(key)){
                        ToastUtils.showShort("请输入问题")
                    } else{
                        KeyboardUtils.hideSoftInput(mEtKey)
                        var bean:TitleMenuBean?=null
                        mTitleList.forEach {
                            if (it.isSelect){
                                bean=it
                            }
                        }
                        if (bean!=null){
                            // A keyword search keeps the selected tab but resets tag to empty,
                            // dropping any tag filter from the request.
                            mQaPostBean = QaPostBean().apply {
                                chart = bean!!.chart!!
                                value = bean!!.chartValue!!
                                this.key=key
                                tag=""
                            }
                            refresh()
                        }
                    }
                }
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    private fun initView() {
        mRvTitle.apply {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTitleMenuAdapter
        }
        mTitleMenuAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                // Selection is matched by the bean's index field, not by the adapter position that
                // is passed in.
                mTitleList.forEachIndexed { index, tBean ->
                    tBean.isSelect = index == bean.index
                }
                mTitleMenuAdapter.setList(mTitleList)
                // Switching tabs drops the keyword and the tag, hides the search row and clears
                // the typed text.
                mQaPostBean = QaPostBean().apply {
                    chart = bean.chart
                    value = bean.chartValue
                    key=""
                    tag=""
                }
                refresh()
                mLlSearchLayout.visibility = View.GONE
                mTemp.visibility = View.GONE
                mEtKey.text = Editable.Factory.getInstance().newEditable("")
            }
        })
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        recycler_view.setControllerAndBuildModels(mTopicListController)
        mTopicListController.setRefreshLayout(smartRefreshLayout)
        // Tapping a topic opens its detail, passing TRID as aValue and termID as bValue.
        mTopicListController.setBlock {
            val intent = Intent(mActivity, QaDetailActivity::class.java)
            val bean = TransBean().apply {
                aValue = it.TRID
                bValue = it.termID
            }
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Sets the page to 0 so that load's increment requests page 1, which the observer treats as a
     * replacement of the list.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Advances to the next page and requests it using the unchanged mQaPostBean.
     */
    fun load() {
        currentPage++
        getTopicReplyList()
    }

    override fun createVm() = TopicViewModel()

    override fun getLayoutId() = R.layout.fragment_qa
}
