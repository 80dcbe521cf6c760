/*
 * Copies a local image file into the shared Images collection through MediaStore, and returns
 * whether that worked.
 */
package com.melrinex.app.util.download.util

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File

/** Puts a downloaded image into the phone's photo album. */
object FileUtils {

    @JvmStatic
    fun saveImage(context: Context, file: File): Boolean {
        // A missing file returns false before any MediaStore row is created.
        if (!file.exists()) return false
        return try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                // The check ignores case, so ".PNG" is saved as image/png; every other name is
                // saved as image/jpeg.
                put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".png", true)) "image/png" else "image/jpeg")
            }
            // insert returns null when the provider refuses the row, and that is reported as
            // false.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            true
        } catch (e: Exception) {
            false
        }
    }
}
