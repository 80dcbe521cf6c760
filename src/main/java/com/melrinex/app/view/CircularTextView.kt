/*
 * Draws a circular progress ring behind the text of a MyTextView. onDraw paints a white disc, then
 * a grey full ring, then a primary-colored arc whose sweep is toValue, and finally lets the
 * superclass draw the text on top. setValue turns a percentage string into that sweep in degrees
 * and triggers a redraw.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.melrinex.app.R
import com.melrinex.app.ext.getDp

/**
 *  类描述：圆形进度条
 */
class CircularTextView : MyTextView {

    /**
     * Stroke width of the ring, 3 dp. It is also the inset of the arc bounds, which keeps the
     * stroke inside the view.
     */
    val cWidth = getDp(3).toFloat()
    val paint = Paint()
    val cPaint = Paint()
    /**
     * Holds a sweep angle in degrees, not a percentage: inputs 0 to 100 map to 0 to 360.
     */
    var toValue = 0F               //进度

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        cPaint.color = ContextCompat.getColor(context,R.color.colorPrimary)
        cPaint.strokeWidth = cWidth.toFloat()
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.isAntiAlias = true
        cPaint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }


    /** 进度对应所画角度 **/
    override fun onDraw(canvas: Canvas?) {
        canvas?.save()

        // Turning -90 degrees moves the start of the arcs from 3 o'clock to 12 o'clock. Both pivot
        // coordinates come from width.
        canvas?.rotate(-90f,(width / 2).toFloat(),(width / 2).toFloat())
        paint.color = Color.WHITE

        canvas?.drawCircle((width / 2).toFloat(),(width / 2).toFloat(),
            width / 2 - cWidth.toFloat(),paint)

        // The bounds are built on the first draw and reused after that.
        if (rectF == null) {
            rectF = RectF(cWidth.toFloat(),cWidth.toFloat(),
                width - cWidth.toFloat(),height - cWidth.toFloat())
        }
        //创建线条背景
        cPaint.color = ContextCompat.getColor(context,R.color.f0f0f0)
        rectF?.let { canvas?.drawArc(it,0f,360f,false,cPaint) }
        //进度条
        cPaint.color = ContextCompat.getColor(context,R.color.colorPrimary)
        rectF?.let { canvas?.drawArc(it,0f,toValue,false,cPaint) }
        // Restoring before super.onDraw keeps the text unrotated and painted above the ring.
        canvas?.restore()
        super.onDraw(canvas)
    }

    //绘制矩形
    var rectF: RectF? = null

    fun setValue(value:String? = null){
        if (value != null) {
            // Example: "25" gives 25 / 100 * 360 = 90 degrees, and an unparsable string gives 0. A
            // null value leaves the ring as it is and skips invalidate.
            toValue = (value.toFloatOrNull()  ?: 0f) / 100f * 360f
            invalidate()
        }
    }
}
