/*
 * Lets the user enter a phone number, checks it along with the agreement checkbox, then calls
 * ZDXViewModel.postSendEmsSwitch to choose how the code is sent. The observer in initObserver
 * routes on the returned status: 0 requests the code through vm.getVerifyCode and 1 through
 * SMSSDK. The screen advances when the view model returns a result with errCode true or when the
 * SMSSDK callback reports EVENT_GET_VERIFICATION_CODE complete. Either way it opens
 * InputVerificationActivity with the number and finishes. The SMSSDK EventHandler is registered in
 * onResume and unregistered in onPause and onDestroy, so it only listens while the screen is in
 * the foreground.
 */
package com.melrinex.app.library.login

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.smssdk.wrapper.TokenVerifyResult
import com.blankj.utilcode.util.ToastUtils
import com.mob.MobSDK
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.library.utils.PhoneUtils
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.mvvm.vm.ZDXViewModel
import java.util.HashMap
import pub.devrel.easypermissions.EasyPermissions

@Suppress("DEPRECATION")
class LoginActivity : BaseVmActivity<ZDXViewModel>(), View.OnClickListener {

    private lateinit var tvPasswordLogin: TextView
    private lateinit var tvLicense: TextView
    private lateinit var cbIsAgree: CheckBox
    private lateinit var cl_verification_login: ConstraintLayout
    private lateinit var et_input_num: EditText
    private lateinit var btnGetVerificationCode: Button

    /**
     * Holds the latest text of et_input_num, written by afterTextChanged; both the request map and
     * the "phone" extra read it.
     */
    private lateinit var phoneNum: String

    private lateinit var eh: EventHandler


    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        tvPasswordLogin = findViewById(R.id.tv_password_login)
        tvLicense = findViewById(R.id.tv_license)
        cbIsAgree = findViewById(R.id.cb_is_agree)

        cl_verification_login = findViewById(R.id.cl_verification_login)
        et_input_num = findViewById(R.id.et_input_num)
        btnGetVerificationCode = findViewById(R.id.btn_get_verification_code)

        setXieYi()

        cl_verification_login.visibility = View.VISIBLE
        et_input_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Enables the send button only at exactly 11 characters, so 10 or 12 leave it
            // disabled. Only the length is measured here; PhoneUtils checks the format on click.
            override fun afterTextChanged(editable: Editable?) {
                phoneNum = editable.toString()
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length != 11) {
                    btnGetVerificationCode.isEnabled = false
                } else {
                    btnGetVerificationCode.isEnabled = true
                }
            }
        })
        btnGetVerificationCode.setOnClickListener(this)
        tvPasswordLogin.setOnClickListener(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.hasPermissions(
            this,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * 设置协议
     */
    private fun setXieYi() {
        tvLicense.text = TextUtil.getSpan(this)
        // Alpha 00 in this ARGB value makes the highlight fully transparent, so tapping a link in
        // the agreement text shows no background.
        tvLicense.highlightColor = Color.parseColor("#009c9c9c")
        // LinkMovementMethod makes the clickable spans from TextUtil.getSpan respond to taps.
        tvLicense.movementMethod = LinkMovementMethod.getInstance()
        cbIsAgree.setOnCheckedChangeListener { _, _ -> }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_verification_code -> {
                // The agreement checkbox gates sending: while it is unchecked, only a toast
                // appears and no request is made.
                if (!cbIsAgree.isChecked) {
                    Toast.makeText(this, "请先同意隐私协议", Toast.LENGTH_SHORT).show()
                    return
                }
                if (PhoneUtils.checkPhoneNumber(et_input_num.text.toString())) {
                    // This only asks which sending path to use; the actual code request happens in
                    // the observer.
                    vm?.postSendEmsSwitch()
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_password_login -> {
                // Switches to the password login screen and removes this one from the back stack.
                startActivity(Intent(this, PasswordActivity::class.java))
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * 注册短信验证回调
     */
    private fun registerVerificationListener() {
        // Reports the policy grant to MobSDK before a new handler is created and registered with
        // SMSSDK.
        MobSDK.submitPolicyGrantResult(true)
        eh = object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any?) {
                when (result) {
                    SMSSDK.RESULT_COMPLETE -> {
                        when (event) {
                            // On a successful code request, the toast and the navigation are
                            // posted to the UI thread, and then this screen finishes.
                            SMSSDK.EVENT_GET_VERIFICATION_CODE -> runOnUiThread {
                                ToastUtils.showShort("发送成功")
                                startVerificationActivity()
                                finish()
                            }
                            9 -> if (data is TokenVerifyResult) {
                            }
                            else -> {
                            }
                        }
                    }
                    0 -> {
                    }
                    else -> {
                        (data as? Throwable)?.printStackTrace()
                    }
                }
            }
        }
        // eh is the instance that onPause and onDestroy unregister; each onResume replaces it with
        // a new handler.
        SMSSDK.registerEventHandler(eh)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let {
                // Only a non-null emsSwitchEntity triggers a code request; status values other
                // than 0 and 1 do nothing.
                val sendBean = it.emsSwitchEntity
                if (sendBean != null) {
                    when (sendBean.status) {
                        0 -> {
                            val map = HashMap<String, String>()
                            map["cellphone"] = phoneNum
                            vm?.getVerifyCode(map)
                        }
                        1 -> {
                            // On this path the screen advances only when the SMSSDK handler
                            // reports EVENT_GET_VERIFICATION_CODE complete.
                            SMSSDK.getVerificationCode("86", phoneNum)
                        }
                    }
                }
            }
            // This check does not depend on emsSwitchEntity: any result with errCode true opens
            // the verification screen. It is the only place in this file where a view-model result
            // does so.
            if (it != null && it.errCode) {
                startVerificationActivity()
                finish()
            }
        })
    }

    /**
     * 跳转验证界面
     */
    private fun startVerificationActivity() {
        val intent = Intent(this, InputVerificationActivity::class.java)
        // InputVerificationActivity reads this number back from the "phone" extra.
        intent.putExtra("phone", phoneNum)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause ties each handler to one period in the
        // foreground.
        registerVerificationListener()
    }

    override fun onPause() {
        super.onPause()
        SMSSDK.unregisterEventHandler(eh)
    }

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun onDestroy() {
        SMSSDK.unregisterEventHandler(eh)
        super.onDestroy()
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
}
