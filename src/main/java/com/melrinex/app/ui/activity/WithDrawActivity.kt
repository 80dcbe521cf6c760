/*
 * Runs the withdrawal screen. fetchData asks MineViewModel for the saved withdrawal account and
 * balance, and the observer stores the result in mBalanceBean and fills the name, account and
 * balance views. The enter button submits only after that data has arrived with a balance that is
 * neither empty nor exactly "0", and only when both fields are non-empty after trimming. A true
 * startWithDrawBean from the same observer shows a confirmation and closes the screen.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.WithDrawBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel

class WithDrawActivity : BaseVmActivity<MineViewModel>() {
    private var mBalanceBean: WithDrawBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("提现")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<TextView>(R.id.enter)?.singleClickListener {
            // Compares the text exactly, so "0.00" passes this check; taps made before the info
            // arrives are ignored with no message.
            if (null == mBalanceBean || TextUtils.isEmpty(mBalanceBean?.balance) || TextUtils.equals(
                    "0",
                    mBalanceBean?.balance
                )
            ) {
                return@singleClickListener
            }
            startWithDraw()
        }
    }

    private fun startWithDraw() {
        val name = findViewById<com.melrinex.app.view.MyEditText>(R.id.registerName).text.toString().trim()
        val account = findViewById<com.melrinex.app.view.MyEditText>(R.id.registerAccount).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showShortMsg("请输入支付宝姓名")
            return
        }
        if (TextUtils.isEmpty(account)) {
            showShortMsg("请输入支付宝账号")
            return
        }
        val map = HashMap<String, String>()
        map["cash_name"] = name
        map["cash_account"] = account
        vm?.startWithDraw(map)
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        getWithDrawInfo()
    }

    /**
     * 获取提现账号信息
     */
    private fun getWithDrawInfo() {
        val map = HashMap<String, String>()
        // Sends an empty map, so the request carries no parameters from this screen.
        vm?.getWithDrawInfo(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.let {
                it.withDrawBean?.let {
                    mBalanceBean = it
                    // Empty server values leave the field's current text unchanged, while
                    // non-empty ones replace whatever was typed.
                    if (!TextUtils.isEmpty(it.cashName)) {
                        findViewById<com.melrinex.app.view.MyEditText>(R.id.registerName).setText(it.cashName)
                    }
                    if (!TextUtils.isEmpty(it.cashAccount)) {
                        findViewById<com.melrinex.app.view.MyEditText>(R.id.registerAccount).setText(it.cashAccount)
                    }
                    findViewById<com.melrinex.app.view.MyTextView>(R.id.mTvBalance).text = "可提现金额：¥" + (it.balance ?: "0")
                }
            }

            //提现申请成功
            it?.let {
                it.startWithDrawBean?.let {
                    // A false or null result leaves the screen open with no message.
                    if (it) {
                        showShortMsg("提现申请已提交")
                        finish()
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_with_draw
}
