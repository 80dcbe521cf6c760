/*
 * Shows a term browser with a horizontal category menu, a recommended staggered grid, a filtered
 * three-column list with search and paging, and an inline details list. It keeps only one of these
 * panels visible at a time. HomeViewModel serves the lists and BookViewModel serves details,
 * collection and download orders; each LiveData observer routes whichever response fields are
 * non-null into adapters, the Epoxy controller and the refresh layouts. Both lists share a single
 * currentPage counter that refresh resets, loadData raises before each request, and responses
 * compare with the reported page count. Downloading a high-resolution image goes through order
 * creation and then a credit, balance or channel payment, or none; the free, credit and balance
 * paths and the PaySuccess event each end in a tag-collect call with action "3", whose response
 * starts the permission check and the threaded download.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.NewQuestionTypeAdapter
import com.melrinex.app.adapter.NewTermClassListAdapter
import com.melrinex.app.adapter.NewsTermItemAdapter
import com.melrinex.app.adapter.TitleMenuAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TermClassItemBean
import com.melrinex.app.entity.TermDetailsBean
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.NewTermDetailController
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.OnTermItemClickListener
import com.melrinex.app.util.download.manager.AndroidDownloadManager
import com.melrinex.app.util.download.manager.AndroidDownloadManagerListener
import com.melrinex.app.util.download.util.FileUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView

import java.io.File
import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses HomeViewModel as its main view model and also builds its own BookViewModel, MineViewModel
 * and MasterViewModel lazily; onCreateV observes all three.
 */
class NewTermListActivity : BaseVmActivity<HomeViewModel>() {
    /**
     * Entries of the top category menu, rebuilt on every termList response: a fixed recommended
     * entry first, then one entry per returned term. The menu click handler flips isSelect on
     * them.
     */
    private val localTermList = java.util.ArrayList<TitleMenuBean>()
    private val preTermClassList = java.util.ArrayList<TermClassItemBean>()
    /**
     * Second-level classes of the selected category, rebuilt from cateLog on a menu click. The
     * class click handler leaves checked only the items whose ID matches the clicked one.
     */
    private val termClassList = java.util.ArrayList<TermClassItemBean>()
    private val classAdapter by lazy { NewTermClassListAdapter() }
    private val newTermAdapter by lazy { NewsTermItemAdapter() }
    val mTermClassAdapter by lazy { TitleMenuAdapter() }
    private val mQuestionTypeAdapter by lazy { NewQuestionTypeAdapter() }
    private val controller by lazy { NewTermDetailController() }
    private val bookViewModel by lazy { BookViewModel() }
    /**
     * Tag ID of the term last opened through jumpTermDetails. Collect, order, credit-download and
     * details-refresh requests all send it, so it has to be set before any of them run.
     */
    private var TID = ""
    /**
     * Current filter for the normal list: a menu click creates one with only UPID set, and a class
     * click replaces it with the clicked level-2 item.
     */
    private var checkClass: TermClassItemBean? = null
    /**
     * Page counter shared by both paged lists. refresh sets it to 0 and loadData raises it before
     * sending, so the first request carries p=1. Responses use it to choose between replacing and
     * appending, and to tell whether more pages exist.
     */
    private var currentPage = 0
    /**
     * Panel index last chosen by a list response, in the numbering used by switchCuPage.
     */
    private var cuPage = 0
    /**
     * PayDialog instance shared by the coupon callback, the pay callback and the observers; it is
     * nullable, so every use goes through a safe call.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this@NewTermListActivity) }
    /**
     * Download order from the last orderCreate response. The credit button, balance payment and
     * channel payment read its order ID, amounts and coupons. It is cleared when the credit panel
     * closes, when tagDownload responds, and after a payment succeeds.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    /**
     * Coupon chosen in CheckUserCouponActivity; when set, its sbmid is added to balance and
     * channel payment requests.
     */
    private var checkCoupon: CouponItemBean? = null
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    /**
     * Last details response. collectTerm reads its isCollect flag, the topic menu reads its
     * termID, and downloadImg takes the image address from it.
     */
    private var mTermDetails: TermDetailsBean? = null
    private var mReviewList: List<ReviewItemBean?>? = null

