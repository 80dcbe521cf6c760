package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

class PlateViewModel : BaseAppViewModel() {

    fun bzPlateMenuShow(map: Map<String, Any>) {
        launch(1) {
            val bean = getPlateRepository().bzPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            // Each emission carries a fresh PlateUiModel with only fortuneReportBean set, so
            // observers should not expect fields from earlier results to carry over.
            getLiveData().value = model
        }
    }

    /**
     * This one takes String values only and passes 2 to launch, where every other call here passes
     * 1.
     */
    fun getXianhouGua(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean = getPlateRepository().getXianhouGua(map).convertBean<BZGuaYunBean>()
            val model = PlateUiModel()
            // Only bzGuaYunBean is filled. fortuneReportBean stays at its default in this
            // emission.
            model.bzGuaYunBean = bean
            getLiveData().value = model
        }
    }


    /**
     * By default an empty map is sent, so the request goes out with no parameters.
     */
    fun zwPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            // Zw, qm, ly, mh, lr and jKj all convert to FortuneReportBean and publish it the same
            // way, so one observer path covers all of them.
            val bean = getPlateRepository().zwPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }

    fun qmPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = getPlateRepository().qmPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }


    fun lyPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = getPlateRepository().lyPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }

    fun mhPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = getPlateRepository().mhPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }

    fun lrPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = getPlateRepository().lrPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }

    fun jKjPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = getPlateRepository().jKjPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            getLiveData().value = model
        }
    }


}
