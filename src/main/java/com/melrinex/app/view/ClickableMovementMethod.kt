/*
 * Turns touches on a TextView into link clicks by finding the ClickableSpan under the finger. On
 * down the link is highlighted through the text selection; on up its onClick runs. Touches that
 * miss every link return false, so the view's own click handling still gets them. One shared
 * instance is handed out through getInstance.
 */
package com.melrinex.app.view

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets taps on the links (ClickableSpan) of a text view work without making the text scroll or
 * selectable, unlike LinkMovementMethod.
 */
class ClickableMovementMethod private constructor() : BaseMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        // Other actions, such as moves, are not consumed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = widget.layout ?: return false
        // Subtracting the padding and adding the scroll offset turns view coordinates into Layout
        // coordinates, so links in scrolled or padded text are still hit.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // A zero-length range returns every clickable span that covers this character offset.
        val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        if (links.isEmpty()) {
            // Clears the highlight left from an earlier down press on a link.
            Selection.removeSelection(buffer)
            return false
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap, only the first one returned is clicked.
            links[0].onClick(widget)
        } else {
            // Selecting the span's range is what draws the link's pressed highlight.
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
        }
        return true
    }

    override fun initialize(widget: TextView, text: Spannable) {
        // Starts with no selection, so no link looks pressed when the text is first set.
        Selection.removeSelection(text)
    }

    companion object {
        private val sInstance by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = sInstance
    }
}
