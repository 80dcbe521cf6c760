/*
 * Changes the password for the stored user phone in two steps. The button checks that both
 * new-password fields are filled and match, then asks SMSSDK to send a code to the stored area
 * code and phone. It then opens VerifyCodeActivity with the phone, the new password, the
 * FORGET_PASSWORD login type and edit type "1". This screen stays open until an EventDeleteBean
 * with status "101" arrives over EventBus.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EventDeleteBean
import com.melrinex.app.ext.getG_AREA_CODE
import com.melrinex.app.ext.getG_USER_PHONE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_edit_password.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditPassWordActivity : BaseVmActivity<LoginViewModel>() {

    override fun createVm(): LoginViewModel = LoginViewModel()

    /**
     * Must stay true, or onMessageCallback is never registered and the "101" event could not close
     * this screen.
     */
    override fun openEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_edit_password

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("修改密码")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Shows the stored phone that the verification code will be sent to.
        mEtBeforePsd.text = getG_USER_PHONE(this)

        mSure?.singleClickListener {
            val newPsd1 = mEtNewPsd1.text.toString().trim()
            val newPsd2 = mEtNewPsd2.text.toString().trim()
            when {
                TextUtils.isEmpty(newPsd1) -> this.showShortMsg("请输入新密码")
                TextUtils.isEmpty(newPsd2) -> this.showShortMsg("请输入确认密码")
                // Both fields are compared after trimming, so spaces at either end never cause a
                // mismatch.
                !TextUtils.equals(newPsd1, newPsd2) -> this.showShortMsg("两次输入密码不一致")
                else -> {
                    SMSSDK.getVerificationCode(getG_AREA_CODE(this), getG_USER_PHONE(this))
                    val intent = Intent(this, VerifyCodeActivity::class.java)
                    intent.putExtra("PHONE", getG_USER_PHONE(this))
                    intent.putExtra("PASSWORD", newPsd1)
                    intent.putExtra("KEY_LOGINTYPE", "FORGET_PASSWORD")   //修改密码
                    intent.putExtra("KEY_EDIT_TYPE", "1")
                    ActivityUtils.startActivity(intent)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventDeleteBean) {
        when (bean.status) {
            "101" -> {
                finish()
            }
        }
    }
}
