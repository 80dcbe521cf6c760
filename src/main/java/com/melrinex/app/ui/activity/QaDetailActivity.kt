/*
 * Shows one Q&A topic. fetchData reads the TransBean extra, whose aValue is sent as "trid" with
 * every topic request, and QAViewModel's single observer then drives the screen: details fill the
 * Epoxy controller and an optional WebView, while collect, reply and look-order-payment results
 * each trigger a fresh details fetch. Controller callbacks and buttons open three overlay forms
 * and a look-order pay panel. Paid topics go through PayDialog: balance payments use
 * MineViewModel.payBalance, other channels fetch pay data from MasterViewModel and hand it back to
 * the dialog, and both end in paySuccess. needRefreshList decides whether a details result
 * rebuilds the whole list or only the info header.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.YueBuzuDialog
import com.melrinex.app.entity.CollectItemBean
import com.melrinex.app.entity.LookOrderBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.TagsItemBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicDetailsBean
import com.melrinex.app.entity.TopicInfoBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.QADetailsController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 问答详情
 */
class QaDetailActivity : BaseVmActivity<QAViewModel>() {

    val yueBuzuDialog by lazy { YueBuzuDialog() }

    /**
     * Created on first access and cached, so the instance configured with a callback in onCreateV
     * is the same one shown by clickAQButtonPost, dismissed by paySuccess and read for price and
     * channel by getPayMsg.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }

    /**
     * Read by the next topic-details result and reset to true there. Only a collect result sets it
     * false, so that refresh updates just the header through setTopicInfo and keeps the list and
     * its scroll position.
     */
    private var needRefreshList = true//首次加载时需要重新显示list列表，收藏/取消收藏后不需要

    /**
     * Intent payload: aValue is the topic id sent as "trid", and bValue is not read by this
     * screen.
     */
    private var mTransBean: TransBean? = null

    /**
     * Latest details result; supplies orderID for both payment paths and termID for the
     * master-list request.
     */
    private var mTopicDetails: TopicDetailsBean? = null

    private var mTermList: MutableList<TermItemBean>? = null

    /**
     * Stays null until the first master-list result, so clickMenuItem requests masters only on the
     * first tap of menu index 2.
     */
    private var mMasterList: MutableList<MasterItemBean>? = null

    /**
     * Set by a createLookOrder result; mTvSubmit4 compares its balance with its price before
     * paying.
     */
    private var mLookOrderBean: LookOrderBean? = null

    /**
     * Bound to the recycler in onCreateV; all list content reaches the screen through its setters.
     */
    private val controller: QADetailsController by lazy {
        QADetailsController()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_details
    }

