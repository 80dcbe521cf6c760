/*
 * Wraps the master-related requests of MasterRepository so that a screen can start them and
 * observe the results through a single LiveData. Each public method starts a block through launch
 * and awaits one repository call. It turns the response into a typed value with convertBean, or
 * into a Boolean with code200, and stores it in a new MasterUiModel in which only the matching
 * field is set. That model is assigned to liveData, so every request shares one stream and an
 * observer tells results apart by checking which field is non-null. Apart from the repository and
 * the LiveData, the class keeps no state between calls, so its methods can be called in any order.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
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
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.mvvm.repository.MasterRepository
import java.util.HashMap

/**
 * Every request method here has the same shape. A new one needs a repository call, a field in
 * MasterUiModel, and a block that sets only that field before assigning liveData.
 */
class MasterViewModel : BaseAppViewModel() {
    /**
     * Created on first use, so the repository is only built once a request method runs. That one
     * instance then serves all later requests of this view model.
     */
    private val masterRepository by lazy {
        MasterRepository()
    }

    /**
     * Shared by every request method. LiveData holds only the latest model, so if two requests
     * finish before an observer becomes active, that observer sees only the later one. Values are
     * assigned through value, which LiveData allows only on the main thread, so the blocks started
     * by launch must run there.
     */
    val liveData by lazy {
        MutableLiveData<MasterUiModel>()
    }

    /**
     * Carries one result per emission. Every method builds a fresh instance and sets a single
     * field, so all the other fields stay null. Observers must branch on whichever field is
     * non-null rather than assume a particular one is set.
     */
    class MasterUiModel : BaseViewModel.BaseModelBean() {
        /**
         * Filled by both getMasterList and getHomeMasterList, so the model alone does not show
         * which of the two requests produced it.
         */
        var materListBean: MaterListBean? = null
        var messageRecommendBean: MessageRecommendBean? = null
        var recommendGroupBean: MutableList<RecommendGroupBean.DataBean>? = null
        var masterRewardData: MasterRewardData? = null

        /**
         * Filled by both getMasterSayList and getMasterTalkList, which share MasterSayListBean as
         * their result type.
         */
        var masterSayListBean: MasterSayListBean? = null
        var masterSayHistoryListBean: MasterSayHistoryListBean? = null
        var masterDetailsBean: MasterDetailsBean? = null
        var masterAppreciatedBean: MasterAppreciatedBean? = null
        var evaluateListBean: EvaluateListBean? = null
        var bookListBean: BookListBean? = null
        var topicListBean: TopicListBean? = null
        var questionList: ReviewListBean? = null
        /**
         * Set only by attentionMaster; getMasterSaySubjectRecord also converts to EmptyBean but
         * writes masterSaySubjectRecordBean, so the two results stay apart.
         */
        var emptyBean: EmptyBean? = null
        /**
         * Set by createMasterOrder, while confirmOrderBean below comes from confirmMasterOrder, so
         * an order flow reads the two steps from different fields.
         */
        var submitBean: CreateMasterOrderBean? = null
        var confirmOrderBean: ConfirmMasterOrderBean? = null
        var createOrderVo: CreateOrderVo? = null
        var payResultDataVo: PayResultDataVo? = null

        /**
         * Each Boolean? field from here on receives the value that code200 returns for its own
         * request, and every other request leaves it null.
         */
        var replySuccessBean: Boolean? = null

        var addMasterAttentionSuccess: Boolean? = null
        /**
         * Set by operateMasterSay. exitMasterSay reports in exitMasterSaySuccess instead, so a
         * screen can react to the two actions differently.
         */
        var operateMasterSaySuccess: Boolean? = null
        var exitMasterSaySuccess: Boolean? = null
        var viewQuestionSuccess: Boolean? = null
        var createMasterSaySuccess: Boolean? = null
        /**
         * Holds the converted CreateMasterSayQaBean from createMasterSayQuestion rather than a
         * Boolean, unlike its neighbours.
         */
        var createMasterSayQaSuccess: CreateMasterSayQaBean? = null
        /**
         * Set by masterSayQACreditPay, while seriesQaPayBean below is set by seriesCreditPay, so
         * the two pay flows arrive in separate fields.
         */
        var createMasterSayQaPayBean: Boolean? = null
        var seriesQaPayBean: Boolean? = null