    /**
     * When true, the next details response switches to the details panel. The collect round-trip
     * and goTermDetails clear it, and every details response sets it back to true.
     */
    private var needAnim = true
    /**
     * Passed to setTermInfoAndList as its third argument. It is cleared before the details refresh
     * that follows a collect response and reset to true after every details response.
     */
    private var needSwitchIndex = true
    /**
     * Set just before an action-"3" tag-collect request; the next termCollect response sees it,
     * runs downloadImg and clears it.
     */
    private var isDownload = false
    /**
     * Category map from the newTermInfoList response. The outer key is matched against a menu
     * entry's chartValue, and the inner map runs from class ID to class name.
     */
    private var cateLog: HashMap<String, HashMap<String, String>>? = null
    /**
     * Marks this page as the payment origin on every resume; paySuccess returns early unless
     * payPageSign still equals this value.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"//标记从那个页面进入
    }


    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun openEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_new_term_list

    /**
     * Loads the first recommended page; its response also carries the category map and triggers
     * the question term list request.
     */
    override fun fetchData() {
        super.fetchData()
        getG_STERM_ID(this)
        getG_STERM_NAME(this)
        getNewTermList()
    }

    /**
     * Requests one tag's details; the answer comes back on bookViewModel.liveData as
     * termDetailsBean.
     */
    private fun getTermDetails(tid: String) {
        val map = HashMap<String, String>()
        map["tid"] = tid
        bookViewModel.getTagDetails(map)
    }


    /**
     * Always asks for page 1 of topic replies for the given term and tag; the answer reaches the
     * controller as topicListBean.
     */
    private fun getTopicReplyList(termId: String, tagId: String) {
        val map = HashMap<String, String>()
        map["termid"] = termId
        map["tagid"] = tagId
        map["p"] = "1"
        bookViewModel.getTopicReplyList(map)
    }

    private fun getTagQuestions(tid: String) {
        val map = HashMap<String, String>()
        map["tid"] = tid
        bookViewModel.getTagQuestions(map)
    }

