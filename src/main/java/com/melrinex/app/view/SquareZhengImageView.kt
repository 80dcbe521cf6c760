/*
 * Image view whose measured height is always set equal to its measured width.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet

/** Square image view: as high as it is wide. */
open class SquareZhengImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Overrides the height the parent asked for; only the width spec decides the size.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
