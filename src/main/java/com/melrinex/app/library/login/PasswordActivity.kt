/*
 * Password login screen that reads a phone number and password, checks them, and passes them to
 * the view model's login call. The result comes back through the liveData watched in initObserver,
 * which saves the user info, sometimes opens AddDataActivity, posts an EventMessage on EventBus
 * and closes the screen. The forgot-password link saves the phone number in SPStaticUtils before
 * starting the next screen. onCreateV must run initView first, because every view field is
 * lateinit and is only bound there.
 */
package com.melrinex.app.library.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.utils.PhoneUtils
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.mvvm.vm.ZDXViewModel
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Registers itself as the click listener for three views in initView, and onClick picks the action
 * by view id.
 */
class PasswordActivity : BaseVmActivity<ZDXViewModel>(), View.OnClickListener {


    private lateinit var tvVerificationLogin: TextView//免密登录
    private lateinit var etPassword: EditText//密码
    private lateinit var cbIsShowPassword: CheckBox//是否显示密码
    private lateinit var tvForgotPassword: TextView//忘记密码
    private lateinit var btnNowLogin:Button
    /**
     * Phone number input, read by both the forgot-password branch and the login branch of onClick.
     */
    private lateinit var etInputNum:EditText
    private lateinit var cbIsAgree:CheckBox
    private lateinit var tvLicense:TextView

    /**
     * Binds all lateinit views before any listener can fire. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * 初始化
     */
    fun initView() {
        sTitle("账号密码登录")
        tvVerificationLogin = findViewById(R.id.tv_verification_login)
        etPassword = findViewById(R.id.et_password)
        cbIsShowPassword = findViewById(R.id.cb_is_show_password)
        tvForgotPassword = findViewById(R.id.tv_forgot_password)
        btnNowLogin = findViewById(R.id.btn_now_login)
        etInputNum = findViewById(R.id.et_input_num)
        tvLicense = findViewById(R.id.tv_license)
        cbIsAgree = findViewById(R.id.cb_is_agree)
        tvForgotPassword.setOnClickListener(this)
        tvVerificationLogin.setOnClickListener(this)
        btnNowLogin.setOnClickListener(this)

        //设置默认是隐藏密码
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        //是否显示密码
        cbIsShowPassword.setOnCheckedChangeListener { _, isChecked ->
            setIsShowPassword(isChecked)
        }
        // Must run after tvLicense and cbIsAgree are bound above.
        setXieYi()
    }

    /**
     * 是否显示密码正文
     */
    private fun setIsShowPassword(isShowPassword: Boolean) {
        // HideReturnsTransformationMethod shows the text as plain characters, while
        // PasswordTransformationMethod masks it again.
        if (isShowPassword) {
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_verification_login -> {//验证码登录
                startActivity(Intent(this, LoginActivity::class.java))
                // Closes this screen so it does not stay under LoginActivity on the back stack.
                finish()

            }
            R.id.tv_forgot_password -> {

                val phone = etInputNum.text.toString()
                // Forgot-password requires a valid phone number. Otherwise it shows a toast and
                // starts nothing.
                if (!PhoneUtils.checkPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入手机号码")
                    return
                }
                // Saved under the key user_phone before the start call below.
                SPStaticUtils.put("user_phone", phone)
                StartActivityUtils.getInstance().startActivity(this,PlatePostBean(),18)
            }
            R.id.btn_now_login -> {
                // Checks run in order: agreement, then phone, then password. Only the first
                // failing check shows its toast, so an unchecked box with a bad phone number
                // reports only the agreement.
                if (!cbIsAgree.isChecked) {
                    Toast.makeText(this, getString(R.string.please_agree_xieyi), Toast.LENGTH_SHORT).show()
                    return
                }
                val phone = etInputNum.text.toString()
                if (!PhoneUtils.checkPhoneNumber(phone)) {
                    Toast.makeText(this, getString(R.string.please_input_correct_phone), Toast.LENGTH_SHORT).show()
                    return
                }
                val pwds = etPassword.text.toString()
                // Only an empty string is rejected, so a password of spaces passes.
                if (pwds.isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_input_password), Toast.LENGTH_SHORT).show()
                    return
                }
                // The request map keys are cellphone and password. If vm is null, the safe call
                // skips login without any message.
                var map: MutableMap<String, String> = HashMap()
                map.put("cellphone", phone)
                map.put("password", pwds)
                vm?.login(map)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_password
    }

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // A null uiModel or a null loginBean is ignored, so only an emission that carries a
        // loginBean ends the login.
        vm?.liveData?.observe(this, Observer {
            it?.let { uiModel ->
                uiModel.loginBean?.let { loginBean ->
                    IGlobal.newSaveUserInfo(loginBean)
                    // isRegister is compared as the string "1", and a null value never matches.
                    if ("1" == loginBean.isRegister) {
                        // Started before finish below, so AddDataActivity remains open after this
                        // screen closes.
                        startActivity(Intent(this, AddDataActivity::class.java))
                    }
                    var intent = EventMessage()
                    // Posts type 10000 to EventBus subscribers before this screen finishes.
                    intent.type = 10000
                    EventBus.getDefault().post(intent)
                    finish()
                }
            }

        })
    }

    private fun setXieYi() {
        tvLicense.text = TextUtil.getSpan(this)
        // The alpha byte 00 makes the highlight on a tapped link fully transparent.
        tvLicense.highlightColor = Color.parseColor("#009c9c9c")
        // LinkMovementMethod makes the link spans from TextUtil.getSpan respond to taps.
        tvLicense.movementMethod = LinkMovementMethod.getInstance()
        cbIsAgree.setOnCheckedChangeListener { _, _ -> }
    }
}
