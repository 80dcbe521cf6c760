/*
 * Converts a dp length to whole pixels with the screen density, rounding to the nearest pixel.
 */
package com.melrinex.app.util

import android.content.Context
import com.blankj.utilcode.util.Utils

/** dp to px. */
object DimenUtils {
    @JvmStatic
    fun dip2px(context: Context?, dp: Int): Int {
        // A null context falls back to the application context, so callers without an activity
        // still get the device density.
        val density = (context ?: Utils.getApp()).resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dp * density + 0.5f).toInt()
    }
}
