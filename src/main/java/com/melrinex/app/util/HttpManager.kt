/*
 * Downloads a voice clip in the background with OkHttp and keeps only complete files at the target
 * path. Each call is keyed by its local path in a shared set, so a second call for the same path
 * returns at once while the first is still running. The callback always removes the key when it
 * finishes, whether it succeeds or fails. The single instance comes from the lazy companion
 * property.
 */
package com.melrinex.app.util

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.Collections

/**
 * Fetches chat voice clips to their local path ahead of playback; a file already there, or on
 * its way, is not fetched again.
 */
class HttpManager private constructor() {

    private val client = OkHttpClient()
    /**
     * Holds the local paths being fetched right now; it is synchronized because OkHttp's callbacks
     * remove paths from its worker threads.
     */
    private val running = Collections.synchronizedSet(HashSet<String>())

    fun downLoadFile(fileName: String, remoteUrl: String, localPath: String) {
        if (fileName.isEmpty() || remoteUrl.isEmpty()) return
        val target = File(localPath)
        // A non-empty file counts as already downloaded; an empty one is fetched again.
        if (target.exists() && target.length() > 0) return
        // add returns false when the path is already present, so concurrent calls for one path
        // start a single request.
        if (!running.add(localPath)) return
        val request = try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse; the key is
            // released so a later call can try again.
            Request.Builder().url(remoteUrl).build()
        } catch (e: IllegalArgumentException) {
            running.remove(localPath)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                running.remove(localPath)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use { r ->
                        val body = r.body
                        // Returning here still runs the finally block, so a failed HTTP status
                        // writes nothing and frees the key.
                        if (!r.isSuccessful || body == null) return
                        target.parentFile?.mkdirs()
                        // Writing to a sibling .part file and renaming it keeps a half-written
                        // clip from passing the exists-and-non-empty check above.
                        val part = File(localPath + ".part")
                        part.outputStream().use { out -> body.byteStream().copyTo(out) }
                        part.renameTo(target)
                    }
                } catch (e: IOException) {
                } finally {
                    // Runs on every outcome, success, bad status or IOException, so the path can
                    // be requested again.
                    running.remove(localPath)
                }
            }
        })
    }

    companion object {
        /**
         * Created on first use; every caller shares this one client and in-flight set.
         */
        private val sInstance by lazy { HttpManager() }

        @JvmStatic
        fun getInstance(context: Context): HttpManager = sInstance
    }
}
