/*
 * Shows a grid of fixed top-up amounts, lets the user pick one, and previews the balance after the
 * top-up. Confirming opens a payment dialog; the dialog's callback builds a request through
 * MasterViewModel, and the observed result is handed back to the dialog to pay. A PaySuccess event
 * then closes the screen. `chargeList` and `currentSelectIndex` are shared by the grid clicks, the
 * balance text and the dialog price. `fetchData` must set `inf` before `init` inflates the items.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ChargeItemBean
import com.melrinex.app.ext.finish2MainActivity
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_BALANCE
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_top_up.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.HashMap

class TopUpActivity : BaseVmActivity<MineViewModel>() {
    lateinit var inf: LayoutInflater
    /**
     * Read from the "TYPE" extra; only 0 builds the amount grid and sends the pay request, so any
     * other value leaves the screen without amounts.
     */
    var type = 0
    private val chargeList = ArrayList<ChargeItemBean>()
    private val payDialog by lazy { PayDialog.getInstance(this) }
    private val masterViewModel by lazy { MasterViewModel() }
    /**
     * -1 means no amount is chosen; otherwise it is an index into `chargeList`.
     */
    var currentSelectIndex = -1

    /**
     * Chooses where a successful payment goes: true finishes this screen, false goes back to the
     * main activity.
     */
    var returnPrePage: Boolean = true

    override fun createVm(): MineViewModel? = MineViewModel()

    override fun fetchData() {
        inf = LayoutInflater.from(this)
        //0充值
        type = intent.getIntExtra("TYPE", 0)
        returnPrePage = intent.getBooleanExtra("returnPrePage", true)

        if (type == 0) {
            init()
        }
    }

    private fun initViews() {
        enter.singleClickListener {
            //未选充值金额
            if (currentSelectIndex == -1) {
                showShortMsg("未选择充值金额")
                return@singleClickListener
            }

            //显示支付界面
            payDialog?.dontNeedBalance()
            payDialog?.show()
            payDialog?.setPrice(chargeList[currentSelectIndex].num.toString())
        }

        //注册支付结果回调
        payDialog?.setCallback {
            //开始读取信息
            showLoading2(this)
            if (type == 0) {
                getPayMsg("CZ")
            }
        }
    }

    /**
     * 请求获取支付信息
     */
    private fun getPayMsg(type: String = "JF") {
        try {
            val params = HashMap<String, String>()
            // The order number is the current millisecond time followed by "CZ".
            params["order_no"] = System.currentTimeMillis().toString() + "CZ"
            // Converts the dialog price to cents, for example "30" becomes 30.0f, then "30.0",
            // times 100 gives "3000.0". A null price gives "0".
            params["amount"] =
                BigDecimal((payDialog?.getFormerPayPrice()?.toFloat() ?: 0).toString()).multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.getChannel() ?: ""
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Ignores the event if this screen is gone, or if `payPageSign` shows another pay page was
        // last resumed.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_TOP_UP") return
        // Navigation waits until the message's callback runs.
        showShortMsg("支付成功", this) {
            if (returnPrePage) {
                ActivityUtils.finishActivity(this)
            } else {
                finish2MainActivity(this)
            }
        }
        payDialog?.dismiss()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("充值")
        toolbarLine?.gone()

        initViews()
        // Only a non-null `payResultDataVo` hides loading and starts payment. An exception from
        // `pay` becomes a failure message.
        masterViewModel.liveData.observe(this) { it2 ->
            it2?.apply {
                this.payResultDataVo?.let {
                    hideLoading2(this@TopUpActivity)
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        this@TopUpActivity.showShortMsg("支付失败")
                    }
                }
            }
        }
    }

    /**
     * For example, a balance of 20 with the 30 item selected shows 50; with nothing selected it
     * shows the plain balance.
     */
    private fun resetText() {
        //充值
        if (type == 0) {
            val balance = getG_BALANCE()
            //未选
            if (currentSelectIndex == -1) {
                l_tv.text = "当前余额(元)"
                r_tv.text = balance.toString()
            } else {
                l_tv.text = "充值后余额(元)"
                val calBalance = BigDecimal(balance).add(BigDecimal(chargeList[currentSelectIndex].num.toString()))
                r_tv.text = calBalance.toString()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so PaySuccess events are claimed by this page only while it was the
        // last pay page shown.
        appInstance()?.payPageSign = "PAY_TOP_UP"
    }

    /**
     * Registers the activity with EventBus so `paySuccess` receives events.
     */
    override fun openEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_top_up

    private fun init() {
        // Clearing first keeps repeated calls from duplicating the nine amounts.
        chargeList.clear()
        chargeList.add(ChargeItemBean(0, 10, 0))
        chargeList.add(ChargeItemBean(1, 30, 0))
        chargeList.add(ChargeItemBean(2, 50, 0))
        chargeList.add(ChargeItemBean(3, 100, 0))
        chargeList.add(ChargeItemBean(4, 300, 0))
        chargeList.add(ChargeItemBean(5, 500, 0))
        chargeList.add(ChargeItemBean(6, 1000, 0))
        chargeList.add(ChargeItemBean(7, 3000, 0))
        chargeList.add(ChargeItemBean(8, 5000, 0))

        resetText()

        if (tag_layout.childCount > 0)
            tag_layout.removeAllViews()

        // Three items per row, each a third of the screen width minus 64dp.
        val itemW = (getScreenWidth() - (getDp(64))) / 3

        for ((i, data) in chargeList.withIndex()) {
            // Inflating against `tag_layout` without attaching gives the item Flexbox layout
            // params, so the later cast holds.
            val item = inf.inflate(R.layout.item_top_up, tag_layout, false)

            val top_tv = item.findViewById<MyTextView>(R.id.top_tv)
            val bottom_tv = item.findViewById<MyTextView>(R.id.bottom_tv)

            tag_layout.addView(item)
            val param = item.layoutParams as FlexboxLayout.LayoutParams
            param.width = itemW
            item.layoutParams = param

            top_tv.gone()
            bottom_tv.textSize = 16f
            bottom_tv.text = "¥ ${data.num}"

            // Starts each item unselected, which matches `currentSelectIndex` before any click.
            if (item.isSelected)
                item.isSelected = false
            if (top_tv.isSelected)
                top_tv.isSelected = false
            if (bottom_tv.isSelected)
                bottom_tv.isSelected = false

            // Clears every item, then toggles this one; tapping the already chosen item deselects
            // it and resets the index to -1.
            item.setOnClickListener {
                tag_layout?.apply {
                    (0 until this.childCount).forEach {
                        this.getChildAt(it).isSelected = false
                        this.getChildAt(it).findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                        this.getChildAt(it).findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                    }
                }
                if (currentSelectIndex == i) {
                    item.isSelected = false
                    item.findViewById<MyTextView>(R.id.top_tv)?.isSelected = false
                    item.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = false
                    currentSelectIndex = -1
                } else {
                    item.isSelected = true
                    item.findViewById<MyTextView>(R.id.top_tv)?.isSelected = true
                    item.findViewById<MyTextView>(R.id.bottom_tv)?.isSelected = true
                    currentSelectIndex = i
                }
                // Refreshes the balance preview after every selection change.
                resetText()
            }
        }
    }

}
