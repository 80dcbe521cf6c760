/*
 * Shows a searchable, paged case list with a two-level category menu on the left and a banner on
 * top. fetchData turns the configured term ids and names into top-level menu entries, then
 * requests the first page. The first observed response builds the whole category tree, the visible
 * menu and the banner; later responses only replace or extend the list. Menu clicks, search,
 * pull-to-refresh and load-more all go through refresh or load. These call getClassList while the
 * "istui" root is selected and getCaseList otherwise. currentPage is shared by both requests and
 * by the observer, which uses it to choose between replacing and appending.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerAdapter
import com.melrinex.app.adapter.NewTermClassListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TermClassItemBean
import com.melrinex.app.entity.TermTypesBean
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CaseListController
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.sortTermReturnValueList
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.BookViewModel
import kotlinx.android.synthetic.main.activity_case_list.*

class CaseListActivity : BaseVmActivity<BookViewModel>(){


    /**
     * 当前选中的分类，首次进入默认选中左侧列表的第一项。
     */
    private var checkClass: TermClassItemBean? = null

    // Set in fetchData and cleared by the first observed response, so the menu tree and banner are
    // built only once.
    private var isFirstEnter:Boolean = false
    // Page number sent as "p". It is 1 for the request from fetchData. refresh sets it to 0 and
    // load increments it before requesting, so it holds the page being fetched when the response
    // arrives.
    private var currentPage: Int = 1


   // Filled only when isAuditSwitch() is false; otherwise it stays empty and no term sections are
   // added to the menu.
   private val localTermList: ArrayList<TitleMenuBean> =  ArrayList()  //本地一级栏目

   // Every level-1 and level-2 item, with each parent's children placed right after it; the click
   // handler rebuilds termClassList from this list in that order.
   private val preTermClassList: ArrayList<TermClassItemBean>  =  ArrayList() //所有列表集合
   private val termClassList: ArrayList<TermClassItemBean>  =  ArrayList() //左侧展示列表集合


    /**
     * 左侧菜单
     */
    private val classAdapter: NewTermClassListAdapter by lazy {
        NewTermClassListAdapter()
    }

    /**
     * 头部banner
     */
    private val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(this)
    }
    private val controller: CaseListController by lazy { CaseListController() }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_case_list
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // Ids and names are paired by position. For example, "a|b" with "X|Y" gives entries
        // 0→("X","a") and 1→("Y","b"). Nothing is added if only one string contains "|" or if the
        // split counts differ.
        val g_STERM_ID = getG_STERM_ID()
        val g_STERM_NAME = getG_STERM_NAME()
        if(!isAuditSwitch()){
            if (!TextUtils.isEmpty(g_STERM_ID)) {
                if (!TextUtils.isEmpty(g_STERM_NAME)) {
                    if (g_STERM_ID.contains("|") && g_STERM_NAME.contains("|")) {
                        val ids = g_STERM_ID.split("|")
                        val names = g_STERM_NAME.split("|")
                        if(ids.size  ==  names.size){
                            for((index,str) in ids.withIndex()){
                                localTermList.add(TitleMenuBean(index, names[index], "termid", str, false))
                            }
                        }
                    } else if (!g_STERM_ID.contains("|") && !g_STERM_NAME.contains("|")) {
                        localTermList.add(TitleMenuBean(0, g_STERM_NAME, "termid", g_STERM_ID, false))
                    }
                }
            }
        }
        isFirstEnter = true
        getClassList()
    }

    // Request used while the "istui" root is selected. It always sends istui "1", the configured
    // term id and cate "0". The trimmed search text is added only when it is non-empty.
    private fun getClassList(){
        val map = HashMap<String, String>()
        map["istui"] = "1"
        map["termid"] = getG_STERM_ID()
        map["kind"] = "2"
        map["cate"] = "0"
        val keyword = mEtSearchTxt.text.toString().trim()
        if (!TextUtils.isEmpty(keyword)) {
            map["keywords"] = keyword
        }
        map["p"] = currentPage.toString()
        getVm()?.getBookList(map)
    }
    // Request for the current selection: the termid comes from the parent id (UPID) and the cate
    // comes from the item's own ID.
    private fun getCaseList(){
        val map = HashMap<String, String>()
        // With no selection, checkClass is null and the request falls back to the configured
        // term id and cate "0".
        map["termid"] = checkClass?.UPID ?: getG_STERM_ID()
        map["kind"] = "2"
        map["cate"] = checkClass?.ID ?: "0"
        val keyword = mEtSearchTxt.text.toString().trim()
        if (!TextUtils.isEmpty(keyword)) {
            map["keywords"] = keyword
        }
        map["p"] = currentPage.toString()
        getVm()?.getBookList(map)
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }
    private fun initListener(){
        // The search action restarts from page 1 and keeps the current request kind. Returning
        // false leaves the action unconsumed, so the default IME handling still runs.
        mEtSearchTxt.setOnEditorActionListener { v, actionId, event ->
           val searchTxt = mEtSearchTxt.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索按钮
                if (TextUtils.isEmpty(searchTxt)) {
                    ToastUtils.showShort("请输入检索关键词")
                } else {//开始搜索
                    KeyboardUtils.hideSoftInput(this)
                    refresh(TextUtils.equals("istui", checkClass?.ID))
                }
            }
            false
        }
    }

    private fun initView(){
        toolbarLine?.gone()
        commonTitle?.gone()
        mLlSearch?.visible()

        //我的笔记
        mLlJlLayout?.visible()
        mRightSpText.text = "我的笔记"
        mEtSearchTxt?.visible()
        mEtSearchTxt.hint = "输入关键词检索"
        mLlJlLayout.singleClickListener {
            ActivityUtils.startActivity(Intent(this,MyNoteListActivity::class.java).also {
                val bean = TransBean()
                bean.aValue = ""
                it.putExtra("data", bean)
            })
        }


        mRvLeftList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvLeftList.adapter = classAdapter

        // A level-1 click toggles expansion. If the item is already expanded, only the level-1
        // items are shown and the selection is cleared. Otherwise the list is rebuilt: the clicked
        // item becomes a new expanded copy followed by its children (items whose UPID equals its
        // ID), and every other level-1 item is shown collapsed. A level-2 click selects that
        // child.
        classAdapter.setTermClassClickListener(object :NewTermClassListAdapter.TermClassClickListener{
            override fun clickClassItem(bean: TermClassItemBean) {
                if(bean.level == 1){
                    termClassList.clear()
                    if(bean.isExpand){
                        preTermClassList.filter { it.level == 1 }.forEach {
                            termClassList.add(it)
                        }
                        checkClass = null
                        classAdapter.setList(termClassList)
                    }else{
                        preTermClassList.forEach {
                            if(it.level == 1){
                                if(TextUtils.equals(bean.ID, it.ID)){
                                    // A copy is used so the isExpand flag never reaches the stored
                                    // item in preTermClassList; a later rebuild therefore shows
                                    // the other sections collapsed again.
                                    val expandItem = TermClassItemBean().apply {
                                        this.ID = it.ID
                                        this.name = it.name
                                        this.isExpand = true
                                        this.level = 1
                                    }
                                    termClassList.add(expandItem)
                                    // Only expanding the root reloads the list. Expanding another
                                    // section just reveals its children until one of them is
                                    // picked.
                                    if(TextUtils.equals("istui",bean.ID)){
                                        checkClass = expandItem
                                        refresh(true)
                                    }
                                }else{
                                    termClassList.add(it)
                                }
                            }else{
                                if(TextUtils.equals(bean.ID,it.UPID)){
                                    // Children are copied with isCheck false, so a freshly
                                    // expanded section starts with nothing checked.
                                    termClassList.add(TermClassItemBean().apply {
                                        this.ID = it.ID
                                        this.UPID = it.UPID
                                        this.name = it.name
                                        this.isCheck = false
                                        this.level = 2
                                    })
                                }
                            }
                        }

                        classAdapter.setList(termClassList)
                    }
                } else{
                    // Clicking the child that is already checked does nothing. Otherwise only the
                    // item with the matching ID is marked checked, it becomes the selection, and
                    // page 1 is reloaded through getCaseList.
                    if(!bean.isCheck){
                        termClassList.forEach {
                            it.isCheck = TextUtils.equals(it.ID, bean.ID)
                        }
                        checkClass = bean
                        classAdapter.setList(termClassList)
                        refresh(false)
                    }
                }
            }

        })

        // Both gestures choose the request kind by whether the root is the current selection.
        smartRefreshLayout.setOnRefreshListener {
            refresh(TextUtils.equals("istui", checkClass?.ID))
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load(TextUtils.equals("istui", checkClass?.ID))
        }

        recycler_view.setControllerAndBuildModels(controller)
        // The controller receives the refresh layout, presumably so it can end refresh/load-more
        // states when data arrives.
        controller.setRefreshLayout(smartRefreshLayout)


        //banner
        val padding = 15.dp
        // The width minus 15dp on each side, divided by 3.224. For example, with a 1080-pixel
        // screen and 45-pixel padding, (1080 − 90) / 3.224 ≈ 307.07, which is truncated to 307.
        val height = (getScreenWidth() - padding * 2) / 3.224
        // The cast assumes the banner's parent is a FrameLayout; any other parent type throws
        // ClassCastException.
        val params = mBanner.layoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = height.toInt()
        mBanner.layoutParams = params
        mBanner.adapter = bannerAdapter
        bannerAdapter.setOnBannerItemClickListener { _, data ->
           startWebViewActivity(this@CaseListActivity,this,data?.url)
        }
    }

    // Setting 0 rather than 1 is needed because load increments before it requests.
    fun refresh( bol:Boolean){
        currentPage = 0
        load(bol)
    }
    // bol selects the root request (getClassList) or the selection request (getCaseList).
    fun load( bol:Boolean){
        currentPage += 1
        if(bol) {
            getClassList()
        }else{
            getCaseList()
        }
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.apply {
            liveData?.observe(this@CaseListActivity, Observer {
                it?.apply {
                    // Each response updates the list. On the first one, the menu and banner are
                    // also built.
                    it.bookListBean?.apply {
                        if(isFirstEnter){
                            isFirstEnter = false
                            preTermClassList.clear()
                            // The root "istui" entry always comes first in the full tree.
                            preTermClassList.add(TermClassItemBean().apply {
                                this.name = "案例宝库"
                                this.level = 1
                                this.ID = "istui"
                            })
                            // Children are added only when there are local terms and a non-empty
                            // catalog. Each local term becomes a level-1 item with ID set to its
                            // chartValue. The catalog entries whose id matches that ID supply the
                            // level-2 children, with UPID set to the same id.
                            val termTypesBeans: List<TermTypesBean>? =  this.cateLog?.let {
                                it.sortTermReturnValueList()
                            }
                            if(localTermList.isNotEmpty() && !termTypesBeans.isNullOrEmpty()){
                                localTermList.forEach {
                                    preTermClassList.add(TermClassItemBean().apply {
                                        this.name = it.content
                                        this.level = 1
                                        this.ID = it.chartValue
                                    })
                                    termTypesBeans.forEach { types ->
                                        run {
                                            if (TextUtils.equals(types.getId(), it.chartValue)) {
                                                types.getList()?.forEach { bean ->
                                                    preTermClassList.add(TermClassItemBean().apply {
                                                        this.name = bean.name
                                                        this.level = 2
                                                        this.ID = bean.ID
                                                        this.UPID = types.getId()
                                                    })
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            termClassList.clear()
                            // The visible menu starts with an expanded root copy, followed by
                            // every other level-1 item. Selecting that copy makes later refreshes
                            // use getClassList.
                            termClassList.add(TermClassItemBean().apply {
                                this.name = "案例宝库"
                                this.level = 1
                                this.isExpand = true
                                this.ID = "istui"
                            })
                            preTermClassList.filter { termItem -> termItem.level == 1 &&  !TextUtils.equals("istui", termItem.ID)}.forEach {
                                termClassList.add(it)
                            }
                            checkClass =  termClassList[0]
                            classAdapter.setList(termClassList)

                            // The banner area is shown only when the response carries banner
                            // items; otherwise it is hidden.
                            if(currentPage == 1){
                                this.banner.apply {
                                    if(this != null && this.isNotEmpty()){
                                        bannerAdapter.setData(this)
                                        bannerAdapter.notifyDataSetChanged()
                                        mFlTopLayout.visible()
                                    }else{
                                        mFlTopLayout.gone()
                                    }
                                }
                            }

                        }
                        // The controller gets the current page and the total page count,
                        // presumably to show the no-more state.
                        controller.showNoMore(currentPage, this.pages)
                        // Pages after the first are appended. Page 1 replaces the list, and the
                        // scroll to the top is posted so it runs after the new data is laid out.
                        if (currentPage > 1) {
                            controller.addData(this.list)
                        } else {
                            controller.setData(this.list)
                            recycler_view.post { recycler_view?.scrollToPosition(0) }
                        }
                    }
                }
            })
        }
    }
}
