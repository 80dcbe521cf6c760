/*
 * Image view that sets its height from its measured width times a ratio read from XML or set in
 * code.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import com.melrinex.app.R

/**
 * Image view whose height follows its width: height = width × ratio (layout attribute
 * app:ratio; 0 keeps the normal measuring).
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr) {

    /**
     * Setting it requests a new layout so the height changes at once; a value of 0 or less turns
     * the ratio off.
     */
    var ratio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = a.getFloat(R.styleable.RatioImageView_ratio, 0f)
        // A TypedArray has to be recycled after use.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is measured first the normal way, then the height is derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0f) {
            // It ignores the height spec: width 300 px and ratio 0.5 give 150 px, and the fraction
            // is dropped.
            setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
        }
    }
}
