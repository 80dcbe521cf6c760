/*
 * Drives a screen where the user types a six-digit SMS code, and then either logs in or registers,
 * or resets a password, depending on the "KEY_LOGINTYPE" extra. Each character typed into the edit
 * field is copied into six digit cells. A blinking line slides to sit under the next empty cell.
 * The activity is itself the Runnable that a Handler reposts every second to count down the 60
 * seconds before a resend is allowed. Results come back through one LiveData observed in
 * initObserver, which completes login, announces a password reset over EventBus, or restarts the
 * countdown after a new code is sent.
 */
package com.melrinex.app.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EventDeleteBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.getG_CHANNEL
import com.melrinex.app.ext.quickLoginOrRegist
import com.melrinex.app.ext.setG_USER_PHONE
import com.melrinex.app.ext.setG_USER_RANK
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.grayButtonBackground
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadingCompleteStyle
import com.melrinex.app.ext.loadingStyle
import com.melrinex.app.ext.priButtonBackground
import com.melrinex.app.ext.resetMarginLeft
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.LoginViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

/**
 * 短信验证码
 */
class VerifyCodeActivity : BaseVmActivity<LoginViewModel>(), Runnable {


    //登录类型
    private var loginType = "NORMALL"

    /**
     * Taken from the "PHONE" extra; sent as the cellphone field, and its last four digits are
     * shown on screen.
     */
    private var phone: String? = null
    lateinit var handler: Handler
    /**
     * Area code from the "AREA_CODE" extra; the click listener's local code shadows it, hence
     * this.code there.
     */
    private var code: String? = null
    /**
     * Seconds left before resend; -1 until the countdown starts, and zero or below means resend is
     * allowed.
     */
    private var countDown: Int = -1
    private val COUNT_DOWN: Int = 60

    private var pwd: String? = null

    /**
     * The endlessly blinking alpha animator on the cursor line; cancelled in onDestroy.
     */
    private var oa: ObjectAnimator? = null
    /**
     * When it is "1", a successful reset posts status "101"; any other value, including null,
     * posts "100".
     */
    var editType: String? = null

    /**
     * Half a cell's width (a cell is one sixth of the screen) minus 1.5dp, giving the line's left
     * margin under the first cell; with a 1080px screen that is 90px minus 1.5dp. Computed once,
     * when the activity is constructed.
     */
    private val eighth: Int = (getScreenWidth(this) / 12) - 1.5.getDp()


    override fun needUseSoftInput() = true

    override fun statusTextColorIsBlack() = true

    override fun getLayoutId(): Int = R.layout.activity_verify_code

    override fun onCreateV(savedInstanceState: Bundle?) {
        initLayout()
    }

