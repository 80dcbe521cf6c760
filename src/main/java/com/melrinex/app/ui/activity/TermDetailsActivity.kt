/*
 * Shows one term's details, picked by the id in the "data" extra, and sells and downloads that
 * term's high-resolution image. Requests go out through BookViewModel, and every reply comes back
 * on its single LiveData; the observer checks each non-null result field and passes the data to
 * TermDetailController. To get the image, the page records a download action ("3") with isDownload
 * set, and the termCollect reply then starts the download. If the image is not yet paid for, an
 * order is created first and paid with credit, balance or a pay channel. Payment success arrives
 * through EventBus or the balance reply and leads into the same "3" action.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TermDetailsBean
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.TermDetailController
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.download.manager.AndroidDownloadManager
import com.melrinex.app.util.download.manager.AndroidDownloadManagerListener
import com.melrinex.app.util.download.util.FileUtils
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.io.File
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TermDetailsActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Epoxy controller behind the recycler view; the observer feeds it info, reviews, topics and
     * books, and its click callbacks drive navigation, collecting and downloading.
     */
    val controller by lazy { TermDetailController() }
    /**
     * aValue holds the term id, sent as "tid" or "tagid" in every request on this page.
     */
    private var mTransBean: TransBean? = null
    private var mTermDetails: TermDetailsBean? = null
    /**
     * Null until the first review reply arrives, so the menu click knows whether it still has to
     * fetch.
     */
    private var mReviewList: MutableList<ReviewItemBean>? = null
    /**
     * Null until the book list is first fetched, so the menu click loads it only once.
     */
    private var mBookList: MutableList<BookItemsBean>? = null
    /**
     * Set right before setTagCollect("3"), so that the matching termCollect reply starts the image
     * download; every termCollect reply clears it.
     */
    private var isDownload = false
    /**
     * Pending download order from orderCreate; null means no order, which the credit submit button
     * reports as a payment error.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    /**
     * Coupon chosen in CheckUserCouponActivity; when set, its sbmid is added to both payment
     * requests.
     */
    private var checkCoupon: CouponItemBean? = null
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }

    override fun onResume() {
        super.onResume()
        // Set on every resume; paySuccess ignores events unless the app-wide sign still reads
        // PAY_ASK.
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // The term id for all later requests comes from this serialized TransBean.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // Details and reviews load in parallel; topics wait for the details reply because they
        // need its termID.
        getTermDetails()
        getTagQuestions()

    }

    private fun getTermDetails() {
        vm?.getTagDetails(HashMap<String, String>().apply {
            put("tid", mTransBean?.aValue.toString())
        })
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission may fill several result fields; each non-null field is handled in the
        // order below.
        vm?.liveData?.observe(this) {
            it?.termDetailsBean?.let {
                hideViewLoadSir()
                it.info?.apply {
                    // Topics are requested again on every details reply, including the refetch
                    // after each collect action.
                    getTopicReplyList(termID!!)
                }
                sTitle("${it.info?.termName}-术语详情")
                mTermDetails = it
                controller.setTermInfoAndList(it.info, it.list)
            }
            it?.reviewListBean?.let {
                // A copy is stored so that a non-null list marks reviews as loaded.
                mReviewList = ArrayList()
                mReviewList!!.addAll(it.list)
                controller.setReviewList(it.list)
            }
            it?.topicListBean?.let {
                controller.setTopicList(it.list)
            }
            it?.bookListBean?.let {
                mBookList = ArrayList()
                mBookList!!.addAll(it.list)
                controller.setBookList(it.list)
            }
            // Reply to any setTagCollect action ("2", "-2" or "3"); details are fetched again
            // afterwards so isCollect and isDownload show the new state.
            it?.termCollect?.let {
                if (isDownload) {
                    downloadImg()
                }
                isDownload = false
                getTermDetails()
            }

            it?.createDownloadOrderBean?.let {
                examinationBean = it
                // payWay "0" and any unknown value are treated as free and go straight to action
                // "3". "1" shows the credit overlay. "2" opens PayDialog in style 2 with the
                // balance, the coupons and the amount.
                when (it.payWay) {
                    "0" -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                    "1" -> {
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${it.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.needCredit
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()

                    }
                    "2" -> {
                        setG_BALANCE(it.balance.toString())
                        payDialog?.setUseStyle(2)
                        payDialog?.show()
                        payDialog?.showCouponLayout(it.couponList?.toMutableList() ?: ArrayList())
                        payDialog?.setPrice(it.amount)
                    }
                    else -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                }
            }

            // Reply to tagDownload; the order is dropped either way, and only a true result closes
            // the overlay and records the download action.
            it?.downloadBean?.let {
                examinationBean = null
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    isDownload = true
                    setTagCollect("3")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1098 is the request code used to start the coupon picker, and 1099 is the result it
        // returns with a chosen coupon.
        if (requestCode == 1098 && resultCode == 1099) {
            val coupBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupBean
            payDialog?.setCouponShow(coupBean)
            // The order amount is passed to the dialog again once the coupon is shown.
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    private fun downloadImg() {
        // The image address is read from info.videoURL; a null or empty value stops here with a
        // message.
        val downloadUrl = mTermDetails?.info?.videoURL
        if (TextUtils.isEmpty(downloadUrl)) {
            showShortMsg("暂无高清图片")
            return
        }
        val permissionItemList = ArrayList<String>()
        permissionItemList.add("內存读取及写入权限")
        // An explanation dialog comes first, and the read and write storage request runs only from
        // its callback.
        showPermissionDialog(permissionItemList, "保存图片") {
            PermissionX
                .init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        downLoadImage(downloadUrl ?: "")
                    } else if (deniedList != null && deniedList.size > 0) {
                        // none is true when read permission was granted, so the settings prompt
                        // appears only if READ was denied; denying WRITE alone shows nothing.
                        val none =
                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)

                        var perMedia: String = ""
                        if (!none) {
                            perMedia = "\n*图片读取权限"
                        }
                        val doMind =
                            "您拒绝了如下权限${perMedia}\n如需下载高清图片请重新赋予权限"
                        if (!none) {
                            CommonDialog.getInstance().apply {
                                showInActivity(this@TermDetailsActivity)
                                title(doMind)
                                enterText("去设置")
                                cancelText("取消")
                                setOnClick {
                                    // Only button 0 acts; it opens the app's system settings, and
                                    // any exception is swallowed.
                                    when (it) {
                                        0 -> {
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
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("术语详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(controller)
        controller.setOnTermClickListener(object : TermDetailController.OnTermClickListener {
            override fun clickMenuItem(index: Int) {
                // Tab 2 holds reviews and tab 3 holds books; each is fetched only while its list
                // is still null, and other tabs need no request.
                when (index) {
                    2 -> {
                        if (mReviewList == null) {
                            getTagQuestions()
                        }
                    }
                    3 -> {
                        if (mBookList == null) {
                            getTermBookList()
                        }
                    }
                }
            }

            override fun collectTerm() {
                // isCollect "1" means already collected, so "-2" removes it; any other value sends
                // "2" to add it.
                setTagCollect(
                    if (TextUtils.equals(
                            "1", mTermDetails?.info?.isCollect
                        )
                    ) "-2" else "2"
                )
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@TermDetailsActivity, bean.UID.toString())
            }

            override fun goTopicDetails(bean: TopicItemBean) {
                val intent = Intent(
                    this@TermDetailsActivity,
                    QaDetailActivity::class.java
                )
                val trans = TransBean()
                // The question page gets the topic's TRID in aValue and its termID in bValue.
                trans.aValue = bean.TRID
                trans.bValue = bean.termID
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            }

            override fun goTermDetails(bean: TermItemBean) {
                val intent =
                    Intent(this@TermDetailsActivity, TermDetailsActivity::class.java)
                val trans = TransBean()
                trans.aValue = bean.TID
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
                // The current page closes, so a related term replaces this one instead of stacking
                // on it.
                finish()
            }

            override fun goQuestionDetails(bean: ReviewItemBean) {
                val intent = Intent(
                    this@TermDetailsActivity,
                    QuestionDetailsActivity::class.java
                )
                val trans = TransBean()
                trans.aValue = bean.QID
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreTerm() {
                val intent =
                    Intent(this@TermDetailsActivity, MoreTermListActivity::class.java)
                val trans = TransBean()
                trans.aValue = mTransBean?.aValue.toString()
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            }

            override fun downloadPic(bean: TermInfoBean) {
                // isDownload "1" means the image is already paid for, so the page skips ordering;
                // otherwise orderCreate replies through createDownloadOrderBean.
                if (TextUtils.equals("1", bean.isDownload)) {
                    isDownload = true
                    setTagCollect("3")
                } else {
                    vm?.orderCreate(HashMap<String, String>().apply {
                        put("tid", mTransBean?.aValue!!)
                    })
                }
            }
        })
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            if (examinationBean != null) {
                // Credit and need are parsed as floats, and unparsable or null values count as 0.
                // For example, credit "5" and need "8" show the low-balance message, while "8" and
                // "8" go on to tagDownload.
                var freeTimes = examinationBean?.credit?.toFloatOrNull() ?: 0f
                if ((examinationBean?.needCredit?.toFloatOrNull() ?: 0f) > freeTimes) {
                    showShortMsg("易铢余额不足")
                } else {
                    vm?.tagDownload(HashMap<String, String>().apply {
                        put("tid", mTransBean?.aValue!!)
                    })
                }
            } else {
                showShortMsg("支付异常")
            }
        }
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // Opens the member page with aValue "1" and hides the credit overlay.
        findViewById<MyFrameLayout>(R.id.mFlGoCharge).singleClickListener {
            val intent =
                Intent(this@TermDetailsActivity, NewMemberDetailsActivity::class.java)
            val trans = TransBean()
            trans.aValue = "1"
            intent.putExtra("data", trans)
            ActivityUtils.startActivity(intent)
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // The picker receives the order's coupon list, and its result returns to onActivityResult
        // under request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent =
                Intent(this@TermDetailsActivity, CheckUserCouponActivity::class.java)
            val trans = TransBean()
            trans.coupListValue = examinationBean?.couponList?.toMutableList()
            intent.putExtra("data", trans)
            ActivityUtils.startActivityForResult(
                this@TermDetailsActivity,
                intent, 1098
            )
        }
        payDialog?.setCallback {
            // Balance payment sends the order id as doid plus an optional sbmid; any other choice
            // asks for channel pay data.
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = examinationBean?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        mineViewModel.liveData.observe(this) {
            // A successful balance payment builds a PaySuccess with platform "YE" and goes through
            // the same handler as the EventBus event.
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val data = PaySuccess()
                    data.platform = "YE"
                    paySuccess(data)
                }
            }
        }
        masterViewModel.liveData.observe(this) {
            // Channel pay data from getPayMsg goes to PayDialog to launch the payment; a thrown
            // exception shows a failure message.
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    /**
     * Builds the channel payment request, with the amount converted to hundredths.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = examinationBean?.orderID.toString()
            // Amount conversion example: a price of 12.5 becomes BigDecimal 12.5, and times 100
            // that is "1250.0". A null price gives "0".
            val bi = BigDecimal((payDialog?.getFormerPayPrice()?.toString() ?: "0"))
            map["amount"] =
                bi.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon!!.sbmid.toString()
            }
            // Any exception while building the map is swallowed, and then no request is sent.
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {

        }
    }

    /**
     * Delivered on the main thread. It returns early if the activity is gone or if another page
     * has taken over payPageSign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(message: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        // After the message, the dialog closes, the order is cleared, and action "3" is sent; its
        // termCollect reply starts the download.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            examinationBean = null
            isDownload = true
            setTagCollect("3")
        }
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_term_detail
    }

    override fun openEventBus(): Boolean {
        return true
    }

    //获取术语问答
    private fun getTagQuestions() {
        vm?.getTagQuestions(HashMap<String, String>().apply {
            // "tid" is added only when aValue is non-null.
            mTransBean?.apply {
                aValue?.let { put("tid", it) }
            }
        })
    }

    //获取术语话题
    private fun getTopicReplyList(termId: String) {
        vm?.getTopicReplyList(HashMap<String, String>().apply {
            put("termid", termId)
            put("tagid", mTransBean?.aValue!!)
            // Only the first page is requested.
            put("p", "1")
        })
    }

    private fun getTermBookList() {
        // The book request needs termID from the details reply, so it cannot run before that reply
        // arrives.
        if (mTermDetails?.info == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        vm?.getBookList(HashMap<String, String>().apply {
            put("termid", mTermDetails?.info?.termID!!)
            put("tagid", mTransBean?.aValue!!)
            put("p", "1")
        })
    }

    /**
     * Every action's reply returns as termCollect; this page sends "2" to collect, "-2" to
     * uncollect and "3" to record a download.
     */
    private fun setTagCollect(type: String) {
        vm?.setTagCollect(HashMap<String, String>().apply {
            put("tid", mTransBean?.aValue!!)
            put("action", type)
        })
    }

    /**
     * True while no download is running; it blocks a second download from starting on top of the
     * first.
     */
    var flag: Boolean = true

    /**
     * @Description 下载图片
     * @param apkUrl 下载链接
     */
    private fun downLoadImage(apkUrl: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        // Cleared before the worker thread starts, and set back to true in both the success and
        // failure callbacks.
        flag = false
        //开始执行下载相关操作
        Thread {
            // 启动下载
            AndroidDownloadManager(
                this, apkUrl
            )
                .setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    override fun onSuccess(path: String) {
                        // The file at path is copied into the gallery by FileUtils; then the lock
                        // is released and the controller hides its download button.
                        showShortMsg("图片已保存到相册")
                        hideLoading2()
                        //保存到相册
                        FileUtils.saveImage(
                            this@TermDetailsActivity, File(path)
                        )
                        flag = true
                        Log.d("downloadVideo", "onSuccess >>>>$path")
                        controller.hideBtn()
                    }

                    override fun onFailed(throwable: Throwable) {
                        // On failure the lock is released so the user can try again; the button
                        // stays visible.
                        showShortMsg("图片下载失败，请重新下载！")
                        hideLoading2()
                        Log.e("downloadVideo", "onFailed", throwable)
                        flag = true
                    }
                }).download()
        }.start()
    }
}
