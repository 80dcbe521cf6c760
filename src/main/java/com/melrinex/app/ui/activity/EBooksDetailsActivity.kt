/*
 * Shows an e-book's details and runs the purchase flow that ends in opening the reader. fetchData
 * reads a TransBean from the intent and asks BookViewModel for the book details. initObserver
 * routes the replies: details fill the views, a created order picks a payment path by payWay, and
 * a confirmed order-open refreshes the page and launches EBooksScanActivity. PayDialog payments
 * either go through MineViewModel's balance payment or fetch payment data from MasterViewModel for
 * the dialog to use. Both routes end in paySuccess, and examinationBean and checkCoupon carry the
 * order and the chosen coupon between these steps.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.EBookImgAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.BookInfoBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.noMoreThanTwoDigits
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
import kotlinx.android.synthetic.main.activity_e_book_details.*
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EBooksDetailsActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Used only for orders with payWay "2"; its coupon and pay callbacks are registered in
     * onCreateV.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val picAdapter: EBookImgAdapter by lazy { EBookImgAdapter(this) }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    override fun onResume() {
        super.onResume()
        // paySuccess returns early when payPageSign differs, so this page reclaims the sign every
        // time it returns to the foreground, for example after the coupon picker or membership
        // page.
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1098: coupon picker request, 1099: a coupon was chosen
        if (requestCode == 1098 && resultCode == 1099) {
            // The chosen coupon is kept for the later balance or payment-data request, and the
            // order amount is sent to the dialog again once the coupon is shown.
            val item = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = item
            payDialog?.setCouponShow(item)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    override fun createVm() = BookViewModel()
    /**
     * aValue holds the id sent as nid in both the details and order requests.
     */
    private var mTransBean: TransBean? = null

    /**
     * Only info.isFree is read later, to decide whether reading starts without an order.
     */
    private var mBookDetailsBean: BookDetailsBean? = null
    override fun fetchData() {
        super.fetchData()
        val setLayout = findViewById<SmartRefreshLayout>(R.id.mMainLayout)
        // The loading view covers the refresh layout until a details reply calls hideViewLoadSir.
        showViewLoadSir(setLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getEBookDetails()

    }

    private fun getEBookDetails() {
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()

        vm?.getBookDetails(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        mPicList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPicList?.adapter = picAdapter
        mTvStartRead.singleClickListener {
            // Only isFree "1" opens the reader directly; any other value, including details not
            // yet loaded, creates an order whose payWay decides what follows.
            if (TextUtils.equals("1", mBookDetailsBean?.info?.isFree)) {
                ActivityUtils.startActivity(
                    Intent(
                        this,
                        EBooksScanActivity::class.java
                    ).putExtra("data", mTransBean)
                )
            } else {
                createCaseOrder()
            }

        }

        mIvClose4.singleClickListener {
            mFlPayDialog.gone()
        }

        // Confirms payment from credit by sending the current order's NID; the reply comes back as
        // orderOpenBean.
        mTvSubmit4?.singleClickListener { orderOpen(examinationBean?.NID.toString()) }

        mFlGoCharge?.singleClickListener {
            ActivityUtils.startActivity(
                Intent(
                    this,
                    NewMemberDetailsActivity::class.java
                ).putExtra("data", TransBean().apply { aValue = "2" })
            )
            mFlPayDialog.gone()
        }

        // The picker gets the current order's coupon list and answers through onActivityResult
        // with request code 1098.
        payDialog?.setCheckCouponCallback {
            ActivityUtils.startActivityForResult(
                this,
                Intent(
                    this,
                    CheckUserCouponActivity::class.java
                ).putExtra("data", TransBean().apply {
                    coupListValue = examinationBean?.couponList?.toMutableList()
                }), 1098
            )
        }

        payDialog?.setCallback {
            // Balance payment sends doid (the order id) and, if a coupon was picked, its sbmid.
            // Other channels fetch payment data first through getPayMsg.
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = examinationBean?.orderID.toString()
                checkCoupon?.let {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        mineViewModel.liveData.observe(this, { data ->
            data?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        })

        masterViewModel.liveData.observe(this, { data ->
            data?.payResultDataVo?.let {
                hideLoading2()
                // Any exception thrown while starting the payment is caught and shown as a short
                // message.
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })
    }


    /**
     * The order from createCaseOrder is used by the credit panel, coupon picker, balance payment
     * and getPayMsg. It is cleared after a successful payment so a finished order is not reused.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    private fun createCaseOrder() {
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()

        vm?.createCaseOrder(map)
    }

    override fun initObserver() {
        super.initObserver()

        // One emission may carry several fields; each non-null field is handled independently, in
        // the order below.
        vm?.liveData?.observe(this, { data ->

            data?.bookDetailsBean?.let {
                hideViewLoadSir()
                mBookDetailsBean = it
                showEBookDetails(it.info)
            }

            data?.createCaseOrderBean?.let {
                examinationBean = it
                // "0" and any unknown value open the reader directly. "1" shows the credit panel
                // with the current credit and the amount needed. "2" shows PayDialog with the
                // balance, coupons and amount.
                when (it.payWay) {
                    "0" -> {
                        ActivityUtils.startActivity(
                            Intent(
                                this,
                                EBooksScanActivity::class.java
                            ).putExtra("data", mTransBean)
                        )
                    }
                    "1" -> {
                        mTvLeftMoney.text = it.credit.toString() + "铢"
                        mTvNeedPay.text = it.needCredit
                        mFlPayDialog.visible()
                    }
                    "2" -> {
                        setG_BALANCE(it.balance.toString())
                        payDialog?.show()
                        // A null coupon list is passed as an empty list.
                        payDialog?.showCouponLayout(it.couponList?.toMutableList() ?: ArrayList())
                        payDialog?.setPrice(it.amount)
                    }
                    else -> {
                        ActivityUtils.startActivity(
                            Intent(
                                this,
                                EBooksScanActivity::class.java
                            ).putExtra("data", mTransBean)
                        )
                    }
                }

            }

            data?.orderOpenBean?.let {
                // The details are reloaded so the page reflects the purchase while the reader
                // opens on top.
                if (it) {
                    showShortMsg("支付成功")
                    examinationBean = null
                    mFlPayDialog.gone()
                    getEBookDetails()
                    ActivityUtils.startActivity(
                        Intent(
                            this,
                            EBooksScanActivity::class.java
                        ).putExtra("data", mTransBean)
                    )
                }
            }

        })


    }

    private fun showEBookDetails(bean: BookInfoBean?) {
        mIvBook.loadRound(bean?.imageURL, 5.dp)
        mTvBook.text = bean?.Title
        mTvAuthor.text = bean?.jsonResult?.dynasty.toString() + " " +
                bean?.jsonResult?.author.toString()
        // The price only shows for isFree exactly "0"; "1", null or any other value hides the
        // price and its icon.
        if (TextUtils.equals("0", bean?.isFree)) {
            mIvBi.visible()
            mTvBookBi.visible()
            mTvBookBi.text = "${bean?.needCredit}易铢"
        } else {
            mIvBi.gone()
            mTvBookBi.gone()
        }
        mTvReadNum.text = bean?.readCount
        mTvScNum.text = bean?.likeNum
        mTvTxtNum.text = bean?.reviewNum.noMoreThanTwoDigits.toString()
        // A null or empty picture list hides the list instead of leaving it empty on screen.
        if (bean?.jsonResult?.pictures?.isNotEmpty() == true) {
            mPicList.visible()
            bean.jsonResult?.pictures?.let { picAdapter.setData(it) }
        } else {
            mPicList.gone()
        }

        mTvBookJingle.text = bean?.content
    }


    private var checkCoupon: CouponItemBean? = null
    private fun getPayMsg() {
        try {

            val map = HashMap<String, String>()
            map["order_no"] = examinationBean?.orderID.toString()
            // The dialog price is scaled by 100 with BigDecimal, so no floating rounding occurs:
            // 12.5 becomes "1250.0", and a missing price sends "0".
            map["amount"] = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(
                BigDecimal.valueOf(100)
            ).toString()
            // A missing channel is sent as an empty string.
            map["channel"] = payDialog?.getChannel() ?: ""

            // sbmid is added only when a coupon was picked in the picker.
            checkCoupon?.let {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }

            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {

        }
    }


    /**
     * Runs on the main thread because it touches views and the dialog; it is also called directly
     * after a balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        // The cleanup runs in the message callback: it clears the order and coupon, closes the
        // dialog, reloads details and opens the reader.
        showShortMsg("支付成功", this) {
            examinationBean = null
            checkCoupon = null
            payDialog?.dismiss()
            getEBookDetails()
            ActivityUtils.startActivity(
                Intent(
                    this,
                    EBooksScanActivity::class.java
                ).putExtra("data", mTransBean)
            )
        }
    }


    private fun orderOpen(nid: String) {
        val map = HashMap<String, String>()
        map["nid"] = nid

        vm?.orderOpen(map)
    }


    override fun getLayoutId() = R.layout.activity_e_book_details


    /**
     * Returning true asks the base class for event bus handling, which paySuccess needs to receive
     * posted PaySuccess events.
     */
    override fun openEventBus() = true

}
