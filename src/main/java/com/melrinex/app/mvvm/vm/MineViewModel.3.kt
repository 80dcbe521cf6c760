package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

// Loaders that fetch the user's collections, orders, finance log and master application,
// and publish each result to the live data.
//
// Used here, declared in other parts:
//   private val mineRepository: MineRepository
//   val liveData: MutableLiveData<MineUiModel>
//   class MineUiModel : BaseViewModel.BaseModelBean
class MineViewModel : BaseAppViewModel() {

    /**
     * Unlike the other loaders, this one has no default map, so callers must always pass the
     * request parameters.
     */
    fun getUserCollectTopic(map: Map<String, String>) {
        launch(2) {
            // A fresh model is built per call with only one field assigned, so an observer tells
            // which request finished by the field that was set, and a later result replaces the
            // earlier one in the live data.
            val model = MineUiModel()
            model.collectTopicListBean = mineRepository.getUserCollectTopic(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectCourse(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectCourseListBean = mineRepository.getUserCollectCourse(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectMaster(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectMasterListBean = mineRepository.getUserCollectMaster(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectBook(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectBookListBean = mineRepository.getUserCollectBook(map).convertBean()
            liveData.value = model
        }
    }

    fun getOrderList(map: Map<String, String> = HashMap()) {
        // The order loaders pass 1 to launch while the collection, finance and apply loaders pass
        // 2.
        launch(1) {
            val model = MineUiModel()
            model.orderListBean = mineRepository.getOrderList(map).convertBean()
            liveData.value = model
        }
    }

    fun getOrderDetails(map: Map<String, String> = HashMap()) {
        launch(1) {
            val model = MineUiModel()
            model.orderDetailsBean = mineRepository.getOrderDetails(map).convertBean()
            liveData.value = model
        }
    }

    /**
     * The delete result is whatever code200() returns for the response, not a converted bean,
     * because the caller only needs to know whether the request succeeded.
     */
    fun deleteOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            val model = MineUiModel()
            model.deleteOrderBean = mineRepository.deleteOrder(map).code200()
            liveData.value = model
        }
    }

    fun getUserFinanceLog(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.balanceListBean = mineRepository.getUserFinanceLog(map).convertBean()
            liveData.value = model
        }
    }

    /**
     * The result is stored in masterApplyState, not a list field.
     */
    fun getMasterApply(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.masterApplyState = mineRepository.getMasterApply(map).convertBean()
            liveData.value = model
        }
    }

}
