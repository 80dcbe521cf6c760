/*
 * Draws a circular progress ring. A white disc sits behind a light grey full-circle track, and a
 * primary-coloured arc on top of the track grows clockwise from the top. setValue turns a
 * percentage string into that arc's sweep in degrees and triggers a redraw.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melrinex.app.R
import com.melrinex.app.ext.getDp

class DownLoadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int =0) :
    View(context, attrs,defStyleAttr) {

    /**
     * Sweep of the coloured arc in degrees; it is set only by setValue and starts at 0, so nothing
     * but the track shows at first.
     */
    var toValue = 0F
    val cPaint = Paint()
    /**
     * Stroke width of both rings, 3dp; it is also the inset of the disc and of the arc rectangle,
     * so the stroke stays inside the view.
     */
    val cWidth = getDp(3).toFloat()
    val paint = Paint()
    var rectF: RectF? = null

    init {
        cPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        cPaint.strokeWidth = cWidth
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.isAntiAlias = true
        cPaint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.save()
        // Turning the canvas -90° moves arc angle 0 from three o'clock to twelve o'clock; the
        // pivot uses width for both coordinates, as does the disc centre.
        canvas?.rotate(-90f, (width / 2).toFloat(), (width / 2).toFloat())
        paint.color = Color.WHITE
        canvas?.drawCircle(
            (width / 2).toFloat(),
            (width / 2).toFloat(),
            (width / 2).toFloat() - cWidth,
            paint
        )
        // The arc rectangle is built once, on the first draw, from the size at that moment, inset
        // by cWidth on every side.
        if (rectF == null) {
            rectF = RectF(
                cWidth,
                cWidth,
                width.toFloat() - cWidth,
                height.toFloat() - cWidth
            )
        }
        // The grey full circle must be drawn before the progress arc, because the arc is painted
        // over it in the same paint object with its colour switched back.
        cPaint.color = ContextCompat.getColor(context, R.color.f0f0f0)
        rectF?.let {
            canvas?.drawArc(it, 0f, 360f, false, cPaint)
        }
        cPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        rectF?.let {
            canvas?.drawArc(it, 0f, toValue, false, cPaint)
        }
        canvas?.restore()
        super.onDraw(canvas)
    }

    // value is a percentage, converted to the sweep angle of the progress arc
    fun setValue(value:String?=null) {
        if (value != null) {
            // For example, "50" gives 50 / 100 × 360 = 180°, a half ring, and "abc" gives 0°; null
            // changes nothing and does not redraw.
            toValue = (value.toFloatOrNull() ?: 0F) / 100F * 360f
            invalidate()
        }
    }
}
