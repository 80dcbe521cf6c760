/*
 * Checks ClickIntervalUtil's throttle, winding lastRefreshTime back 3001 ms instead of sleeping so
 * the third call falls outside the interval.
 */
package com.melrinex.app.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** A repeated tap within the interval runs its action once. */
class ClickIntervalUtilTest {
    @Test
    fun secondTapWithinIntervalIsSkipped() {
        val util = ClickIntervalUtil()
        var runs = 0
        util.intervalExe { runs++ }
        util.intervalExe { runs++ }
        assertEquals(1, runs)
        util.lastRefreshTime -= 3001
        util.intervalExe { runs++ }
        assertEquals(2, runs)
    }
}