        var masterSaySubjectRecordBean: EmptyBean? = null
        var masterSaySubjectChatBean: MasterSayTopBean? = null
        var masterSayDetailsBean: MasterSayDetailsBean? = null

        var masterSayQaListBean: MasterSayQaListBean? = null

        /**
         * Both lists are converted directly as MutableList of items, by getMasterSayTermList and
         * getMasterSayCaseList respectively, with no wrapper bean around them.
         */
        var masterSayTermListBean: MutableList<TermItemBean>? = null
        var masterSayCaseListBean: MutableList<CaseItemBean>? = null

        var masterSayNoteBean: NoteItemBean? = null
        var masterSayTalkDetailsBean: MasterSayTalkDetailsBean? = null
    }

    /**
     * The map is handed to the repository as given. The default is a new empty HashMap on each
     * call, so omitting it passes the repository an empty map.
     */
    fun getMasterList(
        map: Map<String, String> = HashMap()
    ) {
        // Passes 1 to launch. Nine methods in this class pass 1 and the other twenty-seven pass 2,
        // for example getMessageMasterList below.
        launch(1) {
            // The type argument of convertBean selects the result type. It must match the field
            // the result is stored in, here materListBean.
            val result = masterRepository.getMasterList(map).convertBean<MaterListBean>()

            // Building a new model for each response, rather than reusing one, keeps fields from
            // an earlier request out of this emission.
            val dataBean = MasterUiModel()

            dataBean.materListBean = result

            // Assigning value notifies active observers at once. This is the method's only output,
            // since it returns Unit.
            liveData.value = dataBean
        }
    }

    fun getMessageMasterList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMessageMasterList(map).convertBean<MessageRecommendBean>()

            val dataBean = MasterUiModel()

            dataBean.messageRecommendBean = result

