/*
 * An abstract base fragment that adds a String shortcut for setting the title and a lifecycle
 * check that callers can use before touching the activity.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.base.BaseFragment

/**
 * Base of the chat fragment: the app's fragment base, plus the title shortcut and the check whether the
 * hosting screen is going away.
 */
abstract class EaseUIBaseFragment : BaseFragment() {

    /** Shows this text as the fragment's title. */
    @JvmName("sTitleOf")
    fun String.sTitle() {
        // sTitle(this) passes the string as an argument, so it resolves to a one-parameter sTitle
        // and not back to this extension.
        sTitle(this)
    }

    /** Whether the fragment is detached or its activity is finishing or destroyed. */
    fun isActivityDisable(): Boolean {
        val activity = activity ?: return true
        return !isAdded || activity.isFinishing || activity.isDestroyed
    }
}
