/*
 * Draws a ring of arcs in one pass over the shares, each one sized by its share of the sum.
 * Colours are resolved from resources in setShow and matched to shares by index. A progress factor
 * from 0 to 1 shrinks every arc during the sweep-in animation. Percent labels are drawn only once
 * the ring is complete.
 */
package com.melrinex.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * Ring chart: one arc per share, in the colour of the same index (colour resources), sized by
 * its share of the total. Optionally prints the percentages and sweeps the ring in.
 */
class RingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.DKGRAY }
    private var colors: List<Int> = emptyList()
    private var rates: List<Float> = emptyList()
    private var showRate = false
    /**
     * Fraction of the full ring drawn; 1 means complete, and it is lower only while an animation
     * is running.
     */
    private var progress = 1f
    private val oval = RectF()

    /** [colorIds] colour resources and [rates] shares, index-aligned. */
    fun setShow(colorIds: List<Int>, rates: List<Float>, showRate: Boolean, animate: Boolean) {
        // Resolved once here rather than on every draw.
        colors = colorIds.map { ContextCompat.getColor(context, it) }
        this.rates = rates
        this.showRate = showRate
        if (animate) {
            // Runs for 600 ms and redraws on every frame with the new progress.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 600
                addUpdateListener { progress = it.animatedValue as Float; invalidate() }
                start()
            }
        } else {
            progress = 1f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = rates.sum()
        // Nothing is drawn for empty shares or a sum of zero, which also avoids dividing by zero
        // below.
        if (total <= 0f) return
        val size = min(width, height).toFloat()
        // The stroke is an eighth of the shorter side.
        val stroke = size / 8
        arcPaint.strokeWidth = stroke
        textPaint.textSize = stroke * 0.8f
        // The oval is a centred square inset by one stroke, leaving half a stroke of margin: a
        // 200x160 view gives size 160, stroke 20 and oval (40, 20, 160, 140).
        oval.set((width - size) / 2 + stroke, (height - size) / 2 + stroke, (width + size) / 2 - stroke, (height + size) / 2 - stroke)
        // Starts at the top and goes clockwise.
        var start = -90f
        rates.forEachIndexed { i, rate ->
            val sweep = 360f * rate / total * progress
            // Shares with no matching colour are drawn light grey.
            arcPaint.color = colors.getOrNull(i) ?: Color.LTGRAY
            canvas.drawArc(oval, start, sweep, false, arcPaint)
            start += sweep
        }
        // Labels wait for the end of the animation so they never stand next to a part-drawn ring.
        if (showRate && progress >= 1f) {
            // Each share rounds to a whole percent: 1 of 4 gives 25%.
            val lines = rates.mapIndexed { i, r -> "${Math.round(r * 100 / total)}%" }
            val lineHeight = textPaint.textSize * 1.2f
            // The first line is placed so the block of lines is centred on the middle of the view.
            var y = height / 2f - lineHeight * (lines.size - 1) / 2
            lines.forEachIndexed { i, s ->
                textPaint.color = colors.getOrNull(i) ?: Color.DKGRAY
                // Adding a third of the text size moves the baseline down so that each line sits
                // near its y centre.
                canvas.drawText(s, width / 2f, y + textPaint.textSize / 3, textPaint)
                y += lineHeight
            }
        }
    }
}