            liveData.value = dataBean
        }
    }

    fun getGroupList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // The list type is passed as the type argument, so the converted value goes straight
            // into recommendGroupBean.
            val result = masterRepository.getGroupList(map).convertBean<MutableList<RecommendGroupBean.DataBean>>()

            val dataBean = MasterUiModel()

            dataBean.recommendGroupBean = result

            liveData.value = dataBean
        }
    }

    fun getHomeMasterList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getHomeMasterList(map).convertBean<MaterListBean>()

            val dataBean = MasterUiModel()

            dataBean.materListBean = result

            liveData.value = dataBean
        }
    }

    /**
     * Unlike the other methods, this map has no default, so every caller must supply one.
     */
    fun getReplacementOrderData(
        map: Map<String, String>
    ) {
        launch(2) {
            // The safe call skips convertBean when the repository returns null. In that case
            // masterRewardData stays null, and a model with every field null is still posted.
            val result = masterRepository.getReplacementOrderData(map)?.convertBean<MasterRewardData>()

            val dataBean = MasterUiModel()

            dataBean.masterRewardData = result

            liveData.value = dataBean
        }
    }

    fun getMasterSayList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // The result lands in the same field that getMasterTalkList fills, so a screen that
            // starts both cannot tell the two responses apart by field.
            val result = masterRepository.getMasterSayList(map).convertBean<MasterSayListBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterTalkList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterTalkList(map).convertBean<MasterSayListBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterTalkHistoryList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // History results use their own MasterSayHistoryListBean field, so they never
            // overwrite the masterSayListBean that the list requests fill.
            val result = masterRepository.getMasterTalkHistoryList(map).convertBean<MasterSayHistoryListBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayHistoryListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterSaySubjectRecord(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // The result is posted in masterSaySubjectRecordBean. An observer treats a non-null
            // value there as the answer to this request.
            val result = masterRepository.getMasterSaySubjectRecord(map).convertBean<EmptyBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSaySubjectRecordBean = result

            liveData.value = dataBean
        }
    }

    fun addMasterSayCourseAttention(
        map: Map<String, String> = HashMap()
    ) {
        launch(1) {
            // The response is reduced by code200 instead of convertBean, and that result goes into
            // the Boolean field addMasterAttentionSuccess.
            val result = masterRepository.addMasterSayCourseAttention(map).code200()

            val dataBean = MasterUiModel()

            dataBean.addMasterAttentionSuccess = result

            liveData.value = dataBean
        }
    }

    fun getMasterSaySubjectChat(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Converted to MasterSayTopBean and posted in masterSaySubjectChatBean.
            val result = masterRepository.getMasterSaySubjectChat(map).convertBean<MasterSayTopBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSaySubjectChatBean = result

            liveData.value = dataBean
        }
    }

    fun replyQuestion(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.replyQuestion(map).code200()

            val dataBean = MasterUiModel()

            dataBean.replySuccessBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterSayQaList(
        map: Map<String, String> = HashMap()
    ) {
        // One of the query methods that passes 1 to launch rather than 2; the result is stored in
        // masterSayQaListBean.
        launch(1) {
            val result = masterRepository.getMasterSayQaList(map).convertBean<MasterSayQaListBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayQaListBean = result

            liveData.value = dataBean
        }
    }

    fun operateMasterSay(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.operateMasterSay(map).code200()

            val dataBean = MasterUiModel()

            dataBean.operateMasterSaySuccess = result

            liveData.value = dataBean
        }
    }

    fun exitMasterSay(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Exiting uses the same operate request; only the reported field differs
            val result = masterRepository.operateMasterSay(map).code200()

            val dataBean = MasterUiModel()

            // Observers watching operateMasterSaySuccess will not receive this result, because
            // only exitMasterSaySuccess is set here.
            dataBean.exitMasterSaySuccess = result

            liveData.value = dataBean
        }
    }

    fun viewQuestion(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.viewQuestion(map).code200()

            val dataBean = MasterUiModel()

            dataBean.viewQuestionSuccess = result

            liveData.value = dataBean
        }
    }

    /**
     * Takes Map<String, Any> rather than String values, as masterSayQACreditPay and
     * seriesCreditPay also do, so values that are not strings can be passed to the repository.
     */
    fun createMasterSayQuestion(
        map: Map<String, Any> = HashMap()
    ) {
        launch(1) {
            val result = masterRepository.createMasterSayQuestion(map).convertBean<CreateMasterSayQaBean>()

            val dataBean = MasterUiModel()

            dataBean.createMasterSayQaSuccess = result

            liveData.value = dataBean
        }
    }

    fun masterSayQACreditPay(
        map: Map<String, Any> = HashMap()
    ) {
        launch(1) {
            // The code200 result is stored in createMasterSayQaPayBean, kept apart from the
            // question bean posted by createMasterSayQuestion.
            val result = masterRepository.masterSayQACreditPay(map).code200()

            val dataBean = MasterUiModel()

            dataBean.createMasterSayQaPayBean = result

            liveData.value = dataBean
        }
    }

    fun seriesCreditPay(
        map: Map<String, Any> = HashMap()
    ) {
        launch(1) {
            // The result is stored in seriesQaPayBean, separate from createMasterSayQaPayBean, so
            // an observer can tell which pay request answered.
            val result = masterRepository.seriesCreditPay(map).code200()

            val dataBean = MasterUiModel()

            dataBean.seriesQaPayBean = result

            liveData.value = dataBean
        }
    }

    fun createMasterSay(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // The outcome of creating the item is reduced to the Boolean stored in
            // createMasterSaySuccess.
            val result = masterRepository.createMasterSay(map).code200()

            val dataBean = MasterUiModel()

            dataBean.createMasterSaySuccess = result

            liveData.value = dataBean
        }
    }

    fun getMasterTalkInfo(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterTalkInfo(map).convertBean<MasterSayDetailsBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayDetailsBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterSayCaseList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // The list is stored as returned by convertBean and is not copied or filtered here.
            val result = masterRepository.getMasterSayCaseList(map).convertBean<MutableList<CaseItemBean>>()

            val dataBean = MasterUiModel()

            dataBean.masterSayCaseListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterSayTermList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterSayTermList(map).convertBean<MutableList<TermItemBean>>()

            val dataBean = MasterUiModel()

            dataBean.masterSayTermListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterSayNote(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Converted to a single NoteItemBean, stored in masterSayNoteBean.
            val result = masterRepository.getMasterSayNote(map).convertBean<NoteItemBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayNoteBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterTalkDetails(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Details come back as MasterSayTalkDetailsBean. getMasterTalkInfo converts to a
            // different type and fills masterSayDetailsBean instead.
            val result = masterRepository.getMasterTalkDetails(map).convertBean<MasterSayTalkDetailsBean>()

            val dataBean = MasterUiModel()

            dataBean.masterSayTalkDetailsBean = result

            liveData.value = dataBean
        }
    }


    fun getMasterDetails(
        map: Map<String, String> = HashMap(), isAttention: Boolean
    ) {
        launch(2) {
            // Only map is passed to the repository, and the result goes into masterDetailsBean.
            val result = masterRepository.getMasterDetails(map).convertBean<MasterDetailsBean>()

            val dataBean = MasterUiModel()

            dataBean.masterDetailsBean = result

            liveData.value = dataBean
        }
    }

    fun getAppreciatesDetail(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getAppreciatesDetail(map).convertBean<MasterAppreciatedBean>()

            val dataBean = MasterUiModel()

            dataBean.masterAppreciatedBean = result

            liveData.value = dataBean
        }
    }

    fun postAppreciatesCreateOrder(
        map: Map<String, String> = HashMap()
    ) {
        launch(1) {
            // The CreateOrderVo is posted as it arrives. This method takes no further step after
            // the order is created.
            val result = masterRepository.postAppreciatesCreateOrder(map).convertBean<CreateOrderVo>()

            val dataBean = MasterUiModel()

            dataBean.createOrderVo = result

            liveData.value = dataBean
        }
    }

    fun getMasterEvaluateList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterEvaluateList(map).convertBean<EvaluateListBean>()

            val dataBean = MasterUiModel()

            dataBean.evaluateListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterBookList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterBookList(map).convertBean<BookListBean>()

            val dataBean = MasterUiModel()

            dataBean.bookListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterTopicReply(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterTopicReply(map).convertBean<TopicListBean>()

            val dataBean = MasterUiModel()

            dataBean.topicListBean = result

            liveData.value = dataBean
        }
    }

    fun getMasterQuestions(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.getMasterQuestions(map).convertBean<ReviewListBean>()

            val dataBean = MasterUiModel()

            dataBean.questionList = result

            liveData.value = dataBean
        }
    }

    fun attentionMaster(
        map: Map<String, String> = HashMap()
    ) {
        launch(1) {
            // attentionMaster reports through the emptyBean field with a converted EmptyBean,
            // while addMasterSayCourseAttention reports a Boolean. Observers of each must read the
            // matching field.
            val result = masterRepository.attentionMaster(map).convertBean<EmptyBean>()

            val dataBean = MasterUiModel()

            dataBean.emptyBean = result

            liveData.value = dataBean
        }
    }

    fun createMasterOrder(
        map: Map<String, String> = HashMap()
    ) {
        launch(1) {
            // createMasterOrder and confirmMasterOrder report through submitBean and
            // confirmOrderBean respectively, so an observer driving the order flow checks each
            // field in turn.
            val result = masterRepository.createMasterOrder(map).convertBean<CreateMasterOrderBean>()

            val dataBean = MasterUiModel()

            dataBean.submitBean = result

            liveData.value = dataBean
        }
    }

    fun confirmMasterOrder(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val result = masterRepository.confirmMasterOrder(map).convertBean<ConfirmMasterOrderBean>()

            val dataBean = MasterUiModel()

            dataBean.confirmOrderBean = result

            liveData.value = dataBean
        }
    }

    fun getPayMsg(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Converted directly to PayResultDataVo from the pay library and stored in
            // payResultDataVo, the last field an order flow reads.
            val result = masterRepository.getPayMsg(map).convertBean<PayResultDataVo>()

            val dataBean = MasterUiModel()

            dataBean.payResultDataVo = result

            liveData.value = dataBean
        }
    }

}
