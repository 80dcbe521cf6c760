/*
 * Re-encodes a picture as a JPEG file at quality 90. Any failure, including a stream that cannot
 * be opened or decoded, returns the input uri unchanged.
 */
package com.melrinex.app.easeui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Picture conversions for sending.
 */
object EaseImageUtils {

    /** Writes the picture behind the uri as a JPEG file and returns that file's uri; the original uri when it can't. */
    @JvmStatic
    fun imageToJpeg(context: Context, uri: Uri, target: File): Uri {
        return try {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return uri
            // The target's folders are created first, and an existing target file is overwritten.
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(target)
        } catch (e: Exception) {
            uri
        }
    }
}
