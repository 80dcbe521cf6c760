/*
 * Shows a paged list of the user's topic orders, filtered by a status tab, an optional tag and an
 * optional search keyword. Every filter change goes through refresh(), which resets the page
 * counter and calls load(). load() raises the page and sends the request that getTopicOrderList()
 * builds from mQaPostBean, currentCheck and currentPage. One observer on the main view model
 * handles both the tag list, which fills the tag picker, and each page of orders, which it hands
 * to the Epoxy controller to replace or append. A second view model sends the collect action for a
 * tapped item, and its reply triggers a refresh.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.QaPostBean
import com.melrinex.app.entity.TagItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.TopicOrderListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter
import com.melrinex.app.library.widget.flow.TagFlowLayout
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.mvvm.vm.TopicViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class MasterTopicOrderActivity : BaseVmActivity<TopicViewModel>() {

    /**
     * Page number of the last request. It is 0 only between refresh() resetting it and load()
     * raising it, so the first request always asks for page 1.
     */
    private var currentPage = 0
    /**
     * Selected status tab, from 0 to 3. Tab 0 sends no status filter, and the other tabs send
     * their index as status.
     */
    private var currentCheck = 0
    /**
     * Tag id of the last picked tag, or empty. It is kept so that a keyword search stays within
     * that tag.
     */
    private var termId = ""
    /**
     * Whether the search row is shown. It is flipped after each tap on the search button.
     */
    private var showSearch = false
    /**
     * Current keyword and tag filter. Each filter change replaces it with a new object instead of
     * editing it.
     */
    private var mQaPostBean = QaPostBean()

    private val controller by lazy { TopicOrderListController() }
    /**
     * Used only for the collect action. Its reply is observed in onCreateV.
     */
    private val qaViewModel by lazy { QAViewModel() }

    /**
     * Backing list of the tag picker. It is cleared and refilled in place, so the adapter and
     * checkTagItem index the same items.
     */
    private val tagList = arrayListOf<TagItemBean>()

    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Raises the page before requesting, so after a refresh has loaded page 1, a load-more asks
     * for page 2.
     */
    fun load() {
        currentPage++
        getOrderList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_topic_order
    }

    private fun getOrderList() {
        getTopicOrderList()
    }

    /**
     * Loads the tag list and the first page with an empty keyword and tag, so the screen opens
     * showing orders for the default tab unfiltered.
     */
    override fun fetchData() {
        super.fetchData()
        getTagList()
        mQaPostBean = QaPostBean().apply {
            key = ""
            tag = ""
        }
        refresh()
    }

    override fun createVm(): TopicViewModel {
        return TopicViewModel()
    }

    private fun getTagList() {
        vm?.getTagList()
    }

    /**
     * Applies a picked tag: it shows the tag name in both labels, hides the picker and clears the
     * search box. It then filters by the tag alone and drops any earlier keyword. A null termID
     * leaves termId empty and the tag null, and getTopicOrderList then leaves tagid out.
     */
    private fun checkTagItem(position: Int) {
        val item = tagList[position]
        findViewById<MyTextView>(R.id.select_tv_float).text = item.name
        findViewById<MyTextView>(R.id.select_tv).text = item.name
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.gone()
        findViewById<MyEditText>(R.id.mEtKey).text = Editable.Factory.getInstance().newEditable("")
        termId = item.termID ?: ""
        mQaPostBean = QaPostBean().apply {
            key = ""
            tag = item.termID
        }
        refresh()
    }

    /**
     * ismy is always 1 and p is always sent, while keywords, tagid and status are added only when
     * set. For example, tab 2 with tag "7" and no keyword on the first page sends ismy=1, tagid=7,
     * status=2 and p=1.
     */
    private fun getTopicOrderList() {
        val hashMap = hashMapOf<String,String>()
        hashMap["ismy"] = "1"
        if (!TextUtils.isEmpty(mQaPostBean.key)) hashMap["keywords"] = mQaPostBean.key.toString()
        if (!TextUtils.isEmpty(mQaPostBean.tag)) hashMap["tagid"] = mQaPostBean.tag.toString()
        if (currentCheck != 0) hashMap["status"] = currentCheck.toString()
        hashMap["p"] = currentPage.toString()
        vm?.getUserTopicOrderList(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        // Tag and order replies arrive on this one LiveData, so each part is null-checked and
        // handled on its own.
        vm?.liveData?.observe(this){
            it?.run {
                it.tagListBean?.run {
                    tagList.clear()
                    tagList.addAll(this.list)
                    // The adapter is rebuilt on every tag reply. A tap passes its position to
                    // checkTagItem, and returning true marks the click as handled.
                    val mAdapter = object : TagAdapter<TagItemBean>(tagList) {
                        override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            t: TagItemBean?
                        ): View {
                            // Inflated against the flow layout without attaching, so layout params
                            // come from that parent while the flow layout adds the view itself.
                            val tv = LayoutInflater.from(this@MasterTopicOrderActivity)
                                .inflate(R.layout.layout_item_topic_tag, this@MasterTopicOrderActivity.findViewById<TagFlowLayout>(R.id.mFlowLayout), false) as TextView
                            tv.text = t?.name
                            return tv
                        }
                    }
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = mAdapter
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener { _, position, _ ->
                        checkTagItem(position)
                        true
                    }
                }
                it.topicOrderListBean?.run {
                    // The controller compares the current page with the page count in the reply to
                    // decide whether more pages exist.
                    controller.showNoMore(currentPage,this.pages)
                    // Pages after the first are appended. The first page replaces the list, and
                    // the scroll to the top is posted so that it runs after the new rows are laid
                    // out.
                    if(currentPage>1){
                        controller.addData(this.list)
                    }else{
                        controller.setData(this.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("问答订单")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()
        // Any collect reply with a body reloads the list from page 1.
        qaViewModel.liveData.observe(this) {
            it?.topicCollectBean?.run {
                refresh()
            }
        }
    }

    private fun initView() {
        // Pulling down restarts from page 1, and pulling up asks for the next page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // Tapping an item opens its detail screen with a TransBean under "data", carrying its TRID
        // as aValue and its termID as bValue.
        controller.setBlock {
            ActivityUtils.startActivity(Intent(this,QaDetailActivity::class.java).apply {
                putExtra("data",TransBean().apply {
                    aValue = it.TRID
                    bValue = it.termID
                })
            })
        }
        controller.setNBlock {
            topicCollect(it)
        }
    }

    /**
     * The list is reloaded by the observer in onCreateV, not here.
     */
    private fun topicCollect(bean: TopicItemBean){
        val hashMap = hashMapOf<String,String>()
        hashMap["trid"] = bean.TRID.toString()
        hashMap["action"] = "3"
        qaViewModel.topicCollect(hashMap)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // The four tabs map to status indexes 0 to 3.
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchPage(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchPage(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener{
            switchPage(3)
        }
        // Tapping the selector shows the tag picker overlay, and tapping the overlay hides it
        // again.
        findViewById<MyLinearLayout>(R.id.select_tv_layout)?.run {
            singleClickListener {
                this@MasterTopicOrderActivity.findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.VISIBLE
            }
        }
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.run {
            singleClickListener {
                this@MasterTopicOrderActivity.findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.GONE
            }
        }
        // Shows or hides the search row, the tag selector and mTemp together. showSearch starts
        // false, so the first tap shows them.
        findViewById<MyFrameLayout>(R.id.mFlSearch)?.run {
            this.setOnClickListener {
                if(showSearch){
                    this@MasterTopicOrderActivity.findViewById<MyLinearLayout>(R.id.mLlSearchLayout)?.visibility = View.GONE
                    this@MasterTopicOrderActivity.findViewById<MyLinearLayout>(R.id.select_tv_layout)?.visibility = View.GONE
                    this@MasterTopicOrderActivity.findViewById<View>(R.id.mTemp)?.visibility = View.GONE
                }else{
                    this@MasterTopicOrderActivity.findViewById<MyLinearLayout>(R.id.mLlSearchLayout)?.visibility = View.VISIBLE
                    this@MasterTopicOrderActivity.findViewById<MyLinearLayout>(R.id.select_tv_layout)?.visibility = View.VISIBLE
                    this@MasterTopicOrderActivity.findViewById<View>(R.id.mTemp)?.visibility = View.VISIBLE
                }
                showSearch = !showSearch
            }
        }
        findViewById<MyEditText>(R.id.mEtKey)?.run {
            this.setOnEditorActionListener { _, actionId, _ ->
                val key = this@MasterTopicOrderActivity.findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {// 搜索键
                        if (TextUtils.isEmpty(key)) {
                            ToastUtils.showShort("请输入问题")
                        } else {
                            KeyboardUtils.hideSoftInput(this@MasterTopicOrderActivity.findViewById<MyEditText>(R.id.mEtKey))
                            // Keeps the current tag so that the keyword search is narrowed by it.
                            mQaPostBean = QaPostBean().apply {
                                this.key = key
                                this.tag = termId
                            }
                            refresh()
                        }
                    }
                }
                // Returning false leaves the editor action unconsumed, so it still gets its
                // default handling.
                false
            }
        }
    }

    /**
     * A tap on the tab already selected returns at once, so no duplicate request is sent.
     * Otherwise only the chosen tab gets the larger size, the highlight color and its indicator,
     * and the list reloads from page 1 with the keyword and tag left unchanged.
     */
    private fun switchPage(i:Int){
        if(i==currentCheck)return
        currentCheck = i
        findViewById<MyTextView>(R.id.mTvIndex1).setTextColor(Color.parseColor(if(currentCheck==0) "#FAC095" else "#8E8D93"))
        findViewById<MyTextView>(R.id.mTvIndex1).setTextSize(if(currentCheck==0) 17f else 15f)
        findViewById<MyImageView>(R.id.mIvIndex1).visibility = if(currentCheck==0) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndex2).setTextColor(Color.parseColor(if(currentCheck==1) "#FAC095" else "#8E8D93"))
        findViewById<MyTextView>(R.id.mTvIndex2).setTextSize(if(currentCheck==1) 17f else 15f)
        findViewById<MyImageView>(R.id.mIvIndex2).visibility = if(currentCheck==1) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndex3).setTextColor(Color.parseColor(if(currentCheck==2) "#FAC095" else "#8E8D93"))
        findViewById<MyTextView>(R.id.mTvIndex3).setTextSize(if(currentCheck==2) 17f else 15f)
        findViewById<MyImageView>(R.id.mIvIndex3).visibility = if(currentCheck==2) View.VISIBLE else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndex4).setTextColor(Color.parseColor(if(currentCheck==3) "#FAC095" else "#8E8D93"))
        findViewById<MyTextView>(R.id.mTvIndex4).setTextSize(if(currentCheck==3) 17f else 15f)
        findViewById<MyImageView>(R.id.mIvIndex4).visibility = if(currentCheck==3) View.VISIBLE else View.INVISIBLE
        refresh()
    }

}
