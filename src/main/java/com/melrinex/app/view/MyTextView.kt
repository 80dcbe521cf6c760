/*
 * AppCompat text view that saves the background drawable it has once construction ends, so it can
 * later swap between a transparent background and that saved one.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view, used in its layouts and code in place of TextView.
 * It keeps the background its layout gave it, so a screen can switch a label between a
 * transparent background ([setTransparent]) and its own one ([clearForeGroundColor]).
 */
open class MyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Property initializers run after the superclass constructor has applied the XML attributes,
     * so this is the layout's background, or null if the layout set none.
     */
    private val layoutBackground: Drawable? = background

    /** Drops the background colour, leaving the text on whatever is behind the view. */
    fun setTransparent() {
        // Sets a transparent colour rather than null, so the view still has a background drawable.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /** Puts back the background the layout gave the view, undoing a colour set since. */
    fun clearForeGroundColor() {
        // A fresh drawable from the constant state avoids reusing the exact instance that was
        // removed; without one the saved instance is reused, and a null saves back to no
        // background.
        background = layoutBackground?.constantState?.newDrawable(resources) ?: layoutBackground
    }
}
