/*
 * Fetches and submits question-answer data through one lazily created QARepository, and publishes
 * every response to a single MutableLiveData of QAUiModel. Every public method follows the same
 * path: it starts a coroutine with launch and calls the matching repository method with the
 * caller's map. It turns the result into a typed bean with convertBean, or into a Boolean with
 * code200 or codeReturn. It stores that value in one field of a fresh QAUiModel and assigns the
 * model to liveData. Because each emission is a new model, only the field written by the method
 * that produced it is set among the fields declared here, so an observer tells responses apart by
 * checking which field is non-null.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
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
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.codeReturn
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.QARepository

/**
 * 问道
 *
 */
class QAViewModel : BaseAppViewModel() {

    //问答数据层---------------------------------------------------------------------

    private val qaRepository: QARepository by lazy {
        // Built on first use by any request method and reused for every later call on this view
        // model.
        QARepository()
    }

    /**
     *  获取问道学科列表
     */

    fun getQuestionTermList(map: Map<String, String> = HashMap()) {
        // Each request passes an integer to launch; methods here use either 2 or 1, and
        // getRankList picks between them at run time.
        launch(2) {

            // With the default argument an empty map is forwarded unchanged to the repository.
            val result = qaRepository.getQuestionTermList(map)
            //处理返回业务
            val bean = result.convertBean<List<TermItemBean>>()

            //并更新UI
            val model = QAUiModel()
            model.termList = bean
            // Assigning value rather than calling postValue notifies active observers
            // synchronously, so this block has to run on the main thread.
            liveData.value = model
        }
    }

    /**
     *  获取问道首页的数据
     */

