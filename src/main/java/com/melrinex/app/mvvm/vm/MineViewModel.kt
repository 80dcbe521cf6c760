package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.CoinBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.MasterSetBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.NeedTaskListBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.MineRepository

/**
 *Describe:我的
 */
class MineViewModel : BaseAppViewModel() {

    /**
     * Built on first use, so a ViewModel that never makes a request never creates the repository.
     */
    private val mineRepository: MineRepository by lazy { MineRepository() }

    /**
     * Every request posts a new MineUiModel with just one field set, so observers must check which
     * field is non-null and cannot read earlier results from the latest value.
     */
    val liveData: MutableLiveData<MineUiModel> by lazy {
        MutableLiveData<MineUiModel>()
    }

    /**
     * 用户信息
     */
    fun getUserInfo(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val bean = mineRepository.getUserInfo(map)
                .convertBean<MemberInfoBean>()
            // LiveData.setValue must run on the main thread, so this block has to resume there;
            // the same holds for every assignment below.
            liveData.value = MineUiModel().apply {
                memberInfoBean = bean
            }
        }
    }

    /**
     * 用户未完成任务计数
     */
    fun getUserNeedTask(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val bean = mineRepository.getUserNeedTask(map)
                .convertBean<NeedTaskListBean>()
            liveData.value = MineUiModel().apply {
                userNeedTaskBean = bean
            }
        }
    }

    /**
     * 购买会员
     */
    fun buyMemberShip(map: Map<String, String> = hashMapOf()) {
        launch(1) {
            val bean = mineRepository.buyMemberShip(map)
                .convertBean<BuyShipBean>()
            liveData.value = MineUiModel().apply {
                buyMemberBean = bean
            }
        }
    }

    /**
     * 添加提问记数
     */
    fun addAnswerCount(map: Map<String, String> = hashMapOf()) {
        launch(1) {
            // This uses code200() rather than convertBean, so addAnswerBean holds whatever code200
            // returns instead of a parsed entity.
            val bean = mineRepository.addAnswerCount(map)
                .code200()
            liveData.value = MineUiModel().apply {
                addAnswerBean = bean
            }
        }
    }

    /**
     * 文章弹窗   弹窗接口
     */
    fun getAlertInfo(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val bean = mineRepository.getAlertInfo(map)
                .convertBean<EmptyBean>()
            liveData.value = MineUiModel().apply {
                alertBean = bean
            }
        }
    }

    /**
     * 充值明细
     */
    fun getTopUpDetail(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val bean = mineRepository.getTopUpDetail(map)
                .convertBean<CoinBean>()
            liveData.value = MineUiModel().apply {
                coinBean = bean
            }
        }
    }

    /**
     * 编辑用户信息
     */
    fun editUserInfo(map: Map<String, String> = hashMapOf()) {
        launch(1) {
            val bean = mineRepository.editUserInfo(map)
                .convertBean<EmptyBean>()
            // A new model replaces any pending value, so a fast observer sees editUserBean while
            // memberInfoBean reads as unset.
            liveData.value = MineUiModel().apply {
                editUserBean = bean
            }
        }
    }

    /**
     * 查询获取大师接单参数
     */
    fun getMasterSet(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            // This is the only call that passes false to convertBean; keep it when changing the
            // other calls.
            val bean = mineRepository.getMasterSet(map)
                .convertBean<MasterSetBean>(false)
            liveData.value = MineUiModel().apply {
                masterSetBean = bean
            }
        }
    }

}
