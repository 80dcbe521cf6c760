/*
 * Shows one e-book's details, chosen by the TransBean passed in the intent, and lets the user
 * collect the book, view its pictures, read it or pay for it. fetchData reads the book id and asks
 * BookViewModel for details, and initObserver handles the details, collect, order and small-amount
 * open results from that one liveData. A paid book goes through createCaseOrder, and the returned
 * payWay picks the reader, the in-page small-amount dialog or PayDialog. PayDialog then pays by
 * balance through MineViewModel or fetches payment data through MasterViewModel. examinationBean
 * holds the current order and checkCoupon the picked coupon, and both success handlers reload the
 * details and open EBooksScanActivity.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.BookInfoBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.OperateBookPostBean
import com.melrinex.app.entity.PictureItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.EBookDetailController
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//书籍详情页
class NewEBooksDetailsActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Created on first use and shared by the coupon and payment callbacks; every call goes through
     * ?. because the property is declared nullable.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }//初始化支付框
    /**
     * Built directly rather than through createVm, and observed separately in onCreateV for
     * balance payment results.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    /**
     * Observed in onCreateV for the payment data that PayDialog.pay needs.
     */
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    private val controller: EBookDetailController by lazy { EBookDetailController() }
    /**
     * Incoming book reference; its aValue is the book id sent as "nid", and the same object is
     * forwarded to EBooksScanActivity.
     */
    private var mTransBean: TransBean? = null
    private var mBookDetailsBean: BookDetailsBean? = null
    /**
     * Order from createCaseOrder; supplies amount, orderID, NID and couponList to the payment
     * steps, and is set back to null after a payment succeeds.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    /**
     * Coupon returned by CheckUserCouponActivity; when set, its sbmid is added to both the balance
     * and the third-party payment requests.
     */
    private var checkCoupon: CouponItemBean? = null

    override fun onResume() {
        super.onResume()
        // Set on every resume because paySuccess ignores events unless payPageSign is still
        // "PAY_ASK", so only the page most recently marked this way reacts.
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1098 is the request code used when the coupon picker is opened, and 1099 is the result
        // code treated here as a coupon chosen.
        if (requestCode == 1098) {
            if (resultCode == 1099) {
                val returnData = data?.getSerializableExtra("data") as CouponItemBean
                checkCoupon = returnData
                payDialog?.setCouponShow(returnData)
                // The price is set again from the order amount after the chosen coupon is shown in
                // the dialog.
                payDialog?.setPrice(examinationBean?.amount)
            }
        }
    }

    override fun createVm() = BookViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_new_e_book_details
    }

    /**
     * Registers for EventBus so paySuccess can receive PaySuccess events.
     */
    override fun openEventBus() = true

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout until the first details arrive and
        // initObserver hides it.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // A missing TransBean or an empty book id shows an error message and closes the page.
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }

        getEBookDetails()
    }

    //获取书籍详情
    private fun getEBookDetails() {
        val params = hashMapOf<String, String>()
        params["nid"] = mTransBean?.aValue.toString()
        vm?.getBookDetails(params)
    }

    //操作书籍
    private fun updateBookDetails(bean: OperateBookPostBean) {
        val params = hashMapOf<String, String>()
        // A missing nid or action is sent as an empty string.
        params["nid"] = bean.nid ?: ""
        params["action"] = bean.action ?: ""
        vm?.operateBook(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        //书籍详情
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)


        //收藏、取消收藏
        controller.sBlock = fun(book: BookInfoBean) {
            val bean = OperateBookPostBean()
            bean.nid = mTransBean?.aValue.toString()
            if (TextUtils.equals("1", book.isCollect)) {
                bean.action = "-2"
            } else {
                bean.action = "2"
            }

            updateBookDetails(bean)
        }

        //查看大图
        controller.myBlock = fun(bean: PictureItemBean) {
            // Collects the full URLs of all the book's pictures, skipping empty ones, so the
            // viewer can page through them. The tapped picture's URL goes in aValue as the
            // starting image.
            val nav = mutableListOf<String>()
            mBookDetailsBean?.apply {
                info?.apply {
                    jsonResult?.apply {
                        pictures?.forEach {
                            if (!TextUtils.isEmpty(it?.url)) nav += it?.url!!.fullImageUrl()
                        }
                    }
                }
            }

            val intent = Intent(this, LookImageActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = bean.url?.fullImageUrl()
            transBean.qValue = nav
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }

        //开始阅读
        findViewById<MyTextView>(R.id.mTvStartRead).singleClickListener {
            // Only isFree "1" opens the reader directly. Any other value creates an order, and the
            // server's payWay then decides the path.
            if (TextUtils.equals("1", mBookDetailsBean?.info?.isFree)) {//免费
                val intent = Intent(this, EBooksScanActivity::class.java)
                intent.putExtra("data", mTransBean)
                ActivityUtils.startActivity(intent)
            } else {
                createCaseOrder()//收费
            }
        }

        //关闭小额提示弹窗
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        //小额提示弹窗 提交
        findViewById<MyTextView>(R.id.mTvSubmit4)?.singleClickListener {
            // Opens the order using the NID of the order shown in the small-amount dialog.
            orderOpen(examinationBean?.NID.toString())
        }

        //小额提示弹窗 去开通会员
        findViewById<MyFrameLayout>(R.id.mFlGoCharge)?.singleClickListener {
            // Opens the member page with aValue "2" and hides the small-amount dialog.
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            val bean = TransBean()
            bean.aValue = "2"
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        //准备选择优惠券
        payDialog?.setCheckCouponCallback {
            // Hands the order's coupon list to the picker; its result comes back through
            // onActivityResult under request code 1098.
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val trans = TransBean()
            trans.coupListValue = examinationBean?.couponList?.toMutableList()
            intent.putExtra("data", trans)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.setCallback {
            // Balance payment sends the order id (and the coupon, if one was picked) to
            // MineViewModel. Any other channel builds a third-party payment request in getPayMsg.
            if (payDialog?.payByBalance() == true) {
                val params = hashMapOf<String, String>()
                params["doid"] = examinationBean?.orderID.toString()
                if (checkCoupon != null) params["sbmid"] = checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(params)
            } else {
                getPayMsg()
            }
        }
        mineViewModel.liveData.observe(this) {
            it ?: return@observe
            if (it.paySuccessBean != null) {
                val bean = it.paySuccessBean
                // The loading indicator is hidden for any non-null result. Only true reuses
                // paySuccess with platform "YE", as if an EventBus event had arrived.
                hideLoading2()
                if (bean == true) {
                    val paySuccessBean = PaySuccess()
                    paySuccessBean.platform = "YE"
                    paySuccess(paySuccessBean)
                }
            }
        }
        masterViewModel.liveData.observe(this) {
            it ?: return@observe
            if (it.payResultDataVo != null) {
                val bean = it.payResultDataVo!!
                hideLoading2()
                // A failure inside PayDialog.pay is shown as a payment-failed message instead of
                // being thrown.
                try {
                    payDialog?.pay(bean)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    //下单
    private fun createCaseOrder() {
        val params = hashMapOf<String, String>()
        params["nid"] = mTransBean?.aValue.toString()
        vm?.createCaseOrder(params)
    }

    override fun initObserver() {
        super.initObserver()
        // Each result field is checked on its own, so a single emission can run several of the
        // branches below.
        vm?.liveData?.observe(this) {

            if (it?.bookDetailsBean != null) {
                val bean = it.bookDetailsBean
                hideViewLoadSir()
                mBookDetailsBean = bean
                if (bean?.info != null) controller.setEBookDetails(bean.info!!)
            }

            if (it?.operateBookBean != null) {
                if (it.operateBookBean == true) {
                    showShortMsg("操作成功")
                    // Reloads the details so the controller shows the new collect state.
                    getEBookDetails()
                }
            }

            if (it?.createCaseOrderBean != null) {
                examinationBean = it.createCaseOrderBean
                // payWay "0" and any unknown value open the reader. "1" shows the in-page
                // small-amount dialog, and "2" opens PayDialog for balance or third-party payment.
                when (examinationBean?.payWay) {
                    "0" -> {//免费
                        val intent = Intent(this, EBooksScanActivity::class.java)
                        intent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(intent)
                    }
                    "1" -> {//会员支付  小额提示
                        // Fills the small-amount dialog with the user's credit, followed by the
                        // currency suffix, and the credit this book needs.
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text =
                            "${examinationBean?.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text =
                            examinationBean?.needCredit
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }
                    "2" -> {//余额支付
                        // The balance is stored globally before PayDialog is shown in style 4. A
                        // null coupon list is replaced by an empty list, so the coupon layout
                        // always receives a list.
                        setG_BALANCE(examinationBean?.balance.toString())
                        payDialog?.setUseStyle(4)
                        payDialog?.show()
                        var mCouponList = examinationBean?.couponList?.toMutableList()
                        if (mCouponList == null) {
                            val list = mutableListOf<CouponItemBean>()
                            mCouponList = list
                        }
                        payDialog?.showCouponLayout(mCouponList)
                        payDialog?.setPrice(examinationBean?.amount)
                    }
                    else -> {//其它异常
                        val intent = Intent(this, EBooksScanActivity::class.java)
                        intent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }

            if (it?.orderOpenBean != null) {
                if (it.orderOpenBean == true) {
                    showShortMsg("支付成功")
                    // Clears the finished order, so the next paid read creates a new order.
                    examinationBean = null
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    //刷新详情  进入阅读
                    getEBookDetails()
                    val intent = Intent(this, EBooksScanActivity::class.java)
                    intent.putExtra("data", mTransBean)
                    ActivityUtils.startActivity(intent)
                }
            }

        }
    }

    //支付
    private fun getPayMsg() {
        try {
            val params = hashMapOf<String, String>()
            params["order_no"] = examinationBean?.orderID.toString()
            // Converts the payable price to hundredths. For example, 12.5 becomes BigDecimal
            // 1250.0 and is sent as "1250.0"; a null price is sent as "0".
            var price = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val big = BigDecimal(price)
            price = big.multiply(BigDecimal.valueOf(100)).toString()
            params["amount"] = price
            params["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            // Any exception above, such as a price string BigDecimal cannot parse, is swallowed,
            // and then no payment request is sent.
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Ignores the event when this activity is no longer alive, or when another page has taken
        // over payPageSign.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ASK") return
        // The follow-up steps are passed as the callback of showShortMsg: clear the order and
        // coupon, close PayDialog, reload the details and open the reader.
        showShortMsg("支付成功", this) {
            //关闭弹窗
            examinationBean = null
            checkCoupon = null
            payDialog?.dismiss()
            //刷新详情 进入阅读
            getEBookDetails()
            val intent = Intent(this, EBooksScanActivity::class.java)
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
    }

    //小额提示弹窗 点击支付
    private fun orderOpen(nid: String) {
        val params = hashMapOf<String, String>()
        // The id comes from the order's NID rather than from mTransBean.
        params["nid"] = nid
        vm?.orderOpen(params)
    }


}
