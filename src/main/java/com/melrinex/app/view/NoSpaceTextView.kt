/*
 * Text view that turns off font padding so its text sits tight within its bounds.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet

/** Text view without the font's extra top and bottom padding, for big numbers set tight. */
class NoSpaceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MyTextView(context, attrs, defStyleAttr) {

    init {
        // Set in init, after the XML attributes, so it overrides any includeFontPadding from the
        // layout.
        includeFontPadding = false
    }
}
