package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BookListBean
import com.melrinex.app.entity.CaseItemBean
import com.melrinex.app.entity.ConfirmMasterOrderBean
import com.melrinex.app.entity.CreateMasterOrderBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.CreateOrderVo
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.EvaluateListBean
import com.melrinex.app.entity.MasterAppreciatedBean
import com.melrinex.app.entity.MasterDetailsBean
import com.melrinex.app.entity.MasterRewardData
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayHistoryListBean
import com.melrinex.app.entity.MasterSayListBean
import com.melrinex.app.entity.MasterSayQaListBean
import com.melrinex.app.entity.MasterSayTalkDetailsBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.MessageRecommendBean
import com.melrinex.app.entity.NoteItemBean
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.ReviewListBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicListBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.ext.toReqBodyAny
import com.melrinex.app.library.pay.entity.PayResultDataVo

/**
 * Every method here hands one apiService call to safeApiCall from BaseRepository and returns its
 * BaseBean as is. The repository keeps no state between calls, so any retry, caching or paging
 * logic has to live in the caller. Two request styles are mixed: some methods pass the map
 * straight to apiService, others convert it with toReqBody, or with toReqBodyAny when values are
 * not all strings. When adding or moving a method, keep whichever style its apiService signature
 * expects. Switching a map call to a body call, or the reverse, changes what the service method
 * receives. Key types also differ between methods, Map<String, String> in some and
 * Map<String, String> in others. Only the nullable-key ones can carry null entries, and
 * what toReqBody does with them is up to that extension.
 */
class MasterRepository : BaseRepository() {
    /**
     * 名师列表分页获取
     */
    suspend fun getMasterList(map: Map<String, String>) : BaseBean<MaterListBean> =
		safeApiCall { apiService.getMasterList(map) }
    /**
     * 极光消息名师推荐分页获取
     */
    suspend fun getMessageMasterList(map: Map<String, String>) : BaseBean<MessageRecommendBean> =
		safeApiCall { apiService.getMessageMasterList(map) }
     /**
     * 消息模块 群聊推荐 分页获取
     */
    suspend fun getGroupList(map: Map<String, String>) : BaseBean<MutableList<RecommendGroupBean.DataBean>> =
		safeApiCall { apiService.getGroupList(map) }
    /**
     * 根据商品id获取替换的名师
     */
    suspend fun getReplacementOrderData(map: Map<String, String>) : BaseBean<MasterRewardData> =
		safeApiCall { apiService.getReplacementOrderData(map) }

    /**
     * 首页名师列表分页获取
     */
    suspend fun getHomeMasterList(map: Map<String, String>) : BaseBean<MaterListBean> =
		safeApiCall { apiService.getHomeMasterList(map) }

    /**
     * 断市话头条news列表
     */
    suspend fun getMasterSayList(map: Map<String, String>) : BaseBean<MasterSayListBean> =
		safeApiCall { apiService.getMasterSayList(map) }

    /**
     * 断市话头条talk列表
     */
    suspend fun getMasterTalkList(map: Map<String, String>) : BaseBean<MasterSayListBean> =
        safeApiCall { apiService.getMasterTalkList(map) }

    /**
     * 断市话头条talk历史回顾列表
     */
    suspend fun getMasterTalkHistoryList(map: Map<String, String>) : BaseBean<MasterSayHistoryListBean> =
        safeApiCall { apiService.getMasterTalkHistoryList(map) }

    /**
     * 点赞
     */
    suspend fun getMasterSaySubjectRecord(map: Map<String, String>) : BaseBean<EmptyBean> =
		safeApiCall { apiService.getMasterSaySubjectRecord(map) }

    /**
     * 名师说详情页 聊天内容列表
     */
    suspend fun getMasterSaySubjectChat(map: Map<String, String>) : BaseBean<MasterSayTopBean> =
        safeApiCall { apiService.getMasterSaySubjectChat(map.toReqBody()) }

    /**
     * 聊天内容 回复 点赞 更多操作
     */
    suspend fun replyQuestion(map: Map<String, String>) : BaseBean<EmptyBean> =
        safeApiCall { apiService.replyQuestion(map.toReqBody()) }

    /**
     * 名师说详情页 追讲
     */
    suspend fun addMasterSayCourseAttention(map:Map<String,String>) : BaseBean<EmptyBean> =
        safeApiCall { apiService.addMasterSayCourseAttention(map.toReqBody()) }

    /**
     * 名师说二级列表 问题列表
     */
    suspend fun getMasterSayQaList(map: Map<String, String>): BaseBean<MasterSayQaListBean> =
        safeApiCall { apiService.getMasterSayQaList(map) }

    /**
     * 点赞名师说QA分享
     */
    suspend fun operateMasterSay(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.operateMasterSay(map.toReqBody()) }

    /**
     * 提交微信交换方式
     */
    suspend fun viewQuestion(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.viewQuestion(map.toReqBody()) }

