/*
 * Serves topic data to the UI. Each public method passes its parameter map to a lazily created
 * TopicRepository inside launch. It then turns the response into a typed bean or a Boolean and
 * publishes it through the one shared liveData. Every emission is a new TopicUiModel with exactly
 * one field set and the rest null, so observers tell results apart by which field is non-null.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.TagListBean
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TopicListBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.TopicRepository

class TopicViewModel : BaseAppViewModel() {

    private val topicRepository: TopicRepository by lazy { TopicRepository() }

    /**
     * All six requests share this LiveData, so a newer emission replaces the older one and an
     * observer only sees the latest result. Assigning value calls LiveData.setValue, which must
     * run on the main thread.
     */
    val liveData: MutableLiveData<TopicViewModel.TopicUiModel> by lazy {
        MutableLiveData<TopicViewModel.TopicUiModel>()
    }

    /**
     * The empty default map sends the request with no extra parameters, and the other request
     * methods share this default.
     */
    fun getTopicReplyList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val topicList = topicRepository.getTopicReplyList(map)
            val listBean: TopicListBean? = topicList.convertBean()
            liveData.value = TopicUiModel().apply {
                topicListBean = listBean
            }
        }//此处是否刷新loading根据业务更改
    }

    fun getMasterSayData(map: Map<String, String> = HashMap()) {
        launch(2) {
            val masterSayData = topicRepository.getMasterSayData(map)
            val talkBean: TalkNow? = masterSayData.convertBean()
            liveData.value = TopicUiModel().apply {
                masterSayTalkBean = talkBean
            }
        }//此处是否刷新loading根据业务更改
    }

    fun getUserTopicOrderList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val userTopicOrder = topicRepository.getUserTopicOrderList(map)
            // Order lists and look lists both use TopicListBean, so each goes into its own field
            // to keep them apart for observers.
            val orderListBean: TopicListBean? = userTopicOrder.convertBean()
            liveData.value = TopicUiModel().apply {
                topicOrderListBean = orderListBean
            }
        }//此处是否刷新loading根据业务更改
    }

    fun getUserLookOrderList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val userLookOrder = topicRepository.getUserLookOrderList(map)
            val lookListBean: TopicListBean? = userLookOrder.convertBean()
            liveData.value = TopicUiModel().apply {
                topicLookListBean = lookListBean
            }
        }//此处是否刷新loading根据业务更改
    }

    fun getTagList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val tagList = topicRepository.getTagList(map)
            val listBean: TagListBean? = tagList.convertBean()
            liveData.value = TopicUiModel().apply {
                tagListBean = listBean
            }
        }//此处是否刷新loading根据业务更改
    }

    fun startTopicReply(map: Map<String, String> = HashMap()) {
        launch(1) {
            val startTopic = topicRepository.startTopicReply(map)
            // Only the Boolean from code200 is kept, and the rest of the response is dropped.
            val code200: Boolean = startTopic.code200()
            liveData.value = TopicUiModel().apply {
                startTopicBean = code200
            }
        }//此处是否刷新loading根据业务更改
    }

    class TopicUiModel : BaseViewModel.BaseModelBean() {
        var topicListBean: TopicListBean? = null
        var masterSayTalkBean: TalkNow? = null
        var topicOrderListBean: TopicListBean? = null
        var topicLookListBean: TopicListBean? = null
        var tagListBean: TagListBean? = null
        var startTopicBean: Boolean? = null
    }

}
