/*
 * A plain view for Epoxy lists that spans the full width and is used as a spacer. Its model props
 * set the background color, from a color string or an int, and set a fixed height.
 */
package com.melrinex.app.epoxy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SpaceView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * 设置view的背景颜色
     */
    @ModelProp
    fun setColor(color: String) {
        // Color.parseColor throws IllegalArgumentException if the string is malformed or names an
        // unknown color.
        setBackgroundColor(Color.parseColor(color))
    }

    @ModelProp
    fun setColor(color: Int) {
        setBackgroundColor(color)
    }

    /**
     * 设置高度
     *
     */
    @ModelProp
    fun setViewHeight(height: Int) {
        // Replaces all layout params, so any margins set earlier are lost. LayoutParams reads the
        // height as pixels.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
