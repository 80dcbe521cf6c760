/*
 * Takes the picture selector's result for one of three image slots on LiveRoomActivity and starts
 * an upload. The constructor's type picks the slot: 0, 1 and 2 write imagePath1, imagePath2 and
 * imagePath3. Each branch prefers the cropped path and falls back to the compressed one. An empty
 * path shows an error toast; otherwise the loading indicator is shown and the file goes to the
 * activity's imageUploadViewModel with the tag "4".
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import java.io.File

/**
 * 相册、拍照回调
 */
class PicFromLocalResultListener(private val type: Int, private val activity: LiveRoomActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        // 结果回调
        if(result.size == 1) {
            val localMedia = result[0]
            if(localMedia != null) {
                // A type other than 0, 1 or 2 matches no branch, so the selection is ignored.
                when(type) {
                    0 -> {

                        // Example: cutPath empty and compressPath "/x/a.jpg" gives imagePath1 =
                        // "/x/a.jpg". If both are empty or null, the toast below is shown instead.
                        activity.imagePath1 = if(!TextUtils.isEmpty(localMedia.cutPath)) localMedia.cutPath else localMedia.compressPath
                        if(TextUtils.isEmpty(activity.imagePath1)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            // The path just stored on the activity is the one uploaded, so the
                            // slot field and the uploaded file match.
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath1), "4")
                        }

                    }
                    1 -> {

                        activity.imagePath2 = if(!TextUtils.isEmpty(localMedia.cutPath)) localMedia.cutPath else localMedia.compressPath
                        if(TextUtils.isEmpty(activity.imagePath2)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath2), "4")
                        }
                    }
                    2 -> {
                        activity.imagePath3 = if(!TextUtils.isEmpty(localMedia.cutPath)) localMedia.cutPath else localMedia.compressPath
                        if(TextUtils.isEmpty(activity.imagePath3)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath3), "4")
                        }
                    }
                }
            }
        }
    }


    /**
     * Cancelling the picker changes no state.
     */
    override fun onCancel() {
        // 取消
    }
}
