/*
 * Shows a consent dialog whose body text carries two tappable links that open a web view, and
 * reports the user's choice through one Boolean callback. getLayout names the layout, and initView
 * finds the views, installs the spanned text and wires both buttons. setCallback must run before a
 * button is tapped, because with no callback a tap only does what the button itself does, which is
 * dismissing on agree.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.library.dialog.BaseDialog

open class PrivacyDialog (context: Context) : BaseDialog(context) {
    /**
     * Gets false from the disagree button and true from the agree button. It stays null until
     * setCallback is called.
     */
    private var callback: ((Boolean) -> Unit)? = null
    var disAgree: Button? = null
    var agree: Button? = null
    var tvPrivacy: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_privacy_policy_layout
    }

    init {
        mContext = context

    }

    override fun initView() {
        disAgree = findViewById(R.id.btn_disagree)
        agree = findViewById(R.id.btn_agree)
        tvPrivacy = findViewById(R.id.tv_privacy)
        tvPrivacy?.let {
            it.text = getSpan(mContext)
        }

        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpans, so
        // neither link would open.
        tvPrivacy?.movementMethod= LinkMovementMethod.getInstance()
        // Disagree only reports false and leaves the dialog open, so closing it is up to the
        // callback.
        disAgree?.setOnClickListener {
            callback?.invoke(false)
        }
        agree?.setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }

    }

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    /**
     * The span ranges are character offsets into this exact string, so changing the text means
     * moving them. In the string, 5 to 13 covers the first bracketed title, 《用户服务协议》, at indices 5
     * to 12, and 14 to 20 covers 《隐私政策》 at indices 14 to 19.
     */
    open fun getSpan(activity: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder("阅读完整的《用户服务协议》和《隐私政策》了解详细内容")
        builder.setSpan(object : ClickableSpan() {
            // Draws the link in a fixed colour with no underline and transparent backgrounds, so a
            // tap leaves no highlight.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false //是否下划线 true/false
                ds.color = Color.parseColor("#25C2B3") //设置颜色
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }

            override fun onClick(widget: View) {
                startWebViewActivity(activity, "http://www.app-site.example/user-agreement.html")
            }
        }, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false //是否下划线 true/false
                ds.color = Color.parseColor("#25C2B3") //设置颜色
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }

            override fun onClick(widget: View) {
                startWebViewActivity(activity, "http://www.app-site.example/privacy-policy.html")
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder

    }
}
