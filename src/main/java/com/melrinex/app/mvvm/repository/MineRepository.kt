/*
 * Wraps remote calls for membership, favorites, orders, finance, reseller, chat and master screens
 * as suspend functions that callers must run from a coroutine. Each method takes a parameter map,
 * runs exactly one apiService call inside safeApiCall from BaseRepository, and returns that call's
 * BaseBean typed with the expected payload. Calls come in two shapes: the map goes to apiService
 * unchanged, or it is first converted with toReqBody, or toReqBodyAny for Map<String, Any>. The
 * class declares no fields, so calls share no state here and may run in any order.
 */
package com.melrinex.app.mvvm.repository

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
import com.melrinex.app.entity.OrderListBean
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
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.ext.toReqBodyAny
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.entity.CourseInstructorBean

import java.util.ArrayList

/**
 * Inherits from BaseRepository to reach safeApiCall, which every method routes through, so
 * whatever that helper returns or reports on a failed call is what all callers here receive.
 */
class MineRepository : BaseRepository() {
    /**
     * The map reaches apiService.getUserInfo unchanged, so key names must match what that service
     * method expects; nothing is added or filtered here.
     */
    suspend fun getUserInfo(map: Map<String, String>): BaseBean<MemberInfoBean> {
        return safeApiCall {
            apiService.getUserInfo(map)
        }
    }

    suspend fun getUserNeedTask(map: Map<String, String>): BaseBean<NeedTaskListBean> {
        return safeApiCall {
            apiService.getUserNeedTask(map)
        }
    }

    /**
     * Unlike the lookups, the map is turned into a request body with toReqBody before the call,
     * and that body is the only argument apiService.buyMemberShip receives.
     */
    suspend fun buyMemberShip(map: Map<String, String>): BaseBean<BuyShipBean> {
        return safeApiCall {
            apiService.buyMemberShip(map.toReqBody())
        }
    }


