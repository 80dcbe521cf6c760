/*
 * Lets the user set a new password by requesting an SMS verification code for the stored area code
 * and phone number, then sending that code and the new password through the view model. Tapping
 * the get-code label sends the code request and starts a once-per-second countdown, which the
 * activity runs itself as a Runnable on its handler; taps are ignored while it runs. The confirm
 * button checks both fields, builds the request map and calls resetPassword. The observer closes
 * the screen once the view model reports success.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.g_AREA_CODE
import com.melrinex.app.ext.g_USER_PHONE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_set_new_password.*

class SetNewPassWordActivity : BaseVmActivity<LoginViewModel>(), Runnable {

    // Gates the get-code label; it is false while a countdown is running.
    private var canClick = true
    private val COUNT_DOWN = 60
    // Starts at -1 but is refilled to COUNT_DOWN by the first switchBtnText(false) in onCreateV,
    // before any tick can read it.
    private var countDown = -1

    // true locks the label and shows the seconds left; false unlocks it, refills countDown to 60
    // and restores the default text.
    private fun switchBtnText(bol: Boolean) {
        if (bol) {
            canClick = false
            mTvGetCode.text = "重新发送（${countDown}s）"
        } else {
            canClick = true
            countDown = COUNT_DOWN
            mTvGetCode.text = "获取验证码"
        }
    }

    lateinit var handler: Handler

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("设置新密码")
        findViewById<View>(R.id.toolbarLine)?.gone()

        handler = Handler()

        switchBtnText(false)

        // switchBtnText(true) runs before scheduling so the label shows 60s at once; the first
        // tick fires a second later and shows 59s.
        mTvGetCode?.singleClickListener {
            if (canClick) {
                switchBtnText(true)
                SMSSDK.getVerificationCode(g_AREA_CODE, g_USER_PHONE)
                handler.postDelayed(this, 1000)
            }
        }

        mTvSure?.singleClickListener {
            var mCode = mEtCode.text.toString().trim()
            // the password field carries the id mLlBottomLayout in the layout
            var mPassWord = mLlBottomLayout.text.toString().trim()
            if(TextUtils.isEmpty(mCode)){
                showShortMsg("请输入验证码")
                return@singleClickListener
            }

            if(TextUtils.isEmpty(mPassWord)){
                showShortMsg("请输入密码")
                return@singleClickListener
            }

            var map: MutableMap<String, String> = HashMap()
            map["cellphone"] = g_USER_PHONE.toString()
            map["password"] = mPassWord
            map["vcode"] = mCode
            map["areacode"] = g_AREA_CODE
            vm?.resetPassword(map)
        }

    }

    override fun initObserver() {
        super.initObserver()
        // Only a true resetPassword leads to the success message; the activity finishes from that
        // message's callback.
        vm?.liveData?.observe(this, Observer {
            it?.apply {
                if (this.resetPassword == true) {
                    showShortMsg("密码重置成功", this@SetNewPassWordActivity) {
                        this@SetNewPassWordActivity.finish()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_set_new_password
    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun run() {
        //绑定生命周期
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Example: 60 counts down to 1, with the label refreshed each second; the tick that
        // reaches 0 unlocks the label instead of scheduling another tick.
        countDown--
        if (countDown <= 0) {
            switchBtnText(false)
        } else {
            switchBtnText(true)
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so none runs after the activity is gone.
        handler.removeCallbacks(this)
    }

}
