/*
 * Takes the picture chosen in the picture selector and uploads it for one of three image slots on
 * a SetTopicFragment. The constructor's type picks the slot. onResult stores the cropped path, or
 * the compressed path if there is no cropped one, in that slot's field on the fragment. It then
 * shows a loading indicator and passes the file to the fragment's imageUploadViewModel. An empty
 * path shows a short message instead of uploading.
 */
package com.melrinex.app.ui.fragment

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import java.io.File

class   CheckPicFromLocalListener constructor(type:Int,fragment:SetTopicFragment): OnResultCallbackListener<LocalMedia>  {
    /**
     * Cancelling does nothing, so the fragment keeps any earlier path for that slot.
     */
    override fun onCancel() {}
    private val type:Int
    private val fragment:SetTopicFragment
    init {
        this.type=type
        this.fragment=fragment
    }
    override fun onResult(result: List<LocalMedia>) {
        // Only a single picked item is handled; an empty list or several items are ignored without
        // any message.
        if (result.size == 1) {
            val item = result[0]
            if (item != null) {
                // A type other than 0, 1 or 2 matches no branch, so nothing is stored or uploaded.
                when (type) {
                    0 -> {
                        fragment.imagePath1 =
                            if (!TextUtils.isEmpty(item.cutPath)) item.cutPath else item.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath1)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath1), "5")
                        }
                    }
                    1 -> {
                        fragment.imagePath2 =
                            if (!TextUtils.isEmpty(item.cutPath)) item.cutPath else item.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath2)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath2), "5")
                        }
                    }
                    2 -> {
                        fragment.imagePath3 =
                            if (!TextUtils.isEmpty(item.cutPath)) item.cutPath else item.compressPath
                        if (TextUtils.isEmpty(fragment.imagePath3)) {
                            showShortMsg("图片选择异常")
                        } else {
                            fragment.showLoading2()
                            fragment.imageUploadViewModel.uploadImage(File(fragment.imagePath3), "5")
                        }
                    }
                }
            }
        }
    }
}
