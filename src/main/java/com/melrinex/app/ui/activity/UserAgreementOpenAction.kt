/*
 * Opens the user agreement web page by calling the ClickableUserSpan's startWebViewActivity
 * extension with the activity.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.startWebViewActivity

internal class UserAgreementOpenAction(span: ClickableUserSpan, activity: MainActivity) : () -> Unit {
    private val span = span
    private val activity = activity

    override fun invoke() {
        span.startWebViewActivity( activity, "http://www.app-site.example/agreement.html")
    }
}
