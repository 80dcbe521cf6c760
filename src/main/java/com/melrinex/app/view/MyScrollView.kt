/*
 * NestedScrollView that reports each change of its vertical scroll offset to a single callback.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The app's scroll view. Screens that fade or shrink their title bar as the page scrolls
 * register a listener with [setScrollYListener]; it gets the new vertical scroll offset in px.
 */
open class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollYListener: ((Int) -> Unit)? = null

    /**
     * Only one listener is kept; setting another one replaces the first.
     */
    fun setScrollYListener(listener: (scrollY: Int) -> Unit) {
        scrollYListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called on every scroll change, from drags, flings or code alike; t is the new scrollY in
        // px, and the horizontal offset is left out.
        scrollYListener?.invoke(t)
    }
}
