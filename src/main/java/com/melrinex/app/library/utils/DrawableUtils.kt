/*
 * Builds GradientDrawable backgrounds. createLayerDrawable stacks an inset inner shape over a
 * filled background shape, so the background shows around the inner shape like a border as thick
 * as the margins. With the defaults, that border is thicker at the bottom than on the other three
 * sides. The two getBackgroundDrawableShape overloads make a single rounded rectangle, from either
 * an int color or a color string. The default radius and margins, and the cornerRadiusDp
 * arguments, pass through getDp.
 */
package com.melrinex.app.library.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable

import androidx.core.content.ContextCompat

import com.melrinex.app.ext.getDp

class DrawableUtils {
    /**
     * 生成一个LayerDrawable，用于背景
     */
    fun createLayerDrawable(
        context: Context,
        backgroundColor: Int,//背景的颜色
        innerColor: Int = ContextCompat.getColor(context, android.R.color.white),//内层的颜色
        myShape: Int = GradientDrawable.RECTANGLE,//形状
        cornerRadius: Float = 5.getDp().toFloat(),//圆角
        topMargin: Float = 2f.getDp().toFloat(),//内层上边距
        leftMargin: Float = 2f.getDp().toFloat(),//内层左边距
        rightMargin: Float = 2f.getDp().toFloat(),//内层右边距
        bottomMargin: Float = 4f.getDp().toFloat(),//内层下边距
    ): LayerDrawable {
        // 创建背景层
        val backgroundDrawable = GradientDrawable().apply {
            // Both layers share the same shape and corner radius, so the inner layer follows the
            // outline of the background.
            shape = myShape
            setColor(backgroundColor)
            this.cornerRadius = cornerRadius
        }

        // 创建内层
        val innerDrawable = GradientDrawable().apply {
            shape = myShape
            setColor(innerColor)
            this.cornerRadius = cornerRadius
        }
        // The InsetDrawable below is what places the inner layer: it shrinks the inner layer by
        // the left, top, right and bottom margins inside the layer bounds. toInt drops any
        // fractional pixels, so a margin of 2.7 becomes 2.
        innerDrawable.mutate().setBounds(
            leftMargin.toInt(),
            topMargin.toInt(),
            rightMargin.toInt(),
            bottomMargin.toInt()
        )

        // 创建带边距的内层
        val insetDrawable = InsetDrawable(
            innerDrawable,
            leftMargin.toInt(),
            topMargin.toInt(),
            rightMargin.toInt(),
            bottomMargin.toInt()
        )

        // 将两个 Drawable 放入 LayerDrawable 中
        return LayerDrawable(arrayOf(backgroundDrawable, insetDrawable))
    }

    /**
     * 一个GradientDrawable的快捷方法
     */
    fun getBackgroundDrawableShape(color: Int, cornerRadiusDp: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            // Unlike createLayerDrawable, the radius here is passed in as an Int and goes through
            // getDp.
            cornerRadius = cornerRadiusDp.getDp().toFloat()
        }
    }
    /**
     * 一个GradientDrawable的快捷方法
     */
    fun getBackgroundDrawableShape(color: String, cornerRadiusDp: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            setColor(Color.parseColor(color))
            cornerRadius = cornerRadiusDp.getDp().toFloat()
        }
    }
}