    private fun initLayout() {
        val enter = findViewById<MyTextView>(R.id.enter)
        ClickUtils.applyPressedViewScale(enter)
        enter.singleClickListener {
            val code = findViewById<MyEditText>(R.id.editVerifyCode).text ?: return@singleClickListener
            // Only a complete six-character code is submitted; shorter input is silently ignored.
            if (code.length != 6) return@singleClickListener

            when (loginType) {
                "NORMALL" -> {
                    val map = hashMapOf<String, String>()
                    map["cellphone"] = phone.toString()
                    map["channel"] = getG_CHANNEL(this)
                    map["source "] = ""
                    map["vcode"] = findViewById<MyEditText>(R.id.editVerifyCode).text.toString()
                    map["areacode"] = this.code.toString()
                    // The button shows loading and is disabled against repeat taps; the failure
                    // callback restores it for login, while for reset the observer restores it.
                    enter.loadingStyle()
                    enter.isEnabled = false
                    vm?.autoLoginRegister(map) {
                        // 失败恢复
                        enter.loadingCompleteStyle()
                        enter.isEnabled = true
                    }
                }
                "FORGET_PASSWORD" -> {
                    val map = hashMapOf<String, String>()
                    map["cellphone"] = phone.toString()
                    map["password"] = pwd.toString()
                    map["vcode"] = findViewById<MyEditText>(R.id.editVerifyCode).text.toString()
                    map["areacode"] = this.code.toString()
                    enter.loadingStyle()
                    enter.isEnabled = false
                    vm?.resetPassword(map)
                }
                else -> {}
            }
        }
        // Must be set before the first postDelayed below, because handler is lateinit and run()
        // also uses it.
        handler = Handler()
        // Any value other than "NORMALL" or "FORGET_PASSWORD" leaves the enter button doing
        // nothing.
        loginType = intent.getStringExtra("KEY_LOGINTYPE") ?: "NORMALL"
        editType = intent.getStringExtra("KEY_EDIT_TYPE")

        findViewById<MyTextView>(R.id.titleName).text = "输入短信验证码"

        // Stays gray until openAnim sees all six digits.
        enter.grayButtonBackground()

        phone = intent.getStringExtra("PHONE")
        code = intent.getStringExtra("AREA_CODE")
        pwd = intent.getStringExtra("PASSWORD")

        // Shown only for numbers longer than four characters, so "13800001234" yields "1234".
        if ((phone?.length ?: 0) > 4) {
            findViewById<MyTextView>(R.id.mobileEndCode).text =
                "已向您的手机${phone?.substring(phone!!.length - 4)}发送验证码"
        } else {
            findViewById<MyTextView>(R.id.mobileEndCode).inVisible()
        }


        initCodeEvent()
        // Starts counting at once; the first tick arrives one second later.
        countDown = COUNT_DOWN
        handler.postDelayed(this, 1000)
        findViewById<MyTextView>(R.id.reSend).singleClickListener {
            // Taps are ignored while the countdown is still running.
            if (countDown <= 0) {
                countDown = COUNT_DOWN
                SMSSDK.getVerificationCode(code, phone)
                // Reports the send to the backend with error "0", alongside the SMS SDK request.
                sendSmsPost(phone.toString(), code.toString(), "0")
                handler.postDelayed(this, 1000)
                // Dimmed while counting; run() restores colorPrimary at zero.
                findViewById<MyTextView>(R.id.reSend).setTextColor(ContextCompat.getColor(this, R.color.aaa))
            }
        }
    }

    private fun sendSmsPost(cellphone: String, country: String, error: String) {
        val map = hashMapOf<String, String>()
        map["cellphone"] = cellphone
        map["country"] = country
        map["error"] = error
        vm?.cellphoneSendSms(map)
    }

