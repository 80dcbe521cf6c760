package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.CheckReplyBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.GroupChatInfo
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import java.util.HashMap

class MineViewModel : BaseAppViewModel() {

    //申请提现
    fun startWithDraw(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // Unlike the other calls, this passes the result through code200 rather than
            // convertBean.
            val result = getMineRepository().startWithDraw(map).code200()
            // Each call builds a new MineUiModel and sets only the field for its own request, so
            // observers should check which field is filled to tell the responses apart.
            val dataBean = MineUiModel()
            dataBean.startWithDrawBean = result
            getLiveData().value = dataBean
        }
    }

    /**
     * 获取分享赚钱列表
     */
    fun getShareMoneyList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // The list comes back as a BaseListBean, not as a type specific to share earnings.
            val result = getMineRepository().getShareMoneyList(map).convertBean<BaseListBean>()
            val model = MineUiModel()
            model.shareMoneyListBean = result
            getLiveData().value = model
        }
    }

    /**
     * 意见反馈
     */
    fun userFeedback(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = getMineRepository().userFeedback(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.feedBackBean = result
            getLiveData().value = dataBean
        }
    }

    /**
     * 修改快捷回复
     */
    fun editQuickReply(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = getMineRepository().editQuickReply(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.editQuick = result
            getLiveData().value = dataBean
        }

    }

    /**
     * 修改违规话术
     */
    fun updateIllegalMsg(map: MutableMap<String, String> = HashMap()) {
        // Nothing is posted to the live data, so no observer hears whether this update succeeded.
        launch(2) {
            // 结果不回传到界面
            getMineRepository().updateIllegalMsg(map)
        }

    }

    /**
     * 支付余额
     */
    fun payBalance(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // The repository result may be null here, and then paySuccessBean is set to null and
            // still posted, so observers must handle a null payment result.
            val result = getMineRepository().payBalance(map)?.code200()
            val dataBean = MineUiModel()
            dataBean.paySuccessBean = result
            getLiveData().value = dataBean
        }
    }

    // 上传填写的订单信息
    fun postFillOrderInfo(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = getMineRepository().postFillOrderInfo(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.fillInfo = result
            getLiveData().value = dataBean
        }
    }

    // 获取快捷回复列表
    fun getQuickReplyList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = getMineRepository().getQuickReplyList(map).convertBean<CheckReplyBean>()
            val dataBean = MineUiModel()
            dataBean.quickReplyBean = result
            getLiveData().value = dataBean
        }
    }

    // 获取群信息
    fun groupInfo(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = getMineRepository().groupInfo(map).convertBean<GroupChatInfo>()
            val dataBean = MineUiModel()
            dataBean.groupChatInfo = result
            getLiveData().value = dataBean
        }
    }

}
