package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

/**
 * Every request builds a fresh MineUiModel with only its own field set and pushes it to the one
 * liveData, so an observer must check which field is non-null rather than assume earlier results
 * are kept.
 */
class MineViewModel : BaseAppViewModel() {
    fun getActivityList(map: Map<String, String>) {
        // The argument passed to launch is 2 for the reads and 1 for the posts; how that value
        // changes launch is defined in launch itself.
        launch(2) {
            // Unlike the other calls, this result is converted without a null check, so bean must
            // be non-null here.
            val bean = getMineRepository().getActivityList(map)
            val model = MineUiModel().apply {
                specialOfferListBean = bean.convertBean()
            }
            liveData.value = model
        }
    }

    fun postOrderReview(map: Map<String, Any>) {
        launch(1) {
            val bean = getMineRepository().postOrderReview(map)
            val model = MineUiModel().apply {
                // A null bean leaves orderReviewStatus null, which observers must tell apart from
                // false.
                orderReviewStatus = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun postVerifyWord(map: Map<String, String>) {
        launch(2) {
            val bean = getMineRepository().postVerifyWord(map)
            val model = MineUiModel().apply {
                verifyWordBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun getCommonOrderReviewReplyDetail(map: Map<String, String>) {
        launch(2) {
            val bean = getMineRepository().getCommonOrderReviewReplyDetail(map)
            val model = MineUiModel().apply {
                commonReplyBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun orderChatHistory(map: Map<String, String>) {
        launch(2) {
            val bean = getMineRepository().orderChatHistory(map)
            val model = MineUiModel().apply {
                chatListHistoryBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun getMasterSayHistoryChat(map: Map<String, String>) {
        launch(2) {
            val bean = getMineRepository().getMasterSayHistoryChat(map)
            val model = MineUiModel().apply {
                // This reuses chatListHistoryBean, so its result cannot be told apart from
                // orderChatHistory's by field alone.
                chatListHistoryBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun postMasterReplyUser(map: Map<String, String>) {
        launch(1) {
            val bean = getMineRepository().postMasterReplyUser(map)
            val model = MineUiModel().apply {
                postMasterReplyUserStatus = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun setMasterOnline(map: Map<String, String>) {
        launch(1) {
            val bean = getMineRepository().setMasterOnline(map)
            val model = MineUiModel().apply {
                masterOnline = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun userSetMasterOnLine(map: Map<String, String>) {
        launch(1) {
            val bean = getMineRepository().userSetMasterOnLine(map)
            val model = MineUiModel().apply {
                // "act" == "1" marks the user's confirmation of the master going online
                if (map["act"] == "1") {
                    userSureMasterOnline = bean?.code200()
                } else {
                    userMasterOnline = bean?.code200()
                }
            }
            liveData.value = model
        }
    }
}
