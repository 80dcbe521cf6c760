/*
 * Draws a full grey ring and, over it, a coloured arc from the top whose sweep is the percent set
 * last. The stroke width scales with the view's size and is set again on every draw.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/** Circular progress of a lesson: a grey track and an arc of [setProgress]'s percent (0-100). */
class VoiceCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#E9E9E9") }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val oval = RectF()
    /**
     * Readable from outside; only setProgress changes it.
     */
    var progress = 0f
        private set

    /** [percent] 0-100, [color] like "#1CAFF5". */
    fun setProgress(percent: Float, color: String) {
        // Values out of range are clamped: 150 becomes 100 and -5 becomes 0.
        progress = percent.coerceIn(0f, 100f)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        arc.color = Color.parseColor(color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height).toFloat()
        // The stroke is a tenth of the shorter side.
        val stroke = size / 10
        track.strokeWidth = stroke
        arc.strokeWidth = stroke
        // Insetting by half a stroke keeps the stroke inside the view, since it is centred on the
        // oval's edge.
        oval.set((width - size) / 2 + stroke / 2, (height - size) / 2 + stroke / 2, (width + size) / 2 - stroke / 2, (height + size) / 2 - stroke / 2)
        canvas.drawOval(oval, track)
        // Starts at the top and goes clockwise: 25 percent sweeps 90°.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arc)
    }
}