    private fun initCodeEvent() {
        // Parks the line under the first cell before any digits are typed.
        findViewById<View>(R.id.line).resetMarginLeft(eighth)
        openAlphaAnim()


        findViewById<MyEditText>(R.id.editVerifyCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every cell is cleared first so that deleted characters vanish; then the current
                // text is written back.
                findViewById<MyTextView>(R.id.code0).text = ""
                findViewById<MyTextView>(R.id.code1).text = ""
                findViewById<MyTextView>(R.id.code2).text = ""
                findViewById<MyTextView>(R.id.code3).text = ""
                findViewById<MyTextView>(R.id.code4).text = ""
                findViewById<MyTextView>(R.id.code5).text = ""

                if (s == null) return

                // Characters past index 5 fall through the when and are never displayed.
                for (i in 0 until s.length) {
                    when (i) {
                        0 -> findViewById<MyTextView>(R.id.code0).text = s[0].toString()
                        1 -> findViewById<MyTextView>(R.id.code1).text = s[1].toString()
                        2 -> findViewById<MyTextView>(R.id.code2).text = s[2].toString()
                        3 -> findViewById<MyTextView>(R.id.code3).text = s[3].toString()
                        4 -> findViewById<MyTextView>(R.id.code4).text = s[4].toString()
                        5 -> findViewById<MyTextView>(R.id.code5).text = s[5].toString()
                    }
                }

                openAnim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun createVm() = LoginViewModel()

    /**
     * Each tick decrements first; with 60, the labels go from 59 down to 1, and the tick that
     * reaches 0 shows plain "重新发送" and stops reposting.
     */
    override fun run() {
        // Skips the tick if the activity is finishing or destroyed, so no views are touched after
        // teardown.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (--countDown <= 0) {
            findViewById<MyTextView>(R.id.reSend)
                .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<MyTextView>(R.id.reSend).text = "重新发送"
        } else {
            findViewById<MyTextView>(R.id.reSend).text = "重新发送（$countDown）"
            handler.postDelayed(this, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any pending tick so the Runnable cannot fire after destroy.
        handler.removeCallbacks(this)
        cancelAlphaAnim()
        oa = null
    }

    private fun openAnim() {
        if (!ActivityUtils.isActivityAlive(this)) return
        findViewById<View>(R.id.line).visible()

        val code = findViewById<MyEditText>(R.id.editVerifyCode).text

        code?:return

        var target = code.length

        val lp = findViewById<View>(R.id.line).layoutParams

        val start = if (lp is ViewGroup.MarginLayoutParams) lp.leftMargin else 0
        // The line moves one cell width per typed character; on a 1080px screen, two digits give
        // eighth + 360.
        var end: Int = eighth + (getScreenWidth(this) / 6) * target

        // Restarts the blink if it was cancelled when six digits were entered and a digit was then
        // deleted.
        resetAlphaAnim()

        when {
            // At six digits the line's end becomes the right edge, it is hidden with its blink
            // stopped, and enter becomes the primary style.
            target > 5 -> {
                end = getScreenWidth(this) - eighth
                cancelAlphaAnim()
                findViewById<View>(R.id.line).gone()
                findViewById<MyTextView>(R.id.enter).priButtonBackground()
            }
            else -> {
                findViewById<MyTextView>(R.id.enter).grayButtonBackground()
            }
        }

        val diffValue = Math.abs(start - end)
        val duration = 300

        // 这里设置了 start 和 end 的范围
        val valueAnimator = ValueAnimator.ofInt(start, end)

        // 添加动画更新的监听
        valueAnimator.addUpdateListener { animation ->
            // 获取当前的动画的状态值
            val tempValue = animation.animatedValue as Int
            // 这里来更新我们的 view
            findViewById<View>(R.id.line).resetMarginLeft(tempValue)
        }

        // 设置动画的 duration
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

    private fun openAlphaAnim() {
        cancelAlphaAnim()
        oa = ObjectAnimator.ofFloat(findViewById<View>(R.id.line), "alpha", 0f, 1f)
        // -1 is ValueAnimator.INFINITE, so the blink repeats until cancelled.
        oa?.repeatCount = -1
        oa?.duration = 1000
        oa?.start()
    }

    private fun cancelAlphaAnim() {
        oa?.cancel()
    }

    private fun resetAlphaAnim() {
        // Starts the blink again only when it exists and is not already running.
        if (oa != null && oa?.isStarted == false)
            oa?.start()
    }

    override fun initObserver() {
        super.initObserver()
        // One model carries several optional results; each field is checked on its own, so a
        // single emission can trigger more than one branch.
        vm?.liveData?.observe(this, Observer {
            it?.let { model ->
                model.loginByAccountPasswordBean?.let { data ->
                    setG_USER_PHONE(this, data.cellPhone ?: "")
                    // The phone and rank are stored before quickLoginOrRegist is called with the
                    // same data.
                    setG_USER_RANK(this, data.userRank ?: "")
                    quickLoginOrRegist(this, data)

                }
            }

            it?.let { model ->
                model.resetPassword?.let { data ->
                    if (data) {
                        // Posting the event and finishing wait until the message callback runs.
                        showShortMsg(this, "密码重置成功", this) {
                            val event = EventDeleteBean()
                            // TextUtils.equals is null-safe, so a missing editType chooses "100".
                            if (TextUtils.equals("1", editType)) {
                                event.status = "101"
                            } else {
                                event.status = "100"
                            }
                            EventBus.getDefault().post(event)
                            finish()
                        }
                    } else {
                        // A failed reset undoes the loading state set in the FORGET_PASSWORD
                        // branch.
                        findViewById<MyTextView>(R.id.enter).loadingCompleteStyle()
                        findViewById<MyTextView>(R.id.enter).isEnabled = true
                    }
                }
            }

            it?.let { model ->
                model.verifyCodeBean?.let { data ->
                    initCodeEvent()
                    countDown = COUNT_DOWN
                    handler.postDelayed(this, 1000)
                }
            }
        })
    }

}
