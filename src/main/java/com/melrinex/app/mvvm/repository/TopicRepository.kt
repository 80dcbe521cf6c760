package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.TagListBean
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TopicListBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody

/**
 * 话题相关仓库
 */
class TopicRepository : BaseRepository() {
    /**
     * 获取话题回复列表
     */
    suspend fun getTopicReplyList(map: Map<String, String>): BaseBean<TopicListBean> =
        safeApiCall { apiService.getTopicReplyList(map) }

    /**
     * 获取某人是否在聊天
     */
    suspend fun getMasterSayData(map: Map<String, String>): BaseBean<TalkNow> =
        safeApiCall { apiService.getMasterSayData(map) }

    /**
     * 获取标签列表
     */
    suspend fun getTagList(map: Map<String, String>): BaseBean<TagListBean> =
        safeApiCall { apiService.getTagList(map) }

    /**
     * 获取我发布的聊天
     */
    suspend fun getUserTopicOrderList(map: Map<String, String>): BaseBean<TopicListBean> =
        safeApiCall { apiService.getUserTopicOrderList(map) }

    /**
     * 获取我查看的聊天
     */
    suspend fun getUserLookOrderList(map: Map<String, String>): BaseBean<TopicListBean> =
        safeApiCall { apiService.getUserLookOrderList(map) }

    /**
     * 发布聊一聊
     */
    suspend fun startTopicReply(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.startTopicReply(map.toReqBody()) }

}
