/*
 * Reuses LRPlateLineView's line drawing with the shared paint changed to a blue dashed stroke.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.AttributeSet

/** Dashed lines over the Liu-Ren chart (the other relation kind than [LRPlateLineView]). */
class LRPlateDashLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LRPlateLineView(context, attrs, defStyleAttr) {

    init {
        paint.color = Color.parseColor("#3D7BD9")
        // Dashes are 6 dp long with 4 dp gaps; at density 3 that is 18 px on and 12 px off.
        paint.pathEffect = DashPathEffect(floatArrayOf(6f * resources.displayMetrics.density, 4f * resources.displayMetrics.density), 0f)
        // Draws this view through a software layer instead of a hardware one.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
}
