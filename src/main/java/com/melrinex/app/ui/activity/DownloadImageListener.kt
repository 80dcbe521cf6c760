/*
 * Receives the download manager's callbacks for an image saved from LiveRoomActivity and writes
 * the outcome straight onto the activity. On success it shows a toast, hides the loading
 * indicator, inserts the file into the gallery and hides mLlPic. On failure it shows a toast,
 * hides the loading indicator and logs the throwable. Both outcomes set the activity's flag to
 * true.
 */
package com.melrinex.app.ui.activity

import android.util.Log
import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.util.download.manager.AndroidDownloadManagerListener
import com.melrinex.app.util.download.util.FileUtils
import com.melrinex.app.view.MyLinearLayout
import java.io.File

class DownloadImageListener(private val activity: LiveRoomActivity) : AndroidDownloadManagerListener {
    override fun onPrepare() {
        Log.d("downloadVideo", "onPrepare")
    }

    /**
     * path is the local file the download manager reports; it is wrapped in a File for the gallery
     * insert.
     */
    override fun onSuccess(path: String) {
        showShortMsg("图片已保存到相册")
        activity.hideLoading2()
        //插入图库
        FileUtils.saveImage(activity, File(path))
        // flag is set to true on the success path and the failure path alike.
        activity.flag = true
        Log.d("downloadVideo", "onSuccess >>>>${path}")
        activity.liveDownloadTermImg = true
        // liveDownloadTermImg was set to true on the line above, so this expression always
        // resolves to GONE.
        activity.findViewById<MyLinearLayout>(R.id.mLlPic).visibility =
            if(activity.liveDownloadTermImg) View.GONE else View.VISIBLE
    }

    override fun onFailed(throwable: Throwable) {
        showShortMsg("图片下载失败，请重新下载！")
        activity.hideLoading2()
        Log.e("downloadVideo", "onFailed", throwable)
        activity.flag = true
    }
}
