/*
 * Callback set for AndroidDownloadManager, each method called on the main thread.
 */
package com.melrinex.app.util.download.manager

/** How a download goes: started, saved (the file's path), or failed. */
interface AndroidDownloadManagerListener {
    fun onPrepare()
    fun onSuccess(path: String)
    fun onFailed(throwable: Throwable)
}
