package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

class MineViewModel : BaseAppViewModel() {

    //提交 获取主播身份
    fun applyMasterComeIn(map: Map<String, String> = HashMap()) {
        // This submission uses tipCode 1, while the read-only queries below use 2.
        launch(tipCode = 1) {
            val b = mineRepository.applyMasterComeIn(map)
            // Each call posts a fresh MineUiModel with only its own field set and the rest left at
            // their defaults. Observers must pick out whichever field this emission carries and
            // must not expect earlier results to still be present.
            liveData.value =
                MineUiModel().apply {
                    // If the repository returns null, applyMasterStatus is null rather than false.
                    applyMasterStatus = b?.code200()
                }
        }
    }

    //获取推荐用户信息
    fun getUserReseller(map: Map<String, String> = HashMap()) {
        launch(tipCode = 2) {
            liveData.value =
                MineUiModel().apply {
                    userResellerBean = mineRepository.getUserReseller(map).convertBean()
                }
        }
    }

    //获取我的下级信息详情
    fun getUserResellerDetails(map: Map<String, String> = HashMap()) {
        launch(tipCode = 2) {
            liveData.value =
                MineUiModel().apply {
                    shareDetailsBean = mineRepository.getUserResellerDetails(map).convertBean()

                }
        }
    }

    //获取我的下级信息列表 返回为列表
    fun getUserResellerList(map: Map<String, String> = HashMap()) {
        launch(tipCode = 2) {
            liveData.value =
                MineUiModel().apply {
                    shareListBean = mineRepository.getUserResellerList(map).convertBean()
                }
        }
    }

    //获取环信用户头像信息
    fun getHxUserInfo(map: Map<String, String> = HashMap()) {
        launch(tipCode = 2) {
            liveData.value =
                MineUiModel().apply {
                    hxUserInfo = mineRepository.getHxUserInfo(map).convertBean()
                }
        }
    }

    //获取环信用户群聊 群名称
    fun getCheckGroupChat(map: Map<String, String> = HashMap()) {
        launch(tipCode = 2) {
            liveData.value =
                MineUiModel().apply {
                    // This writes to the same hxUserInfo field as getHxUserInfo, so an observer
                    // reading that field cannot tell which of the two calls produced the value.
                    hxUserInfo = mineRepository.getCheckGroupChat(map).convertBean()
                }
        }
    }

    //获取 资金明细
    fun getResellerFinanceLog(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    resellerBalanceListBean = mineRepository.getResellerFinanceLog(map).convertBean()
                }
        }
    }

    //获取 提现信息
    fun getWithDrawInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    withDrawBean = mineRepository.getWithDrawInfo(map).convertBean()
                }
        }
    }
}
