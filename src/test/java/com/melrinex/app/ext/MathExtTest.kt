/*
 * Pins the number formatters to fixed input and output pairs in one test, including the fallback
 * for text that is not a number and the order sortReturnAnyKey returns.
 */
package com.melrinex.app.ext

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The number formats the screens show: prices, counts in ten-thousands, clock digits, sort order. */
@RunWith(RobolectricTestRunner::class)
class MathExtTest {

    @Test
    fun numbersAreFormattedForDisplay() {
        assertEquals("5.0", "5".addZero)
        assertEquals("07", "7".timeFormatAddZero)
        assertEquals(0.28, 0.29.retain2Digit(), 0.0)
        assertEquals("12.34", getNoMoreThanTwoDigits("123456"))
        assertEquals("0", "many".noMoreThanTwoDigits)
        // The keys come back ordered by value, highest first: 9 maps to 2 and 10 to 1, so 9 leads.
        assertEquals(listOf("9", "10"), mapOf("10" to 1, "9" to 2).sortReturnAnyKey())
    }
}