    /**
     * 提问创建
     */
    suspend fun createMasterSayQuestion(map: Map<String, Any>): BaseBean<CreateMasterSayQaBean> =
        safeApiCall { apiService.createMasterSayQuestion(map.toReqBodyAny()) }

    /**
     * 提问完成积分支付
     */
    suspend fun masterSayQACreditPay(map: Map<String, Any?>): BaseBean<EmptyBean> =
        safeApiCall { apiService.masterSayQACreditPay(map.toReqBodyAny()) }

    /**
     * 系列课完成积分支付
     */
    suspend fun seriesCreditPay(map: Map<String, Any?>): BaseBean<EmptyBean> =
        safeApiCall { apiService.seriesCreditPay(map.toReqBodyAny()) }

    /**
     * 创建名师说订单
     */
    suspend fun createMasterSay(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.createMasterSay(map.toReqBody()) }

    /**
     * 断市话头条 QA月订阅 季度订阅
     */
    suspend fun getMasterTalkInfo(map: Map<String,String>) : BaseBean<MasterSayDetailsBean> =
		safeApiCall { apiService.getMasterTalkInfo(map) }

    /**
     * 断市话头条 季度订阅 案例记录列表
     */
    suspend fun getMasterSayCaseList(map: Map<String,String>) : BaseBean<MutableList<CaseItemBean>> =
        safeApiCall { apiService.getMasterSayCaseList(map) }

    /**
     * 断市话头条 季度订阅 预测新概念列表
     */
    suspend fun getMasterSayTermList(map: Map<String,String>) : BaseBean<MutableList<TermItemBean>> =
        safeApiCall { apiService.getMasterSayTermList(map) }

    /**
     * 断市话头条 季度订阅 笔记列表
     */
    suspend fun getMasterSayNote(map: Map<String,String>) : BaseBean<NoteItemBean> =
        safeApiCall { apiService.getMasterSayNote(map) }

    /**
     * 获取断市话详情页
     */
    suspend fun getMasterTalkDetails(map: Map<String,String>) : BaseBean<MasterSayTalkDetailsBean> =
        safeApiCall { apiService.getMasterTalkDetails(map) }

    /**
     * 获取名师详情页
     */
    suspend fun getMasterDetails(map: Map<String,String>) : BaseBean<MasterDetailsBean> =
        safeApiCall { apiService.getMasterDetails(map) }
    /**
     * 概率对冲
     */
    suspend fun getAppreciatesDetail(map: Map<String, String>): BaseBean<MasterAppreciatedBean> =
		safeApiCall { apiService.getAppreciatesDetail(map) }
    /**
     * 独家课 概率
     */
    suspend fun postAppreciatesCreateOrder(map: Map<String, String>): BaseBean<CreateOrderVo> =
		safeApiCall { apiService.postAppreciatesCreateOrder(map.toReqBody()) }
    /**
     * 老师评价列表
     */
    suspend fun getMasterEvaluateList(map: Map<String, String>): BaseBean<EvaluateListBean> =
		safeApiCall { apiService.getMasterEvaluateList(map) }
    /**
     * 老师推荐书籍列表
     */
    suspend fun getMasterBookList(map: Map<String, String>): BaseBean<BookListBean> =
		safeApiCall { apiService.getMasterBookList(map) }
    /**
     * 老师话题列表
     */
    suspend fun getMasterTopicReply(map: Map<String, String>): BaseBean<TopicListBean> =
		safeApiCall { apiService.getMasterTopicReply(map) }
    /**
     * 历史问答列表
     */
     suspend fun getMasterQuestions(map: Map<String, String>): BaseBean<ReviewListBean> =
    	safeApiCall { apiService.getMasterQuestions(map) }
    /**
     * Sends the map as a request body with toReqBody rather than as a plain map. The only result
     * the caller gets is the BaseBean wrapper around EmptyBean.
     */
    suspend fun attentionMaster(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.attentionMaster(map.toReqBody()) }
    /**
     * Returns ConfirmMasterOrderBean built from a toReqBody body. This is the only confirm step in
     * this class for master orders, separate from createMasterOrder below.
     */
    suspend fun confirmMasterOrder(map: Map<String, String>): BaseBean<ConfirmMasterOrderBean> =
        safeApiCall { apiService.confirmMasterOrder(map.toReqBody()) }
    /**
     * Returns CreateMasterOrderBean, unlike createMasterSay, which returns only EmptyBean. Callers
     * that need order details from creation should use this method.
     */
    suspend fun createMasterOrder(map: Map<String, String>): BaseBean<CreateMasterOrderBean> =
        safeApiCall { apiService.createMasterOrder(map.toReqBody()) }
    /**
     * Returns PayResultDataVo from the pay library's entity package rather than an app entity. A
     * change to that class alters what this repository returns.
     */
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> =
        safeApiCall { apiService.getPayMsg(map.toReqBody()) }
}
