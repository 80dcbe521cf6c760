package com.melrinex.app.ext

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text and number formats the screens show (prices, counts, phone numbers, times). */
@RunWith(RobolectricTestRunner::class)
class StrMathExtTest {

    @Test
    fun numbersAreFormattedForDisplay() {
        assertEquals("0.00", "0".addDoubleZero())
        assertEquals("5.0", "5".addZero)
        assertEquals("07", "7".timeFormatAddZero)
        assertEquals(0.28, 0.29.retain2Digit(), 0.0)
        assertEquals("12.34", getNoMoreThanTwoDigits("123456"))
        assertEquals("0", getNoMoreThanTwoDigits("many"))
        assertEquals(3, "3.9".string2Int())
        assertEquals(0, "abc".string2Int())
    }

    @Test
    fun textHelpers() {
        assertEquals("138****5678", "13812345678".otherPhoneEncrypt())
        assertEquals("1234567", "1234567".otherPhoneEncrypt())
        assertEquals("b", "a|b|c".lastString())
        assertEquals(listOf("9", "10"), mapOf("10" to 1, "9" to 2).sortReturnAnyKey())
    }
}
