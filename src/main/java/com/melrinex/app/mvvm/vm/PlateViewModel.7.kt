package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

/**
 * Requests plate reports and deletes plate items, and posts their results to the live data.
 */
class PlateViewModel : BaseAppViewModel() {

    //详批八字
    fun bzPlateReport(map: Map<String, Any> = HashMap()) {
        // With the default empty map, the request goes out with no parameters.
        launch(1) {
            val data = plateRepository.bzPlateReport(map).convertBean<FortuneReportBean>()
            // A fresh model is posted on every call, so only the field set here is filled and the
            // rest keep their defaults. Observers should check which field is set instead of
            // reading all of them.
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            // LiveData.value must be set on the main thread, so this block has to run there.
            liveData.value = uiModel
        }
    }

    //详批紫微
    fun zwPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.zwPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //大运流年
    fun getDayunLiunian(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val data = plateRepository.getDayunLiunian(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            // This stores the report in plateLineDataBean, not fortuneReportBean, so observers can
            // tell the luck-cycle result apart from the detailed reports even though both parse to
            // FortuneReportBean.
            uiModel.plateLineDataBean = data
            liveData.value = uiModel
        }
    }

    //详批奇门
    fun qmPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.qmPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批六爻
    fun lyPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.lyPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批梅花
    fun mhPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.mhPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批六壬
    fun lrPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.lrPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批金口诀
    fun jKjPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.jKjPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }


    //删除批盘内容
    fun deletePlateItem(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val data = plateRepository.deletePlateItem(map).convertBean<EmptyBean>()
            val uiModel = PlateUiModel()
            // The delete result is posted through the same liveData as the reports, in its own
            // field, so one observer handles both.
            uiModel.deletePlateBean = data
            liveData.value = uiModel
        }
    }
}
