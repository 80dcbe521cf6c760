/*
 * Handles the result of picking a local image for one of three image slots on
 * MasterSayCourseDetailsActivity. The constructor's type picks the slot, and the chosen path is
 * stored in that slot's imagePathN field on the activity. The file is then passed to the
 * activity's imageUploadViewModel for upload, after a loading indicator is shown. Cancelling the
 * pick does nothing.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import java.io.File

/**
 * 相册选择回调
 */
class CheckPicFromLocalListener constructor(private val type: Int, private val activity: MasterSayCourseDetailsActivity) : OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: MutableList<LocalMedia>) {
        // Only a result with exactly one item is handled; an empty or multi-item result leaves
        // every slot untouched.
        if (result.size == 1) {
            val localMedia = result[0]
            if (null != localMedia) {
                // type 0, 1 and 2 map to imagePath1, imagePath2 and imagePath3; any other value
                // falls through and nothing happens.
                when (type) {
                    0 -> {
                        // The cropped path is used whenever it is non-empty; otherwise the
                        // compressed path is stored, even if that is empty too.
                        activity.imagePath1 = if (!TextUtils.isEmpty(localMedia.cutPath)) {
                            localMedia.cutPath
                        } else {
                            localMedia.compressPath
                        }
                        // With both paths empty or null, the slot keeps that value, a short
                        // message is shown and no upload starts.
                        if (TextUtils.isEmpty(activity.imagePath1)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath1), "9")
                        }
                    }
                    1 -> {
                        activity.imagePath2 = if (!TextUtils.isEmpty(localMedia.cutPath)) {
                            localMedia.cutPath
                        } else {
                            localMedia.compressPath
                        }
                        if (TextUtils.isEmpty(activity.imagePath2)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath2), "9")
                        }
                    }
                    2 -> {
                        activity.imagePath3 = if (!TextUtils.isEmpty(localMedia.cutPath)) {
                            localMedia.cutPath
                        } else {
                            localMedia.compressPath
                        }
                        if (TextUtils.isEmpty(activity.imagePath3)) {
                            showShortMsg("图片选择异常")
                        } else {
                            activity.showLoading2()
                            activity.imageUploadViewModel.uploadImage(File(activity.imagePath3), "9")
                        }
                    }
                }
            }
        }
    }

    override fun onCancel() {

    }

}
