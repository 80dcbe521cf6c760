package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.JKJPlateBean
import com.melrinex.app.entity.MHPlateBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

// Starts, clicks, gets and posts plate and analysis requests, and publishes
// each result to the live data.
class PlateViewModel : BaseAppViewModel() {

    fun startMHPlate(map: MutableMap<String, String>) {
        launch(2) {
            val bean: MHPlateBean = plateRepository.startMHPlate(map).convertBean()
            // Each result gets a fresh model with only one field set, so observers must check
            // which field is non-null rather than expect earlier results to carry over.
            val model = PlateUiModel()
            model.mHPlateBean = bean
            // Assigning value instead of posting requires this block to run on the main thread, as
            // LiveData demands for direct assignment.
            liveData.value = model
        }
    }

    fun startJKJPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            val bean: JKJPlateBean = plateRepository.startJKJPlate(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateBean = bean
            liveData.value = model
        }
    }

    fun clickKJPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            // The list's type comes from convertBean itself, since no type is declared here.
            val list = plateRepository.clickKJPlate(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateClickListBean = list
            liveData.value = model
        }
    }
    fun clickLRPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            val list = plateRepository.clickLRPlate(map).convertBean()
            val model = PlateUiModel()
            model.mLRPlateClickListBean = list
            liveData.value = model
        }
    }
    fun startJKJPlatePost(map: Map<String, Any> = hashMapOf()) {
        launch(2) {
            // The POST variant fills the same field as startJKJPlate, so observers cannot tell
            // which request produced the bean.
            val bean: JKJPlateBean = plateRepository.startJKJPlatePost(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateBean = bean
            liveData.value = model
        }
    }

    /**
     * Like startMHPlate, this sets mHPlateBean; only the request method and the value type of the
     * map differ.
     */
    fun startMHPlatePost(map: Map<String, Any> = hashMapOf()) {
        launch(2) {
            val bean: MHPlateBean = plateRepository.startMHPlatePost(map).convertBean()
            val model = PlateUiModel()
            model.mHPlateBean = bean
            liveData.value = model
        }
    }


    fun startEightCharPlate(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        // The launch argument is 2 when bol is true (the default) and 1 otherwise; every other
        // request here always passes 2.
        launch(if (bol) 2 else 1) {
            val bean: EightCharPlateBean = plateRepository.startEightCharPlate(map).convertBean()
            val model = PlateUiModel()
            model.eightCharPlateBean = bean
            liveData.value = model
        }
    }

    fun getHPAnalyseDetails(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        launch(2) {
            val bean: HPAnalyseBean = plateRepository.getHPAnalyseDetails(map).convertBean()
            val model = PlateUiModel()
            model.hpAnalyseDetailsBean = bean
            liveData.value = model
        }
    }

    fun postHPAnalyseDetails(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        launch(2) {
            val bean: HPAnalyseBean = plateRepository.postHPAnalyseDetails(map).convertBean()
            val model = PlateUiModel()
            model.hpAnalyseDetailsBean = bean
            liveData.value = model
        }
    }


}
