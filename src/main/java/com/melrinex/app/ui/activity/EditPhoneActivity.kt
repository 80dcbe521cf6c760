/*
 * Replaces the user's phone number after SMS verification. The code button validates the entered
 * number, asks SMSSDK for a code and starts a one-second countdown in which the activity itself is
 * the Runnable posted to handler. canClick blocks repeat sends until the countdown ends. The
 * confirm button sends cellphone, vcode and areacode to LoginViewModel.editCellphone. The observer
 * returns the new number with result code 1000 when the reply's resetPassword is true.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.getG_AREA_CODE
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_edit_phone.*
import java.util.HashMap

/**
 * 修改手机号
 */
class EditPhoneActivity : BaseVmActivity<LoginViewModel>(), Runnable {

    override fun createVm(): LoginViewModel = LoginViewModel()

    override fun getLayoutId(): Int = R.layout.activity_edit_phone

    /** 改变按钮的文本   */
    private fun switchBtnText(bol: Boolean) {
        if (bol) {
            canClick = false
            mTvGetCode.text = "重新发送（" + countDown + "s）"
            mTvGetCode.setTextColor(Color.parseColor("#9F9DA7"))
            mTvGetCode.setBackgroundColor(Color.parseColor("#FAF7FA"))
        } else {
            canClick = true
            countDown = COUNT_DOWN
            mTvGetCode.text = "获取验证码"
            mTvGetCode.setTextColor(Color.parseColor("#ffffff"))
            mTvGetCode.setBackgroundColor(Color.parseColor("#ff25C2B3"))
        }
    }

    lateinit var handler: Handler
    private var canClick = true    //是否可以发送验证码
    private val COUNT_DOWN = 60
    /**
     * Starts at -1, but the switchBtnText(false) call in onCreateV sets it to 60 before any click
     * can read it.
     */
    private var countDown = -1

    private var etContent: String? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("修改手机号")

        handler = Handler()
        switchBtnText(false)

        mTvGetCode?.singleClickListener {
            if (canClick) {
                etContent = mLlBottomLayout.text.toString().trim()
                when {
                    TextUtils.isEmpty(etContent) -> ToastUtils.showShort("请输入手机号")
                    !RegexUtils.isMobileSimple(etContent) -> ToastUtils.showShort("输入正确的手机号")
                    else -> {
                        switchBtnText(true)
                        SMSSDK.getVerificationCode(getG_AREA_CODE(this), etContent)
                        // Schedules the first tick after one second; run then keeps reposting
                        // itself.
                        handler.postDelayed(this, 1000)
                    }
                }
            }
        }

        //修改手机号
        mTvSure?.singleClickListener {
            val trim = mEtCode.text.toString().trim()
            val trimPhone = mLlBottomLayout.text.toString().trim()
            if (TextUtils.isEmpty(trimPhone)) {
                ToastUtils.showShort("请输入手机号")
            } else if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShort("请输入验证码")
            } else {
                val hashMap = HashMap<String, String>()
                hashMap["cellphone"] = trimPhone
                hashMap["vcode"] = trim
                hashMap["areacode"] = getG_AREA_CODE(this)
                vm?.editCellphone(hashMap)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val resetPassword = it?.resetPassword
            // resetPassword is a nullable Boolean, so a null value counts as failure.
            if (resetPassword != null && resetPassword) {
                this.showShortMsg("手机号修改成功", this) {
                    intent.putExtra("value", mLlBottomLayout.text.toString().trim())
                    setResult(1000, intent)
                    finish()
                }
            }
        }
    }

    override fun run() {
        // Stops the chain once the activity is finishing or destroyed, so no view is updated after
        // that.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Example: after a send the label shows 60, then 59 down to 1; when countDown reaches 0,
        // switchBtnText(false) unlocks the button and resets the value to 60 without reposting.
        countDown--
        if (countDown <= 0) {
            switchBtnText(false)
        } else {
            switchBtnText(true)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending tick so the handler no longer holds this activity.
        handler.removeCallbacks(this)
    }
}
