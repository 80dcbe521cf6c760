/*
 * Writes plain text as the primary clip, using the given context or the app one.
 */
package com.melrinex.app.library.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.Utils

/** Copies text to the system clipboard. */
object ClipboardUtils {

    @JvmStatic
    fun copyTextToClipboard(text: CharSequence?) = copyTextToClipboard(null, text)

    @JvmStatic
    fun copyTextToClipboard(context: Context?, text: CharSequence?) {
        val cm = (context ?: Utils.getApp()).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Null text is stored as an empty string, under the label "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
