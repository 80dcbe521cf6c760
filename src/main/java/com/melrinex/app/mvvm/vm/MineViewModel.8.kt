package com.melrinex.app.mvvm.vm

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
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.entity.CourseInstructorBean

import java.util.ArrayList

class MineViewModel : BaseAppViewModel() {
    /**
     * Each field holds the latest result of one request and stays null until something assigns it,
     * so null means "not set yet" rather than an empty result.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        /**
         * 用户信息
         */
        var hxUserInfo: MutableList<UserInfoBean>? = null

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
         * The Boolean? flags have three states: null (never set), true and false. Treating null as
         * false loses the difference between "not yet known" and "known false".
         */
        var userMasterOnline: Boolean? = null
        var userSureMasterOnline: Boolean? = null
        /**
         * 形象人物列表
         */
        fun getUpdateMasterList(): UpdateListBean<UpdateMasterBean>? {
            // Returns the same reference last passed to the setter, or null if none was set.
            return updateMasterList
        }
        /**
         * 不删除列表
         * @param list
         */
        fun setUpdateMasterList(list: UpdateListBean<UpdateMasterBean>?) {
            // Replaces the held reference as given, and null clears it. The deleting-list slot is
            // separate, so setting one never touches the other.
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
            // Kept apart from updateMasterList, so results for the delete action cannot overwrite
            // the non-deleting list.
            this.updateMasterListBean = updateMasterListBean
        }

        /**
         * 社群信息
         */
        var groupChatInfo: GroupChatInfo? = null
        /**
         * Several fields use EmptyBean only to carry completion. A non-null value marks the
         * request as done, with no payload to read.
         */
        var editUserBean: EmptyBean? = null
        var paySuccessBean: Boolean? = null//支付成功
        var feedBackBean: EmptyBean? = null//问题反馈
        var shareUserResBean: ShareUserResBean? = null//分销列表数据
        /**
         * Same type as shareUserResBean but a separate slot, so team data and distribution list
         * data never overwrite each other.
         */
        var teamUserResBean: ShareUserResBean? = null//分销列表数据
        var shareListBean: BaseListBean<ShareResellerItemBean>? = null//分销外链列表
        var shareDetailsBean: ShareResellerItemBean?= null//分销外链详情
        var startWithDrawBean: Boolean? = null//开始提现
        var balanceListBean: BaseListBean<BalanceItemBean>? = null//账户余额
        /**
         * Same item type as balanceListBean and resellerBalanceListBean. Each keeps its own slot
         * so the balance, share and reseller lists stay independent.
         */
        var shareMoneyListBean: BaseListBean<BalanceItemBean>? = null//账户分成
        var withDrawBean: WithDrawBean? = null//提现
        var deleteOrderBean: Boolean? = null//删除订单
        var orderReviewStatus: Boolean? = null//订单评论信息
        var orderDetailsBean: OrderDetailsBean? = null //订单详情
        /**
         * One slot serves applying, cancelling and checking after-sale status, so a later call of
         * any of the three replaces the earlier result. Readers must know which request they
         * issued.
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
        var updateMasterStatus: Boolean? = null //修改用户信息
        /**
         * Same meaning in the comment as updateMasterStatus, but a separate flag, so the switch
         * result and the edit result can be told apart.
         */
        var updateMasterStatusSwitch: Boolean? = null //修改用户信息
        /**
         * A Boolean flag, unlike verifyWordBean, which keeps the full sensitive-word result
         * object.
         */
        var checkMsgBean: Boolean? = null //校验用户输入的敏感词

        var resellerBalanceListBean:  BaseListBean<BalanceItemBean>? = null //分销商后台余额信息
        var userResellerBean:  UserResellerBean? = null //分销商后台用户首页信息
        var userShareBean:  List<UserShareBean>? = null //分销商后台用户首页分销信息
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
        var baseBean:BaseBean<EmptyBean>? = null

        var masterSetBean: MasterSetBean? = null// 管家设置

        var memberInfoBean: MemberInfoBean? = null//个人信息

        var systemInfo : SystemInfoBean? = null// 系统信息

        var masterApplyState: MasterComeInBean? = null// 管家申请权限
        var userNeedTaskBean: NeedTaskListBean? = null //doTask
        var addAnswerBean: Boolean? = null
    }
}
