/*
 * Loads a list of purchasable packages, shows them as selectable tiles, and pays for the chosen
 * one. fetchData requests the list. The vm observer stores the response and rebuilds the tiles,
 * and tile clicks update currentSelectIndex and the header text. The confirm button pays from the
 * balance when it covers the price, otherwise through PayDialog, whose callback sends a request
 * through masterViewModel; the result goes back into PayDialog. Success ends in paySuccess, which
 * acts only while payPageSign holds the value set in onResume.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BuyCreditBean
import com.melrinex.app.ext.finish2MainActivity
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YZTopUpActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Latest list response; null until the first one arrives, and every index lookup reads through
     * it.
     */
    private var buyCreditBean: BuyCreditBean? = null
    override fun createVm(): MineViewModel = MineViewModel()
    override fun openEventBus(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_yz_top_up
    lateinit var inf: LayoutInflater
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    override fun fetchData() {
        // Assigned before the list request is sent, so it is ready when showCreditList inflates
        // tiles from the response.
        inf = LayoutInflater.from(this@YZTopUpActivity)
        getBuyCreditList()
    }

    // 获取易铢购买列表
    private fun getBuyCreditList() {
        val map: MutableMap<String, String> = HashMap()
        map["act"] = "2"
        vm?.buyCreditList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both list responses and balance-payment results; each non-null
        // field is handled on its own.
        vm?.liveData?.observe(this) {
            it?.buyCreditBean?.let {
                buyCreditBean = it
                showCreditList()
            }
            it?.paySuccessBean?.let { success ->
                hideLoading2()
                // On success the handler is called directly, running the same path as an EventBus
                // delivery, and an EventMessage is then posted for other subscribers.
                if (success) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                    val message = EventMessage()
                    message.type = 10000
                    EventBus.getDefault().post(message)
                }
            }
        }
    }

    private fun initViews() {
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // -1 means no tile is selected.
            if (currentSelectIndex == -1) {
                showShortMsg("未选择购买金额")
                return@singleClickListener
            }
            try {
                // 支付金额
                val payPrice = "${buyCreditBean?.list?.get(currentSelectIndex)?.amount}".toFloat()
                // Example: balance 50 and price 30 pays from the balance; balance 20 opens the
                // dialog instead.
                if ("${buyCreditBean?.balance}".toFloat() >= payPrice) {
                    // 余额支付
                    val map: MutableMap<String, String> = HashMap()
                    map["doid"] = "${buyCreditBean?.list?.get(currentSelectIndex)?.amount}" + "JF"

                    vm?.payBalance(map)

                } else {
                    // 组件支付
                    payDialog?.show()
                    payDialog?.setPrice(buyCreditBean?.list?.get(currentSelectIndex)?.amount + "")
                }
            } catch (e: Exception) {
                // 金额无法解析时走组件支付
                payDialog?.show()
                payDialog?.setPrice(buyCreditBean?.list?.get(currentSelectIndex)?.amount + "")
            }
        }

        // When the dialog invokes this callback, a payment-info request is built from the dialog's
        // price and channel.
        payDialog?.setCallback {
            getPayMsg("JF")
        }
    }

    // 创建易铢订单
    private fun createBuyCreditOrder() {
        val map: java.util.HashMap<String, String> = java.util.HashMap()
        map["amount"] = "${buyCreditBean?.list?.get(currentSelectIndex)?.amount}"
        vm?.buyCredit(map)
    }


    // 获取支付信息
    private fun getPayMsg(type: String = "JF") {
        try {
            val options = HashMap<String, String>()
            // The order number is the current time in milliseconds plus a suffix, so two orders in
            // the same millisecond share it.
            options["order_no"] = System.currentTimeMillis().toString() + "JF"
            // The price is scaled by 100: "12.5" gives "1250.0", and a null price gives "0".
            options["amount"] =
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(
                    BigDecimal.valueOf(100)
                ).toString()
            options["channel"] = payDialog?.getChannel() ?: ""
            options["sbmid"] = "${buyCreditBean?.list?.get(currentSelectIndex)?.amount}"
            // The result comes back through the masterViewModel observer registered in onCreateV.
            masterViewModel.getPayMsg(options)
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // 如果Activity不存在，屏蔽接口通知
        if (!ActivityUtils.isActivityAlive(this)) return
        // Events are ignored unless this page still holds the sign set in onResume.
        if (appInstance()?.payPageSign != "PAY_TOP_UP") return
        // Shows the message, then goes to the main activity.
        showShortMsg("支付成功", this) { finish2MainActivity() }
        payDialog?.dismiss()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易铢购买")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initViews()
        // The pay result is handed to the dialog; any exception it throws is reported as a failed
        // payment.
        masterViewModel.liveData.observe(this) { itModel ->
            itModel?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }


    private fun resetText() {
        // With nothing selected this shows the current count. Otherwise it shows the sum: 100 plus
        // a package worth 50 gives "150".
        val tempPrice1 = "${buyCreditBean?.coin}"
        if (currentSelectIndex == -1) {
            findViewById<MyTextView>(R.id.l_tv).text = "当前易铢(个)"
            findViewById<MyTextView>(R.id.r_tv).text = tempPrice1
        } else {
            findViewById<MyTextView>(R.id.l_tv).text = "购买后易铢(个)"
            val tempPrice2 = BigDecimal(tempPrice1).add(BigDecimal("${buyCreditBean?.list?.get(currentSelectIndex)?.coin}")).toString()
            findViewById<MyTextView>(R.id.r_tv).text = tempPrice2
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume; paySuccess checks this value before acting.
        appInstance()?.payPageSign = "PAY_TOP_UP"
    }

    /**
     * Index into buyCreditBean.list, or -1 when nothing is selected.
     */
    var currentSelectIndex = -1

    @SuppressLint("SetTextI18n")
    private fun showCreditList() {
        resetText()
        // Clears old tiles so a repeated response does not add duplicates.
        if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
        }
        // Three tiles per row: on a 1080px screen with 64dp = 192px, each tile is (1080 - 192) / 3
        // = 296px.
        val mWidth = (getScreenWidth(this@YZTopUpActivity) - 64.getDp()) / 3
        buyCreditBean?.list?.forEachIndexed { index, it ->
            val itemView = inf.inflate(R.layout.item_top_up, findViewById<FlexboxLayout>(R.id.tag_layout), false)
            val topTv = itemView.findViewById<MyTextView>(R.id.top_tv)
            val bottomTv = itemView.findViewById<MyTextView>(R.id.bottom_tv)

            findViewById<FlexboxLayout>(R.id.tag_layout).addView(itemView)

            val lp = itemView.layoutParams as FlexboxLayout.LayoutParams
            lp.width = mWidth
            itemView.layoutParams = lp
            topTv.text = "${it.coin}易铢"
            bottomTv.text = "¥ ${it.amount}"

            // New tiles start unselected.
            if (itemView.isSelected) itemView.isSelected = false
            if (topTv.isSelected) topTv.isSelected = false
            if (bottomTv.isSelected) bottomTv.isSelected = false
            // Each click first clears every tile, then toggles: tapping the selected tile clears
            // the selection, and tapping any other tile selects it.
            itemView.setOnClickListener { view ->
                findViewById<FlexboxLayout>(R.id.tag_layout)?.let { flexboxLayout ->
                    val parentView = flexboxLayout as ViewGroup
                    val childCount = parentView.childCount
                    for (i in 0 until childCount) {
                        val childView = parentView.getChildAt(i)
                        childView.isSelected = false
                        childView.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                        childView.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                    }
                }

                val topTv2 = view.findViewById<MyTextView>(R.id.top_tv)
                val bottomTv2 = view.findViewById<MyTextView>(R.id.bottom_tv)
                if (currentSelectIndex == index) {
                    view.isSelected = false
                    topTv2?.isSelected = false
                    bottomTv2?.isSelected = false
                    currentSelectIndex = -1
                } else {
                    view.isSelected = true
                    topTv2?.isSelected = true
                    bottomTv2?.isSelected = true
                    currentSelectIndex = index
                }
                // Refreshes the header for the new selection.
                resetText()
            }
        }
    }

}
