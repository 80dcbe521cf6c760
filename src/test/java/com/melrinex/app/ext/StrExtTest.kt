/*
 * Pins the text helpers to fixed pairs, including the fallbacks: a short number left unmasked, a
 * non-numeric amount read as 0 and a value without a colour shown as black.
 */
package com.melrinex.app.ext

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text formats the screens show: masked phone numbers, amounts, "name|colour" values. */
@RunWith(RobolectricTestRunner::class)
class StrExtTest {

    @Test
    fun textHelpers() {
        assertEquals("138****5678", "13812345678".otherPhoneEncrypt())
        // Seven digits are returned unmasked, while the eleven-digit number above keeps its first
        // three and last four.
        assertEquals("1234567", "1234567".otherPhoneEncrypt())
        assertEquals("0.00", "0".addDoubleZero())
        assertEquals(3, "3.9".string2Int())
        assertEquals(0, "abc".string2Int())
        assertEquals("b", "a|b|c".lastString())
        assertEquals("#000000", "red".lastColor())
    }
}
