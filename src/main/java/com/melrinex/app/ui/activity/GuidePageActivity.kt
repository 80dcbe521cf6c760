/*
 * Shows a privacy-agreement gate at launch. On first open it clears stored preferences, saves a
 * channel value read from app metadata, and shows the first agreement panel; otherwise both panels
 * are hidden. Accepting marks the app as opened, runs phone-number and privacy setup, opens the
 * main screen and finishes this activity. Declining switches to a second panel, from which the
 * user can go back to the agreement or exit.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.melrinex.app.MyApplication
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.ext.G_CHANNEL
import com.melrinex.app.ext.IS_FIRST_OPEN
import com.melrinex.app.ext.clearAllSp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.preUserPhoneNum
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMainActivity
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.util.ClickIntervalUtil
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView

class GuidePageActivity : BaseActivity() {

    val isFirstOpen by lazy { this.IS_FIRST_OPEN }

    override fun getLayoutId() = R.layout.activity_guide_page

    private fun initViews() {
        if (isFirstOpen) {
            // Preferences are cleared before the channel is written below, so the saved channel is
            // not wiped by this call.
            clearAllSp()
            //如果是第一次打开app，则显示。
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()

            //为app赋予渠道
            try {
                // Any failure is swallowed, and G_CHANNEL keeps whatever value it had before.
                val g_channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
                G_CHANNEL = g_channel
            } catch (e: Exception) {
            }
        } else {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        }

        // The flag is set to false before setup runs, and setup exceptions are swallowed, so the
        // main screen still opens even if setup throws.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            showViewLoadSir(findViewById<MyFrameLayout>(R.id.agreement_layout_1))
            IS_FIRST_OPEN = false
            try {
                this@GuidePageActivity.preUserPhoneNum()
                (application as MyApplication).initPrivacyAgreement()
            } catch (e: Exception) { }

            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()

            startMain()
            hideViewLoadSir()

            //关闭隐私协议页面
            try {
                ActivityUtils.finishActivity(this, false)
            } catch (e: Exception) { }
        }

        // Declining only swaps panels; try_read below swaps them back, and exit_app is the way
        // out.
        findViewById<MyTextView>(R.id.disagree).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).visible()
        }

        findViewById<MyTextView>(R.id.try_read).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        }



        findViewById<MyTextView>(R.id.exit_app).singleClickListener {
            ActivityUtils.finishActivity(this)
        }

        // The link ranges below depend on this exact text. The prefix before the first 《 is 8
        // characters, so 《用户协议》 covers indices 8 to 13 (end 14, exclusive), 和 is at 14, and 《隐私政策》
        // covers 15 to 20 (end 21). Any change to the text needs new indices.
        val spannabtext = SpannableStringBuilder("请充分阅读并理解《用户协议》和《隐私政策》")
        // Each link gets its own guard with a 3000 interval, so taps on one link do not hold back
        // the other.
        val clickIntervalUser = ClickIntervalUtil().also { it.intervalTime = 3000 }
        val clickIntervalPrivate = ClickIntervalUtil().also { it.intervalTime = 3000 }
        val clickSpanUser = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickIntervalUser.intervalExe {
                    startWebViewActivity(this@GuidePageActivity, "http://www.app.example/user-agreement.html")
                }
            }

            // Draws the link text in blue, with no underline and a transparent background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        val clickSpanPrivate = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickIntervalPrivate.intervalExe {
                    startWebViewActivity(this@GuidePageActivity, "http://www.app.example/privacy-policy.html")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }

        }
        spannabtext.setSpan(clickSpanUser, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannabtext.setSpan(clickSpanPrivate, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<MyTextView>(R.id.agreement_top_tv).text = spannabtext
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        findViewById<MyTextView>(R.id.agreement_top_tv).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    /**
     * preUserPhoneNum is also called here, apart from the call made when the user accepts.
     */
    override fun fetchData() {
        preUserPhoneNum()
    }

    fun startMain() {
        startMainActivity(this)
    }
}
