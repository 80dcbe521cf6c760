package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet

/** Text view of a date line (the home banner's solar-calendar date). */
class TimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MyTextView(context, attrs, defStyleAttr)
