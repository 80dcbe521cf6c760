package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import java.util.HashMap

/**
 * Each request publishes a new PlateUiModel to liveData with only the field for that request set,
 * so observers tell results apart by which field is filled in.
 */
class PlateViewModel : BaseAppViewModel() {

    /**
     * 星盘显示
     */
    fun startZWShowItem(
        map: MutableMap<String, String>,
        bol: Boolean,
    ) {
        launch(1) {
            val result = plateRepository.startZWShowItem(map)
            liveData.value = PlateUiModel().apply {
                zWPlateListBean = result.convertBean()
            }
        }
    }

    /**
     * 星盘排盘
     */
    fun startZWPlateAndSet(
        url: String,
        map: MutableMap<String, String> = HashMap(),
        bol: Boolean = true,
    ) {
        // The launch argument follows bol: the default true passes 2, false passes 1, the value
        // startZWShowItem always uses.
        launch(if (bol) 2 else 1) {
            val result = plateRepository.startZWPlateAndSet(url, map)
            // A new model replaces the previous value rather than merging into it, so a plate
            // result and an earlier list result are never delivered together.
            liveData.value = PlateUiModel().apply {
                zWPlateBean = result.convertBean()
            }
        }
    }

    /**
     * 格局
     */
    fun postZWGeJu(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = plateRepository.postZWGeJu(map)
            liveData.value = PlateUiModel().apply {
                zWGeJuBean = result.convertBean()
            }
        }
    }

    /**
     * 星盘信息
     */
    fun getPlateList(map: MutableMap<String, String> = HashMap(), bol: Boolean) {
        // Same bol rule as startZWPlateAndSet: true gives 2, false gives 1. bol has no default
        // here, so callers must choose.
        launch(if (bol) 2 else 1) {
            val result = plateRepository.getPlateList(map)
            liveData.value = PlateUiModel().apply {
                plateListBean = result.convertBean()
            }
        }
    }

    /**
     * 命理故事的问题列表
     */
    fun getUserAskPlateList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = plateRepository.getUserAskPlateList(map)
            liveData.value = PlateUiModel().apply {
                askListBean = result.convertBean()
            }
        }
    }

    /**
     * 备注信息
     */
    fun getPlateRemark(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = plateRepository.getPlateRemark(map)
            liveData.value = PlateUiModel().apply {
                remarkResultBean = result.convertBean()
            }
        }
    }

    /**
     * 备注信息提交
     */
    fun submitRemark(map: Map<String, Any> = HashMap<String, Any>()) {
        launch(1) {
            val result = plateRepository.submitRemark(map)
            liveData.value = PlateUiModel().apply {
                emptyBean = result.convertBean()
            }
        }
    }

    /**
     * 笔记等操作，回传请求是否成功
     */
    fun operateNoteAndOther(map: Map<String, Any> = HashMap<String, Any>()) {
        launch(1) {
            val result = plateRepository.operateNoteAndOther(map)
            liveData.value = PlateUiModel().apply {
                // Only the outcome of code200 is stored, not a converted body, unlike the other
                // requests.
                operateNoteBean = result.code200()
            }
        }
    }

}
