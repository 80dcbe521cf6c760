/*
 * Clips its drawing to a shape chosen by an int: 0 draws normally, 1 draws an oval filling the
 * view, and any other value draws a rectangle with 6 dp corners. setShapeType redraws only when
 * the value actually changes.
 */
package com.melrinex.app.easeui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view for avatars: plain (shape 0), round (1) or with rounded corners (2).
 */
open class EaseImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var shapeType = 0
    private val clip = Path()
    private val rect = RectF()

    fun setShapeType(shapeType: Int) {
        if (this.shapeType != shapeType) {
            this.shapeType = shapeType
            invalidate()
        }
    }

    fun getShapeType(): Int = shapeType

    override fun onDraw(canvas: Canvas) {
        // A view with zero width or height draws without clipping.
        if (shapeType == 0 || width == 0 || height == 0) {
            super.onDraw(canvas)
            return
        }
        clip.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        if (shapeType == 1) {
            clip.addOval(rect, Path.Direction.CW)
        } else {
            val r = 6 * resources.displayMetrics.density
            clip.addRoundRect(rect, r, r, Path.Direction.CW)
        }
        // Saving and restoring keeps the clip from reaching anything drawn after the image.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
