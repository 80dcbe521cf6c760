/*
 * Draws straight line segments from a flat coordinate array and redraws whenever a new array is
 * set. The paint is protected so that subclasses can restyle it.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Solid lines over the Liu-Ren chart, between the palace points given as x1, y1, x2, y2 … in px. */
open class LRPlateLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A 1.5 dp stroke; at density 2 that is 3 px.
     */
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#E05A4F")
        strokeWidth = 1.5f * resources.displayMetrics.density
    }
    private var points = FloatArray(0)

    /**
     * Keeps the caller's array itself, so changing it later changes what the next draw shows.
     */
    fun startDrawLines(points: FloatArray) {
        this.points = points
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each line takes four floats and leftovers are dropped: 10 values draw 10 / 4 * 4 = 8 of
        // them, which makes 2 lines.
        if (points.size >= 4) canvas.drawLines(points, 0, points.size / 4 * 4, paint)
    }
}
