/*
 * Draws a filled rounded-rectangle speech bubble that fills the whole view, with a triangular
 * pointer on either its bottom or its top edge. onDraw rebuilds a Path from the shape fields on
 * every draw. Each setter updates its field and calls invalidate so the next draw uses the new
 * value. The pointer takes pointerHeight pixels of the view's height, and the rounded body fills
 * the rest.
 */
package com.melrinex.app.library.splash.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class BubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by every draw; its color comes from init and setBubbleColor.
     */
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    // 气泡属性
    private var cornerRadius = 20f
    private var pointerWidth = 60f
    private var pointerHeight = 40f
    private var pointerPosition = PointerPosition.BOTTOM
    /**
     * The x position in pixels of the pointer tip, measured from the left edge; the pointer base
     * spans offset ± pointerWidth / 2, so the defaults give a base from 70 to 130; no value is
     * clamped to the view width.
     */
    private var pointerOffset = 100f
    private var bubbleColor = Color.WHITE

    enum class PointerPosition {
        TOP, BOTTOM
    }

    init {
        bubblePaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        val path = Path()

        // Bottom pointer: the body spans y from 0 to height - pointerHeight, and the outline is
        // traced clockwise starting after the top-left corner.
        if (pointerPosition == PointerPosition.BOTTOM) {
            // 底部指针的圆角矩形
            path.moveTo(cornerRadius, 0f)
            path.lineTo(width - cornerRadius, 0f)
            // Each corner is a quadratic curve whose control point is the sharp corner, which
            // rounds it with cornerRadius.
            path.quadTo(width, 0f, width, cornerRadius)
            path.lineTo(width, height - cornerRadius - pointerHeight)
            path.quadTo(width, height - pointerHeight, width - cornerRadius, height - pointerHeight)
            // 底部指针
            path.lineTo(pointerOffset + pointerWidth / 2, height - pointerHeight)
            path.lineTo(pointerOffset, height)
            path.lineTo(pointerOffset - pointerWidth / 2, height - pointerHeight)
            path.lineTo(cornerRadius, height - pointerHeight)
            path.quadTo(0f, height - pointerHeight, 0f, height - pointerHeight - cornerRadius)
            path.lineTo(0f, cornerRadius)
            path.quadTo(0f, 0f, cornerRadius, 0f)
            path.close()
        } else {
            // 顶部指针的圆角矩形
            path.moveTo(cornerRadius, pointerHeight)
            // Top pointer: the body starts at y = pointerHeight, and the pointer rises to y = 0
            // while the top edge is walked from left to right.
            path.lineTo(pointerOffset - pointerWidth / 2, pointerHeight)

            // 顶部指针
            path.lineTo(pointerOffset, 0f)  // 指针尖端向上

            path.lineTo(pointerOffset + pointerWidth / 2, pointerHeight)
            path.lineTo(width - cornerRadius, pointerHeight)
            path.quadTo(width, pointerHeight, width, pointerHeight + cornerRadius)
            path.lineTo(width, height - cornerRadius)
            path.quadTo(width, height, width - cornerRadius, height)
            path.lineTo(cornerRadius, height)
            path.quadTo(0f, height, 0f, height - cornerRadius)
            path.lineTo(0f, pointerHeight + cornerRadius)
            path.quadTo(0f, pointerHeight, cornerRadius, pointerHeight)
            path.close()
        }

        // The paint uses FILL, so the closed outline is drawn as a solid shape.
        canvas.drawPath(path, bubblePaint)
    }


    fun setBubbleColor(color: Int) {
        bubbleColor = color
        bubblePaint.color = color
        invalidate()
    }

    fun setPointerPosition(position: PointerPosition) {
        pointerPosition = position
        invalidate()
    }

    fun setPointerOffset(offset: Float) {
        pointerOffset = offset
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    /**
     * Both pointer dimensions are set before a single invalidate.
     */
    fun setPointerSize(width: Float, height: Float) {
        pointerWidth = width
        pointerHeight = height
        invalidate()
    }
}