    /**
     * Wires view listeners and the MasterViewModel and MineViewModel observers; topic data itself
     * arrives through the observer registered in initObserver.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("问答详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initWebView()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // Only toggles the WebView. The icon is itself shown only when the details carry a ppURL.
        findViewById<MyImageView>(R.id.mIvSwitch).setOnClickListener {
            if (findViewById<WebView>(R.id.mWebView).visibility == View.VISIBLE) {
                findViewById<WebView>(R.id.mWebView).gone()
            } else {
                findViewById<WebView>(R.id.mWebView).visible()
            }
        }
        controller.setOnTopicClickListener(object : QADetailsController.OnTopicClickListener {
            override fun clickMenuItem(index: Int) {
                // Masters load lazily and only while mMasterList is still null.
                if (index == 2 && mMasterList == null) {
                    getMasterList()
                }
            }

            override fun collectTopic(bean: CollectItemBean) {
                // isCollect "1" sends action "-2", anything else sends "2". The result marks the
                // next refresh as header-only and refetches details.
                val action = if (TextUtils.equals("1", bean.isCollect)) "-2" else "2"
                topicCollect(action)
            }

            // Opens a new instance of this screen for the related topic (aValue = TRID, bValue =
            // termID) and finishes the current one, so the back stack holds a single detail page.
            override fun goTopicDetails(bean: TopicItemBean) {
                val intent = Intent(this@QaDetailActivity, QaDetailActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.TRID
                transBean.bValue = bean.termID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
                finish()
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@QaDetailActivity, bean.UID.toString())
            }

            override fun goTermDetails(bean: TagsItemBean) {
                val intent = Intent(this@QaDetailActivity, TermDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.TID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun clickAQButton(bean: TopicInfoBean) {
                clickAQButtonPost(bean)
            }

            override fun clickAQTip(bean: TopicInfoBean) {
            }

            // Only shows the evaluation overlay; the star value and text are sent later by
            // mTvSubmit2.
            override fun evaluateMaster(bean: TopicInfoBean) {//评价大V
                findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).visible()
            }
        })

        // Handles two separate MasterViewModel results. A master list replaces mMasterList, and
        // payResultDataVo is the channel payment data requested by getPayMsg, which is passed on
        // to the pay dialog.
        masterViewModel.liveData.observe(this) { liveData ->
            liveData?.apply {
                this.materListBean?.apply {
                    // A fresh list on every result, so repeated results never append to earlier
                    // entries.
                    mMasterList = mutableListOf()
                    mMasterList?.addAll(this.list)
                    controller.setMasterList(mMasterList!!)
                }
            }
            liveData?.apply {
                payResultDataVo?.apply {
                    hideLoading2()
                    // Any exception thrown by pay is shown as a toast instead of propagating.
                    try {
                        payDialog?.pay(this)
                    } catch (ex: Exception) {
                        this@QaDetailActivity.showShortMsg("支付失败")
                    }
                }
            }
        }

        // The form close buttons also hide the keyboard, which lets addLayoutListener scroll the
        // panel back to 0.
        findViewById<MyImageView>(R.id.mIvClose1).singleClickListener {
            KeyboardUtils.hideSoftInput(this@QaDetailActivity)
            findViewById<MyFrameLayout>(R.id.mFlMasterReply).gone()
        }

        findViewById<MyImageView>(R.id.mIvClose2).singleClickListener {
            KeyboardUtils.hideSoftInput(this@QaDetailActivity)
            findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).gone()
        }

        findViewById<MyImageView>(R.id.mIvClose3).singleClickListener {
            KeyboardUtils.hideSoftInput(this@QaDetailActivity)
            findViewById<MyFrameLayout>(R.id.mFlbcsm).gone()
        }

        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        // Opens NewMemberDetailsActivity with aValue "2" and closes the look-order pay panel, so
        // returning shows the plain details.
        findViewById<MyFrameLayout>(R.id.mFlGoCharge).singleClickListener {
            val intent = Intent(this@QaDetailActivity, NewMemberDetailsActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "2"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)

            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        // mLlCheck1 and mLlCheck2 act as a radio pair. isZW picks which one shows ds_fw_xz and
        // becomes isAppend "1" or "0" on mTvSubmit1.
        findViewById<MyLinearLayout>(R.id.mLlCheck1).setOnClickListener {
            isZW = true
            findViewById<MyImageView>(R.id.mIvCheck1).setImageResource(R.mipmap.ds_fw_xz)
            findViewById<MyImageView>(R.id.mIvCheck2).setImageResource(R.mipmap.ds_fw_yx)
        }

        findViewById<MyLinearLayout>(R.id.mLlCheck2).setOnClickListener {
            isZW = false
            findViewById<MyImageView>(R.id.mIvCheck1).setImageResource(R.mipmap.ds_fw_yx)
            findViewById<MyImageView>(R.id.mIvCheck2).setImageResource(R.mipmap.ds_fw_xz)
        }

        // The three submit buttons share startTopicReply and differ only in their fields: this one
        // adds isAppend, mTvSubmit2 adds star, and mTvSubmit3 sends only trid and content. Blank
        // or whitespace-only input stops with a toast before any request.
        findViewById<MyTextView>(R.id.mTvSubmit1).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtAnswer).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                this.showShortMsg("请输入内容")
                return@singleClickListener
            }
            val map = mutableMapOf<String, String>()
            map["trid"] = mTransBean?.aValue.toString()
            map["content"] = content
            map["isAppend"] = if (isZW) "1" else "0"
            vm?.startTopicReply(map)
        }

        findViewById<MyTextView>(R.id.mTvSubmit2).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtEvaluate).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                this.showShortMsg("请输入内容")
                return@singleClickListener
            }
            val map = mutableMapOf<String, String>()
            map["trid"] = mTransBean?.aValue.toString()
            map["content"] = content
            map["star"] = mRating
            vm?.startTopicReply(map)
        }

        findViewById<MyTextView>(R.id.mTvSubmit3).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtBcsm).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                this.showShortMsg("请输入内容")
                return@singleClickListener
            }
            val map = mutableMapOf<String, String>()
            map["trid"] = mTransBean?.aValue.toString()
            map["content"] = content
            vm?.startTopicReply(map)
        }

        // Stored as a whole-number string, so 3.5 formats through %.0f (half-up) to "4". The
        // default "5" matches the bar value restored after a successful submit.
        findViewById<BaseRatingBar>(R.id.service_attitude_star).setOnRatingChangeListener { baseRatingBar, rating, fromUser ->
            mRating = String.format("%.0f", rating)
        }

        // Pays the look order from balance (payway "0"). Missing or unparseable numbers count as
        // 0: leftCredit "12" with price "15" stops with the balance toast, while a price that does
        // not parse becomes 0 and passes.
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            if (mLookOrderBean != null) {
                val left = mLookOrderBean?.leftCredit?.toFloatOrNull() ?: 0F
                val need = mLookOrderBean?.price?.toFloatOrNull() ?: 0f
                if (need > left) {
                    showShortMsg("易铢余额不足")
                    return@singleClickListener
                }
                val map = mutableMapOf<String, String>()
                map["toid"] = mLookOrderBean?.orderID.toString()
                map["payway"] = "0"
                vm?.lookOrderPay(map)
            } else {
                showShortMsg("支付异常")
            }
        }

        // Each overlay scrolls its inner panel so the form stays above the soft keyboard.
        addLayoutListener(findViewById(R.id.mFlbcsm), findViewById(R.id.mLlbcsm))
        addLayoutListener(findViewById(R.id.mFlMasterEvaluate), findViewById(R.id.mLlMasterEvaluate))
        addLayoutListener(findViewById(R.id.mFlMasterReply), findViewById(R.id.mLlMasterReply))

        // The dialog callback splits on payment method. Balance sends the topic's orderID as doid
        // to payBalance; any other method requests channel data through getPayMsg.
        payDialog?.apply {
            setCallback {
                if (payByBalance()) {
                    val map = mutableMapOf<String, String>()
                    map["doid"] = mTopicDetails?.info?.orderID.toString()
                    mineViewModel.payBalance(map)
                } else {
                    getPayMsg()
                }
            }
        }

        // A successful balance payment becomes a PaySuccess event with platform "YE" and is
        // handled directly by paySuccess, the same handler the event bus calls for channel
        // payments.
        mineViewModel.run {
            liveData?.observe(this@QaDetailActivity) { liveData ->
                liveData?.apply {
                    this.paySuccessBean?.apply {
                        hideLoading2()
                        if (this) {
                            val event = PaySuccess()
                            event.platform = "YE"
                            paySuccess(event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Status "0" opens the pay dialog with style 3 and the topic amount. Any other status lets
     * target pick a form: 1, 4 and 6 share mFlbcsm, 2 and 3 share the reply form, and 5 opens the
     * evaluation form. Target 7 creates a look order, whose result opens the pay panel.
     */
    private fun clickAQButtonPost(bean: TopicInfoBean) {
        if (TextUtils.equals("0", bean.Status)) {
            payDialog?.setUseStyle(3)
            payDialog?.show()
            payDialog?.setPrice(bean.amount)
        } else {
            when (bean.target) {
                "1" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "1"
                }
                "2" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = true
                }
                "3" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterReply).visible()
                    isQD = false
                }
                "4" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "2"
                }
                "5" -> {
                    findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).visible()
                }
                "6" -> {
                    findViewById<MyFrameLayout>(R.id.mFlbcsm).visible()
                    isBCSM = "3"
                }
                "7" -> {
                    val map = mutableMapOf<String, String>()
                    map["trid"] = mTransBean?.aValue.toString()
                    vm?.createLookOrder(map)
                }
            }
        }
    }

    /**
     * Default true matches mIvCheck1 starting selected. It is set back to true after each
     * successful submit.
     */
    private var isZW = true //是否追问

    private var mRating = "5"

    private var isBCSM = "1"

    private var isQD = true

    /**
     * One observer reacts to whichever result fields are set on the model. Every change result
     * (collect, reply or look-order payment) ends in getTopicDetails, so the screen shows server
     * state afterwards.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { model ->
            model?.apply {
                topicDetailsBean?.apply {
                    hideViewLoadSir()
                    mTopicDetails = this
                    // Without ppURL, both the WebView and its toggle are hidden. With one, the
                    // page loads and starts visible.
                    if (TextUtils.isEmpty(info?.ppURL)) {
                        findViewById<WebView>(R.id.mWebView).gone()
                        findViewById<MyImageView>(R.id.mIvSwitch).gone()
                    } else {
                        findViewById<MyImageView>(R.id.mIvSwitch).visible()
                        findViewById<WebView>(R.id.mWebView).visible()
                        findViewById<WebView>(R.id.mWebView).loadUrl(mTopicDetails?.info?.ppURL)
                    }

                    sTitle("${info?.termName}-问答详情")
                    // A full rebuild needs both info and list. The scroll to the top is posted so
                    // it runs after the work already queued on the view.
                    if (needRefreshList) {
                        val topicInfo = info
                        val topicList = list
                        if (topicInfo != null && topicList != null) {
                            controller.setTopicListAndInfo(topicInfo, topicList)
                        }
                        //滑动到list顶部
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    } else {
                        info?.let { controller.setTopicInfo(it) }
                    }
                    // Reset here so that only the one result after a collect skips the list
                    // rebuild.
                    needRefreshList = true
                }
            }
            model?.topicCollectBean?.apply {
                // Marks the next details result as header-only, then refetches to get the new
                // collect state.
                needRefreshList = false
                getTopicDetails()
            }
            model?.apply {
                startTopicBean?.apply {
                    // On a successful submit, all three forms close and their inputs, the check
                    // pair and the rating return to defaults, so a reopened form starts empty.
                    if (this) {
                        findViewById<MyFrameLayout>(R.id.mFlMasterReply).gone()
                        findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate).gone()
                        findViewById<MyFrameLayout>(R.id.mFlbcsm).gone()
                        isZW = true
                        findViewById<MyImageView>(R.id.mIvCheck1).setImageResource(R.mipmap.ds_fw_xz)
                        findViewById<MyImageView>(R.id.mIvCheck2).setImageResource(R.mipmap.ds_fw_yx)
                        findViewById<MyEditText>(R.id.mEtAnswer).setText("")
                        findViewById<MyEditText>(R.id.mEtEvaluate).setText("")
                        findViewById<MyEditText>(R.id.mEtBcsm).setText("")
                        findViewById<BaseRatingBar>(R.id.service_attitude_star).rating = 5f
                        getTopicDetails()
                    }
                }
            }
            model?.apply {
                createLookOrderBean?.apply {
                    mLookOrderBean = this
                    // Shows the balance with the 铢 suffix and the price, then opens the pay panel
                    // that mTvSubmit4 submits.
                    findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${this.leftCredit}铢"
                    findViewById<MyTextView>(R.id.mTvNeedPay).text = this.price
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                }
            }
            model?.apply {
                lookOrderPayBean?.apply {
                    if (this) {
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                        getTopicDetails()
                    }
                }
            }
        }
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    /**
     * Covers smartRefreshLayout with the load-state view until the first details result calls
     * hideViewLoadSir. A missing extra shows a toast and finishes the activity.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        needRefreshList = true
        getTopicDetails()
    }

    /**
     * JavaScript and DOM storage are on for the ppURL page, file access is off, and LOAD_NO_CACHE
     * makes each load go to the network. The activity is exposed to page scripts under the name
     * Gaorenhui.
     */
    private fun initWebView() {
        val webSetting = findViewById<WebView>(R.id.mWebView).settings
        webSetting.allowFileAccess = false
        webSetting.domStorageEnabled = true
        webSetting.databaseEnabled = true
        webSetting.setSupportZoom(false)
        webSetting.useWideViewPort = true //将图片调整到适合webview的大小
        webSetting.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.loadsImagesAutomatically = true
        webSetting.loadWithOverviewMode = true
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.javaScriptEnabled = true
        /**
         * 用于js调用android
         */
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Gaorenhui")
    }

    private fun getTopicDetails() {
        val map = mutableMapOf<String, String>()
        map["trid"] = mTransBean?.aValue.toString()
        vm?.getTopicDetails(map)
    }

    private fun topicCollect(action: String) {
        val map = mutableMapOf<String, String>()
        map["trid"] = mTransBean?.aValue.toString()
        map["action"] = action
        vm?.topicCollect(map)
    }

    /**
     * An absent termID is sent as an empty string.
     */
    private fun getMasterList() {
        val map = mutableMapOf<String, String>()
        map["termid"] = mTopicDetails?.info?.termID ?: ""
        masterViewModel.getMasterList(map)
    }

    private val masterViewModel by lazy { MasterViewModel() }

    private val mineViewModel by lazy { MineViewModel() }

    /**
     * The amount goes to the server in hundredths: a former price of 12.5 times BigDecimal 100
     * gives "1250.0". Any exception, such as a non-numeric price, ends the method without sending
     * a request.
     */
    private fun getPayMsg() {
        try {
            val map: HashMap<String, String> = HashMap()
            map["order_no"] = mTopicDetails?.info?.orderID.toString()
            val payPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val priceBigDecimal = BigDecimal(payPrice)
            val price = priceBigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = price
            val channel = payDialog?.getChannel() ?: ""
            map["channel"] = channel
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Events that arrive after the page is gone are ignored. Only a payPageSign of "PAY_ASK",
        // which onResume sets, is accepted. On success, the toast callback dismisses the dialog
        // and refetches details.
        if (!ActivityUtils.isActivityAlive(this@QaDetailActivity)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        showShortMsg("支付成功", this@QaDetailActivity) {
            payDialog?.dismiss()
            getTopicDetails()
        }
    }

    /**
     * Claims the shared pay sign and pay channel again each time the page comes back to the front,
     * for example after the charge screen.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-topic-details"
    }

    /**
     * When the visible frame is more than 100 px shorter than the root and isKeyboardShown agrees,
     * main scrolls by how far scroll's bottom lies below the visible bottom. For example, a panel
     * ending at y = 1800 with the frame bottom at 1200 scrolls by 600. In all other cases it
     * scrolls back to 0.
     */
    private fun addLayoutListener(main: View, scroll: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            main.getWindowVisibleDisplayFrame(rect)

            val mainInvisibleHeight = main.rootView.height - rect.bottom
            if (mainInvisibleHeight > 100) {
                val location = IntArray(2)
                scroll.getLocationInWindow(location)
                val srollHeight = location[1] + scroll.height
                val scrollHeight = srollHeight - rect.bottom

                if (isKeyboardShown(main)) {
                    main.scrollTo(0, scrollHeight)
                } else {
                    main.scrollTo(0, 0)
                }
            } else {
                main.scrollTo(0, 0)
            }
        }
    }

    /**
     * The keyboard counts as shown when the view's bottom is more than 120 dp below the visible
     * frame, which is over 360 px at density 3. Any exception reads as not shown.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val SOFT_KEY_BOARD_MIN_HEIGHT = 120
        val r = Rect()

        try {
            rootView.getWindowVisibleDisplayFrame(r)

            val dm = rootView.resources.displayMetrics
            val heightDiff = rootView.bottom - r.bottom
            return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density
        } catch (ex: Exception) {
        }
        return false
    }

}
