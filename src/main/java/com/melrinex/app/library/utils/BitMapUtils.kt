/*
 * Writes a bitmap as a PNG into the app's private files directory, and decodes a bitmap back from
 * a file path. The path returned by saveBitmap is the kind readLocalBitmap expects.
 */
package com.melrinex.app.library.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitMapUtils {

    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): String {
        return try {
            val file = File(context.filesDir, fileName)
            // use closes the stream even if compress throws; for PNG the quality value of 100 has
            // no effect.
            FileOutputStream(file.absolutePath).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            file.absolutePath // 返回文件路径
        } catch (e: IOException) {
            // An IOException is printed and yields an empty string instead of a path.
            e.printStackTrace()
            ""
        }
    }

    fun readLocalBitmap(filePath: String): Bitmap? {
        // decodeFile returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filePath)
    }
}
