/*
 * Throttles a callback so it runs at most once per intervalTime milliseconds, measured from its
 * last run by wall-clock time.
 */
package com.melrinex.app.util

class ClickIntervalUtil {

    var lastRefreshTime: Long = 0

    var intervalTime = 3000

    /**
     * @param block () -> Unit 间隔执行
     */
    fun intervalExe(block: (() -> Unit)? = null) {
        val currentTime = System.currentTimeMillis()
        // Starting from 0, the first call runs; a call exactly 3000 ms after a run is skipped, and
        // skipped calls don't move lastRefreshTime.
        if (currentTime - lastRefreshTime > intervalTime) {
            block?.invoke()
            lastRefreshTime = currentTime
        }
    }
}