    suspend fun addAnswerCount(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.addAnswerCount(map.toReqBody())
        }
    }
    /**
     * Result type is EmptyBean even though the parameters are sent as a plain map, so callers can
     * only check the BaseBean wrapper, not a payload.
     */
    suspend fun getAlertInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.getAlertInfo(map)
        }
    }

    suspend fun getTopUpDetail(map: Map<String, String>): BaseBean<CoinBean> {
        return safeApiCall {
            apiService.getTopUpDetail(map)
        }
    }
    suspend fun editUserInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.editUserInfo(map.toReqBody())
        }
    }

    /**
     * postMasterSet and getMasterSet pair up: the setter sends a converted body and gets EmptyBean
     * back, while the getter passes the map unchanged and returns MasterSetBean.
     */
    suspend fun postMasterSet(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.postMasterSet(map.toReqBody())
        }
    }

    suspend fun getMasterSet(map: Map<String, String>): BaseBean<MasterSetBean> {
        return safeApiCall {
            apiService.getMasterSet(map)
        }
    }

    /**
     * buyCreditList and buyCredit form a pair of calls; the list lookup passes the map as is,
     * while the purchase converts it with toReqBody.
     */
    suspend fun buyCreditList(map: Map<String, String>): BaseBean<BuyCreditBean> {
        return safeApiCall {
            apiService.buyCreditList(map)
        }
    }

    suspend fun buyCredit(map: Map<String, String>): BaseBean<BuyCreditSuccessBean> {
        return safeApiCall {
            apiService.buyCredit(map.toReqBody())
        }
    }
    suspend fun cancelAccount(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.cancelAccount(map.toReqBody())
        }
    }

    /**
     * getResellerUser and getResellerTeamUser take the same map shape and return the same
     * ShareUserResBean; only the apiService method called differs.
     */
    suspend fun getResellerUser(map: Map<String, String>): BaseBean<ShareUserResBean> {
        return safeApiCall {
            apiService.getResellerUser(map)
        }
    }
    suspend fun getResellerTeamUser(map: Map<String, String>): BaseBean<ShareUserResBean> {
        return safeApiCall {
            apiService.getResellerTeamUser(map)
        }
    }

    /**
     * The payload is a plain List<UserShareBean>, not wrapped in BaseListBean like the favorites
     * lists below, so callers read the items directly from the BaseBean.
     */
    suspend fun getUserShareData(map: Map<String, String>): BaseBean<List<UserShareBean>> {
        return safeApiCall {
            apiService.getUserShareData(map)
        }
    }

    /**
     * CouponItemBean comes from the library.pay package rather than app.entity, so a change to
     * that type affects this return type too.
     */
    suspend fun getUserCoupon(map: Map<String, String>): BaseBean<BaseListBean<CouponItemBean>> {
        return safeApiCall {
            apiService.getUserCoupon(map)
        }
    }

    /**
     * The five favorites lookups share one pattern, an unchanged map and a BaseListBean result,
     * and differ only in endpoint and item type: terms, topics, courses, masters or books.
     */
    suspend fun getUserCollect(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall {
            apiService.getUserCollect(map)
        }
    }

    suspend fun getUserCollectTopic(map: Map<String, String>): BaseBean<BaseListBean<TopicItemBean>> {
        return safeApiCall {
            apiService.getUserCollectTopic(map)
        }
    }

    suspend fun getUserCollectCourse(map: Map<String, String>): BaseBean<BaseListBean<CourseItemBean>> {
        return safeApiCall {
            apiService.getUserCollectCourse(map)
        }
    }

    suspend fun getUserCollectMaster(map: Map<String, String>): BaseBean<BaseListBean<MasterItemBean>> {
        return safeApiCall {
            apiService.getUserCollectMaster(map)
        }
    }

    suspend fun getUserCollectBook(map: Map<String, String>): BaseBean<BaseListBean<BookItemsBean>> {
        return safeApiCall {
            apiService.getUserCollectBook(map)
        }
    }

    suspend fun getOrderList(map: Map<String, String>): BaseBean<BaseListBean<OrderItemBean>> {
        return safeApiCall {
            apiService.getOrderList(map)
        }
    }

    suspend fun getOrderDetails(map: Map<String, String>): BaseBean<OrderDetailsBean> {
        return safeApiCall {
            apiService.getOrderDetails(map)
        }
    }

    /**
     * deleteOrder converts the map with toReqBody, as every EmptyBean-returning method here does
     * except getAlertInfo.
     */
    suspend fun deleteOrder(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.deleteOrder(map.toReqBody())
        }
    }

    /**
     * getUserFinanceLog, getResellerFinanceLog and getShareMoneyList all return
     * BaseListBean<BalanceItemBean>, so one item type serves three different logs.
     */
    suspend fun getUserFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall {
            apiService.getUserFinanceLog(map)
        }
    }

    suspend fun getWithDrawInfo(map: Map<String, String>): BaseBean<WithDrawBean> {
        return safeApiCall {
            apiService.getWithDrawInfo(map)
        }
    }
    /**
     * getWithDrawInfo reads with a plain map; startWithDraw sends a converted body and only the
     * BaseBean status comes back.
     */
    suspend fun startWithDraw(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.startWithDraw(map.toReqBody())
        }
    }

    suspend fun getResellerFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall {
            apiService.getResellerFinanceLog(map)
        }
    }

    suspend fun getShareMoneyList(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall {
            apiService.getShareMoneyList(map)
        }
    }

    suspend fun getMasterApply(map: Map<String, String>): BaseBean<MasterComeInBean> {
        return safeApiCall {
            apiService.getMasterApply(map)
        }
    }
    suspend fun applyMasterComeIn(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.applyMasterComeIn(map.toReqBody())
        }
    }

    suspend fun getUserReseller(map: Map<String, String>): BaseBean<UserResellerBean> {
        return safeApiCall {
            apiService.getUserReseller(map)
        }
    }

    suspend fun getUserResellerDetails(map: Map<String, String>): BaseBean<ShareResellerItemBean> {
        return safeApiCall {
            apiService.getUserResellerDetails(map)
        }
    }

    suspend fun getUserResellerList(map: Map<String, String>): BaseBean<BaseListBean<ShareResellerItemBean>> {
        return safeApiCall {
            apiService.getUserResellerList(map)
        }
    }

    /**
     * Sends a converted body yet returns a list, List<UserInfoBean>, the same result type as
     * getCheckGroupChat.
     */
    suspend fun getHxUserInfo(map: Map<String, String>): BaseBean<List<UserInfoBean>> {
        return safeApiCall {
            apiService.getHxUserInfo(map.toReqBody())
        }
    }

    suspend fun userFeedback(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.userFeedback(map.toReqBody())
        }
    }

    suspend fun editQuickReply(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.editQuickReply(map.toReqBody())
        }
    }

    suspend fun updateIllegalMsg(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.updateIllegalMsg(map.toReqBody())
        }
    }

    suspend fun payBalance(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.payBalance(map.toReqBody())
        }
    }
    suspend fun postFillOrderInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.postFillOrderInfo(map.toReqBody())
        }
    }

    suspend fun getQuickReplyList(map: Map<String, String>): BaseBean<CheckReplyBean> {
        return safeApiCall {
            apiService.getQuickReplyList(map)
        }
    }

    suspend fun groupInfo(map: Map<String, String>): BaseBean<GroupChatInfo> {
        return safeApiCall {
            apiService.groupInfo(map)
        }
    }

    /**
     * The wrapper name differs from the service method it calls, apiService.checkGroupChat, so a
     * search for the endpoint name will not find this method.
     */
    suspend fun getCheckGroupChat(map: Map<String, String>): BaseBean<List<UserInfoBean>> {
        return safeApiCall {
            apiService.checkGroupChat(map.toReqBody())
        }
    }

    suspend fun getActivityList(map: Map<String, String>): BaseBean<BaseListBean<SpecialOfferBean>> {
        return safeApiCall {
            apiService.getActivityList(map)
        }
    }

    /**
     * The map accepts Any values and goes through toReqBodyAny, held in a local before the call;
     * for example, mapOf("score" to 5) fits here but would not compile for the Map<String, String>
     * methods.
     */
    suspend fun postOrderReview(map: Map<String, Any>): BaseBean<EmptyBean> {
        return safeApiCall {
            val toReqBodyAny = map.toReqBodyAny()
            apiService.postOrderReview(toReqBodyAny)
        }
    }

    /**
     * Same Any-valued conversion as postOrderReview, but a VerifyWordBean payload comes back
     * instead of EmptyBean.
     */
    suspend fun postVerifyWord(map: Map<String, Any>): BaseBean<VerifyWordBean> {
        return safeApiCall {
            apiService.postVerifyWord(map.toReqBodyAny())
        }
    }

    suspend fun getCommonOrderReviewReplyDetail(map: Map<String, String>): BaseBean<CommonReplyBean> {
        return safeApiCall {
            apiService.getCommonOrderReviewReplyDetail(map)
        }
    }

    /**
     * Wraps results in UpdateListBean instead of BaseListBean, so the list-reading code used for
     * the other lists here does not apply unchanged.
     */
    suspend fun getUpdateMasterList(map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>> {
        return safeApiCall {
            apiService.getUpdateMasterList(map)
        }
    }

    suspend fun postUpdateMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.postUpdateMaster(map.toReqBody())
        }
    }

    suspend fun orderReplaceMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.orderReplaceMaster(map.toReqBody())
        }
    }

    suspend fun postOrderAftersale(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.postOrderAftersale(map.toReqBody())
        }
    }

    suspend fun getAftersaleOrderList(map: Map<String, String>): BaseBean<OrderListBean> {
        return safeApiCall {
            apiService.getAftersaleOrderList(map)
        }
    }

    /**
     * With java.util.ArrayList imported the payload is a mutable ArrayList<CancelCauseBean>, the
     * same class Kotlin's ArrayList aliases on the JVM, rather than a read-only List.
     */
    suspend fun getOrderAftersale(map: Map<String, String>): BaseBean<ArrayList<CancelCauseBean>> {
        return safeApiCall {
            apiService.getOrderAftersale(map)
        }
    }

    /**
     * CourseInstructorBean comes from the library.splash package, not app.entity like most
     * payloads here.
     */
    suspend fun getCourseInstructor(map: Map<String, String>): BaseBean<CourseInstructorBean> {
        return safeApiCall {
            apiService.getCourseInstructor(map)
        }
    }
    /**
     * orderChatHistory and getMasterSayHistoryChat both return ChatListHistoryBean from a plain
     * map; only the apiService method differs.
     */
    suspend fun orderChatHistory(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall {
            apiService.orderChatHistory(map)
        }
    }
    suspend fun getMasterSayHistoryChat(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall {
            apiService.getMasterSayHistoryChat(map)
        }
    }
    suspend fun postMasterReplyUser(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.postMasterReplyUser(map.toReqBody())
        }
    }
    /**
     * setMasterOnline and userSetMasterOnLine take the same map shape, convert it with toReqBody
     * and return EmptyBean; they call different apiService methods, and the names differ in
     * capitalization.
     */
    suspend fun setMasterOnline(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.setMasterOnline(map.toReqBody())
        }
    }
    suspend fun userSetMasterOnLine(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.userSetMasterOnLine(map.toReqBody())
        }
    }
    /**
     * The last lookup follows the plain pattern: the map is passed unchanged and a SystemInfoBean
     * payload is returned inside BaseBean.
     */
    suspend fun getSystemInfo(map: Map<String, String>): BaseBean<SystemInfoBean> {
        return safeApiCall {
            apiService.getSystemInfo(map)
        }
    }


}
