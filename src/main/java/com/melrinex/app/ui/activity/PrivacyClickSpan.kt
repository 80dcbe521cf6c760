/*
 * A clickable text span that opens the privacy policy through the given ClickIntervalUtil and
 * draws its text in a fixed color without an underline.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.melrinex.app.util.ClickIntervalUtil

class PrivacyClickSpan(private val clickI2: ClickIntervalUtil, private val activity: MainActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickI2.intervalExe(PrivacyPolicyOpenAction(this, activity))
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies the default link styling first; the assignments after it override
        // the color, underline and background.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FAC095")
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
        ds.linkColor = Color.TRANSPARENT
    }


}
