/*
 * Turns each personal-center request into a network call through MineRepository and posts the
 * answer to one shared LiveData. Every public method follows the same path. It starts a block
 * through launch with mode 1 or 2 and calls the matching repository method. It then converts the
 * reply, either with convertBean into a bean or with code200 into a Boolean. Last, it posts a
 * brand-new MineUiModel in which only that result's field is filled. Because all answers share
 * liveData, an observer tells them apart by which field of the posted model is non-null, and each
 * post replaces the previous value.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.BuyCreditBean
import com.melrinex.app.entity.BuyCreditSuccessBean
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.CancelCauseBean
import com.melrinex.app.entity.ChatListHistoryBean
import com.melrinex.app.entity.CheckReplyBean
import com.melrinex.app.entity.CoinBean
import com.melrinex.app.entity.CommonReplyBean
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.GroupChatInfo
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MasterSetBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.NeedTaskListBean
import com.melrinex.app.entity.OrderDetailsBean
import com.melrinex.app.entity.OrderItemBean
import com.melrinex.app.entity.ShareResellerItemBean
import com.melrinex.app.entity.ShareUserResBean
import com.melrinex.app.entity.SpecialOfferBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.UpdateListBean
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.entity.UserInfoBean
import com.melrinex.app.entity.UserResellerBean
import com.melrinex.app.entity.UserShareBean
import com.melrinex.app.entity.VerifyWordBean
import com.melrinex.app.entity.WithDrawBean
import com.melrinex.app.ext.G_CHANNEL
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.code200Pure
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.ext.needAudit
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.entity.CourseInstructorBean
import com.melrinex.app.mvvm.repository.MineRepository

import java.util.ArrayList
import java.util.HashMap

/**
 *Describe:我的
 */
class MineViewModel : BaseAppViewModel() {


    /**
     * Created on first use and then reused, so every request of this view model goes through the
     * same repository instance.
     */
    private val mineRepository: MineRepository by lazy { MineRepository() }

    /**
     * This is the single stream for every result of this class. Each post is a fresh MineUiModel
     * and never an update of the previous one, so no field carries over from an earlier answer.
     * Observers must read only the field they expect and ignore models where it is null. Assigning
     * value is LiveData.setValue, which must run on the main thread.
     */
    val liveData: MutableLiveData<MineUiModel> by lazy {
        MutableLiveData<MineUiModel>()
    }

    /**
     * 用户信息
     */
    fun getUserInfo(map: Map<String, String> = hashMapOf()) {
        // launch receives mode 2 here. postOrderAftersale passes 2 exactly when its showLoading
        // argument is false and 1 when it is true, which is the only place the choice between the
        // two is made at run time.
        launch(2) {
            val bean = mineRepository.getUserInfo(map)
                .convertBean<MemberInfoBean>()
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
        // This purchase call uses mode 1, as buyCredit does.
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
            // code200 reduces the reply to a Boolean instead of a bean, so only that Boolean
            // reaches the UI through addAnswerBean and no payload from the reply does.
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
            // The target is EmptyBean, which has no fields the UI reads here. Observers act on
            // alertBean being set.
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
            val bean = mineRepository.getMasterSet(map)
                .convertBean<MasterSetBean>(false)
            liveData.value = MineUiModel().apply {
                masterSetBean = bean
            }
        }
    }

    /**
     * Has no default for map, so callers must always supply the request parameters.
     */
    fun buyCreditList(map: MutableMap<String, String>) {
        launch(2) {
            // The labelled apply lets the inner block refer to the converted bean as this@bean.
            // Inside MineUiModel().apply, a plain this would be the new model instead.
            mineRepository.buyCreditList(map).convertBean<BuyCreditBean>().apply bean@{
                liveData.value = MineUiModel().apply {
                    buyCreditBean=this@bean
                }
            }
        }
    }

    fun buyCredit(map: MutableMap<String, String> = hashMapOf()) {
        // Uses mode 1, the same as the other purchase call, buyMemberShip.
        launch(1)  {
            mineRepository.buyCredit(map).convertBean<BuyCreditSuccessBean>().apply bean@{
                liveData.value = MineUiModel().apply {
                    buyCreditSuccessBean=this@bean
                }
            }
        }
    }