    /**
     * The back key is swallowed while the details panel is visible, and only switchCuPage hides
     * that panel again.
     */
    override fun onBackPressed() {
        //详情列表显示时不响应返回
        if (findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout).visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    /**
     * Wires the view listeners first, then the PayDialog callbacks and the three view-model
     * observers that drive the download-payment flow.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
        // Opens the coupon picker with the order's coupons; the choice returns in onActivityResult
        // under request code 1098.
        payDialog?.setCheckCouponCallback {
            ActivityUtils.startActivityForResult(
                this, Intent(
                    this,
                    CheckUserCouponActivity::class.java
                ).apply {
                    putExtra("data",
                        TransBean().apply {
                            coupListValue = examinationBean?.couponList?.toMutableList()
                        })
                }, 1098
            )
        }

        // Pay dialog confirm: a balance payment posts the order ID, plus the coupon if one is
        // chosen, to payBalance; otherwise getPayMsg asks for channel payment parameters.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = "${examinationBean?.orderID}"
                if (checkCoupon != null) {
                    map["sbmid"] = "${checkCoupon?.sbmid}"
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }


        // A true paySuccessBean becomes a PaySuccess with platform "YE", passed straight to
        // paySuccess, the same handler EventBus calls. A false value only hides the loading
        // indicator.
        mineViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.paySuccessBean != null) {
                    hideLoading2(this)
                    if (it.paySuccessBean!!) {
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }
                }
            }
        }
        //   支付消息成功失败
        masterViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.payResultDataVo != null) {
                    hideLoading2(this)
                    try {
                        payDialog?.pay(it?.payResultDataVo!!)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }

        // One emission may carry several fields, and each non-null field has its own block in this
        // order, so new details are applied before a collect result triggers another refresh.
        bookViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.termDetailsBean != null) {
                    // Tag questions are requested with the TID carried inside the details, not
                    // with the activity's TID field.
                    if (it.termDetailsBean!!.info!=null){
                        getTagQuestions(it.termDetailsBean!!.info?.TID.toString())
                    }
                    mTermDetails = it.termDetailsBean
                    controller.setTermInfoAndList(it.termDetailsBean!!.info, it.termDetailsBean!!.list, needSwitchIndex)
                    // Shows the details panel unless a collect refresh cleared needAnim; both
                    // flags are then restored so the next details response behaves normally.
                    if (needAnim) switchCuPage(2)
                    needAnim = true
                    needSwitchIndex = true
                }
            }
            if (it != null) {
                if (it.reviewListBean != null) {
                    // mReviewList keeps a copy of the review list, while the controller receives
                    // the original list.
                    mReviewList = ArrayList(it.reviewListBean!!.list)
                    controller.setReviewList(it.reviewListBean!!.list)
                }
            }
            if (it != null) {
                if (it.topicListBean != null) {
                    controller.setTopicList(it.topicListBean!!.list)
                }
            }

            // Every collect response re-requests details for TID without switching panels. If the
            // response answered an action-"3" request, downloadImg runs first.
            if (it != null && it.termCollect != null) {
                if (isDownload) {
                    downloadImg()
                }
                isDownload = false
                needAnim = false
                needSwitchIndex = false
                getTermDetails(TID)
            }
            // 0.无需支付操作，下载高清课件
            // 1.易铢支付
            // 2.余额支付
            if (it != null) {
                if (it.createDownloadOrderBean != null) {
                    examinationBean = it.createDownloadOrderBean
                    // Any payWay other than "1" or "2" is handled like "0": the download starts
                    // through action "3" with no payment step.
                    when (it.createDownloadOrderBean!!.payWay) {
                        "0" -> {
                            isDownload = true
                            setTagCollect("3")
                        }
                        "1" -> {
                            // Credit payment shows the inline panel with the user's credit and the
                            // required amount; mTvSubmit4 then checks the two and sends
                            // tagDownload.
                            findViewById<MyTextView>(R.id.mTvLeftMoney).text =
                                it.createDownloadOrderBean!!.credit + "铢"
                            findViewById<MyTextView>(R.id.mTvNeedPay).text =
                                it.createDownloadOrderBean!!.needCredit
                            findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                        }
                        "2" -> {
                            // Balance payment stores the balance globally, then opens PayDialog in
                            // style 2 with the order's coupons (an empty list when there are none)
                            // and its amount.
                            setG_BALANCE(this, it.createDownloadOrderBean!!.balance.toString())
                            payDialog?.setUseStyle(2)
                            payDialog?.show()
                            if (it.createDownloadOrderBean!!.couponList == null) {
                                payDialog?.showCouponLayout(ArrayList())
                            } else {
                                payDialog?.showCouponLayout(it.createDownloadOrderBean!!.couponList!!.toMutableList())
                            }

                            payDialog?.setPrice(it.createDownloadOrderBean!!.amount)
                        }
                        else -> {
                            isDownload = true
                            setTagCollect("3")
                        }
                    }
                }
            }
            if (it != null) {
                // Response to tagDownload: the order is dropped either way, and only a true result
                // hides the panel and starts the download through action "3".
                if (it.downloadBean != null) {
                    examinationBean = null
                    if (it.downloadBean!!) {
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                        isDownload = true
                        setTagCollect("3")
                    }
                }
            }
        }
    }

    /**
     * Coupon picker result: request 1098 with result code 1099 stores the chosen coupon, shows it
     * in the dialog and resets the price to the order amount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean?
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    /**
     * Builds the channel payment request with the price from PayDialog in hundredths. For example,
     * 12.5 gives BigDecimal("12.5") × 100, sent as "1250.0", and a null price sends "0". Any
     * exception, such as an unparsable price, is caught and no request is sent.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = "${examinationBean?.orderID}"
            val amount = if (payDialog?.getFormerPayPrice() != null) payDialog?.getFormerPayPrice().toString() else "0"
            val price = BigDecimal(amount)
            val money = price.multiply(BigDecimal.valueOf(100))
            map["amount"] = "$money"
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = "${checkCoupon?.sbmid}"
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    // 支付成功之后的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Runs on the main thread for EventBus deliveries and is also called directly from the
        // balance observer. It does nothing once the activity is gone or when payPageSign is no
        // longer "PAY_ASK".
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }

        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        // The block handed to showShortMsg closes the dialog, clears the order and coupon, and
        // requests action "3", which leads to the image download through the termCollect response.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            examinationBean = null
            checkCoupon = null
            isDownload = true
            setTagCollect("3")
        }
    }

    private fun initListener() {
        // Credit panel confirm: credit and needCredit are parsed as floats, and unparsable values
        // count as 0. For example, credit "30" with needCredit "45" shows the insufficient-credit
        // message, while "45" against "45" sends tagDownload for TID.
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            if (examinationBean != null) {
                val lTam = examinationBean?.credit?.toFloatOrNull() ?: 0f
                val rTam = examinationBean?.needCredit?.toFloatOrNull() ?: 0f
                if (rTam > lTam) {
                    showShortMsg("易铢余额不足")
                } else {
                    val map = HashMap<String, String>()
                    map["tid"] = TID
                    bookViewModel.tagDownload(map)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
        // Closing the panel abandons the order and coupon, so a fresh orderCreate is needed before
        // paying again.
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
            examinationBean = null
            checkCoupon = null
        }
        // Recharge opens NewMemberDetailsActivity with aValue "1" and hides the panel;
        // examinationBean is kept.
        findViewById<MyFrameLayout>(R.id.mFlGoCharge).singleClickListener {
            ActivityUtils.startActivity(
                Intent(
                    this,
                    NewMemberDetailsActivity::class.java
                ).apply {
                    putExtra("data", TransBean().apply {
                        aValue = "1"
                    })
                })
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // Only the search IME action is handled, and the trimmed text is used only for the
        // emptiness check; getNormalTermList reads the field again. Returning false leaves the
        // event unconsumed.
        findViewById<MyEditText>(R.id.mEtSearchTxt).setOnEditorActionListener { _, actionId, _ ->
            val et_search = findViewById<MyEditText>(R.id.mEtSearchTxt).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(et_search)) {
                    ToastUtils.showShort("请输入检索关键词")
                } else {
                    KeyboardUtils.hideSoftInput(this)
                    refresh(false)
                }
            }
            return@setOnEditorActionListener false
        }
        // The toolbar back button follows the same rule as onBackPressed and does nothing while
        // details are shown.
        findViewById<FrameLayout>(R.id.commonBack).setOnClickListener {
            if (findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout).visibility != View.VISIBLE) {
                ActivityUtils.finishActivity(this, true)
            }
        }
        findViewById<MyImageView>(R.id.mIvOpen).singleClickListener {

        }

    }

    /**
     * Shows exactly one of four panels: 0 is the recommended grid, 1 the filtered list, 2 the
     * details and 3 the no-data layout. List responses call it with 0 or 1, which hides the
     * no-data layout, and only then show that layout for an empty first page.
     */
    private fun switchCuPage(idx: Int) {
        findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout).visibility =
            if (idx == 0) View.VISIBLE else View.GONE
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility =
            if (idx == 1) View.VISIBLE else View.GONE
        findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout).visibility =
            if (idx == 2) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLinNoData).visibility =
            if (idx == 3) View.VISIBLE else View.GONE
    }

    /**
     * Records the tag in TID before opening TermDetailsActivity, so later collect and download
     * requests here use the tag opened last.
     */
    private fun jumpTermDetails(tid: String) {
        TID = tid
        ActivityUtils.startActivity(
            Intent(this@NewTermListActivity, TermDetailsActivity::class.java).apply {
                putExtra("data", TransBean().apply { aValue = tid })
            }
        )
    }

    private fun initView() {
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.commonTitle)?.gone()
        findViewById<MyLinearLayout>(R.id.mLlSearch)?.visible()
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.visible()
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.hint = "输入易学关键词"
        findViewById<MyRecycleView>(R.id.mRvTermClassLayout).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<MyRecycleView>(R.id.mRvTermClassLayout).adapter = mTermClassAdapter
        mTermClassAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            // Position 0 is the recommended entry: it hides the class column and shows the grid
            // without a new request. Any other entry sets a filter whose UPID is the entry's
            // chartValue and reloads the normal list from page 1.
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                if (positon == 0) {
                    //推荐
                    findViewById<MyLinearLayout>(R.id.mLlLeftLayout).visibility = View.GONE
                    switchCuPage(0)
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlLeftLayout).visibility = View.VISIBLE
                    switchCuPage(1)
                    checkClass = TermClassItemBean().also {
                        it.UPID = bean.chartValue
                    }
                    refresh(false)
                }
                // Selection compares each entry's list position with bean.index.
                for ((index, entity) in localTermList.withIndex()) {
                    entity.isSelect = index == bean.index
                }
                // Rebuilds the class column from the cateLog entry whose key equals chartValue;
                // when no key matches, the previous classes stay. Each built class keeps the
                // category key as UPID and has level 2.
                cateLog?.forEach { cate ->
                    if (TextUtils.equals(cate.key, bean.chartValue)) {
                        termClassList.clear()
                        cate.value.forEach { entry ->
                            val bean = TermClassItemBean().also {
                                it.ID = entry.key
                                it.name = entry.value
                                it.isExpand = false
                                it.UPID = cate.key    //默认处理一个父类
                                it.level = 2
                            }
                            termClassList.add(bean)
                        }
                    }
                }
                mTermClassAdapter.setList(localTermList)
                classAdapter.setList(termClassList)
            }
        })
        findViewById<MyRecycleView>(R.id.mRvClassLayout).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        findViewById<MyRecycleView>(R.id.mRvClassLayout).adapter = classAdapter
        classAdapter.setTermClassClickListener(object : NewTermClassListAdapter.TermClassClickListener {
            override fun clickClassItem(bean: TermClassItemBean) {
                findViewById<MyEditText>(R.id.mEtSearchTxt).setText("")
                // The search text is cleared on any class click. Clicking the already-checked
                // class stops there; otherwise the filter becomes the clicked class and the list
                // reloads from page 1.
                if (!bean.isCheck) {
                    termClassList.forEach {
                        it.isCheck = TextUtils.equals(it.ID, bean.ID)
                    }
                    checkClass = bean
                    classAdapter.setList(termClassList)
                    refresh(false)
                }
            }
        })

        // Pull-to-refresh and load-more on the recommended grid both go through getJPTermList.
        findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setOnRefreshListener { refresh(true) }
        findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setOnLoadMoreListener { loadData(true) }
        findViewById<MyRecycleView>(R.id.jpRvLayout).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<MyRecycleView>(R.id.jpRvLayout).adapter = newTermAdapter
        newTermAdapter.setOnTermItemClickListener(object : OnTermItemClickListener {
            override fun jumpTermDetails(bean: TermItemBean) {
                needSwitchIndex = true//跳转直接切换第一项
                jumpTermDetails(bean.TID.toString())
            }
        })
        // Pull-to-refresh and load-more on the filtered list both go through getNormalTermList.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener { refresh(false) }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener { loadData(false) }
        findViewById<MyRecycleView>(R.id.recycler_view).layoutManager = GridLayoutManager(
            this,
            3
        )
        findViewById<MyRecycleView>(R.id.recycler_view).adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnTermItemClickListener(object : OnTermItemClickListener {
            override fun jumpTermDetails(bean: TermItemBean) {
                needSwitchIndex = true//跳转直接切换第一项
                jumpTermDetails(bean.TID.toString())
            }
        })

        // Details content is rendered by the Epoxy controller, which the bookViewModel observer
        // feeds with details, reviews and topics.
        findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout).setControllerAndBuildModels(controller)

        controller.setOnTermClickListener(object : NewTermDetailController.OnTermClickListener {
            // Only menu index 1 loads data, fetching page 1 of topics for the current term's
            // termID and TID.
            override fun clickMenuItem(index: Int) {
                when (index) {
                    1 -> {
                        getTopicReplyList(mTermDetails?.info?.termID.toString(), TID)
                    }
                }
            }

            override fun collectTerm() {
                // Toggles collection by sending "-2" when isCollect is "1" and "2" otherwise; the
                // termCollect response then refreshes details.
                setTagCollect(if (TextUtils.equals("1", mTermDetails?.info?.isCollect)) "-2" else "2")
            }

            override fun goTopicDetails(bean: TopicItemBean) {
                ActivityUtils.startActivity(
                    Intent(this@NewTermListActivity, QaDetailActivity::class.java).apply {
                        putExtra("data",
                            TransBean().apply {
                                aValue = bean.TRID
                                bValue = bean.termID
                            })
                    }
                )
            }

            override fun goTermDetails(bean: TermItemBean) {
                // needAnim is cleared here, so the next details response updates the controller
                // without switching panels.
                needAnim = false
                needSwitchIndex = true//跳转直接切换第一项
                jumpTermDetails(bean.TID.toString())
            }

            override fun goQuestionDetails(bean: ReviewItemBean) {
                ActivityUtils.startActivity(
                    Intent(this@NewTermListActivity, QuestionDetailsActivity::class.java).apply {
                        putExtra("data",
                            TransBean().apply {
                                aValue = bean.QID
                            })
                    }
                )
            }

            override fun goMoreTerm() {
                ActivityUtils.startActivity(
                    Intent(this@NewTermListActivity, MoreTermListActivity::class.java).apply {
                        putExtra("data",
                            TransBean().apply {
                                aValue = TID
                            })
                    }
                )
            }

            override fun goMasterDetails(bean: MasterItemBean) {
            }

            override fun downloadPic(bean: TermInfoBean) {
                // An isDownload of "1" skips ordering and goes straight to action "3"; otherwise
                // the orderCreate response chooses the payment route by payWay.
                if (TextUtils.equals("1", bean.isDownload)) {
                    //当前课件已购买 则直接提示保存图片
                    isDownload = true
                    setTagCollect("3")
                } else {
                    val map = HashMap<String, String>()
                    map["tid"] = TID
                    bookViewModel.orderCreate(map)
                }
            }

        })
    }


    /**
     * Sends a tag action for TID. Every response carrying termCollect refreshes details and, while
     * isDownload is set, starts the image download.
     */
    private fun setTagCollect(sign: String) {
        val map = HashMap<String, String>()
        map["tid"] = TID
        map["action"] = sign
        bookViewModel.setTagCollect(map)
    }

    /**
     * Restarts paging: currentPage becomes 0, and loadData raises it to 1 for the request.
     */
    private fun refresh(isNew: Boolean) {
        currentPage = 0
        loadData(isNew)
    }

    /**
     * Raising the counter before the request lets the response compare the page just asked for
     * with the total; with pages = 3, the third load marks no more data.
     */
    private fun loadData(isNew: Boolean) {
        currentPage++
        if (isNew) {
            getJPTermList()
        } else {
            getNormalTermList()
        }
    }

    /**
     * Sent after each recommended page arrives.
     */
    private fun getQuestionTermList() {
        val map = HashMap<String, String>()
        map["fun"] = "2"
        map["type"] = "1"
        vm?.getQuestionTermList(map)
    }

    /**
     * Sets currentPage to 1 directly. Its response always replaces the grid and stores cateLog.
     */
    private fun getNewTermList() {
        //获取课间集合
        currentPage = 1
        val map = HashMap<String, String>()
        map["istui"] = "1"
        map["termid"] = getG_STERM_ID(this)
        map["p"] = "$currentPage"
        vm?.getNewTermList(map)
    }

    private fun getNormalTermList() {
        //获取普通课间集合
        val map = HashMap<String, String>()

        // Category and class filters are sent only when neither UPID nor ID is "istui". twocate is
        // added only for a non-empty ID, so a menu-level filter can send just termid.
        if (checkClass != null) {
            if (!TextUtils.equals("istui", checkClass!!.UPID) && !TextUtils.equals("istui", checkClass?.ID)) {
                map["termid"] = checkClass!!.UPID.toString()
                if (!TextUtils.isEmpty(checkClass!!.ID)) {
                    map["twocate"] = checkClass!!.ID.toString()
                }
            }
        }
        // Keywords are sent as typed, without trimming.
        val et_search = findViewById<MyEditText>(R.id.mEtSearchTxt).text.toString()
        if (!TextUtils.isEmpty(et_search)) {
            map["keywords"] = et_search
        }
        map["p"] = "$currentPage"
        vm?.getNormalTermList(map)
    }

    /**
     * Requests the recommended list only when checkClass has ID "istui". In every other case it
     * just ends the refresh and load-more animations so the layout does not keep waiting.
     */
    private fun getJPTermList() {
        //获取推荐课间集合
        if (checkClass != null) {
            if (!TextUtils.isEmpty(checkClass!!.ID)) {
                val map = HashMap<String, String>()
                if (TextUtils.equals("istui", checkClass!!.ID)) {
                    map["istui"] = "1"
                    map["termid"] = getG_STERM_ID(this)
                    map["p"] = "$currentPage"
                    vm?.getJPTermList(map)
                    return
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishLoadMore()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Normal list page: isNoMore is currentPage >= pages, so page 2 of 2 finishes
            // load-more with no more data. Page 1 replaces the adapter data and decides the
            // no-data layout; later pages append.
            if (it?.normalTermInfoList != null) {
                //普通列表
                val isNoMore = currentPage >= it.normalTermInfoList!!.pages
                cuPage = 1
                switchCuPage(cuPage)
                if (isNoMore) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                }
                if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.isRefreshing == true) findViewById<SmartRefreshLayout>(
                    R.id.smartRefreshLayout
                )?.finishRefresh()
                if (currentPage == 1) {
                    if (it.normalTermInfoList!!.list == null || it.normalTermInfoList!!.list.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    mQuestionTypeAdapter.setList(it.normalTermInfoList!!.list)
                } else {
                    mQuestionTypeAdapter.addData(it.normalTermInfoList!!.list)
                }
            }
            // Recommended list page, handled like the normal list but on the grid and
            // jpRefreshLayout.
            if (it?.jpTermInfoList != null) {
                //推荐列表
                val isNoMore = currentPage >= it.jpTermInfoList!!.pages
                cuPage = 0
                switchCuPage(cuPage)
                if (isNoMore) {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishLoadMore()
                }
                if (findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.isRefreshing == true) {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishRefresh()
                }
                if (currentPage == 1) {
                    //判断是否无数据 展示无数据布局
                    if (it.jpTermInfoList!!.list == null || it.jpTermInfoList!!.list.isEmpty()) {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                    }
                    newTermAdapter.setList(it.jpTermInfoList!!.list)
                } else {
                    newTermAdapter.addData(it.jpTermInfoList!!.list)
                }
            }

            // Rebuilds the menu with the recommended entry first and selected, then one entry per
            // term, numbered from 1.
            if (it?.termList != null) {
                localTermList.clear()
                localTermList.add(TitleMenuBean(0, "推荐", "termid", "", true))
                it.termList!!.forEachIndexed { index, bean ->
                    localTermList.add(
                        TitleMenuBean(
                            index + 1,
                            bean.name.toString(), "termid",
                            bean.ID.toString(), false
                        )
                    )
                }
                mTermClassAdapter.setList(localTermList)
            }
            // First recommended page from getNewTermList. The adapter data is always replaced,
            // cateLog is stored for later menu clicks, and the question term list is requested
            // next.
            if (it?.newTermInfoList != null) {
                //推荐列表
                preTermClassList.clear()
                cateLog = it.newTermInfoList!!.cateLog
                val isNoMore = currentPage >= it.newTermInfoList!!.pages
                cuPage = 0
                switchCuPage(cuPage)
                if (isNoMore) {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setNoMoreData(true)
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishLoadMoreWithNoMoreData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.setNoMoreData(false)
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishLoadMore()
                }
                if (findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.isRefreshing == true) {
                    findViewById<SmartRefreshLayout>(R.id.jpRefreshLayout)?.finishRefresh()
                }
                //判断是否无数据 展示无数据布局
                if (it.newTermInfoList!!.list == null || it.newTermInfoList!!.list!!.isEmpty()) {
                    findViewById<MyLinearLayout>(R.id.mLinNoData).visible()
                } else {
                    findViewById<MyLinearLayout>(R.id.mLinNoData).gone()
                }
                newTermAdapter.setList(it.newTermInfoList!!.list)
                getQuestionTermList()
            }

        }

    }

    /**
     * Uses videoURL as the image address, and an empty or missing value only shows a message.
     * Otherwise a rationale dialog comes first, and its callback requests storage read and write
     * permissions.
     */
    private fun downloadImg() {
        if (mTermDetails?.info?.videoURL.isNullOrEmpty()) {
            showShortMsg("暂无高清图片")
        } else {
            val imgUrl = mTermDetails?.info?.videoURL
            val permission = ArrayList<String>().apply {
                add("内存读取及写入权限")
            }
            //读取内存图片权限许可
            showPermissionDialog(this, permission, "保存图片",
                callback = {
                    PermissionX.init(this)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onExplainRequestReason { scope, deniedList ->

                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                //允许
                                downLoadImage(imgUrl.orEmpty())
                            } else {
                                // When read permission is among those denied, a dialog offers the
                                // app settings page. Button index 0 launches it, and any exception
                                // from that launch is ignored.
                                if (deniedList != null && deniedList.size > 0) {//拒绝了权限
                                    //读取内存拒绝
                                    var isDenidReadIO = false
                                    if (deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        //拒绝了获取内存权限
                                        isDenidReadIO = true
                                    }

                                    if (isDenidReadIO) {
                                        val showText = "您拒绝了如下权限${if (isDenidReadIO) "\n*图片读取权限" else ""}\n如需下载高清图片请重新赋予权限"

                                        CommonDialog.getInstance()?.apply {
                                            this.showInActivity(this@NewTermListActivity)
                                            this.title(showText)
                                            enterText("去设置")
                                            cancelText("取消")
                                            setOnClick {
                                                if (it == 0) {
                                                    try {
                                                        PermissionUtils.launchAppDetailsSettings()
                                                    } catch (e: Exception) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
            )
        }
    }

    /**
     * Download gate: false while a download runs, so repeated taps only show an in-progress
     * message; both listener outcomes set it back to true.
     */
    var flag = true
    private fun downLoadImage(path: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2(this)
        flag = false
        // The download manager is started on a new thread, and both listener callbacks hide the
        // loading indicator shown just before.
        Thread({
            AndroidDownloadManager(this@NewTermListActivity, path).setListener(
                object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    override fun onSuccess(path: String) {
                        showShortMsg("图片已保存到相册")
                        hideLoading2(this@NewTermListActivity)
                        // Saves the downloaded file through FileUtils after the message is shown;
                        // the gate reopens only after that.
                        FileUtils.saveImage(this@NewTermListActivity, File(path))
                        flag = true
                        Log.d("downloadVideo", "onSuccess >>>>$path")
                    }

                    override fun onFailed(throwable: Throwable) {
                        showShortMsg("图片下载失败，请重新下载！")
                        hideLoading2(this@NewTermListActivity)
                        Log.e("downloadVideo", "onFailed", throwable)
                        flag = true
                    }
                }
            ).download()
        }).start()
    }
}
