/*
 * Maps a recording length linearly onto an extra width capped at a third of the screen width; zero
 * or negative lengths get none.
 */
package com.melrinex.app.easeui.utils

import android.content.Context

/**
 * How much wider a voice bubble grows for a longer recording.
 */
object EaseVoiceLengthUtils {

    private const val MAX_SECONDS = 60

    /** Extra width in pixels for a recording of [seconds]: up to a third of the screen at one minute or more. */
    @JvmStatic
    fun getVoiceLength(context: Context, seconds: Int): Int {
        if (seconds <= 0) return 0
        val max = context.resources.displayMetrics.widthPixels / 3
        // On a 1080-pixel-wide screen max is 360, so 30 s gives 180 and 90 s is capped at 360.
        return max * seconds.coerceAtMost(MAX_SECONDS) / MAX_SECONDS
    }
}
