/*
 * Stateless helpers: one reads the external storage state, the other checks that a string is pure
 * digits and fits a Long.
 */
package com.melrinex.app.easeui.utils

import android.os.Environment

/**
 * Small checks used by the chat screens.
 */
object EaseCommonUtils {

    /** Whether external storage is mounted (pictures taken with the camera are written there). */
    @JvmStatic
    fun isSdcardExist(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /** Whether the text is a millisecond time stamp (all digits, fits a Long); conversations keep their pin time so. */
    @JvmStatic
    fun isTimestamp(text: String?): Boolean {
        // 19 digits is the widest a positive Long can be. toLongOrNull still rejects 19-digit
        // values above Long.MAX_VALUE, such as 9999999999999999999.
        if (text.isNullOrEmpty() || text.length > 19) return false
        if (!text.all { it in '0'..'9' }) return false
        return text.toLongOrNull() != null
    }
}
