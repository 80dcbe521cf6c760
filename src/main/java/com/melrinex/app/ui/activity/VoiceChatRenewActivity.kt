/*
 * Runs the purchase screen for renewing a voice chat. initViews reads the order details from a
 * HashMap in the "KEY" extra, fills the header, and wires the confirm button to ask
 * One2oneViewModel for a renewal order. The single liveData observer receives that order, stores
 * it in o2oBean and opens PayDialog with its amount. The dialog callback then pays from balance,
 * or builds a third-party payment request in getPayMsg, whose result the observer hands back to
 * payDialog.pay. Completion arrives as a PaySuccess on the EventBus subscriber, which acts only
 * while payPageSign still holds this page's marker, set in onResume.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.One2oneCreateRenewOrderBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.mvvm.vm.One2oneViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceChatRenewActivity : BaseVmActivity<One2oneViewModel>() {
    /**
     * Filled only by the observer when a renewal order arrives; both payment paths read DRID and
     * payType from it.
     */
    var o2oBean: One2oneCreateRenewOrderBean? = null
    var doid = ""
    private val payDialog by lazy { PayDialog.getInstance(this) }
    var durationStr = ""

    override fun createVm() = One2oneViewModel()

    private fun initViews() {
        // If the extra is missing or is not a HashMap, this returns before any click handler or
        // pay callback is wired, so no order can be created from this screen.
        val data = intent.getSerializableExtra("KEY") ?: return
        if (data !is HashMap<*, *>) return
        val hashMap = data as HashMap<String, String>
        val name = hashMap["name"] ?: ""
        val photo = hashMap["photo"] ?: ""
        val info = hashMap["info"] ?: ""
        val price = hashMap["price"] ?: ""
        durationStr = hashMap["duration"] ?: ""
        val doidStr = hashMap["doid"] ?: ""
        doid = doidStr
        findViewById<MyImageView>(R.id.header)?.loadAvatar(photo.fullImageUrl())
        findViewById<MyTextView>(R.id.name)?.text = name
        findViewById<MyTextView>(R.id.info)?.text = "购买老师语音$info"
        findViewById<MyTextView>(R.id.price)?.text = price

        findViewById<MyTextView>(R.id.renew_enter)?.singleClickListener {
            val map = HashMap<String, String>()
            map["duration"] = durationStr
            map["doid"] = doidStr
            // The created order comes back through liveData as one2oneCreateRenewOrderBean and is
            // handled in initObserver.
            vm?.createVoiceChatOrderRenewals(map)
        }

        payDialog?.setCallback { payDialogType ->
            if (payDialogType) {//余额支付
                val getPayBalanceMap = HashMap<String, String>()
                getPayBalanceMap["doid"] = "${o2oBean?.DRID}"
                getPayBalanceMap["type"] = "${o2oBean?.payType}"
                vm?.payBalance(getPayBalanceMap)
            } else {//第三方支付
                getPayMsg()
            }
        }
    }

    private fun getPayMsg() {
        try {
            val createOrderHashMap = HashMap<String, String>()
            createOrderHashMap["order_no"] = "${o2oBean?.DRID}"
            // Scales the dialog's price by 100 with BigDecimal, so "12.5" becomes "1250.0"; a
            // price that is not numeric throws here.
            createOrderHashMap["amount"] =
                    BigDecimal("${payDialog?.getFormerPayPrice()}").multiply(BigDecimal.valueOf(100))
                            .toString()
            createOrderHashMap["channel"] = payDialog?.getChannel() ?: ""
            createOrderHashMap["type"] = "${o2oBean?.payType}"
            // The payment data comes back as payResultDataVo and is passed to payDialog.pay in the
            // observer.
            vm?.getPayMsg(createOrderHashMap)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each field of the model is checked on its own, so one emission can open the dialog,
        // report a balance payment and start a third-party payment.
        vm?.liveData?.observe(this, { model ->
            model.one2oneCreateRenewOrderBean?.let {
                o2oBean = it
                // Stores the order's balance, or "0" when it is null, before the dialog is shown.
                setG_BALANCE(it.balance ?: "0")
                payDialog?.show()
                payDialog?.setPrice(it.amount)
            }
            if (model.payBalanceSuccess == true) {
                val paySuccess = PaySuccess()
                // Calls the subscriber method directly instead of posting an event, but the same
                // alive and page-marker checks still apply.
                paySuccess.platform = "YE"
                paySuccess(paySuccess)
            }

            model.payResultDataVo?.let {
                try {
                    payDialog?.pay(it)
                }catch (e:Exception){
                    showShortMsg("支付失败")
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_voice_chat_renew

    override fun initToolbar() {
        super.initToolbar()
        sTitle("确认购买")
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so a PaySuccess is acted on only if this page was the last
        // one to set the marker.
        appInstance()?.payPageSign = "PAY_VOICE_CHAT_RENEW"//当前支付页面唯一标记
    }

    override fun openEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_VOICE_CHAT_RENEW") return
        showShortMsg("支付成功", this) {
            ActivityUtils.finishActivity(this, true)
        }
    }

    override fun fetchData() {

    }
}
