/*
 * Handles the picture picker's result for one of three image slots chosen by type. For a single
 * selected item, the cropped path is preferred over the compressed one. That path is stored on the
 * fragment, and the file is uploaded through its imageUploadViewModel while a loading indicator
 * shows. Cancelling, an empty or multiple selection, a null item or a type outside 0 to 2 does
 * nothing.
 */
package com.melrinex.app.ui.fragment

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import java.io.File

/**
 * 图片选择结果监听器
 * type: 0=图片1, 1=图片2, 2=图片3
 */
class HomeFragmentPicResultListener(private val type: Int, private val fragment: HomeFragment) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        if (result.size == 1) {
            val media: LocalMedia? = result[0]
            if (media != null) {
                when (type) {
                    0 -> {
                        // If cutPath is null or empty, the compressed path is used; if that is
                        // empty too, the stored path stays empty and only a toast appears.
                        fragment.imagePath1 = if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath1)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            // The path is stored before the upload starts, and the same "4"
                            // argument is passed for all three slots.
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath1), "4")
                        }
                    }
                    1 -> {
                        fragment.imagePath2 = if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath2)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath2), "4")
                        }
                    }
                    2 -> {
                        fragment.imagePath3 = if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath3)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath3), "4")
                        }
                    }
                }
            }
        }
    }

    override fun onCancel() {}
}
