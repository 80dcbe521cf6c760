/*
 * Draws the thin red line segments passed to `startDrawLines`. `Canvas.drawLines` reads the array
 * as groups of four floats (x0, y0, x1, y1), one per segment. Each call replaces the previous set
 * and requests a redraw.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.melrinex.app.ext.getDp

class PlateLineView : View {
    private lateinit var mPaint: Paint
    private var arrayPoints = floatArrayOf()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        mPaint = Paint()
        mPaint.strokeWidth = getDp(0.3).toFloat()
        mPaint.color = Color.RED
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The array starts empty, so nothing is drawn before `startDrawLines` is called.
        canvas?.drawLines(arrayPoints, mPaint)
    }

    fun startDrawLines(array: FloatArray) {
        arrayPoints = array
        invalidate()
    }
}
