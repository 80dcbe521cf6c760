/*
 * Draws a list of colored line segments and, for flagged ones, a filled triangular arrowhead at
 * the end point. startDrawLines stores the list and invalidates, and onDraw then walks it on the
 * next frame. A single Paint is shared by every item, and its color is overwritten before each
 * segment is drawn.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.melrinex.app.entity.PlateArrowItemBean
import com.melrinex.app.ext.getDp
import kotlin.math.sqrt

class PlateArrowLineView : View {

    // 画笔对象
    private lateinit var mPaint: Paint

    // 线段列表，用于保存需要绘制的线段
    private var pointList: List<PlateArrowItemBean>? = null

    // 构造函数，初始化画笔
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    // 构造函数，初始化画笔
    constructor(context: Context) : super(context) {
        init()
    }

    // 初始化画笔对象
    private fun init() {
        mPaint = Paint().apply {
            // Only the width and anti-aliasing set here last; the red color is replaced by each
            // item's own color in onDraw.
            strokeWidth = getDp(1).toFloat()  // 线宽度
            color = Color.RED   // 线颜色
            isAntiAlias = true  // 抗锯齿
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 在画布上绘制直线
        pointList?.forEachIndexed { _, item ->
            val fromX = item.fromX
            val fromY = item.fromY
            val toX = item.toX
            val toY = item.toY

            // 设置画笔颜色
            mPaint.color = Color.parseColor(item.color)

            canvas.drawLine(
                fromX,
                fromY,
                toX,
                toY,
                mPaint// 传递画笔对象
            )

            // 如果需要绘制箭头，则绘制三角形
            if (item.hasArrow == true) {
                // 箭头长度
                val arrowLen = 16
                // 计算箭头底边中点
                val dx = toX - fromX
                val dy = toY - fromY
                // Worked example: a segment from (0,0) to (100,0) gives distance 100, so the
                // centre of the arrow's base is placed 16 pixels back, at (84,0).
                val distance = sqrt(dx * dx + dy * dy)
                val arrowFromX = toX - arrowLen * dx / distance
                val arrowFromY = toY - arrowLen * dy / distance
                // 箭头半宽（按线段长度归一化）
                val arrowHalf = 8 / distance
                // Scaling by 8/distance turns (dy, -dx) into a perpendicular of length 8, so the
                // example gives offsets (0,8) and base corners (84,-8) and (84,8).
                val offsetX = dy * arrowHalf
                val offsetY = arrowHalf * dx
                // 绘制三角形
                val path = Path().apply {
                    moveTo(toX, toY)
                    lineTo(arrowFromX + offsetX, arrowFromY - offsetY)
                    lineTo(arrowFromX - offsetX, arrowFromY + offsetY)
                    close()
                }
                // The default Paint style fills shapes, so the triangle is drawn solid in the
                // item's color.
                canvas.drawPath(path, mPaint)
            }
        }
    }

    // 开始绘制，传入线段列表
    fun startDrawLines(list: List<PlateArrowItemBean>) {
        this.pointList = list
        // 重新绘制
        invalidate()
    }
}
