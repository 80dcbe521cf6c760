/*
 * Draws the first segment of a yearly line chart, from the first item's score at the left edge to
 * the average of the first two scores at the right edge, with a gradient fill beneath. Scores are
 * percentages mapped so that 0 is the bottom and 100 the top. `setCharData` stores the list that
 * `onDraw` needs. It also returns three vertical offsets, derived from the first two scores, for
 * placing other content relative to the first point.
 */
package com.melrinex.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.melrinex.app.entity.FortuneLnItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth

/**
 * 流年折线图 -- 第一个点
 */
class PlateLnCharFirstView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    View(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    @SuppressLint("ResourceAsColor")
    private val startColor = Color.parseColor("#FF56AEFF")

    @SuppressLint("ResourceAsColor")
    private val endColor = Color.parseColor("#00D9D9D9")

    /**
     * 控件的高
     */
    private val mHeight = getDp(130).toFloat()

    /**
     * 控件的宽
     */
    private val mWidth = (getScreenWidth(this) - getDp(30)) / 16f

    /**
     * 点半径大小
     */
    private val mRadio = getDp(2).toFloat()

    private var paintBroken: Paint? = null
    private var paintCircle: Paint? = null
    private var paintShape: Paint? = null //三角的画笔

    private var dm: DisplayMetrics? = null

    /**
     * 渐变色着色
     */
    private var shader: LinearGradient? = null
    private var shapePath: Path? = null //三角的路径

    init {
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        //折线的画笔
        paintBroken = Paint(Paint.ANTI_ALIAS_FLAG)
        paintBroken!!.style = Paint.Style.STROKE //线空心
        paintBroken!!.color = startColor //线颜色
        paintBroken!!.strokeWidth = 4f //线条粗细
        //圆的画笔
        paintCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        paintCircle!!.style = Paint.Style.FILL //圆心
        paintCircle!!.color = startColor
        paintCircle!!.strokeWidth = 4f
        //设置渐变着色，LinearGradient是线性渐变的一种，可以去了解下其他种类的渐变
        shader = LinearGradient(
            0f,
            0f,
            0f,
            mHeight,
            startColor,
            endColor,
            Shader.TileMode.MIRROR
        )
        //三角的画笔
        paintShape = Paint()
        paintShape!!.isAntiAlias = true //抗锯齿

        //线的路径
        shapePath = Path()
    }

    private var charList: MutableList<FortuneLnItemBean>? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Only null or empty is guarded here; `onDraw` needs at least two items because it reads
        // index 1.
        if (charList.isNullOrEmpty()) return
        val item0 = charList!![0]
        val item1 = charList!![1]
        //转换成坐标系的坐标  需满足逻辑 左<=右
        val startY = mHeight * (100 - item0?.score?.toFloat()!!) / 100f
        // The right end uses the average of the first two scores. For example, 80 and 40 average
        // to 60, so y = 0.4*mHeight.
        val endY = mHeight * (100 - (item0?.score?.toFloat()!! + item1?.score?.toFloat()!!) / 2) / 100f
        //画笔点
        canvas?.drawLine(
            0f,
            startY,
            mWidth,
            endY,
            paintBroken!!
        )
        //画点
        canvas?.drawCircle(0f, startY, mRadio, paintCircle!!)

        //==================画三角形==================
        shapePath?.rewind()
        // The fill outline runs from bottom-left to the start point and the end point, then down
        // to bottom-right and back.
        shapePath?.moveTo(0f, mHeight)
        shapePath?.lineTo(0f, startY)
        shapePath?.lineTo(mWidth, endY)
        shapePath?.lineTo(mWidth, mHeight)
        shapePath?.lineTo(0f, mHeight)

        shapePath?.close()
        // The gradient runs from y 0 to `mHeight`, so the fill colour depends only on height.
        paintShape?.shader = shader
        canvas?.drawPath(
            shapePath!!,
            paintShape!!
        )
    }

    /**
     * top
     * lineTop
     * nickTop
     */
    fun setCharData(dataList: MutableList<FortuneLnItemBean>): MutableList<Int> {
        // No `invalidate` is called; the data is drawn on the next pass.
        charList = dataList
        // `yPointX` is the first item's score and `yPointY` the second's. A null score throws at
        // `!!`, and fewer than two items throws on index 1.
        val yPointX = dataList[0]?.score?.toFloat()!!
        val yPointY = dataList[1]?.score?.toFloat()!!
        // Each offset starts from base = 176dp - 130dp*score/100 for the first point, so score 50
        // gives 111dp. Here, a rising chart (first < second) adds 3dp and otherwise 18dp is
        // subtracted. For example, 50 then 70 gives 114dp.
        val top =
            if (yPointX < yPointY) { //开始点Y < 第二个点Y 画线的位置在上方
                getDp(176) - getDp(130) * yPointX / 100f + getDp(3)
            } else { //开始点Y > 第二个点Y 画线的位置在下方
                getDp(176) - getDp(130) * yPointX / 100f - getDp(18)
            }
        // There are four cases, chosen by whether the first score is at most 50 and whether the
        // chart rises. The offsets are -43dp and -58dp when the score is at most 50, and +18dp and
        // +3dp above 50. For example, 30 then 20 gives base 137dp, falling and at most 50, so the
        // result is 79dp.
        val lineTop =
            if (yPointX <= 50f) { //50以下数据
                if (yPointX < yPointY) { //开始点Y < 第二个点Y
                    getDp(176) - getDp(130) * yPointX / 100f - getDp(43)
                } else { //开始点Y > 第二个点Y
                    getDp(176) - getDp(130) * yPointX / 100f - getDp(58)
                }
            } else {
                if (yPointX < yPointY) { //开始点Y < 第二个点Y
                    getDp(176) - getDp(130) * yPointX / 100f + getDp(18)
                } else { //开始点Y > 第二个点Y
                    getDp(176) - getDp(130) * yPointX / 100f + getDp(3)
                }
            }


        // This offset depends only on the first score: -43dp at 50 or below, +3dp above. For
        // example, score 60 gives 98dp + 3dp = 101dp.
        val nickTop =
            if (yPointX <= 50f) { //50以下数据
                getDp(176) - getDp(130) * yPointX / 100f - getDp(43)
            } else { //50以上数据
                getDp(176) - getDp(130) * yPointX / 100f + getDp(3)
            }

        // The order is top, lineTop, nickTop, and `toInt` truncates any fractional part.
        return mutableListOf(top.toInt(), lineTop.toInt(), nickTop.toInt())
    }

}
