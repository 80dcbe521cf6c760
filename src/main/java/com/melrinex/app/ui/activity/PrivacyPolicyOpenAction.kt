/*
 * Opens the privacy policy web page by calling the span's startWebViewActivity extension with the
 * activity.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.startWebViewActivity

internal class PrivacyPolicyOpenAction(span: PrivacyClickSpan, activity: MainActivity) : () -> Unit {
    private val span = span
    private val activity = activity


    override fun invoke() {
        span.startWebViewActivity( activity, "http://www.app-site.example/privacy.html")
    }


}
