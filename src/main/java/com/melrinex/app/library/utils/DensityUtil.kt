/*
 * Converts between pixels and dp using the current display metrics.
 */
package com.melrinex.app.library.utils

import android.content.Context
import android.util.DisplayMetrics

object DensityUtil {
    /**
     * px转换dp
     *
     * @param px 待转换的px数值
     * @return 转换后的dp数值
     */
    fun pxToDp(context: Context, px: Float): Float {
        val scale: Float = context.resources.displayMetrics.densityDpi.toFloat()
        // The scale is densityDpi / 160; for example, at 480 dpi the scale is 3, so 90 px becomes
        // 30 dp.
        return px / (scale / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * dp转换成px
     */
    fun dpToPx(context: Context, dp: Float): Float {
        // density is the same scale factor, so 30 dp at density 3 gives 90 px.
        val scale: Float = context.resources.displayMetrics.density
        return dp * scale
    }
}