    fun postMasterSet(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            // The raw reply is kept until inside the model builder, and code200 is applied there.
            // The Boolean lands in editUserSuccess, a field no other method writes.
            mineRepository.postMasterSet(map).apply bean@{
                liveData.value = MineUiModel().apply {
                    editUserSuccess=this@bean.code200()
                }
            }
        }
    }

    fun cancelAccount(map: MutableMap<String, String> = hashMapOf()) {
        launch(1) {
            // code200 turns the account-cancel reply into the Boolean stored in cancelUserBean.
            mineRepository.cancelAccount(map).code200().apply bean@{
                liveData.value = MineUiModel().apply {
                    cancelUserBean=this@bean
                }
            }
        }
    }

    fun getResellerUser(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            // Both reseller queries convert to ShareUserResBean but write different fields,
            // shareUserResBean here and teamUserResBean below. A screen observing both can
            // therefore tell the two lists apart.
            mineRepository.getResellerUser(map).convertBean<ShareUserResBean>().apply bean@{
                liveData.value = MineUiModel().apply {
                    shareUserResBean=this@bean
                }
            }
        }
    }
    fun getResellerTeamUser(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            // The team list goes to teamUserResBean so it never overwrites the slot filled by
            // getResellerUser.
            mineRepository.getResellerTeamUser(map).convertBean<ShareUserResBean>().apply bean@{
                liveData.value = MineUiModel().apply {
                    teamUserResBean=this@bean
                }
            }
        }
    }
    fun getUserShareData(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            mineRepository.getUserShareData(map).convertBean().apply bean@{
                liveData.value = MineUiModel().apply {
                    userShareBean=this@bean
                }
            }
        }
    }

    fun getUserCoupon(map: MutableMap<String, String> = hashMapOf()) {
        launch(1)  {
            mineRepository.getUserCoupon(map).convertBean().apply bean@{
                liveData.value = MineUiModel().apply {
                    couponListBean=this@bean
                }
            }
        }
    }

    fun getUserCollectTerm(map: MutableMap<String, String> = hashMapOf()) {
        launch(2)  {
            // Calls the repository's getUserCollect, and the result fills collectListBean, the
            // TermItemBean list.
            mineRepository.getUserCollect(map).convertBean().apply bean@{
                liveData.value = MineUiModel().apply {
                    collectListBean=this@bean
                }
            }
        }
    }

    fun getUserCollectTopic(map: Map<String, String>) {
        launch(2) {
            val model = MineUiModel()
            // The target type of convertBean comes from the assignment, here a BaseListBean of
            // TopicItemBean. The model is built first and filled afterwards, with the same effect
            // as the apply form used above.
            model.collectTopicListBean = mineRepository.getUserCollectTopic(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectCourse(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectCourseListBean = mineRepository.getUserCollectCourse(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectMaster(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectMasterListBean = mineRepository.getUserCollectMaster(map).convertBean()
            liveData.value = model
        }
    }

    fun getUserCollectBook(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.collectBookListBean = mineRepository.getUserCollectBook(map).convertBean()
            liveData.value = model
        }
    }

    /**
     * The order list and order details use mode 1, while the collection lists above use mode 2.
     */
    fun getOrderList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val model = MineUiModel()
            model.orderListBean = mineRepository.getOrderList(map).convertBean()
            liveData.value = model
        }
    }

    fun getOrderDetails(map: Map<String, String> = HashMap()) {
        launch(1) {
            val model = MineUiModel()
            model.orderDetailsBean = mineRepository.getOrderDetails(map).convertBean()
            liveData.value = model
        }
    }

    fun deleteOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            val model = MineUiModel()
            // Deleting an order yields only the code200 Boolean, stored in deleteOrderBean.
            model.deleteOrderBean = mineRepository.deleteOrder(map).code200()
            liveData.value = model
        }
    }

    fun getUserFinanceLog(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.balanceListBean = mineRepository.getUserFinanceLog(map).convertBean()
            liveData.value = model
        }
    }

    fun getMasterApply(map: Map<String, String> = HashMap()) {
        launch(2) {
            val model = MineUiModel()
            model.masterApplyState = mineRepository.getMasterApply(map).convertBean()
            liveData.value = model
        }
    }

    //提交 获取主播身份
    fun applyMasterComeIn(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The safe call on the next lines means a null reply leaves applyMasterStatus null,
            // and that model is still posted.
            val b = mineRepository.applyMasterComeIn(map)
            liveData.value =
                MineUiModel().apply {
                    applyMasterStatus = b?.code200()
                }
        }
    }

    //获取推荐用户信息
    fun getUserReseller(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    // The repository call runs inside apply, on the new model, before the model is
                    // assigned to liveData.
                    userResellerBean = mineRepository.getUserReseller(map).convertBean()
                }
        }
    }

    //获取我的下级信息详情
    fun getUserResellerDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    shareDetailsBean = mineRepository.getUserResellerDetails(map).convertBean()

                }
        }
    }

    //获取我的下级信息列表 返回为列表
    fun getUserResellerList(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    shareListBean = mineRepository.getUserResellerList(map).convertBean()
                }
        }
    }

    //获取环信用户头像信息
    fun getHxUserInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    // hxUserInfo is a list of UserInfoBean.
                    hxUserInfo = mineRepository.getHxUserInfo(map).convertBean()
                }
        }
    }

    //获取环信用户群聊 群名称
    fun getCheckGroupChat(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    // Writes into hxUserInfo, the same field getHxUserInfo fills, so an observer
                    // cannot tell from the model alone which of the two requests produced it.
                    hxUserInfo = mineRepository.getCheckGroupChat(map).convertBean()
                }
        }
    }

    //获取 资金明细
    fun getResellerFinanceLog(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value =
                MineUiModel().apply {
                    // Uses resellerBalanceListBean rather than balanceListBean, which keeps this
                    // answer apart from getUserFinanceLog's.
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

    //申请提现
    fun startWithDraw(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // code200 gives the Boolean that becomes startWithDrawBean. No other data of the reply
            // is passed on.
            val result = mineRepository.startWithDraw(map).code200()
            val dataBean = MineUiModel()
            dataBean.startWithDrawBean = result
            liveData.value = dataBean
        }
    }

    /**
     * 获取分享赚钱列表
     */
    fun getShareMoneyList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = mineRepository.getShareMoneyList(map).convertBean()
            val model = MineUiModel()
            // Goes into shareMoneyListBean, whose type matches balanceListBean but which is a
            // separate slot.
            model.shareMoneyListBean = result
            liveData.value = model
        }
    }

    /**
     * 意见反馈
     */
    fun userFeedback(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = mineRepository.userFeedback(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.feedBackBean = result
            liveData.value = dataBean
        }
    }

    /**
     * 修改快捷回复
     */
    fun editQuickReply(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = mineRepository.editQuickReply(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.editQuick = result
            liveData.value = dataBean
        }

    }

    /**
     * 修改违规话术
     */
    fun updateIllegalMsg(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // 结果不回传到界面
            mineRepository.updateIllegalMsg(map)
        }

    }

    /**
     * 支付余额
     */
    fun payBalance(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // The safe call leaves paySuccessBean null when the repository returns no reply.
            val result = mineRepository.payBalance(map)?.code200()
            val dataBean = MineUiModel()
            dataBean.paySuccessBean = result
            liveData.value = dataBean
        }
    }

    // 上传填写的订单信息
    fun postFillOrderInfo(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val result = mineRepository.postFillOrderInfo(map).convertBean<EmptyBean>()
            val dataBean = MineUiModel()
            dataBean.fillInfo = result
            liveData.value = dataBean
        }
    }

    // 获取快捷回复列表
    fun getQuickReplyList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = mineRepository.getQuickReplyList(map).convertBean<CheckReplyBean>()
            val dataBean = MineUiModel()
            dataBean.quickReplyBean = result
            liveData.value = dataBean
        }
    }

    // 获取群信息
    fun groupInfo(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val result = mineRepository.groupInfo(map).convertBean<GroupChatInfo>()
            val dataBean = MineUiModel()
            dataBean.groupChatInfo = result
            liveData.value = dataBean
        }
    }

    /**
     * Has no default for map, so callers must supply the parameters.
     */
    fun getActivityList(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.getActivityList(map)
            val model = MineUiModel().apply {
                specialOfferListBean = bean.convertBean()
            }
            liveData.value = model
        }
    }

    /**
     * This is the only request here that takes Map<String, Any>, so non-string values can be
     * passed on to postOrderReview.
     */
    fun postOrderReview(map: Map<String, Any>) {
        launch(1) {
            val bean = mineRepository.postOrderReview(map)
            val model = MineUiModel().apply {
                orderReviewStatus = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun postVerifyWord(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.postVerifyWord(map)
            val model = MineUiModel().apply {
                // A null reply leaves verifyWordBean null, and the model is still posted.
                verifyWordBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun getCommonOrderReviewReplyDetail(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.getCommonOrderReviewReplyDetail(map)
            val model = MineUiModel().apply {
                commonReplyBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun orderChatHistory(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.orderChatHistory(map)
            val model = MineUiModel().apply {
                // orderChatHistory and getMasterSayHistoryChat both fill chatListHistoryBean, so
                // an observer cannot tell the two sources apart from the model alone.
                chatListHistoryBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun getMasterSayHistoryChat(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.getMasterSayHistoryChat(map)
            val model = MineUiModel().apply {
                chatListHistoryBean = bean?.convertBean()
            }
            liveData.value = model
        }
    }

    fun postMasterReplyUser(map: Map<String, String>) {
        launch(1) {
            val bean = mineRepository.postMasterReplyUser(map)
            val model = MineUiModel().apply {
                postMasterReplyUserStatus = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun setMasterOnline(map: Map<String, String>) {
        launch(1) {
            val bean = mineRepository.setMasterOnline(map)
            val model = MineUiModel().apply {
                // The Boolean from code200 goes into masterOnline, separate from the two slots
                // userSetMasterOnLine uses.
                masterOnline = bean?.code200()
            }
            liveData.value = model
        }
    }

    fun userSetMasterOnLine(map: Map<String, String>) {
        launch(1) {
            val bean = mineRepository.userSetMasterOnLine(map)
            val model = MineUiModel().apply {
                // "act" == "1" marks the user's confirmation of the master going online
                if (map["act"] == "1") {
                    userSureMasterOnline = bean?.code200()
                } else {
                    // Any other act value lands here, including a missing key, for which the map
                    // lookup gives null. For example, act "0" with a reply that passes code200
                    // gives userMasterOnline = true and leaves userSureMasterOnline null.
                    userMasterOnline = bean?.code200()
                }
            }
            liveData.value = model
        }
    }

    /**
     * 获取系统信息
     */
    fun loadSystemInfo(errorCallback: ((err: ErrorBean) -> Unit)) {
        // The parameters are built before launch, so needAudit is read when the method is called,
        // not when the block runs. For example, if needAudit() is true the map holds channel set
        // to G_CHANNEL as text and open set to "0". Otherwise it holds only open set to "1", and
        // no channel is sent.
        val map = HashMap<String, String>()
        if (needAudit()) {
            map["channel"] = "$G_CHANNEL"
            map["open"] = "0"
        } else {
            map["open"] = "1"
        }
        launch(2) {
            // The let runs even when the repository returns null, so the UI model is still posted,
            // with a null systemInfo. A failed answer also reaches errorCallback through convertBean.
            mineRepository.getSystemInfo(map)?.convertBean<SystemInfoBean>(errorCallback = errorCallback).let { info ->
                liveData.value = MineUiModel().apply { systemInfo = info }
            }
        }
    }

    //获取上传附件列表
    fun getUpdateMasterList(map: Map<String, String>) {
        launch(2) {
            // As in loadSystemInfo, let runs on a null reply too, so a model is always posted. The
            // list goes through setUpdateMasterListBean, the delete-list slot, not
            // setUpdateMasterList.
            mineRepository.getUpdateMasterList(map)?.convertBean().let { list ->
                liveData.value = MineUiModel().apply { this.setUpdateMasterListBean(list) }
            }
        }
    }

    //上传附件
    fun postUpdateMaster(map: Map<String, String>, updateBean: UpdateMasterBean? = null) {
        launch(1) {
            // let runs even for a null result. code200Pure, not code200, decides
            // updateMasterStatus. The whole reply is also kept in baseBean, so the observer can
            // read more than the Boolean.
            mineRepository.postUpdateMaster(map).let { result ->
                liveData.value = MineUiModel().apply {
                    this.updateMasterStatus = result?.code200Pure()
                    this.baseBean = result
                    // Hands the caller's updateBean back unchanged, so the observer receives that
                    // same item alongside the status.
                    this.updateBean = updateBean
                }
            }
        }
    }

    /**
     * This overload is chosen by the required bol argument. A call with only a map resolves to the
     * version above, because there updateBean has a default while here bol has none.
     */
    fun postUpdateMaster(map: Map<String, String> = HashMap(), bol: Boolean) {
        launch(1) {
            mineRepository.postUpdateMaster(map)?.code200().let { status ->
                liveData.value =
                    MineUiModel().apply {
                        this.updateMasterStatus = status
                        // bol is passed through untouched. Only updateMasterStatus depends on the
                        // reply.
                        this.updateMasterStatusSwitch = bol
                    }
            }
        }
    }

    fun orderReplaceMaster(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The status goes into updateMasterBol, not updateMasterStatus, so it stays apart from
            // the postUpdateMaster answers.
            mineRepository.orderReplaceMaster(map)?.code200().let { status ->
                liveData.value = MineUiModel().apply { updateMasterBol = status }
            }
        }
    }

    fun postOrderAftersale(map: Map<String, String>, showLoading: Boolean = true) {
        // For example, showLoading = false gives launch(2), and the default true gives launch(1).
        launch(if (showLoading) 1 else 2) {
            mineRepository.postOrderAftersale(map).let { result ->
                result?.convertBean<EmptyBean>()
                // The posted value is the raw reply, not a converted bean, so the observer reads
                // its status from the BaseBean. A null reply posts a null
                // postOrderAftersaleStatus.
                liveData.value = MineUiModel().apply { postOrderAftersaleStatus = result }
            }
        }
    }

    fun getOrderAftersale(map: Map<String, String>) {
        launch(2) {
            mineRepository.getOrderAftersale(map).let { result ->
                liveData.value = MineUiModel().apply { cancelCauseList = result.convertBean() }
            }
        }
    }

    //讲师介绍
    fun getCourseInstructor(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The converted instructor bean is posted in the instructor slot.
            mineRepository.getCourseInstructor(map).convertBean<CourseInstructorBean>().let { bean ->
                liveData.value = MineUiModel().apply { instructor = bean }
            }
        }
    }

    /**
     * This is the result carrier posted through liveData. Each instance is built for one answer,
     * so normally only that answer's slot is set. The exceptions are the extra slots that
     * postUpdateMaster adds: updateBean and baseBean in one overload, updateMasterStatusSwitch in
     * the other.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        /**
         * 用户信息
         */
        var hxUserInfo: List<UserInfoBean>? = null

        //形象人物
        var updateBean: UpdateMasterBean? = null
        //不删除列表操作
        private var updateMasterList: UpdateListBean<UpdateMasterBean>? = null
        //删除列表操作
        private var updateMasterListBean: UpdateListBean<UpdateMasterBean>? = null

        /**
         * 是否是编辑信息
         */
        var updateMasterBol: Boolean? = null
        /**
         * 管家是否在线
         */
        var masterOnline: Boolean? = null
        /**
         * userSetMasterOnLine fills userSureMasterOnline when act is "1" and this field otherwise.
         * In any single model at most one of the two is set.
         */
        var userMasterOnline: Boolean? = null
        var userSureMasterOnline: Boolean? = null
        /**
         * 形象人物列表
         */
        fun getUpdateMasterList(): UpdateListBean<UpdateMasterBean>? {
            return updateMasterList
        }
        /**
         * 不删除列表
         * @param list
         */
        fun setUpdateMasterList(list: UpdateListBean<UpdateMasterBean>?) {
            updateMasterList = list
        }
        /**
         * 删除列表
         * @return
         */
        fun getUpdateMasterListBean(): UpdateListBean<UpdateMasterBean>? {
            return updateMasterListBean
        }
        /**
         * 删除列表
         * @param updateMasterListBean
         */
        fun setUpdateMasterListBean(updateMasterListBean: UpdateListBean<UpdateMasterBean>?) {
            this.updateMasterListBean = updateMasterListBean
        }

        /**
         * 社群信息
         */
        var groupChatInfo: GroupChatInfo? = null
        var editUserBean: EmptyBean? = null
        /**
         * Boolean slots such as this one hold the code200 result of a call. Null means the model
         * came from another request or the reply was null.
         */
        var paySuccessBean: Boolean? = null//支付成功
        var feedBackBean: EmptyBean? = null//问题反馈
        var shareUserResBean: ShareUserResBean? = null//分销列表数据
        var teamUserResBean: ShareUserResBean? = null//分销列表数据
        var shareListBean: BaseListBean<ShareResellerItemBean>? = null//分销外链列表
        var shareDetailsBean: ShareResellerItemBean?= null//分销外链详情
        var startWithDrawBean: Boolean? = null//开始提现
        var balanceListBean: BaseListBean<BalanceItemBean>? = null//账户余额
        var shareMoneyListBean: BaseListBean<BalanceItemBean>? = null//账户分成
        var withDrawBean: WithDrawBean? = null//提现
        var deleteOrderBean: Boolean? = null//删除订单
        var orderReviewStatus: Boolean? = null//订单评论信息
        var orderDetailsBean: OrderDetailsBean? = null //订单详情
        /**
         * Holds the raw reply, because postOrderAftersale posts the BaseBean as received.
         */
        var postOrderAftersaleStatus: BaseBean<EmptyBean>? = null //申请售后、取消售后、校验售后状态
        var cancelCauseList: ArrayList<CancelCauseBean>? = null  //售后取消原因
        var couponListBean: BaseListBean<CouponItemBean>? = null//优惠券列表
        var buyCreditBean: BuyCreditBean? = null//购买积分数量信息
        var buyCreditSuccessBean: BuyCreditSuccessBean? = null//购买积分成功
        var coinBean: CoinBean? = null//积分明细
        var buyMemberBean: BuyShipBean? = null//会员充值
        var specialOfferListBean: BaseListBean<SpecialOfferBean>? = null//特价充值位置。
        var instructor: CourseInstructorBean? = null//辅导老师
        var collectListBean: BaseListBean<TermItemBean>? = null//词条
        var collectTopicListBean: BaseListBean<TopicItemBean>? = null//话题
        var collectMasterListBean: BaseListBean<MasterItemBean>? = null//管家
        var collectBookListBean: BaseListBean<BookItemsBean>? = null//专辑
        var collectCourseListBean: BaseListBean<CourseItemBean>? = null//课程
        var cancelUserBean: Boolean? = null//注销
        var editUserSuccess: Boolean? = null //修改信息
        /**
         * Set by both postUpdateMaster overloads. updateMasterStatusSwitch, on the next line, is
         * set only by the overload taking bol, so its presence tells which overload answered.
         */
        var updateMasterStatus: Boolean? = null //修改用户信息
        var updateMasterStatusSwitch: Boolean? = null //修改用户信息
        var checkMsgBean: Boolean? = null //校验用户输入的敏感词

        var resellerBalanceListBean:  BaseListBean<BalanceItemBean>? = null //分销商后台余额信息
        var userResellerBean:  UserResellerBean? = null //分销商后台用户首页信息
        var userShareBean:  List<UserShareBean>? = null //分销商后台用户首页分销信息
        /**
         * Shared by orderChatHistory and getMasterSayHistoryChat.
         */
        var chatListHistoryBean: ChatListHistoryBean? = null//轮询消息

        var orderListBean: BaseListBean<OrderItemBean>? = null//订单列表

        var applyMasterStatus: Boolean? = null
        var emptyBean: EmptyBean? = null

        var commonReplyBean: CommonReplyBean? = null//常用答句
        var quickReplyBean: CheckReplyBean? = null//快捷回复
        var verifyWordBean: VerifyWordBean? = null//敏感词校验结果
        var fillInfo: EmptyBean? = null//登陆后填写信息
        var alertBean: EmptyBean? = null//私聊弹框，
        var editQuick: EmptyBean? = null
        /**
         * Holds the full reply of the first postUpdateMaster overload, kept beside
         * updateMasterStatus.
         */
        var baseBean:BaseBean<EmptyBean>? = null

        var masterSetBean: MasterSetBean? = null// 管家设置

        var memberInfoBean: MemberInfoBean? = null//个人信息

        /**
         * Filled by loadSystemInfo. It can still be null in the model that call posts, when the
         * repository returns null.
         */
        var systemInfo : SystemInfoBean? = null// 系统信息

        var masterApplyState: MasterComeInBean? = null// 管家申请权限
        var userNeedTaskBean: NeedTaskListBean? = null //doTask
        var addAnswerBean: Boolean? = null
        var postMasterReplyUserStatus: Boolean? = null
    }
}
