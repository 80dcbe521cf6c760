/*
 * The screen creates a paid order for a master in one of two modes chosen by the "customPrice"
 * extra: a tip with a fixed or typed amount, or a follow-up order for one of the master's services
 * picked from a list. fetchData sets up the views for the mode and requests the master's details.
 * initObserver fills the service picker from that reply, opens the pay dialog when a created order
 * comes back, and passes payment data to the dialog. The dialog's callback pays by balance through
 * MineViewModel or fetches channel payment data. paySuccess closes the screen only while the
 * app-wide payPageSign is "PAY_APPRECIATE", which onResume sets.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CreateOrderVo
import com.melrinex.app.entity.MasterDetailsBean
import com.melrinex.app.entity.MasterServiceItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.addZero
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//赞赏老师的后补单
class ReplacementOrderActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * Read from the "MASTER_ID" extra and sent as "muid" in both the details request and the tip
     * order; an empty string is sent when it is absent.
     */
    private var masterId: String? = null
    private var customPrice: Boolean = false
    /**
     * "0" means the user types the amount in custom_price; any other value is a fixed amount from
     * the "Price" extra.
     */
    private var price: String = "0"
    private val payDialog by lazy { PayDialog.getInstance(this) }
    private val mineViewModel by lazy { MineViewModel() }
    /**
     * Kept parallel to serviceOptionsItems: picker row i shows masterServiceList[i], and both
     * lists are cleared and refilled together on each details reply.
     */
    private val masterServiceList = ArrayList<MasterServiceItemBean>()
    private var serviceOptions: OptionsPickerView<String>? = null
    private var serviceOptionsItems: MutableList<String> = mutableListOf()
    private var mMasterDetailsBean: MasterDetailsBean? = null
    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_replacement_order
    override fun needUseSoftInput(): Boolean = true
    override fun openLoadSir(): Boolean = false
    override fun openEventBus(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()

        // Balance payment result: true is handled like a payment event with platform "YE"; false
        // only hides the loading view.
        mineViewModel.liveData?.observe(this) {
            it.paySuccessBean?.apply {
                hideLoading2()
                if (this) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
        findViewById<MyTextView>(R.id.product).singleClickListener {
            // The picker is built once and its items are set again each time it opens, so it shows
            // the service list loaded so far.
            if (null == serviceOptions) {
                val optionsPickerView = OptionsPickerBuilder(this) { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    checkServiceBean = masterServiceList.getOrNull(options1) ?: return@OptionsPickerBuilder
                    findViewById<MyTextView>(R.id.product).text =
                        "${checkServiceBean?.DPName}   ¥${checkServiceBean?.price}"
                }
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build<String>()
                serviceOptions = optionsPickerView
            }
            serviceOptions?.setPicker(serviceOptionsItems)

            serviceOptions?.show()
        }

        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (customPrice) {
                // Example: a "Price" extra of "25" is used as is without reading the field; with
                // no extra the field is read, so "9.5" is rejected and "10" is accepted.
                var costPrice = if (price == "0") {
                    val customPrice =
                        findViewById<MyEditText>(R.id.custom_price).text.toString().trim()
                    // A blank or non-numeric entry counts as 0, so it is rejected along with any
                    // number below 10.
                    if ((customPrice.toDoubleOrNull() ?: 0.0) < 10) {
                        ToastUtils.showShort("最低输入10元")
                        return@singleClickListener
                    }
                    customPrice

                } else
                    price
                // A blank message is replaced by a default line of praise before the order is
                // created.
                createConfirmOrder(
                    costPrice,
                    findViewById<MyEditText>(R.id.edit_text).text.toString().trim()
                        .ifEmpty { "大师说的很好，赞一个！" })
            } else {
                // A service with DPID "1" opens AskQuestionActivity and any other opens
                // ConfirmMasterOrderActivity; a null selection also takes the second path. Both
                // paths then call paySuccess directly so this screen closes, provided payPageSign
                // still matches.
                if (TextUtils.equals("1", checkServiceBean?.DPID)) {
                    val intent = Intent(this, AskQuestionActivity::class.java)
                    val askQuestion = PlatePostBean()
                    askQuestion.fromHome = 2
                    askQuestion.muidSTR  = "${mMasterDetailsBean?.info?.UID}"
                    intent.putExtra("data", askQuestion)
                    ActivityUtils.startActivity(intent)
                    paySuccess(PaySuccess())
                } else {
                    val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = "${mMasterDetailsBean?.info?.UID}"
                    bean.bValue = checkServiceBean?.DPID
                    bean.cValue = ""
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                    paySuccess(PaySuccess())
                }
            }
        }


        // orderType is not used; the dialog decides balance versus channel payment, and both paths
        // act on the order stored in mCreateOrderVo.
        payDialog?.setCallback { orderType ->
            if (payDialog?.payByBalance() == true) {//余额支付
                val map1 = HashMap<String, String>()
                map1["doid"] = mCreateOrderVo?.orderID.toString()
                mineViewModel.payBalance(map1)
            } else
                getPayMsg()
        }

    }

    /**
     * Tip orders always use dpid "7"; the reply arrives as createOrderVo in initObserver, which
     * opens the pay dialog.
     */
    private  fun createConfirmOrder(price: String, content: String) {
        val map = HashMap<String, String>()
        map["muid"] = masterId ?: ""
        map["amount"] = price
        map["dpid"] = "7"
        map["content"] = content
        vm?.postAppreciatesCreateOrder(map)

    }


    override fun fetchData() {
        masterId = intent.getStringExtra("MASTER_ID")
        customPrice = intent.getBooleanExtra("customPrice", false)

        // Tip mode shows the message field and hides the service picker; follow-up mode shows only
        // the picker.
        if (customPrice) {
            sTitle("赞赏老师")
            price = intent.getStringExtra("Price") ?: "0"
            if (price == "0") {
                findViewById<MyFrameLayout>(R.id.custom_price_layout).visible()
                // Each text change removes one leading zero, and that edit fires the listener
                // again, so "007" becomes "7", a lone "0" leaves the field empty and "0.5" becomes
                // ".5".
                findViewById<MyEditText>(R.id.custom_price).addTextChangedListener { s ->
                    val str = s.toString()
                    if (s.toString().isNotEmpty() && str.startsWith("0") && s != null) {
                        s.replace(0, 1, "")
                    }
                }
                // A tap moves the cursor to the end so typing extends the amount.
                findViewById<MyEditText>(R.id.custom_price).setOnClickListener {
                    findViewById<MyEditText>(R.id.custom_price).setSelection(
                        findViewById<MyEditText>(
                            R.id.custom_price
                        ).length()
                    );
                }
            } else {
                findViewById<MyTextView>(R.id.display_price).visible()
                findViewById<MyTextView>(R.id.display_price).text = "${price.addZero}"
            }

            findViewById<MyEditText>(R.id.edit_text).visible()
            findViewById<MyTextView>(R.id.product).gone()
        } else {
            sTitle("补单")
            findViewById<MyTextView>(R.id.product).visible()
        }

        // Details are fetched in both modes, since the avatar and name come from the same reply as
        // the service list.
        getMasterDetails()
    }

    private fun getMasterDetails() {
        val map = HashMap<String, String>()
        map["muid"] = masterId ?: ""
        vm?.getMasterDetails(map, true)
    }


    override fun initObserver() {
        super.initObserver()
        // One result may carry any of three payloads; each block runs only when its field is
        // non-null.
        vm?.liveData?.observe(this) { liveDataResult ->
            liveDataResult?.apply {
                masterDetailsBean?.apply {
                    mMasterDetailsBean = this
                    findViewById<MyImageView>(R.id.avatar).loadAvatar(mMasterDetailsBean?.info?.photoURL?.fullImageUrl())
                    findViewById<MyTextView>(R.id.name).text = mMasterDetailsBean?.info?.byName
                    masterServiceList.clear()
                    serviceOptionsItems.clear()
                    // A null or empty service list leaves both picker lists empty.
                    if (!this.service.isNullOrEmpty()) {
                        for (i in this.service) {
                            masterServiceList.add(i)
                            serviceOptionsItems.add(
                                "${i?.DPName}  ¥${i?.price}"
                            )
                        }
                    }
                    //默认赋值
                    checkServiceBean = masterServiceList.firstOrNull()
                }

                createOrderVo?.apply {
                    mCreateOrderVo = this
                    // The coupon area is shown with an empty list, and the price comes from the
                    // created order's amount.
                    payDialog?.show()
                    val couponItemBeans = arrayListOf<CouponItemBean>()
                    payDialog?.showCouponLayout(couponItemBeans)
                    payDialog?.setPrice(this.amount.toString())

                }
                payResultDataVo?.apply {
                    hideLoading2()
                    try {
                        // A failure while starting the payment shows "支付失败" instead of leaving the
                        // loading view.
                        payDialog?.pay(this)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }
    }

    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = mCreateOrderVo?.orderID ?: ""
            // The amount is sent in hundredths: a former pay price of 12.5 gives BigDecimal "12.5"
            // times 100, sent as "1250.0".
            val amountDouble: String = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val decimal = BigDecimal(amountDouble)
            map["amount"] = decimal.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            // Any exception, such as a non-numeric price string, ends the method without sending
            // the request.
            vm?.getPayMsg(map)
        } catch (e: Exception) {
        }
    }


    /**
     * Set by the picker or by the default choice after details load, and read by the enter button.
     */
    private var checkServiceBean: MasterServiceItemBean? = null
    /**
     * Order from the last createOrderVo reply, read by both balance payment and getPayMsg.
     */
    private var mCreateOrderVo: CreateOrderVo? = null
    /**
     * Receives payment events from the event bus and is also called directly by the enter button
     * and the balance result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // payPageSign is shared across the app, so events raised while another screen owns the
        // sign are ignored here.
        if (appInstance()?.payPageSign != "PAY_APPRECIATE") {
            return
        }
        // Closes this screen and then AppreciatedMasterActivity; an exception from the second
        // close is ignored.
        ActivityUtils.finishActivity(this, true)
        try {
            ActivityUtils.finishActivity(AppreciatedMasterActivity::class.java, true)
        } catch (e: Exception) {
        }
    }


    override fun onResume() {
        super.onResume()
        // Taking the sign back on each resume means events that arrive after returning from
        // another payment screen are handled here again.
        appInstance()?.payPageSign =
            "PAY_APPRECIATE"
    }
}
