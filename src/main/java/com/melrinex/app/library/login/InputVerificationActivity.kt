/*
 * Collects the six-character SMS code for the phone number passed in the "phone" extra and submits
 * it to LoginViewModel.autoLoginRegister. The confirm button starts disabled while a one-second
 * Timer counts down on it. It becomes enabled when VerifyEditText reports a complete input or when
 * the countdown ends. The observer registered in initObserver handles the login result: it saves
 * the user, may open AddDataActivity, posts an EventBus message and closes this screen. onDestroy
 * cancels the timer.
 */
package com.melrinex.app.library.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.widget.VerifyEditText
import com.melrinex.app.mvvm.vm.LoginViewModel
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

@Suppress("DEPRECATION")
class InputVerificationActivity : BaseVmActivity<LoginViewModel>(), View.OnClickListener {

    private lateinit var vetVerification: VerifyEditText
    private lateinit var btnConfirm: Button
    /**
     * Countdown value, decremented on the Timer thread and reset to 59 when the countdown ends, so
     * the first tick shows 58.
     */
    private var second = 59
    private var timer: Timer? = null
    private lateinit var phoneNum: String

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    fun initView() {
        btnConfirm = findViewById(R.id.btn_confirm)
        vetVerification = findViewById(R.id.vet_verification)

        btnConfirm.isEnabled = false
        btnConfirm.setOnClickListener(this)

        sTitle("输入短信验证码")
        // Falls back to an empty string when the "phone" extra is missing, so the lateinit field
        // is set before onClick reads it.
        phoneNum = intent.getStringExtra("phone") ?: ""
        setCountDown()
        // complete and textChanged together keep the button enabled only after a full entry: any
        // later edit disables it until the next complete call. complete also stops the countdown
        // so ticks no longer overwrite the button text.
        vetVerification.addInputCompleteListener(object : VerifyEditText.InputCompleteListener {
            override fun complete(content: String) {
                btnConfirm.isEnabled = true
                btnConfirm.setText(R.string.str_confirm)
                timer?.cancel()
            }

            override fun textChanged(text: String) {
                if (btnConfirm.isEnabled) {
                    btnConfirm.isEnabled = false
                }
            }

        })
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_confirm) {
            val verificationCode = vetVerification.content
            // The countdown can enable the button before the code is complete, so the length is
            // checked again here; with 5 characters entered, only a toast appears and nothing is
            // sent.
            if (TextUtils.isEmpty(verificationCode) || verificationCode.length < 6) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return
            }
            val map = HashMap<String, String>()
            map["cellphone"] = phoneNum
            map["vcode"] = verificationCode
            vm?.autoLoginRegister(map)
        }
    }

    /**
     * 设置倒计时
     */
    private fun setCountDown() {
        timer = Timer()
        // Runs with no delay and a 1000 ms period. Ticks at 0 s, 1 s and so on show 58, 57 and so
        // on. At the 58th tick (57 s) second reaches 1, the timer stops and the button is enabled.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread; only the view updates are posted to the UI thread.
                second--
                runOnUiThread {
                    btnConfirm.text = "${second}秒后可重新发送"
                }
                if (second == 1) {
                    timer?.cancel()
                    second = 59
                    runOnUiThread {
                        btnConfirm.isEnabled = true
                        btnConfirm.setText(R.string.str_confirm)
                    }
                }
            }
        }, 0, 1000)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let { loginUiModel ->
                val user = loginUiModel.loginByAccountPasswordBean
                if (user != null) {
                    IGlobal.newSaveUserInfo(user)
                    // Only an isRegister value equal to "1" opens AddDataActivity; this screen
                    // finishes either way once a user bean arrives.
                    if (TextUtils.equals(user.isRegister, "1")) {
                        ActivityUtils.startActivity(AddDataActivity::class.java)
                    }
                    EventBus.getDefault().post(EventMessageBean().apply {
                        status = "5"
                    })
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no further tick posts text updates to this destroyed activity's
        // button.
        timer?.cancel()
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_input_revification
    }
}
