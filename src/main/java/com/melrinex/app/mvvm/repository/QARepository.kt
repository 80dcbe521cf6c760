/*
 * Gives callers one suspend method per question-and-answer server call. Each method hands its
 * parameter map to the shared apiService inside safeApiCall, inherited from BaseRepository, and
 * returns whatever BaseBean that wrapper yields. Read calls pass the map unchanged. Write calls
 * first turn it into a request body: toReqBody for String-valued maps and toReqBodyAny for maps
 * whose values are Any. The class keeps no state, so its methods can be called in any order.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.LookOrderBean
import com.melrinex.app.entity.PlateCacheBean
import com.melrinex.app.entity.QuesBankBean
import com.melrinex.app.entity.QuestionChallengeBean
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.entity.QuestionListBean
import com.melrinex.app.entity.QuestionMasterBean
import com.melrinex.app.entity.RankItemBean
import com.melrinex.app.entity.ReviewListBean
import com.melrinex.app.entity.SeriesExaminationResultBean
import com.melrinex.app.entity.SeriesHomeBean
import com.melrinex.app.entity.SubmitChallengeBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicDetailsBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.ext.toReqBodyAny

/**
 * Every member is a suspend function, so callers must invoke them from a coroutine or another
 * suspend function.
 */
class QARepository : BaseRepository() {

    /**
     * 加载分类
     */
    suspend fun getQuestionTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        // The map goes to apiService untouched, and the result of safeApiCall is returned as is,
        // with no extra handling here.
        return safeApiCall { apiService.getQuestionTermList(map) }
    }

    /**
     * 加载board版块缓存
     */
    suspend fun getPlateCache(map: Map<String, String>): BaseBean<PlateCacheBean> {
        return safeApiCall { apiService.getPlateCache(map) }
    }

    /**
     * 加载版块详情
     */
    suspend fun getQuestionDetails(map: Map<String, String>): BaseBean<QuesBankBean> {
        return safeApiCall { apiService.getQuestionDetails(map) }
    }

    /**
     * 获取系列专题首页信息
     */
    suspend fun getSeriesHomeData(map: Map<String, String>): BaseBean<SeriesHomeBean> {
        return safeApiCall { apiService.getSeriesHomeData(map) }
    }

    /**
     * 获取系列专题题目
     */
    suspend fun seriesQuestion(map: Map<String, String>): BaseBean<SeriesExaminationResultBean> {
        return safeApiCall { apiService.seriesQuestion(map) }
    }

    /**
     * 上报系列专题题目回答信息
     */
    suspend fun reportSeriesQuestion(map: Map<String, Any>): BaseBean<SeriesExaminationResultBean> {
        // The map is typed Map<String, Any>, so it may hold non-String values; that is why it goes
        // through toReqBodyAny rather than toReqBody.
        return safeApiCall { apiService.reportSeriesQuestion(map.toReqBodyAny()) }
    }

    /**
     * 获取题目评论列表
     */
    suspend fun getQuestionsList(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall { apiService.getQuestionsList(map) }
    }

    /**
     * 获取用户评论列表
     */
    suspend fun getUserQuestionsList(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall { apiService.getUserQuestionsList(map) }
    }

    /**
     * 修行排行榜
     */
    suspend fun getRankList(map: Map<String, String>): BaseBean<List<RankItemBean>> {
        return safeApiCall { apiService.getRankList(map) }
    }


    /**
     * This read works like the others: the map is passed unchanged and the result is decoded as a
     * QuestionChallengeBean.
     */
    suspend fun getQuestionChallengeInfo(map: Map<String, String>): BaseBean<QuestionChallengeBean> {
        return safeApiCall { apiService.getQuestionChallengeInfo(map) }
    }

    //请求修行问答
    suspend fun getQuestionList(map: Map<String, String>): BaseBean<QuestionListBean> {
        return safeApiCall { apiService.getQuestionList(map) }
    }

    //根据分账版块，分类，专题，获得专题信息
    suspend fun getTopicDetails(map: Map<String, String>): BaseBean<TopicDetailsBean> {
        return safeApiCall { apiService.getTopicDetails(map) }
    }

    //生成话题列表
    suspend fun createTopicDetails(map: Map<String, Any>): BaseBean<CreateTopicBean> {
        // The Any-valued map is converted with toReqBodyAny. The CreateTopicBean payload is the
        // same type that createQuestion returns.
        return safeApiCall { apiService.createTopicDetails(map.toReqBodyAny()) }
    }

    //专题收藏
    suspend fun collectQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        // The String-valued map becomes a request body through toReqBody. The payload is an
        // EmptyBean, so the caller learns the outcome only from the BaseBean wrapper.
        return safeApiCall { apiService.collectQuestion(map.toReqBody()) }

    }

    //获取题目信息
    suspend fun getOneQuestionDetails(map: Map<String, String>): BaseBean<QuestionDetailsBean> {
        return safeApiCall { apiService.getOneQuestionDetails(map) }
    }

    //获取题目的评论
    suspend fun getOneQuestionComment(map: Map<String, String>): BaseBean<BaseListBean<QuestionCommentItemBean>> {
        // The comment items come nested inside a BaseListBean, not as a plain List like the term
        // and rank calls.
        return safeApiCall { apiService.getOneQuestionComment(map) }
    }

    //发送评论
    suspend fun createQuestionComment(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.createQuestionComment(map.toReqBody()) }
    }

    //添加题库题目
    suspend fun createQuestion(map: Map<String, Any>): BaseBean<CreateTopicBean> {
        return safeApiCall { apiService.createQuestion(map.toReqBodyAny()) }
    }

    //删除题目
    suspend fun deleteQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.deleteQuestion(map.toReqBody()) }
    }

    //话题收藏
    suspend fun topicCollect(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.topicCollect(map.toReqBody()) }
    }

    //答题记录
    suspend fun questionsAnswerLog(map: Map<String, String>): BaseBean<QuestionMasterBean> {
        // This call and questionsMasterInfo both send a toReqBody body and both decode into
        // QuestionMasterBean.
        return safeApiCall { apiService.questionsAnswerLog(map.toReqBody()) }
    }

    //获取大师信息与统计数据
    suspend fun questionsMasterInfo(map: Map<String, String>): BaseBean<QuestionMasterBean> {
        return safeApiCall { apiService.questionsMasterInfo(map.toReqBody()) }
    }

    //答题挑战
    suspend fun submitQuestionChallenge(map: Map<String, Any>): BaseBean<SubmitChallengeBean> {
        // The submission map is Any-valued, so it goes through toReqBodyAny, and the reply is
        // decoded as a SubmitChallengeBean.
        return safeApiCall { apiService.submitQuestionChallenge(map.toReqBodyAny()) }
    }

    //开始话题回复
    suspend fun startTopicReply(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.startTopicReply(map.toReqBody()) }
    }

    //创建查看订单
    suspend fun createLookOrder(map: Map<String, String>): BaseBean<LookOrderBean> {
        // The order is created from a String-valued map and returned as a LookOrderBean.
        return safeApiCall { apiService.createLookOrder(map.toReqBody()) }
    }

    //支付订单
    suspend fun lookOrderPay(map: Map<String, String>): BaseBean<EmptyBean> {
        // Payment sends a String map through toReqBody and gets back an EmptyBean, so only the
        // BaseBean wrapper carries the outcome.
        return safeApiCall { apiService.lookOrderPay(map.toReqBody()) }
    }
}
