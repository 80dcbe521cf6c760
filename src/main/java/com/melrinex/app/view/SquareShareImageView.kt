package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet

/** Square image of a shared item (the reseller's material thumbnails). */
class SquareShareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SquareZhengImageView(context, attrs, defStyleAttr)
