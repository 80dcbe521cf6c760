/*
 * Draws one segment of a line chart for the entry at `index` in a list of `FortuneDyItemBean`. The
 * segment has a dot at the left edge for that entry's first score key and a dot at 10/11 of the
 * width for its tenth key. When another entry follows, a connector runs to that entry's first
 * score at the right edge. A gradient-filled area sits under the line. `setCharData` stores the
 * list and index that `onDraw` reads, and it returns a top offset for content placed above the
 * peak.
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
import android.view.View
import com.melrinex.app.entity.FortuneDyItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import kotlin.math.max

/**
 * 大运折线图
 */
class PlateDyCharNormalView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    View(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * `startColor` colours the line, the dots and the top of the fill; `endColor` has zero alpha,
     * so the fill fades to transparent toward the bottom.
     */
    @SuppressLint("ResourceAsColor")
    private val startColor = Color.parseColor("#FFEBA265")

    @SuppressLint("ResourceAsColor")
    private val endColor = Color.parseColor("#00E8BB96")

    /**
     * 控件的高
     */
    private val mHeight = getDp(130).toFloat()

    /**
     * 控件的宽
     */
    private val mWidth = (getScreenWidth(this) - getDp(30)) / 6f

    /**
     * 点半径大小
     */
    private val mRadio = getDp(2).toFloat()

    private var paintBroken: Paint? = null
    private var paintCircle: Paint? = null
    private var paintShape: Paint? = null //三角的画笔

    /**
     * 渐变色着色
     */
    private var shader: LinearGradient? = null
    private var shapePath: Path? = null //三角的路径

    init {
        initPaint()

    }

    private fun initPaint() {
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

    /**
     * `charList` is set only by `setCharData`, so until then `onDraw` returns without drawing.
     */
    private var charList: MutableList<FortuneDyItemBean>? = null
    private var index: Int = 0
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (charList.isNullOrEmpty()) return
        //转换成坐标系的坐标  需满足逻辑 左<=右
        //先算出开始点的x,y 再算下个点的x,y
        val startX = 0f
        // The score is a percentage turned into a y with 100 at the top: y =
        // mHeight*(100-score)/100, so score 70 lands at 0.3*mHeight. The key is index*10+1, so
        // index 2 reads "21" and later "30". A missing key throws at `!!`.
        val startY = mHeight * (100 - charList!![index].score?.get(((index * 10) + 1).toString())!!
            .toFloat()) / 100f
        // The end point sits at 10/11 of the width, which leaves the last 1/11 for the connector
        // to the next entry.
        val endX = 10f * mWidth / 11f
        val endY = mHeight * (100 - charList!![index].score?.get(
            ((index * 10) + 10).toString()
        )!!.toFloat()) / 100f
        //画笔点
        canvas?.drawCircle(startX, startY, mRadio, paintCircle!!)
        canvas?.drawLine(
            startX,
            startY,
            endX,
            endY,
            paintBroken!!
        )
        //画点
        canvas?.drawCircle(endX, endY, mRadio, paintCircle!!)

        //==================画三角形==================
        shapePath?.rewind()
        // The fill outline starts at bottom-left, goes up to the start point, follows the line,
        // and later drops back to the bottom.
        shapePath?.moveTo(0f, mHeight)
        shapePath?.lineTo(0f, startY)
        shapePath?.lineTo(10f * mWidth / 11f, endY)
        // Only a non-last entry gets the connector to key (index+1)*10+1 at x = mWidth and a fill
        // across the full width. The last entry's fill stops at 10/11.
        if (index < charList!!.size - 1) {
            val lastY =
                mHeight * (100 - charList!![index + 1].score?.get(((index + 1) * 10 + 1).toString())!!
                    .toFloat()) / 100f
            //连到下一个大运的起点
            canvas?.drawLine(
                10f * mWidth / 11f,
                endY,
                mWidth,
                lastY,
                paintBroken!!
            )
            //点加在当前下一个点.
            canvas?.drawCircle(mWidth, lastY, mRadio, paintCircle!!)
            shapePath?.lineTo(mWidth, lastY)
            shapePath?.lineTo(mWidth, mHeight)
        } else {
            shapePath?.lineTo(10f * mWidth / 11f, mHeight)
        }
        //回到 X = 0f 闭合
        shapePath?.lineTo(0f, mHeight)

        shapePath?.close()
        // The shader spans y from 0 to `mHeight`, so the colour depends only on height.
        paintShape?.shader = shader
        canvas?.drawPath(
            shapePath!!,
            paintShape!!
        )
    }

    /**
     * 设置折线数据
     */
    fun setCharData(
        dataList: MutableList<FortuneDyItemBean>,
        point: Int
    ): Int { //point 是大运下标
        // `invalidate` is not called here; the new data shows on the next draw.
        charList = dataList
        index = point
        //转换成坐标系的坐标  需满足逻辑 左<=右
        val lastY = mHeight * dataList!![point].score?.get(((point * 10) + 1).toString())!!
            .toFloat() / 100f
        // Unlike `onDraw`, these heights are measured up from the bottom (score/100*mHeight)
        // rather than flipped.
        val nextY =
            mHeight * charList!![point].score?.get(((point * 10) + 10).toString())!!.toFloat() / 100f
        val real = max(lastY, nextY)
        // The higher of the two points is subtracted from 176dp and then 18dp more. For example,
        // scores 40 and 60 give heights of 52dp and 78dp, so the result is 176-78-18 = 80dp.
        val fortuneTopY = getDp(176) - real.toInt() - getDp(18)
        return fortuneTopY
    }
}
