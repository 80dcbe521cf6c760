/*
 * Styles a clickable text span in a fixed colour with no underline or highlight; a tap hands a
 * UserAgreementOpenAction to ClickIntervalUtil.intervalExe instead of running it directly.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.melrinex.app.util.ClickIntervalUtil

class ClickableUserSpan(
    private val clickI1: ClickIntervalUtil,
    private val activity: MainActivity,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickI1.intervalExe(UserAgreementOpenAction(this, activity))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FAC095")
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
        ds.linkColor = Color.TRANSPARENT
    }
}
