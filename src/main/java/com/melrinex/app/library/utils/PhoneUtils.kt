/*
 * Accepts only an 11-digit string: 1, then a digit from 3 to 9, then nine more digits.
 */
package com.melrinex.app.library.utils

import android.text.TextUtils

object PhoneUtils {
    private const val phoneRegularString = "^1[3456789]\\d{9}"
    fun checkPhoneNumber(phoneNumber: String): Boolean {
        return  !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(Regex(phoneRegularString))
    }
}
