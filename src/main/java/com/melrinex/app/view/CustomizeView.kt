/*
 * Draws an analog clock face that redraws itself once a second while visible. onMeasure sizes the
 * view from the measure spec plus a fixed margin and derives radius, which every drawing step
 * uses. onDraw moves the origin to the center, then draws rim rings, 60 tick marks with numerals,
 * and three hands set from the current time. All steps share one Paint, and each step sets its
 * style, width and color before drawing. The tick loop must leave the canvas unrotated so the
 * hands measure their angles from 12 o'clock.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import java.util.Calendar

/**
 * 实时走动的表盘时钟
 */
class CustomizeView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mPaint.textSize = 40f
        mPaint.typeface = Typeface.DEFAULT_BOLD
        mPaint.isAntiAlias = true
        // Starts true so the first draw already schedules the next refresh, before any visibility
        // callback arrives.
        isVisible = true
    }

    private var mWidth = 0

    private var mHeight = 0

    //时针画笔宽度
    private val mHourPointWidth = 6f

    //分针画笔宽度
    private val mMinutePointWidth = 4f

    //秒针画笔宽度
    private val mSecondPointWidth = 2f

    //针的圆角矩形的角度
    private val mPointRange = 20f

    //数字与刻度的间距
    private val mNumberSpace = 8f

    /**
     * Margin added on each side of the dial in onMeasure; the outer rim rings, reaching radius +
     * 35, are drawn inside it. Major and minor ticks are both 6 px long and differ only in stroke
     * width, 5 versus 2.
     */
    private val mCircleWidth = 40f
    //大刻度
    private val scaleMax = 6
    //小刻度
    private val scaleMin = 6
    //半径
    private var radius = 300f


    /**
     * 画笔
     */
    private val mPaint: Paint by lazy { Paint() }

    /**
     * 矩形
     */
    private val mRect: Rect by lazy { Rect() }
    //是否可见
    private var isVisible = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: an AT_MOST spec of 1000 with radius 300 yields 600, so mWidth is 680 and radius
        // becomes (680 - 80) / 2 = 300 again.
        mWidth = onMeasuredSpec(widthMeasureSpec) + (mCircleWidth * 2).toInt()
        mHeight = onMeasuredSpec(heightMeasureSpec) + (mCircleWidth * 2).toInt()
        // Radius is derived from the width only, and the new value feeds the next AT_MOST
        // measurement.
        radius = (mWidth - mCircleWidth * 2) / 2
        setMeasuredDimension(mWidth, mHeight)
    }

    private fun onMeasuredSpec(measureSpec: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        var size = View.MeasureSpec.getSize(measureSpec)
        when (mode) {
            // AT_MOST caps the size at the current diameter. UNSPECIFIED gives 0, which collapses
            // the dial to radius 0 inside the 80 px margin.
            View.MeasureSpec.AT_MOST -> size = ((radius) * 2).toInt().coerceAtMost(size)
            View.MeasureSpec.EXACTLY -> size
            else -> size = 0
        }
        return size
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        isVisible = visibility == VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画布移动圆心
        canvas.translate((mWidth / 2).toFloat(), (mHeight / 2).toFloat())
        drawClock(canvas)
        drawClockScale(canvas)
        drawPointer(canvas)
        if (isVisible) {
            // The delayed redraw is scheduled only while visible, so hiding the view ends the
            // once-a-second loop.
            postInvalidateDelayed(1000L)
        }
    }

    /**
     * 画表盘
     *
     */
    private fun drawClock(canvas: Canvas) {
        // Four concentric strokes alternate between the parsed color and white, at radius + 35, +
        // 23, + 8 and + 1.5, forming layered rim bands. The method finishes by setting the paint
        // to black for the ticks and numerals.
        mPaint.strokeWidth = 4f
        mPaint.color = Color.parseColor("#ECECEC")
        //空心
        mPaint.style = Paint.Style.STROKE
        // 画圆
        canvas.drawCircle(0f, 0f, radius + 35f, mPaint)

        mPaint.strokeWidth = 20f
        mPaint.color = Color.WHITE
        //空心
        mPaint.style = Paint.Style.STROKE
        // 画圆
        canvas.drawCircle(0f, 0f, radius + 23f, mPaint)

        mPaint.strokeWidth = 10f
        mPaint.color = Color.parseColor("#ECECEC")
        //空心
        mPaint.style = Paint.Style.STROKE
        // 画圆
        canvas.drawCircle(0f, 0f, radius + 8f, mPaint)

        mPaint.strokeWidth = 3f
        mPaint.color = Color.WHITE
        //空心
        mPaint.style = Paint.Style.STROKE
        // 画圆
        canvas.drawCircle(0f, 0f, radius + 1.5f, mPaint)
        //黑色
        mPaint.color = Color.BLACK
    }

    /**
     * 画刻度
     */
    private fun drawClockScale(canvas: Canvas) {
        // Each pass turns the canvas 6 degrees outside any save, so the rotations accumulate.
        // After 60 passes the total is 360 and the canvas is back at its starting orientation,
        // which drawPointer relies on.
        for (i in 1..60) {
            //坐标系旋转
            canvas.rotate(360f / 60, 0f, 0f)
            if (i % 5 == 0) {//画大刻度
                mPaint.strokeWidth = 5f
                // A major tick falls every 5 steps, at each hour position, and runs inward from
                // the dial edge.
                canvas.drawLine(0f, -radius, 0f, ((-radius) + scaleMax), mPaint)
                // The save lets restore undo the translate and counter-rotation below, so they do
                // not add to the loop's running rotation.
                canvas.save()
                mPaint.strokeWidth = 1f
                // The measured text bounds set both the inward offset of the numeral and its
                // centering on that point.
                mPaint.apply {
                    //实心
                    style = Paint.Style.FILL
                    //绘制正文时要用这个
                    getTextBounds("${i / 5}", 0, "${i / 5}".length, mRect)
                }
                //移动画布(重点)
                //这里要注意每次绘制文本时，canvas的坐标系统是“累加”的，
                //比如第一次文本是在12点钟位置，进行drawText的时候会移动到1点钟位置绘制文本，
                //所以第二次绘制的时候要进行画布移动，不然的话刻度和文本会叠加到一起
                canvas.translate(
                    0f, -radius + mNumberSpace + scaleMax + (mRect.height() / 2)
                )
                //旋转画布
                canvas.rotate(-360f / 60 * i)

                // The preceding rotate undoes the accumulated 6 * i degrees so the numeral stands
                // upright; at i = 15, for example, the canvas has turned 90 degrees and is turned
                // back 90. Text is drawn only at i = 15, 30, 45 and 60, giving the numerals 3, 6,
                // 9 and 12.
                if (i % 15 == 0) {
                    //画文本
                    canvas.drawText(
                        "${i / 5}",
                        -mRect.width() / 2f,
                        mRect.height() / 2f,
                        mPaint
                    )
                }
                canvas.restore()
            } else {
                // The style was switched to FILL by the first major tick, but drawLine draws the
                // same either way.
                mPaint.strokeWidth = 2f
                //画小刻度
                canvas.drawLine(0f, -radius, 0f, ((-radius) + scaleMin), mPaint)
            }
        }
    }

    /**
     * 画指针
     */
    private fun drawPointer(canvas: Canvas) {
        val calendar = Calendar.getInstance()
        // Calendar.HOUR runs from 0 to 11, matching one 12-hour turn of the hour hand.
        val hour = calendar.get(Calendar.HOUR)
        val minute = calendar.get(Calendar.MINUTE)
        // Example at 2:30:15: secondDegrees = 15 * 360 / 60 = 90, minuteDegrees = (30 + 0.25) * 6
        // = 181.5, and hourDegrees = (2 + 0.5) * 30 = 75. Since second is a whole number, the
        // second hand moves in 6-degree steps.
        val second = calendar.get(Calendar.SECOND)
        //60秒共走秒针一圈，也就是360度
        //所以走了21秒，秒针走的角度为
        //360f / 60 * 21
        val secondDegrees = second * 360 / 60
        //60分钟共走分针一圈，共360度，
        //360f / 60
        // 假如走了21分钟，分针相对于原点的角度为
        // 360f / 60 * 21
        // 考虑到停顿在一格时，分针会走0.x格，
        //所以又多出来的角度为
        //360f / 60 * second / 60
        val minuteDegrees = (minute + second / 60f) * 360 / 60
        //12小时共走时针一圈，共360度，
        //360f / 12
        // 假如走了2个小时，时针相对于原点的角度为
        // 360f / 12 * 2
        // 考虑到停顿在一格时，时针会走0.x格，
        //所以又多出来的角度为
        //360f / 12 * minute / 60
        val hourDegrees = (hour + minute / 60f) * 360 / 12

        //画时针
        canvas.save()
        canvas.rotate(hourDegrees, 0f, 0f)
        // Each hand is a thin rounded rectangle that points toward 12 o'clock and extends a short
        // tail past the center. The hour hand reaches 2/5 of the radius, and the minute hand
        // reaches 3/5.
        val hourRect = RectF(
            -mHourPointWidth / 2f,
            -radius * 2 / 5f,
            mHourPointWidth / 2f,
            radius / 8f
        )
        mPaint.color = Color.BLACK
        // STROKE set here also applies to the minute and second hands, which do not reset the
        // style.
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mHourPointWidth
        canvas.drawRoundRect(hourRect, mPointRange, mPointRange, mPaint)
        canvas.restore()

        //画分针
        canvas.save()
        canvas.rotate(minuteDegrees, 0f, 0f)
        val minuteRect = RectF(
            -mMinutePointWidth / 2f,
            -radius * 3 / 5f,
            mMinutePointWidth / 2f,
            radius / 8f
        )
        mPaint.color = Color.BLACK
        mPaint.strokeWidth = mMinutePointWidth
        canvas.drawRoundRect(minuteRect, mPointRange, mPointRange, mPaint)
        canvas.restore()

        //画秒针
        canvas.save()
        canvas.rotate(secondDegrees.toFloat(), 0f, 0f)
        // The second hand is the longest: it stops 10 px short of the dial edge and has a tail of
        // radius / 6.
        val secondRect = RectF(
            -mSecondPointWidth / 2f,
            -radius + 10,
            mSecondPointWidth / 2f,
            radius / 6f
        )
        mPaint.strokeWidth = mSecondPointWidth
        mPaint.color = Color.RED
        canvas.drawRoundRect(secondRect, mPointRange, mPointRange, mPaint)
        canvas.restore()

        mPaint.style = Paint.Style.FILL
        //画中心点
        mPaint.color = Color.parseColor("#F1F0F1")
        // A filled center cap of radius 7.2 (6 * 1.2) covers the roots of the hands.
        canvas.drawCircle(0f, 0f, (mHourPointWidth * 1.2).toFloat(), mPaint)
    }

}
