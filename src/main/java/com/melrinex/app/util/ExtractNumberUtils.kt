/*
 * Sets one activity's status bar colour and then its light or dark icon mode, both through
 * BarUtils.
 */
package com.melrinex.app.util

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/** Status bar helper of the old home page, which darkens the bar's text as the page scrolls. */
object ExtractNumberUtils {

    /** Paints the status bar [color]; [lightMode] turns its icons and text dark. */
    @JvmStatic
    fun initStatusBar(activity: Activity, lightMode: Boolean, color: Int) {
        BarUtils.setStatusBarColor(activity, color)
        BarUtils.setStatusBarLightMode(activity, lightMode)
    }
}
