package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The app's LinearLayout, used in its layouts and code. */
open class MyLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
