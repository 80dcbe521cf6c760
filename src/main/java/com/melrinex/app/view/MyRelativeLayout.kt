package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The app's RelativeLayout, used in its layouts and code. */
open class MyRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
