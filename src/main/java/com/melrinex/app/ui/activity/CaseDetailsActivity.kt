/*
 * Shows one paid case: it loads the case details by the id passed in the intent's TransBean, then
 * renders the title, the text, a web view and a list of scaled pictures, and locks the content
 * behind an overlay when the case is not free. Tapping the read button asks BookViewModel to
 * create an order, and the order's payWay decides what happens next: the content unlocks at once,
 * an in-page credit dialog opens, or PayDialog opens for balance or channel payment with an
 * optional coupon. BookViewModel, MineViewModel and MasterViewModel each report results through
 * liveData observers registered in onCreateV and initObserver. Every successful payment or collect
 * toggle ends by reloading the details, and examinationBean and checkCoupon carry the current
 * order and coupon between these steps.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.smtt.sdk.WebSettings
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.OperateBookPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.*
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import kotlinx.android.synthetic.main.activity_case_details.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

//案例详情页面
class CaseDetailsActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Read from the intent in fetchData; its aValue is the case id sent as "nid" in the details,
     * collect and order requests.
     */
    private var mTransBean: TransBean? = null
    private var mBookDetailsBean: BookDetailsBean? = null
    /**
     * Coupon picked in CheckUserCouponActivity; sent as "sbmid" with both balance and channel
     * payments and reset to null after a PaySuccess event.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Order returned by createCaseOrder; its orderID, amount, NID and couponList feed every later
     * payment call, and it is set back to null once payment or opening succeeds.
     */
    private var examinationBean: CreateDownloadOrderBean? = null

    private val payDialog by lazy { PayDialog.getInstance(this) }//支付弹窗
    private val mineViewModel by lazy { MineViewModel() }//支付需要用到的vm
    private val masterViewModel by lazy { MasterViewModel() }//支付需要用到的vm

    override fun onResume() {
        super.onResume()
        // Claims the shared payPageSign each time this page comes to the front, so paySuccess acts
        // only while no other page has since set a different sign.
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the coupon picker started with request code 1098 in the coupon callback, finishing
        // with result code 1099, updates the coupon; the price is set again from the current order
        // amount together with the new coupon.
        if (1098 == requestCode && resultCode == 1099) {
            val item = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = item
            payDialog?.setCouponShow(item)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The load placeholder covers the main layout until the details observer calls
        // hideViewLoadSir.
        showViewLoadSir(mLlMainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // A missing or empty case id shows a message and finishes the page.
        if (mTransBean?.aValue == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getCaseDetails()
    }

    //获取案例详情
    private fun getCaseDetails() {
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()
        getVm()?.getBookDetails(map)
    }

    private fun showShareDialog() {
        val shareDialog = ShareDialog.getInstance(this)
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this)) return@shareListener
            runOnUiThread { }
        }
        shareDialog.show()
        // Share fields are read from the last loaded details, so before the first load they are
        // all null.
        val title = mBookDetailsBean?.info?.Title
        val des = mBookDetailsBean?.info?.summary
        val imgUrl = mBookDetailsBean?.info?.bigImageURL
        val webImageUrl = mBookDetailsBean?.info?.imageURL
        shareDialog.setShareData(title, des, null, imgUrl, webImageUrl)
    }

    //收藏,取消收藏案例
    private fun updateBookDetails(param: OperateBookPostBean) {
        val map = HashMap<String, String>()
        // A null nid or action is sent as an empty string; the collect click passes "2" to collect
        // and "-2" to remove.
        map["nid"] = param.nid ?: ""
        map["action"] = param.action ?: ""
        getVm()?.operateBook(map)
    }


    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("案例详情")
        toolbarLine?.gone()
        commonRightImageLayout?.visible()
        //防止点击穿透动态模糊的背景
        mViewOver.setOnClickListener { }
        //分享
        commonRightImageLayout.singleClickListener {
            showShareDialog()
        }
        //查看案例
        mTvStartRead.singleClickListener {
            createCaseOrder()
        }

        mIvClose4.singleClickListener {
            mFlPayDialog.gone()
        }
        mTvSubmit4?.singleClickListener {
            //开通订单
            orderOpen(examinationBean?.NID.toString())
        }
        mLlSc?.singleClickListener {
            val param = OperateBookPostBean()
            param.nid = mTransBean?.aValue.toString()
            // Chooses the action from the last loaded isCollect flag; a successful toggle reloads
            // the details, which refreshes the icon and count.
            if ("1" == mBookDetailsBean?.info?.isCollect) {
                param.action = "-2"
            } else {
                param.action = "2"
            }
            updateBookDetails(param)
        }

        mFlGoCharge?.singleClickListener {
            //跳转会员
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            val transBean = TransBean()
            // The membership page gets aValue "2", and the credit dialog closes behind it.
            transBean.aValue = "2"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
            mFlPayDialog.gone()
        }

        payDialog?.setCheckCouponCallback {
            //选择优惠券
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val param = TransBean()
            // The picker receives the order's own coupon list; its choice comes back through
            // onActivityResult.
            param.coupListValue = examinationBean?.couponList?.toMutableList()
            intent.putExtra("data", param)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.setCallback {
            //支付回调
            if (payDialog?.payByBalance() == true) {
                //直接余额支付
                val mPostMap = HashMap<String, String>()
                mPostMap["doid"] = examinationBean?.orderID.toString()
                if (checkCoupon != null) {
                    mPostMap["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(mPostMap)
            } else {
                getPayMsg()
            }
        }

        //mineViewModel响应监听
        mineViewModel.liveData.observe(this) {
            val paySuccessBean = it?.paySuccessBean
            if (paySuccessBean != null) {
                hideLoading2()
                // A false result only hides the loading; true calls paySuccess directly with
                // platform "YE", so balance payment ends the same way as channel payment.
                if (paySuccessBean) {//余额支付成功
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }

        //masterViewModel监听
        masterViewModel.liveData.observe(this) {
            val payResultDataVo = it?.payResultDataVo
            if (payResultDataVo != null) {
                hideLoading2()
                try {
                    // PayDialog.pay starts the channel payment from the fetched data; a thrown
                    // exception only shows a failure toast, and success arrives later as a
                    // PaySuccess event.
                    payDialog?.pay(payResultDataVo)
                } catch (e: java.lang.Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        initWebView()
    }

    private fun initWebView() {
        // JavaScript and DOM storage are on, and caching is off, so every load of bigImageURL
        // fetches fresh.
        mWebView.settings.apply {
            allowFileAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            defaultTextEncodingName = "utf-8"
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        // Exposes this activity to page scripts under the name "Gaorenhui".
        mWebView.addJavascriptInterface(this, "Gaorenhui")
    }

    //创建案例支付订单
    private fun createCaseOrder() {
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()
        getVm()?.createCaseOrder(map)

    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry several result fields, and each is checked on its own, so more
        // than one branch may run for the same value.
        getVm()?.liveData?.observe(this) {
            val bookDetailsBean = it?.bookDetailsBean
            if (bookDetailsBean != null) {
                hideViewLoadSir()
                mBookDetailsBean = bookDetailsBean
                showCaseDetails()
            }
            val operateBookBean = it?.operateBookBean
            if (operateBookBean == true) {
                showShortMsg("操作成功")
                getCaseDetails()
            }
            val createCaseOrderBean = it?.createCaseOrderBean
            if (createCaseOrderBean != null) {
                // The order is stored before branching so the submit button, the coupon picker and
                // getPayMsg can read it later.
                examinationBean = createCaseOrderBean
                //弹出支付界面
                when (createCaseOrderBean.payWay) {
                    "0" -> {
                        // payWay "0", and any value not listed, unlocks the content directly by
                        // hiding the overlay, the cover and the read button.
                        mOverlay.gone()
                        mViewOver.gone()
                        mTvStartRead.gone()
                    }

                    "1" -> {
                        // payWay "1" opens the in-page credit dialog with the current and needed
                        // credit; its submit button calls orderOpen with the order's NID.
                        mTvLeftMoney.text = createCaseOrderBean.credit + "铢"
                        mTvNeedPay.text = createCaseOrderBean.needCredit
                        mFlPayDialog.visible()
                    }

                    "2" -> {
                        // payWay "2" passes the balance to setG_BALANCE before showing PayDialog
                        // in style 3 with the order's coupons, or an empty list, and its amount.
                        setG_BALANCE(createCaseOrderBean.balance.toString())
                        payDialog?.setUseStyle(3)
                        payDialog?.show()
                        payDialog?.showCouponLayout(createCaseOrderBean.couponList?.toMutableList() ?: ArrayList())
                        payDialog?.setPrice(createCaseOrderBean.amount)
                    }
                    else -> {
                        mOverlay.gone()
                        mViewOver.gone()
                        mTvStartRead.gone()
                    }
                }

            }
            val orderOpenBean = it?.orderOpenBean
            // A credit order was opened, so the order is dropped, the credit dialog closes and the
            // details reload.
            if (orderOpenBean == true) {//订单开通成功
                showShortMsg("支付成功")
                examinationBean = null
                mFlPayDialog.gone()
                getCaseDetails()
            }

        }
    }

    //展示案例详情
    private fun showCaseDetails() {
        val bigImageURL = mBookDetailsBean?.info?.bigImageURL
        // The web view appears only when bigImageURL is non-empty, and it loads that same URL.
        if (!TextUtils.isEmpty(bigImageURL)) {
            mWebView?.visible()
            mWebView?.loadUrl(mBookDetailsBean?.info?.bigImageURL)

        } else {
            mWebView?.gone()
        }
        mTvTitle?.text = mBookDetailsBean?.info?.Title
        mTvContent?.text = mBookDetailsBean?.info?.content
        mTvSc?.text = mBookDetailsBean?.info?.favourNum
        mIvSc?.setImageResource(if ("1" == mBookDetailsBean?.info?.isCollect) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
        val pictures = mBookDetailsBean?.info?.jsonResult?.pictures
        if (pictures != null && pictures.isNotEmpty()) {
            mLlPicLayout.visible()
            // Old picture views are cleared so that reloading after a collect or a payment does
            // not duplicate them.
            if (mLlPicLayout.childCount > 0) {
                mLlPicLayout.removeAllViews()
            }
            for (item in pictures) {
                val view = View.inflate(this, R.layout.layout_ebook_details_pic_item, null)
                val picImageView = view.findViewById(R.id.item_banner_image) as MyImageView
                picImageView.loadNormal(item?.url?.fullImageUrl())
                mLlPicLayout.addView(view)
                val layoutParams = picImageView.layoutParams
                // Each picture is the screen width minus 30dp wide, and its height follows the
                // item's height/width ratio.
                layoutParams.width = screenWidth - 30.dp
                val width = item?.width
                val height = item?.height
                var multiple = 1f//高宽比
                try {
                    // Example: width "600", height "900" gives a multiple of 1.5; at a 990px width
                    // the height becomes 1485px. A missing or non-numeric value counts as 1, and a
                    // width of "0" keeps the multiple at 1, making the picture square.
                    val w = width?.toIntOrNull() ?: 1
                    if (w != 0) multiple = (height?.toIntOrNull() ?: 1) * 1f / w
                } catch (e: Exception) {
                }
                layoutParams.height = (layoutParams.width * multiple).toInt()
                picImageView.layoutParams = layoutParams
            }
        } else {
            mLlPicLayout.gone()
        }
        // isFree "0" locks the content behind the overlay and shows the read button; any other
        // value shows everything.
        if ("0" == mBookDetailsBean?.info?.isFree) {
            mOverlay.visible()
            mViewOver.visible()
            mTvStartRead.visible()
        } else {
            mOverlay.gone()
            mViewOver.gone()
            mTvStartRead.gone()
        }

    }

    private fun getPayMsg() {
        try {
            val mPostMap = HashMap<String, String>()
            mPostMap["order_no"] = examinationBean?.orderID.toString()
            // The dialog's former price is turned into hundredths with BigDecimal rather than
            // floating-point math, so 12.5 becomes "1250.0"; a missing price gives "0".
            mPostMap["amount"] = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
                .multiply(BigDecimal.valueOf(100L)).toString()
            mPostMap["channel"] = payDialog?.getChannel() ?: ""
            //判断是否用券了
            if (checkCoupon != null) {
                mPostMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(mPostMap)//获取支付信息

        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ASK") return
        showShortMsg("支付成功", this) {
            // Runs after the toast: it clears the order and the coupon, closes PayDialog and
            // reloads the details so the overlay matches the paid state.
            examinationBean = null
            checkCoupon = null
            payDialog?.dismiss()
            getCaseDetails()
        }
    }

    //订单开通
    private fun orderOpen(nid: String) {
        val map = HashMap<String, String>()
        map["nid"] = nid
        getVm()?.orderOpen(map)
    }


    override fun openEventBus(): Boolean {
        // Opts this page into EventBus, which paySuccess needs to receive its events.
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_case_details
    }
}
