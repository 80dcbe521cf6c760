/*
 * Scrolls the list down by itself with a runnable that re-posts itself, as long as the running
 * flag is set. Touch pauses a running scroll and lifting the finger starts it again. Leaving the
 * window stops it for good until start is called again.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list that keeps scrolling itself slowly once [start]ed (the rolling Q&A ticker); a touch stops it. */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyRecycleView(context, attrs, defStyleAttr) {

    private var running = false
    /**
     * Moves 2 px every 16 ms, about 125 px per second; it re-posts itself only while running is
     * set.
     */
    private val step = object : Runnable {
        override fun run() {
            // A run already queued when stop was called does nothing, so the chain ends.
            if (!running) return
            scrollBy(0, 2)
            postDelayed(this, 16)
        }
    }

    fun start() {
        // Clears any queued step first, so two self-posting chains never run at once and double
        // the speed.
        if (running) stop()
        running = true
        postDelayed(step, 16)
    }

    fun stop() {
        running = false
        removeCallbacks(step)
    }

    override fun onTouchEvent(e: android.view.MotionEvent): Boolean {
        when (e.actionMasked) {
            // Pauses only when the ticker was running, and remembers that it should resume after
            // the touch.
            android.view.MotionEvent.ACTION_DOWN -> if (running) { stop(); resumeAfterTouch = true }
            // CANCEL resumes too, so a gesture taken over by a parent view does not leave the
            // ticker stopped.
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> if (resumeAfterTouch) { resumeAfterTouch = false; start() }
        }
        // The touch still reaches RecyclerView, so the user can drag the list while the ticker is
        // paused.
        return super.onTouchEvent(e)
    }

    private var resumeAfterTouch = false

    override fun onDetachedFromWindow() {
        // Removes the queued step so that no callbacks run for a view that is no longer shown.
        stop()
        super.onDetachedFromWindow()
    }
}
