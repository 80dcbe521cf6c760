/*
 * Uploads one image file as a multipart request and publishes the outcome as an ImageModel on
 * liveData. The server's data field is first parsed as an ImageSizeBean. If that parse throws, the
 * raw text is kept as a path, tagged with the caller's type, and also broadcast over EventBus. A
 * non-200 errcode shows the error message instead. Every branch still posts a model, so observers
 * always receive a result.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.ImageSizeBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.launch
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.library.entity.EventMessage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImageUploadViewModel : BaseAppViewModel() {

    // UI状态，跟随当前VieModel
    class ImageModel {
        var path: String? = null
        var image: ImageSizeBean? = null
        var type:Int? = null
    }

    val liveData: MutableLiveData<ImageModel> by lazy { MutableLiveData<ImageModel>() }

    fun uploadImage(file: File, act: String = "2" , type:Int = 1) {
        launch {
            val requestBody: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val fileRequestBody: MultipartBody.Part =
                MultipartBody.Part.createFormData("file", System.currentTimeMillis().toString() + "_" + file.name, requestBody)
            val fileType =   MultipartBody.Part.createFormData("act", act)
            // The type is sent as plain text, so the default of 1 goes out as "1".
            val fileTypeRequestBody =   MultipartBody.Part.createFormData("fileType", type.toString())
            val result = apiService.imageUpload(
                file = fileRequestBody,
                act = fileType
                ,fileType = fileTypeRequestBody
            )
            val model = ImageModel()
            if (result != null) {
                if (result.errcode == "200") {
                    val data = result.data.toString()
                    try {
                        model.image = GsonUtils.fromJson(data, ImageSizeBean::class.java)
                    } catch (ex: Exception) {
                        model.path = data
                        model.type = type
                        EventBus.getDefault().post(EventMessage().apply {
                            this.type = 40001
                            this.url = model.path
                        })
                    }
                } else {
                    showShortMsg(result.errmsg ?: "")
                }
            } else model.path = null
            liveData.value = model
        }
    }
}
