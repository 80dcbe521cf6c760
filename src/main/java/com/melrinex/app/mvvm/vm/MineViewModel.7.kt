package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.UpdateListBean
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.ext.G_CHANNEL
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.code200Pure
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.ext.needAudit
import com.melrinex.app.library.splash.entity.CourseInstructorBean

import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class MineViewModel : BaseAppViewModel() {

    /**
     * 获取系统信息
     */
    fun loadSystemInfo(errorCallback: ((err: ErrorBean) -> Unit)) {
        val map = HashMap<String, String>()
        // In audit mode the channel is sent and open is "0"; otherwise only open is "1".
        if (needAudit()) {
            map["channel"] = "$G_CHANNEL"
            map["open"] = "0"
        } else {
            map["open"] = "1"
        }
        launch(tp = 2) {
            // The let runs even when the repository returns null, so the UI model is still posted,
            // with a null systemInfo.
            getMineRepository().getSystemInfo(map)?.convertBean<SystemInfoBean>().let { info ->
                liveData.value = MineUiModel().apply { systemInfo = info }
            }
        }
    }

    //获取上传附件列表
    fun getUpdateMasterList(map: Map<String, String>) {
        launch(tp = 2) {
            // A null response still posts a model, with a null list, so observers always get a
            // result.
            getMineRepository().getUpdateMasterList(map)?.convertBean<UpdateListBean>().let { list ->
                liveData.value = MineUiModel().apply { this.updateMasterListBean = list }
            }
        }
    }

    //上传附件
    fun postUpdateMaster(map: Map<String, String>, updateBean: UpdateMasterBean? = null) {
        launch(tp = 1) {
            // Posts both the status and the raw result, plus the caller's updateBean, so the
            // observer can tell which attachment this reply is for.
            getMineRepository().postUpdateMaster(map).let { result ->
                liveData.value = MineUiModel().apply {
                    this.updateMasterStatus = result?.code200Pure()
                    this.baseBean = result
                    this.updateBean = updateBean
                }
            }
        }
    }

    /**
     * Because map has a default but bol does not, callers who skip map must pass bol by name.
     */
    fun postUpdateMaster(map: Map<String, String> = HashMap(), bol: Boolean) {
        launch(tp = 1) {
            // Unlike the overload above, this uses code200 and does not keep the raw result. A
            // null response still posts a model with a null status.
            getMineRepository().postUpdateMaster(map)?.code200().let { status ->
                liveData.value =
                    MineUiModel().apply {
                        this.updateMasterStatus = status
                        this.updateMasterStatusSwitch = bol
                    }
            }
        }
    }

    fun orderReplaceMaster(map: Map<String, String> = HashMap()) {
        launch(tp = 1) {
            // A null response still posts, with updateMasterBol null.
            getMineRepository().orderReplaceMaster(map)?.code200().let { status ->
                liveData.value = MineUiModel().apply { updateMasterBol = status }
            }
        }
    }

    fun postOrderAftersale(map: Map<String, String>, showLoading: Boolean = true) {
        // This line shows that tp 1 goes with showLoading true and tp 2 with false.
        launch(tp = if (showLoading) 1 else 2) {
            getMineRepository().postOrderAftersale(map).let { result ->
                result?.convertBean<EmptyBean>()
                // Posts the raw result, which may be null, rather than a converted bean.
                liveData.value = MineUiModel().apply { postOrderAftersaleStatus = result }
            }
        }
    }

    fun getOrderAftersale(map: Map<String, String>) {
        launch(tp = 2) {
            getMineRepository().getOrderAftersale(map).let { result ->
                liveData.value = MineUiModel().apply { cancelCauseList = result.convertBean() }
            }
        }
    }

    //讲师介绍
    fun getCourseInstructor(map: Map<String, String> = HashMap()) {
        launch(tp = 1) {
            getMineRepository().getCourseInstructor(map).convertBean<CourseInstructorBean>().let { bean ->
                liveData.value = MineUiModel().apply { instructor = bean }
            }
        }
    }

}
