/*
 * Draws a horizontally scrollable score chart: each item's score is turned into a run of points,
 * an age label is placed above each run, and every point from every item is joined into one line
 * with a gradient fill down to a baseline, above a 0 to 100 scale. setCharData only stores the
 * list, and onDraw reads it on its next pass. A nested GestureDetector listener turns horizontal
 * drags into a clamped pixel offset. It hands that offset back through a callback into
 * firstPointX, which every x coordinate in onDraw adds. Touches are handled only when the list has
 * at least five items.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.melrinex.app.bean.CharDataItemBean
import com.melrinex.app.entity.FortuneDyItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.sortReturnKeyAndValueString2

class PlateDyCharNormal2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * 运势曲线
     */
    private var charList: MutableList<FortuneDyItemBean>? = null

    /**
     * 每格的x
     */
    private val mWidth = (getScreenWidth() - getDp(30)) / 6f

    /**
     * 每列的最低高度
     */
    private val mLowHeight = getDp(176).toFloat()

    /**
     * 点的半径
     */
    private val mRadio = getDp(2).toFloat()

    /**
     * 渐变高度
     */
    private val mHeight = getDp(200).toFloat()

    /**
     * 曲线
     */
    private var paintBroken: Paint? = null
    private var paintCircle: Paint? = null
    private var shader: Shader? = null
    private var paintShape: Paint? = null
    /**
     * The opaque startColor is used by the curve, the dots and the top of the gradient; endColor
     * has alpha 00, so the fill fades to transparent at its far end.
     */
    private val startColor = Color.parseColor("#FFEBA265")
    private val endColor = Color.parseColor("#00E8BB96")
    /**
     * This one Path is rewound and rebuilt on every draw instead of being allocated inside onDraw.
     */
    private var shapePath: Path? = null

    /**
     * 公用画笔
     */
    private var paintText: Paint? = null
    private var paintText2: Paint? = null
    private var paintLine: Paint? = null
    private val lineColor = Color.parseColor("#DCDCDC")
    private val textColor = Color.parseColor("#9F9F9F")
    private val textColor2 = Color.parseColor("#787777")

    // region 滑动器
    private var mGestureDetector: GestureDetector? = null
    // endregion

    init {
        initPaint()
        val mMyOnGestureListener = MyOnGestureListener()
        mMyOnGestureListener.setOnUpdateViewListener(object : MyOnGestureListener.OnUpdateViewListener {
            override fun updateView(num: Int) {
                // The listener passes its already clamped offset, so the view only stores it and
                // redraws.
                firstPointX = num
                invalidate()
            }
        })
        mGestureDetector = GestureDetector(context, mMyOnGestureListener)
    }

    /**
     * This is the horizontal scroll offset in pixels. It starts at 0, meaning unscrolled, and the
     * listener keeps it between firstMinX and 0.
     */
    private var firstPointX = 0 // 记录第一个点的X

    // region 自定义View滑动手势
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false with fewer than five items leaves the touch to the parent, so short
        // charts cannot be dragged.
        if ((charList?.size ?: 0) < 5) {
            return false
        }
        if (mGestureDetector != null) {
            mGestureDetector?.onTouchEvent(event)
        }
        // Returning true keeps the move events coming to the detector, even though the listener's
        // onDown returns false.
        return true
    }

    /**
     * 自定义View滑动手势
     */
    class MyOnGestureListener : GestureDetector.OnGestureListener {
        private var mListener: OnUpdateViewListener? = null
        /**
         * The listener keeps its own copy of the offset and adds each drag delta to it. Both
         * copies start at 0, so they stay in step.
         */
        private var firstPointX2 = 0 // 记录第一个点的X
        private val firstMaxX: Int = 0 // 记录可以滑动的最大值
        private var firstMinX: Float = 0f // 记录可以滑动的最小值
        private var mWidth2 = (getScreenWidth() - getDp(30)) / 6f

        init {
            // This sets the most negative offset. For example, with a usable width of 600px,
            // mWidth2 is 100, and the minimum becomes 552 - 18dp - 1000. That lets the ten-column
            // chart slide left until its end sits near 92% of the width.
            firstMinX = ((getScreenWidth() - getDp(30)) * 0.92f) - getDp(18) - 10 * mWidth2
        }

        interface OnUpdateViewListener {
            fun updateView(num: Int)
        }

        fun setOnUpdateViewListener(listener: OnUpdateViewListener) {
            mListener = listener
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Only drags that start inside the first ten columns, and between 46dp and 174dp (the
            // plotted band), move the chart.
            if (e1.x > 0 && e1.x < 10 * mWidth2 && e1.y > getDp(46) && e1.y < getDp(174)) {
                var firsrtX = 0
                // distanceX is positive when the finger moves left, so subtracting it shifts the
                // content left. For example, an offset of -100 with distanceX 30 gives -130. Any
                // result above 0 is clamped to 0, and any result below firstMinX is clamped to
                // firstMinX.
                if (firstPointX2 + (-distanceX) > firstMaxX) {
                    firsrtX = firstMaxX
                } else {
                    if (firstPointX2 + (-distanceX) < firstMinX) {
                        firsrtX = firstMinX.toInt()
                    } else {
                        firsrtX = (firstPointX2 + (-distanceX)).toInt()
                    }
                }
                firstPointX2 = firsrtX
                if (mListener != null) {
                    mListener!!.updateView(firstPointX2)
                }
            }
            // Returning false does not stop scrolling, because onTouchEvent already consumes the
            // stream.
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onLongPress(motionEvent: MotionEvent) {

        }

        override fun onShowPress(motionEvent: MotionEvent) {

        }

        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            return false
        }
    }
    // endregion

    private fun initPaint() {
        // 文字
        paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
        }

        // These text sizes and stroke widths are raw pixels, unlike the dp-based geometry.
        paintText?.textSize = 20f
        paintText?.strokeWidth = 2f
        paintText2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor2
        }
        paintText2?.textSize = 26f
        paintText2?.strokeWidth = 2f

        // 线
        paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        paintLine?.color = lineColor
        paintLine?.strokeWidth = getDp(0.8).toFloat()

        paintBroken = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        paintBroken?.color = startColor
        paintBroken?.strokeWidth = 4f

        // 点
        paintCircle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        paintCircle?.color = startColor
        paintCircle?.strokeWidth = 4f

        // 渐变
        shader = LinearGradient(0f, 0f, 0f, mHeight, startColor, endColor, Shader.TileMode.MIRROR)
        // This paint has no shader until onDraw assigns the gradient just before filling the path.
        paintShape = Paint().apply {
            isAntiAlias = true
        }
        shapePath = Path()
    }

    private fun getTextWidth(mPaint: Paint, str: String): Int {
        return mPaint.measureText(str).toInt()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Drawing happens in three passes: age labels, then dots, line and fill, then the bottom
        // scale.
        if (charList != null && charList!!.isNotEmpty()) {
            // region 画年龄文字
            val drawList = ArrayList<CharDataItemBean>()
            for (scoreBean in charList!!) {
                // Each item's score is turned into a list of points with x and y. All the points
                // are also gathered into drawList, so the later passes treat every item as one
                // continuous curve.
                val scoreList = scoreBean.score?.sortReturnKeyAndValueString2()
                if (scoreList != null && scoreList.isNotEmpty()) {
                    var topY = 0f
                    var leftX = 0f
                    var rightX = 0f
                    for ((index, scoreBean) in scoreList.withIndex()) {
                        drawList.add(scoreBean)
                        // An x of 0 to 100 spans ten columns. For example, with mWidth 100 and no
                        // scroll, an x of 35 lands at 350px, matching the scale ticks drawn below.
                        val cX = firstPointX + mWidth * scoreBean.x!! / 10
                        // A y of 0 sits at mLowHeight (176dp) and a y of 100 sits 130dp higher
                        // (46dp), so larger scores are drawn higher.
                        val cY = mLowHeight - getDp(130) * scoreBean.y!! / 100
                        // The first and last points give the horizontal span for the label. topY
                        // keeps the smallest y, which is the highest point of the run.
                        if (index == 0) { // 第一个点
                            leftX = cX
                            topY = cY
                        } else if (index == scoreList.size - 1) {
                            rightX = cX
                            topY = Math.min(topY, cY)
                        } else { // 其他点
                            topY = Math.min(topY, cY)
                        }
                    }

                    if ("" != scoreBean.age && !TextUtils.isEmpty(scoreBean.age)) {
                        // The label is centred between the first and last points of its run and
                        // drawn 3dp above the run's highest point.
                        val strStartX = ((leftX + rightX) / 2 - getTextWidth(paintText!!, scoreBean.age!!) / 2)
                        val strStartY = topY - getDp(3)
                        canvas?.drawText(scoreBean.age!!, strStartX, strStartY, paintText2!!)
                    }
                }
            }
            // endregion

            // region 画线
            shapePath?.rewind()
            var firstX = 0f
            for ((index, currentBean) in drawList.withIndex()) {
                // The x and y are recomputed with the same mapping as the label pass, so the dots
                // line up with the label positions.
                val cX = firstPointX + mWidth * currentBean.x / 10
                val cY = mLowHeight - getDp(130) * currentBean.y / 100
                // 画点
                canvas?.drawCircle(cX, cY, mRadio, paintCircle!!)
                // 画线
                if (index < drawList.size - 1) {
                    val nextBean = drawList[index + 1]
                    val nextX = firstPointX + mWidth * nextBean.x / 10
                    val nextY = mLowHeight - getDp(130) * nextBean.y / 100
                    // Each point is joined to the next one in drawList, including across item
                    // boundaries.
                    canvas?.drawLine(cX, cY, nextX, nextY, paintBroken!!)
                }
                // 画渐变
                if (index == 0) {
                    // The fill outline starts on the baseline under the first point, so the shape
                    // closes along the bottom edge.
                    shapePath?.moveTo(cX, mLowHeight)
                    firstX = cX
                }
                shapePath?.lineTo(cX, cY)
                if (index == drawList.size - 1) {
                    shapePath?.lineTo(cX, mLowHeight)
                }
            }
            // Returning to the first point's baseline position closes the polygon. The gradient
            // then fades from startColor at the top of the view to transparent at 200dp.
            shapePath?.lineTo(firstX, mLowHeight)
            shapePath?.close()
            paintShape?.shader = shader
            canvas?.drawPath(shapePath!!, paintShape!!)
            // endregion

            // region 最下面的滑动文字和线
            val lineStartY = mLowHeight
            // The ticks run upward 3dp from the 176dp baseline. The labels sit below them, at
            // 185dp.
            val lineEndY = getDp(173).toFloat()
            val textStartY = getDp(185).toFloat()

            val textSorceArray = intArrayOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100)
            var count = 0
            for (sorce in textSorceArray) {
                if (count > 0) {
                    // Each label is shifted left by half its measured width, so it is centred
                    // under its tick at count * mWidth. For example, 50 sits at 5 * mWidth plus
                    // the scroll offset.
                    val hFen = getTextWidth(paintText!!, sorce.toString()) / 2
                    canvas?.drawLine(firstPointX + mWidth * count, lineStartY, firstPointX + mWidth * count, lineEndY, paintLine!!) // 只画短线
                    canvas?.drawText(sorce.toString(), firstPointX + mWidth * count - hFen, textStartY, paintText!!)
                } else {
                    // The 0 label has no tick and starts flush at the scroll offset instead of
                    // being centred.
                    canvas?.drawText(sorce.toString(), 0 + firstPointX.toFloat(), textStartY, paintText!!)
                }
                count++
            }
            // endregion
        }
    }

    /**
     * The list is kept by reference, and no redraw is requested here.
     */
    fun setCharData(list: MutableList<FortuneDyItemBean>) {
        charList = list
    }
}
