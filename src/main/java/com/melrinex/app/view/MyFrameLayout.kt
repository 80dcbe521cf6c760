package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The app's FrameLayout, used in its layouts and code. */
open class MyFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
