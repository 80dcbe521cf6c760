/*
 * Downloads one URL synchronously over HttpURLConnection into a directory chosen by the public
 * method that was called. Listener calls are posted to the main looper in order: onPrepare first,
 * then exactly one of onSuccess or onFailed. The thread that calls download or downloadPdf blocks
 * until the file is written. A file of the same name already in the folder is overwritten.
 */
package com.melrinex.app.util.download.manager

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one file into the app's external files: an image into Pictures ([download]) or an
 * e-book into "pdf" ([downloadPdf]), named [name] (default: the URL's last part). Callers run
 * it off the main thread; the listener hears back on the main thread.
 */
class AndroidDownloadManager @JvmOverloads constructor(
    private val context: Context,
    private val url: String,
    private val name: String = url.substringAfterLast('/').substringBefore('?').ifEmpty { "download" }
) {
    private var listener: AndroidDownloadManagerListener? = null
    private val main = Handler(Looper.getMainLooper())

    // Returns this so the caller can chain a download call after it.
    fun setListener(listener: AndroidDownloadManagerListener): AndroidDownloadManager {
        this.listener = listener
        return this
    }

    fun download() = fetch(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))

    fun downloadPdf() = fetch(context.getExternalFilesDir("pdf"))

    private fun fetch(dir: File?) {
        main.post { listener?.onPrepare() }
        try {
            // getExternalFilesDir returns null when external storage is not available, and then
            // files go to internal storage under "download".
            val folder = dir ?: File(context.filesDir, "download")
            folder.mkdirs()
            val target = File(folder, name)
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // A status outside 2xx, such as 404, is turned into an IOException so that it
                // reaches onFailed rather than saving an error page.
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                // Both streams are closed when the copy ends; the output stream truncates any
                // older file of the same name.
                connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
            } finally {
                // Disconnects even when the status check or the copy throws.
                connection.disconnect()
            }
            main.post { listener?.onSuccess(target.absolutePath) }
        } catch (e: Exception) {
            main.post { listener?.onFailed(e) }
        }
    }
}
