/*
 * Shows two paged lists of question-and-answer orders, one published by the user and one the user
 * is watching, filtered by a chosen tag and a typed keyword. The filter and page state sit in
 * fields. Any change, whether a tab switch, tag pick, search, pull-to-refresh or load-more, resets
 * or advances the page and sends one request through TopicViewModel. Results come back on one
 * shared liveData, and initObserver either replaces or appends the controller's data depending on
 * the page. A second view model handles the collect action, and a collect result triggers a full
 * refresh.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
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

class TopicOrderActivity : BaseVmActivity<TopicViewModel>() {

    private var showSearch = false // 搜索框是否显示
    private var currentCheck = 1// 当前导航分页 1-订单 2-围观
    /**
     * Starts at 0 because load increments before each request, so the first request always sends
     * page 1.
     */
    private var currentPage = 0// 当前页数
    /**
     * Kept apart from mQaPostBean so a keyword search can keep the tag that is currently selected.
     */
    private var termId = "" // 当前选中标签的id

    // 请求参数
    private var mQaPostBean = QaPostBean()

    private val controller by lazy { TopicOrderListController() }

    /**
     * Built directly rather than through createVm, so its liveData is observed separately in
     * onCreateV.
     */
    private val qaViewModel : QAViewModel by lazy { QAViewModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_order
    }

    /**
     * Setting the page to 0 before load makes every refresh ask for page 1, which initObserver
     * treats as a replacement rather than an append.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Each call moves to the next page, for example from page 2 to 3 on load-more, using the
     * filters currently in mQaPostBean.
     */
    fun load() {
        currentPage++
        getOrderList()
    }

    /**
     * 发表的订单 or 围观的订单
     * */
    private fun getOrderList() {
        // Any value other than 1 falls through to the watched list.
        if (currentCheck == 1) {
            getTopicOrderList()
        } else {
            getLookOrderList()
        }
    }

    /**
     * Asks for the tags and then clears both the keyword and the tag before the first page is
     * loaded.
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

    // 获取标签列表
    private fun getTagList() {
        vm?.getTagList()
    }

    // 标签列表
    private val tagList = ArrayList<TagItemBean>()
    /**
     * One liveData carries several optional beans, and each non-null one is handled on its own, so
     * one emission can update the tags, a list, or both.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.run {
                tagListBean?.run {
                    // The list is refilled in place so that the positions passed to checkTagItem
                    // match the adapter built on the same list.
                    tagList.clear()
                    tagList.addAll(this.list)
                    val tagAdapter = object : TagAdapter<TagItemBean>(tagList) {
                        override fun getView(parent: FlowLayout, position: Int, t: TagItemBean?): View {
                            // Inflated against the flow layout for its layout params but not
                            // attached, because the adapter attaches the returned view.
                            val tagListItem = LayoutInflater.from(this@TopicOrderActivity)
                                .inflate(
                                    R.layout.layout_item_topic_tag,
                                    findViewById(R.id.mFlowLayout),
                                    false
                                ) as TextView
                            tagListItem.text = t?.name
                            return tagListItem
                        }
                    }
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = tagAdapter
                    findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener { _, position, _ ->
                        checkTagItem(position)
                        // Returning true marks the tag click as consumed.
                        true
                    }
                }
                topicLookListBean?.run {
                    // Page and total pages decide whether the controller shows the end-of-list
                    // state.
                    controller.showNoMore(currentPage, this.pages)
                    // Page 1 replaces the list and scrolls back to the top. The scroll is posted
                    // so that it runs after the new models are laid out. Later pages are appended.
                    if (currentPage > 1) {
                        controller.addData(this.list)
                    } else {
                        controller.setData(this.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }

                // Same replace-or-append handling as the watched list, applied to the published
                // list.
                topicOrderListBean?.run {
                    controller.showNoMore(currentPage, this.pages)
                    if (currentPage > 1) {
                        controller.addData(this.list)
                    } else {
                        controller.setData(this.list)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    // 选择标签
    private fun checkTagItem(position: Int) {
        val item = tagList[position]
        // 标签
        findViewById<MyTextView>(R.id.select_tv_float).text = item.name
        findViewById<MyTextView>(R.id.select_tv).text = item.name
        // 收起浮层
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.gone()
        // 清空搜索框内容
        findViewById<MyEditText>(R.id.mEtKey).text = Editable.Factory.getInstance().newEditable("")
        // 刷新数据
        termId = item.termID ?: ""
        // A tag with a null termID leaves termId as "", while tag itself is set to null, and that
        // null tag is then left out of the request.
        mQaPostBean = QaPostBean().apply {
            key = ""
            tag = item.termID
        }
        refresh()
    }

    /**
     * 我发表的订单
     * */
    private fun getTopicOrderList() {
        val map = HashMap<String, String>()
        // Only the published list sends this flag. The watched list request omits it.
        map["ismy"] = 1.toString() // 固定值=1
        // An empty keyword or tag is left out of the map instead of being sent blank.
        if (!TextUtils.isEmpty(mQaPostBean.key)) {
            map["keywords"] = mQaPostBean.key!! // 关键字
        }
        if (!TextUtils.isEmpty(mQaPostBean.tag)) {
            map["tagid"] = mQaPostBean.tag!! // 标签id
        }
        map["p"] = currentPage.toString()
        vm?.getUserTopicOrderList(map)
    }

    /**
     * 我围观的订单
     * */
    private fun getLookOrderList() {
        // Takes the same keyword, tag and page rules as getTopicOrderList, without the ismy flag.
        val map = HashMap<String, String>().apply {
            if (!TextUtils.isEmpty(mQaPostBean.key)) {
                this["keywords"] = mQaPostBean.key!! // 关键字
            }
            if (!TextUtils.isEmpty(mQaPostBean.tag)) {
                this["tagid"] = mQaPostBean.tag!! // 标签id
            }
            this["p"] = currentPage.toString()
        }
        vm?.getUserLookOrderList(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("问答订单")
        findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()
        initView()

        // 收藏结果返回后刷新列表
        qaViewModel.liveData.observe(this){
            if (it?.topicCollectBean != null){
                refresh()
            }
        }
    }

    /**
     * 收藏题目
     * */
    private fun topicCollect(bean : TopicItemBean){
        val map = HashMap<String, String>().apply {
            // Uses the item's TRID with a fixed action value of 3.
            this["trid"] = bean.TRID.toString()
            this["action"] = 3.toString() // 固定值=3
        }
        qaViewModel.topicCollect(map)
    }

    private fun initView() {
        // Pull-down reloads from page 1, and pull-up requests the next page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.apply {
            // The controller gets the refresh layout so that it can drive that layout's loading
            // state.
            setRefreshLayout(findViewById(R.id.smartRefreshLayout))
            setBlock {
                // Opens the detail screen with the item's TRID in aValue and its termID in bValue,
                // passed as the "data" extra.
                ActivityUtils.startActivity(Intent(this@TopicOrderActivity, QaDetailActivity::class.java).apply {
                    val transBean = TransBean()
                    transBean.aValue = it.TRID
                    transBean.bValue = it.termID
                    putExtra("data", transBean)
                })
            }
            setNBlock {
                topicCollect(it)
            }
        }
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(2)
        }

        findViewById<MyLinearLayout>(R.id.select_tv_layout)?.singleClickListener {
            // 显示浮层
            findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.select_float_layout)?.singleClickListener {
            // 收起浮层
            findViewById<ConstraintLayout>(R.id.select_float_layout)?.visibility = View.GONE
        }

        // showSearch is flipped after the views change, so true means the search row and tag
        // selector are now visible.
        findViewById<MyFrameLayout>(R.id.mFlSearch)?.setOnClickListener {
            if (showSearch) {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout)?.visibility = View.GONE
                findViewById<MyLinearLayout>(R.id.select_tv_layout)?.visibility = View.GONE
                findViewById<View>(R.id.mTemp)?.visibility = View.GONE
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSearchLayout)?.visibility = View.VISIBLE
                findViewById<MyLinearLayout>(R.id.select_tv_layout)?.visibility = View.VISIBLE
                findViewById<View>(R.id.mTemp)?.visibility = View.VISIBLE
            }
            showSearch = !showSearch
        }

        // Only the search IME action is handled. Every branch returns false, so the default editor
        // handling still runs.
        findViewById<MyEditText>(R.id.mEtKey)?.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            val text = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入问题")
                    return@setOnEditorActionListener false
                }
                KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                // Keeps the currently selected tag id alongside the new keyword, so a search stays
                // within the chosen tag.
                mQaPostBean = QaPostBean().apply {
                    key = text // 关键字
                    tag = termId
                }
                refresh()
                return@setOnEditorActionListener false
            }
            false
        }
    }

    // 切换页面
    private fun switchPage(target: Int) {
        // Tapping the active tab does nothing. A real switch restyles both tabs and reloads page 1
        // with the current keyword and tag, which carry over between tabs.
        if (target != currentCheck) {
            currentCheck = target
            // 切换页面
            findViewById<MyTextView>(R.id.mTvLeftIndex)
                .setTextColor(Color.parseColor(if (currentCheck == 1) "#FAC095" else "#8E8D93"))
            findViewById<MyTextView>(R.id.mTvLeftIndex)
                .textSize = if (currentCheck == 1) 17F else 15F
            findViewById<MyImageView>(R.id.mIvLeftIndex).visibility =
                if (currentCheck == 1) View.VISIBLE else View.INVISIBLE
            findViewById<MyTextView>(R.id.mTvRightIndex)
                .setTextColor(if (currentCheck == 2) Color.parseColor("#FAC095") else Color.parseColor("#8E8D93"))
            findViewById<MyTextView>(R.id.mTvRightIndex)
                .textSize = if (currentCheck == 2) 17F else 15F
            findViewById<MyImageView>(R.id.mIvRightIndex).visibility =
                if (currentCheck == 2) View.VISIBLE else View.INVISIBLE
            refresh()
        }
    }
}