    fun getPlateCache(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getPlateCache(map)
            //处理返回业务
            val bean = result.convertBean<PlateCacheBean>()

            //并更新UI
            val model = QAUiModel()
            // Only plateCacheBean is filled here, so an observer that handles termList sees null
            // in that field for this emission and must skip it.
            model.plateCacheBean = bean
            liveData.value = model
        }
    }

    /**
     *  根据条件查询问道列表
     */

    fun getQuestionsList(map: Map<String, String> = HashMap()) {
        launch(1) {

            val result = qaRepository.getQuestionsList(map)
            //处理返回业务
            val bean = result.convertBean<ReviewListBean>()

            //并更新UI
            val model = QAUiModel()
            // Same bean type as getUserQuestionsList, but stored in reviewListBean, so observers
            // can tell the general list from the user list.
            model.reviewListBean = bean
            liveData.value = model
        }
    }

    /**
     *  查询用户问道列表
     */

    fun getUserQuestionsList(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getUserQuestionsList(map)
            //处理返回业务
            val bean = result.convertBean<ReviewListBean>()

            //并更新UI
            val model = QAUiModel()
            // Kept apart from reviewListBean although both hold a ReviewListBean.
            model.userQuestionListBean = bean
            liveData.value = model
        }
    }

    /**
     *  问道学科排行榜
     */

    fun getRankList(map: Map<String, String> = HashMap(), bol: Boolean) {
        // bol picks the launch argument: true passes 2 and false passes 1, and the request itself
        // is the same either way.
        launch(
            if (bol) 2 else 1
        ) {

            val result = qaRepository.getRankList(map)
            //处理返回业务
            val code = result.codeReturn()

            //更新UI
            val model = QAUiModel()
            // Unlike the other methods, this one checks the status text before converting. For
            // example, if codeReturn gives "200", rankListBean is filled; if it gives "500",
            // rankListBean stays null and clearBean is set instead.
            if (code == "200") {
                val bean = result.convertBean<List<RankItemBean>>()
                model.rankListBean = bean
            } else {
                // A fresh EmptyBean serves only as a signal, so an observer can react to a failed
                // rank request even though no list arrived.
                model.clearBean = EmptyBean()
            }

            //并更新UI
            liveData.value = model
        }
    }

    /**
     *  获取问题挑战信息
     */

    fun getQuestionChallengeInfo(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getQuestionChallengeInfo(map)
            //处理返回业务
            val bean = result.convertBean<QuestionChallengeBean>()

            //并更新UI
            val model = QAUiModel()
            model.questionChallengeBean = bean
            liveData.value = model
        }
    }

    /**
     *  问题挑战查看问题
     */

    fun getQuestionDetails(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getQuestionDetails(map)
            //处理返回业务
            val bean = result.convertBean<QuesBankBean>()

            //并更新UI
            val model = QAUiModel()
            // Question details here arrive as a QuesBankBean in quesBankBean, not in
            // questionDetailsBean, which getOneQuestionDetails fills.
            model.quesBankBean = bean
            liveData.value = model
        }
    }

    /**
     *  获取系列挑战主页信息
     */

    fun getSeriesHomeData(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getSeriesHomeData(map)
            //处理返回业务
            val bean = result.convertBean<SeriesHomeBean>()

            //并更新UI
            val model = QAUiModel()
            model.seriesHomeBean = bean
            liveData.value = model
        }
    }

    /**
     *  获取系列挑战试卷详情
     */

    fun seriesQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.seriesQuestion(map)
            //处理返回业务
            val bean = result.convertBean<SeriesExaminationResultBean>()

            //并更新UI
            val model = QAUiModel()
            // seriesQuestion and reportSeriesQuestion both write seriesQuestionBean with the same
            // bean type, so an observer of that field receives both responses the same way.
            model.seriesQuestionBean = bean
            liveData.value = model
        }
    }

    /**
     *  上传系列挑战上报信息
     */

    fun reportSeriesQuestion(map: Map<String, Any> = HashMap()) {
        // Takes Map<String, Any>, so values need not be strings; the map reaches the repository
        // unchanged.
        launch(1) {

            val result = qaRepository.reportSeriesQuestion(map)
            //处理返回业务
            val bean = result.convertBean<SeriesExaminationResultBean>()

            //并更新UI
            val model = QAUiModel()
            model.seriesQuestionBean = bean
            liveData.value = model
        }
    }

    /**
     *  获取配置的问题列表
     */

    fun getQuestionList(map: Map<String, String> = HashMap()) {
        launch(1) {

            val result = qaRepository.getQuestionList(map)
            //处理返回业务
            val bean = result.convertBean<QuestionListBean>()

            //并更新UI
            val model = QAUiModel()
            model.questionListBean = bean
            liveData.value = model
        }
    }

    /**
     *  获取主题详情数据
     */

    fun getTopicDetails(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getTopicDetails(map)
            //处理返回业务
            val bean = result.convertBean<TopicDetailsBean>()

            //并更新UI
            val model = QAUiModel()
            model.topicDetailsBean = bean
            liveData.value = model
        }
    }

    /**
     *  创建问题专题
     */

    fun createTopicDetails(map: Map<String, Any> = HashMap()) {
        // Takes Map<String, Any>, like the other create and submit calls that send non-string
        // values.
        launch(1) {

            val result = qaRepository.createTopicDetails(map)
            //处理返回业务
            val bean = result.convertBean<CreateTopicBean>()

            //并更新UI
            val model = QAUiModel()
            // createTopicBean and createQuestionBean share the CreateTopicBean type, so the field
            // that is written tells which creation finished.
            model.createTopicBean = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题收藏
     */

    fun collectQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.collectQuestion(map)
            //处理返回业务
            val bean = result.convertBean<EmptyBean>()

            //并更新UI
            val model = QAUiModel()
            // collectQuestion and createQuestionComment both yield an EmptyBean, but they land in
            // emptyBean and e2 respectively, so their observers stay separate.
            model.emptyBean = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题详情
     */

    fun getOneQuestionDetails(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getOneQuestionDetails(map)
            //处理返回业务
            val bean = result.convertBean<QuestionDetailsBean>()

            //并更新UI
            val model = QAUiModel()
            model.questionDetailsBean = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题评论列表
     */

    fun getOneQuestionComment(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.getOneQuestionComment(map)
            //处理返回业务
            val bean = result.convertBean<BaseListBean<QuestionCommentItemBean>>()

            //并更新UI
            val model = QAUiModel()
            // Comments come in the generic BaseListBean wrapper with QuestionCommentItemBean
            // items.
            model.commentListBean = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题评论
     */

    fun createQuestionComment(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.createQuestionComment(map)
            //处理返回业务
            val bean = result.convertBean<EmptyBean>()

            //并更新UI
            val model = QAUiModel()
            model.e2 = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题创建
     */

    fun createQuestion(map: Map<String, Any> = HashMap()) {
        launch(1) {

            val result = qaRepository.createQuestion(map)
            //处理返回业务
            val bean = result.convertBean<CreateTopicBean>()

            //更新UI
            val model = QAUiModel()
            model.createQuestionBean = bean
            liveData.value = model
        }
    }

    /**
     *  专题页问题删除
     */

    fun deleteQuestion(map: Map<String, String> = HashMap()) {
        launch(1) {

            val result = qaRepository.deleteQuestion(map)
            //处理返回业务
            val bean = result.convertBean<EmptyBean>()

            //更新UI
            val model = QAUiModel()
            // Stored in its own deleteQuestion field, so a deletion result is not confused with
            // the other EmptyBean responses.
            model.deleteQuestion = bean
            liveData.value = model
        }
    }

    /**
     *  问题专题收藏
     */

    fun topicCollect(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.topicCollect(map)
            //处理返回业务
            val bean = result.convertBean<EmptyBean>()

            //更新UI
            val model = QAUiModel()
            // Topic collection uses topicCollectBean, while question collection in collectQuestion
            // uses emptyBean.
            model.topicCollectBean = bean
            liveData.value = model
        }
    }

    /**
     *  用户提交问题答案日志
     */

    fun questionsAnswerLog(map: Map<String, String> = HashMap()) {
        launch(1) {

            val result = qaRepository.questionsAnswerLog(map)
            //处理返回业务
            val bean = result.convertBean<QuestionMasterBean>()

            //更新UI
            val model = QAUiModel()
            // Answer logs and master info both return a QuestionMasterBean; this one goes to
            // createQuesLogBean, and questionsMasterInfo uses questionsMasterBean.
            model.createQuesLogBean = bean
            liveData.value = model
        }
    }

    /**
     *  获取用户问道的基本信息
     */

    fun questionsMasterInfo(map: Map<String, String> = HashMap()) {
        launch(2) {

            val result = qaRepository.questionsMasterInfo(map)
            //处理返回业务
            val bean = result.convertBean<QuestionMasterBean>()

            //更新UI
            val model = QAUiModel()
            model.questionsMasterBean = bean
            liveData.value = model
        }
    }

    /**
     *  提交问题挑战答案
     */

    fun submitQuestionChallenge(map: Map<String, Any> = HashMap()) {
        launch(1) {

            val result = qaRepository.submitQuestionChallenge(map)
            //处理返回业务
            val bean = result.convertBean<SubmitChallengeBean>()

            //更新UI
            val model = QAUiModel()
            // The challenge submission takes a Map<String, Any> and publishes a
            // SubmitChallengeBean in submitChallengeBean.
            model.submitChallengeBean = bean
            liveData.value = model
        }
    }

    /**
     *  创建在线旁观订单
     */

    fun createLookOrder(map: Map<String, String> = HashMap()) {
        launch(1) {

            val result = qaRepository.createLookOrder(map)
            //处理返回业务
            val bean = result.convertBean<LookOrderBean>()

            //更新UI
            val model = QAUiModel()
            // The order data is published as a LookOrderBean in createLookOrderBean, separate from
            // the payment flag that lookOrderPay sets.
            model.createLookOrderBean = bean
            liveData.value = model
        }
    }

    /**
     *  旁观者支付结果
     */

    fun lookOrderPay(map: Map<String, String> = HashMap()) {
        launch(1) {

            // No bean is converted here: code200 reduces the result to a Boolean, which is
            // published as lookOrderPayBean.
            val result = qaRepository.lookOrderPay(map)
            //处理返回业务
            val bool = result.code200()

            //更新UI
            val model = QAUiModel()
            model.lookOrderPayBean = bool
            liveData.value = model
        }
    }

    /**
     *  标记用户已访问当前主题
     */

    fun startTopicReply(map: Map<String, String> = HashMap()) {
        launch(1) {

            // Like lookOrderPay, this method reduces the response to a Boolean through code200
            // instead of converting a bean.
            val result = qaRepository.startTopicReply(map)
            //处理返回业务
            val bool = result.code200()

            //更新UI
            val model = QAUiModel()
            model.startTopicBean = bool
            liveData.value = model
        }
    }

    //ui数据层---------------------------------------------------------------------

    val liveData: MutableLiveData<QAUiModel> by lazy {
        // Created lazily on first access, so a view that observes before any request shares the
        // same instance that the request coroutines later assign to.
        MutableLiveData<QAUiModel>()
    }

    //问道界面数据---------------------------------------------------------------------

    class QAUiModel : BaseViewModel.BaseModelBean() {
        /**
         * Every field starts as null, and each request method writes exactly one of them on a new
         * instance.
         */
        var termList: List<TermItemBean>? = null
        var plateCacheBean: PlateCacheBean? = null
        var quesBankBean: QuesBankBean? = null
        var reviewListBean: ReviewListBean? = null
        var userQuestionListBean: ReviewListBean? = null
        var rankListBean: List<RankItemBean>? = null
        /**
         * Set only by getRankList, when the returned code is not "200".
         */
        var clearBean: EmptyBean? = null
        var questionChallengeBean: QuestionChallengeBean? = null
        var seriesHomeBean: SeriesHomeBean? = null
        var seriesQuestionBean: SeriesExaminationResultBean? = null
        var reportSeriesQuestionBean: EmptyBean? = null
        var questionListBean: QuestionListBean? = null
        var topicDetailsBean: TopicDetailsBean? = null
        var createTopicBean: CreateTopicBean? = null
        var emptyBean: EmptyBean? = null
        var questionDetailsBean: QuestionDetailsBean? = null
        var commentListBean: BaseListBean<QuestionCommentItemBean>? = null
        /**
         * Written only by createQuestionComment.
         */
        var e2: EmptyBean? = null
        var createQuestionBean: CreateTopicBean? = null
        var deleteQuestion: EmptyBean? = null
        var topicCollectBean: EmptyBean? = null
        var createQuesLogBean: QuestionMasterBean? = null
        var questionsMasterBean: QuestionMasterBean? = null
        var submitChallengeBean: SubmitChallengeBean? = null
        var createLookOrderBean: LookOrderBean? = null
        /**
         * This field and startTopicBean hold Booleans from code200 rather than beans; they are
         * written by lookOrderPay and startTopicReply.
         */
        var lookOrderPayBean: Boolean? = null
        var startTopicBean: Boolean? = null
        var submitResult: EmptyBean? = null
    }

}
