package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.bean.GroupMemberBean
import com.melrinex.app.bean.SignInBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.GroupMsgBean
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.RecommendTeacherBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.VerifyCodeBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.ext.toReqBodyAny
import com.melrinex.app.library.entity.CourseListDataBean
import com.melrinex.app.library.entity.CourseListResponse
import com.melrinex.app.library.entity.CreateOrderResponse
import com.melrinex.app.library.entity.NewMyCourseEntity
import com.melrinex.app.library.entity.QuestionResponse
import com.melrinex.app.library.entity.SendEmsSwitchEntity
import com.melrinex.app.library.entity.UserBean
import com.melrinex.app.library.home.response.CourseDetailResponse
import com.melrinex.app.library.home.response.QuestionBean
import com.melrinex.app.library.home.response.TermBean
import com.melrinex.app.library.pay.entity.PayResultDataVo

/**
 * Every method here hands its call to safeApiCall from BaseRepository, so how failures are turned
 * into a BaseBean is decided there, not in this class. Callers get a BaseBean back rather than
 * handling the request themselves.
 */
class ZDXRepository : BaseRepository() {

    /**
     * 添加课程收藏
     *
     * @param map Map<String, String>
     * @return BaseBean<EmptyBean>
     */
    suspend fun setTagCollect(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.setTagCollect(map.toReqBody()) }
    }

    /**
     * 取消课程收藏
     *
     * @param map Map<String, String>
     * @return BaseBean<EmptyBean>
     */
    suspend fun collectCourse(map: Map<String, String>): BaseBean<EmptyBean> {
        // This method passes its map to apiService.collectCourse, not to setTagCollect. The two
        // differ only in which apiService call receives the body.
        return safeApiCall { apiService.collectCourse(map.toReqBody()) }
    }

    /**
     * 获取系统信息
     *
     * @param map Map<String, String>
     * @return BaseBean<SystemInfoBean>
     */
    suspend fun getSystemInfo(map: Map<String, String>): BaseBean<SystemInfoBean> {
        // The map is passed to apiService unchanged instead of being turned into a request body.
        // Whether a method wraps its map with toReqBody decides how the parameters travel, so it
        // must match how the apiService method is declared.
        return safeApiCall { apiService.getSystemInfo(map) }
    }

    /**
     * 获取课程详情
     *
     * @param map Map<String, String>
     * @return BaseBean<CourseDetailResponse.CourseDataBean>
     */
    suspend fun getZDXCourseDetails(map: Map<String, String>): BaseBean<CourseDetailResponse.CourseDataBean> {
        return safeApiCall { apiService.getZDXCourseDetails(map) }
    }

    /**
     * 签到
     *
     * @param map Map<String, String>
     * @return BaseBean<SignInBean>
     */
    suspend fun postUserSignIn(map: Map<String, String>): BaseBean<SignInBean> {
        return safeApiCall { apiService.postUserSignIn(map.toReqBody()) }
    }

    /**
     * 获取群组信息
     *
     * @param map Map<String, String>
     * @return BaseBean<GroupMsgBean.GroupDataBean>
     */
    suspend fun zdxCheckGroupChat(map: Map<String, String>): BaseBean<GroupMsgBean.GroupDataBean> {
        return safeApiCall { apiService.zdxCheckGroupChat(map.toReqBody()) }
    }

    /**
     * 发送机密通知
     *
     * @param map Map<String, String>
     * @return BaseBean<SendEmsSwitchEntity>
     */
    suspend fun postSendEmsSwitch(map: Map<String, String>): BaseBean<SendEmsSwitchEntity> {
        return safeApiCall { apiService.postSendEmsSwitch(map.toReqBody()) }
    }

    /**
     * 获取验证码
     *
     * @param map Map<String, String>
     * @return BaseBean<VerifyCodeBean>
     */
    suspend fun getVerifyCode(map: Map<String, String>): BaseBean<VerifyCodeBean> {
        return safeApiCall { apiService.getVerifyCode(map) }
    }

    /**
     * 登录
     *
     * @param map Map<String, String>
     * @return BaseBean<LoginBean>
     */
    suspend fun zdxAccountLogin(map: Map<String, String>): BaseBean<LoginBean> {
        return safeApiCall { apiService.zdxAccountLogin(map.toReqBody()) }
    }

    /**
     * 完成注册
     *
     * @param map Map<String, String>
     * @return BaseBean<EmptyBean>
     */
    suspend fun completeRegister(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.completeRegister(map.toReqBody()) }
    }

    /**
     * 获取我的课程
     *
     * @param map Map<String, String>
     * @return BaseBean<NewMyCourseEntity>
     */
    suspend fun getMyCourseList(map: Map<String, String>): BaseBean<NewMyCourseEntity> {
        // The repository name drops the ZDX prefix, but the call still goes to
        // apiService.getZDXMyCourseList. getUserInfo, getCourseTermList and getCourseList follow
        // the same pattern.
        return safeApiCall { apiService.getZDXMyCourseList(map) }
    }

    /**
     * 获取用户信息
     *
     * @param map Map<String, String>
     * @return BaseBean<UserBean>
     */
    suspend fun getUserInfo(map: Map<String, String>): BaseBean<UserBean> {
        return safeApiCall { apiService.getZDXUserInfo(map) }
    }

    /**
     * 获取课程期别
     *
     * @param map Map<String, String>
     * @return BaseBean<TermBean.DataBean>
     */
    suspend fun getCourseTermList(map: Map<String, String>): BaseBean<TermBean.DataBean> {
        return safeApiCall { apiService.getZDXCourseTermList(map) }
    }

    /**
     * 获取课程题目(新)
     *
     * @param map Map<String, String>
     * @return BaseBean<QuestionBean>
     */
    suspend fun getCourseQuestions(map: Map<String, String>): BaseBean<QuestionBean> {
        // This method returns QuestionBean. getVideoCourseQuestions below returns
        // QuestionResponse.QuestionDataBean from a different apiService call, so a caller must
        // pick the method whose return type it reads.
        return safeApiCall { apiService.getCourseQuestions(map) }
    }

    /**
     * 获取课程题目(老)
     *
     * @param map Map<String, String>
     * @return BaseBean<QuestionResponse.QuestionDataBean>
     */
    suspend fun getVideoCourseQuestions(map: Map<String, String>): BaseBean<QuestionResponse.QuestionDataBean> {
        return safeApiCall { apiService.getVideoCourseQuestions(map) }
    }

    /**
     * 添加视频学习进度
     *
     * @param map Map<String, Any>
     * @return BaseBean<Any>
     */
    suspend fun addVideoLearningRecord(map: Map<String, Any>): BaseBean<Any> {
        // This method and courseTest take Map<String, Any> and use toReqBodyAny, so values need
        // not be strings. The other body-sending methods take Map<String, String> and use
        // toReqBody, and the two cannot be swapped without changing the parameter type.
        return safeApiCall { apiService.addVideoLearningRecord(map.toReqBodyAny()) }
    }

    /**
     * 课程测试
     *
     * @param map Map<String, Any>
     * @return BaseBean<Any>
     */
    suspend fun courseTest(map: Map<String, Any?>): BaseBean<Any> {
        return safeApiCall { apiService.courseTest(map.toReqBodyAny()) }
    }

    /**
     * 获取直播课程详情
     *
     * @param map Map<String, String>
     * @return BaseBean<CourseListDataBean>
     */
    suspend fun getZDXCourseChapter(map: Map<String, String>): BaseBean<CourseListDataBean> {
        // The ViewModel gets back a CourseListDataBean even though the method name refers to a
        // chapter. The type parameter is what callers depend on.
        return safeApiCall { apiService.getZDXCourseChapter(map) }
    }

    /**
     * 获取课程列表
     *
     * @param map Map<String, String>
     * @return BaseBean<CourseListResponse.DataBean>
     */
    suspend fun getCourseList(map: Map<String, String>): BaseBean<CourseListResponse.DataBean> {
        return safeApiCall { apiService.getZDXCourseList(map) }
    }


    /**
     * 余额支付
     *
     * @param map Map<String, String>
     * @return BaseBean<EmptyBean>
     */
    suspend fun payBalance(map: Map<String, String>): BaseBean<EmptyBean> {
        // This method turns its map into a body and returns BaseBean<EmptyBean>, so a caller reads
        // only the BaseBean wrapper and no payload. setTagCollect, collectCourse and
        // completeRegister return the same type.
        return safeApiCall { apiService.payBalance(map.toReqBody()) }
    }

    /**
     * 提交订单
     *
     * @param map Map<String, String>
     * @return BaseBean<CreateOrderResponse.CreateOrderDataBean>
     */
    suspend fun zdxCreateCourseOrder(map: Map<String, String>): BaseBean<CreateOrderResponse.CreateOrderDataBean> {
        // zdxCreateCourseOrder and getPayMsg each make a single call. This class does not chain
        // order, payment and result, so any ordering between them is up to the caller.
        return safeApiCall { apiService.zdxCreateCourseOrder(map.toReqBody()) }
    }

    /**
     * 获取支付结果
     *
     * @param map Map<String, String>
     * @return BaseBean<PayResultDataVo>
     */
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> {
        return safeApiCall { apiService.getPayMsg(map.toReqBody()) }
    }

    /**
     * 获取推荐群组
     *
     * @param map Map<String, String>
     * @return BaseBean<List<RecommendGroupBean.DataBean>>
     */
    suspend fun getGroupList(map: Map<String, String>): BaseBean<MutableList<RecommendGroupBean.DataBean>> {
        // The data here is a List of RecommendGroupBean.DataBean rather than a single object.
        // getGroupMember also returns a list, so an empty group list reaches the caller as it is.
        return safeApiCall { apiService.getGroupList(map) }
    }

    /**
     * 获取推荐老师列表
     *
     * @param map Map<String, String>
     * @return BaseBean<RecommendTeacherBean.MasterDataBean>
     */
    suspend fun getZDXRecommendMasterList(map: Map<String, String>): BaseBean<RecommendTeacherBean.MasterDataBean> {
        return safeApiCall { apiService.getZDXRecommendMasterList(map) }
    }

    /**
     * 获取老师详情
     *
     * @param map Map<String, String>
     * @return BaseBean<MaterListBean>
     */
    suspend fun getCourseMaster(map: Map<String, String>): BaseBean<MaterListBean> {
        return safeApiCall { apiService.getCourseMaster(map) }
    }

    /**
     * 获取群成员
     *
     * @param map Map<String, String>
     * @return BaseBean<List<GroupMemberBean.GroupDataBean>>
     */
    suspend fun getGroupMember(map: Map<String, String>): BaseBean<List<GroupMemberBean.GroupDataBean>> {
        return safeApiCall { apiService.getGroupMember(map) }
    }

    /**
     * 退出群组
     *
     * @param map Map<String, String>
     * @return BaseBean<Any>
     */
    suspend fun withdrawalGroup(map: Map<String, String>): BaseBean<Any> {
        return safeApiCall { apiService.withdrawalGroup(map.toReqBody()) }
    }

}
