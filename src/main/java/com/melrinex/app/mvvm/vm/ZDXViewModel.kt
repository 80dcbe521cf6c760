/*
 * Sends course, login, payment and group-chat requests through a repository and publishes each
 * reply on a single LiveData stream. Every public method starts a coroutine with the launch
 * extension and awaits one repository call. It turns the reply into a typed bean with convertBean,
 * or into a Boolean with code200, and assigns a new ZDXUiModel with one field filled. The
 * repository and the LiveData are both created lazily on first use and shared by all calls.
 * Observers tell replies apart by which field of the model is set, since no method reuses an
 * earlier model.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.bean.GroupMemberBean
import com.melrinex.app.bean.SignInBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.GroupMsgBean
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.RecommendTeacherBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.VerifyCodeBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.ext.needAudit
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
import com.melrinex.app.mvvm.repository.ZDXRepository
import com.melrinex.app.ext.getG_CHANNEL

/**
 * Holds no state besides the lazy LiveData and repository, so a reply is matched to its request
 * only by the model field it fills.
 */
class ZDXViewModel : BaseAppViewModel() {

    /**
     * Single output stream for every request, created on first access, which may be an observer
     * attaching before any request. Each new model replaces the previous value, so an observer
     * that attaches late sees only the latest reply.
     */
    val liveData by lazy {
        MutableLiveData<ZDXUiModel>()
    }

    /**
     * Carries the result of one request at a time. Each method builds a fresh instance, so every
     * field except the one it sets stays null, or false for the two Boolean fields. Because
     * completeRegister and errCode read false on every model not made by their own request,
     * observers should rely on the nullable fields being non-null.
     */
    class ZDXUiModel : BaseViewModel.BaseModelBean() {
        //系统信息响应
        var systemInfo: SystemInfoBean? = null

        //会员中心我的课程列表
        var myCourseListBean: NewMyCourseEntity? = null

        //用户签到
        var signInBean: SignInBean? = null

        //开始发送邮件接口，走开关
        var emsSwitchEntity: SendEmsSwitchEntity? = null

        //登录响应
        var loginBean: LoginBean? = null

        //发送验证码
        var verifyCodeBean: VerifyCodeBean? = null

        //登录成功后获取用户信息
        var memberInfoBean: UserBean? = null

        //专硕-课程配置-首页
        var courseTermList: TermBean.DataBean? = null

        //专硕-课程配置-课程列表
        var courseListBean: CourseListResponse.DataBean? = null

        //专硕-课程配置-课程收藏
        var termCollect: EmptyBean? = null

        //完善用户信息
        var completeRegister: Boolean = false

        //课程详情
        var courseDetailsBean: CourseDetailResponse.CourseDataBean? = null

        //我的课程收藏
        var emptyBean: EmptyBean? = null

        //课程讨论
        var questionBean: QuestionBean? = null

        //视频课程讨论
        var videoQuestionBean: QuestionResponse.QuestionDataBean? = null

        //录播课学习记录
        var learningRecord: Any? = null

        //课程详情-课程章节
        var courseChapterBean: CourseListDataBean? = null

        //支付响应
        var paySuccessBean: Boolean? = null

        //创建课程订单
        var createCourseOrderBean: CreateOrderResponse.CreateOrderDataBean? = null

        //查询支付结果
        var payResultDataVo: PayResultDataVo? = null

        //推荐的群
        var recommendGroupBean: List<RecommendGroupBean.DataBean>? = null

        //推荐班主任
        var recommendTeacherBean: RecommendTeacherBean.MasterDataBean? = null

        //课程班主任信息
        var materListBean: MaterListBean? = null

        //群成员信息
        var groupDataBean: List<GroupMemberBean.GroupDataBean>? = null

        //加入群聊
        var addGroupChat: GroupMsgBean.GroupDataBean? = null

        //退出群聊
        var outGroup: Any? = null

        /**
         * Set only by getVerifyCode from code200 on the raw reply; it is false both after a failed
         * send and on models from any other request.
         */
        var errCode: Boolean = false
    }

    /**
     * Built on the first request and reused by all later ones.
     */
    private val repository by lazy { ZDXRepository() }

    /**
     * 获取系统信息
     */
    fun loadSystemInfo(errorCallback: ((ErrorBean) -> Unit)? = null) {
        // Only loadSystemInfo takes an errorCallback; it is handed to convertBean, which calls it
        // on a failed answer.
        val params = HashMap<String, String>()
        // With needAudit() true, the query carries the channel value as a string plus open=0.
        // Otherwise it carries only open=1 and has no channel key at all.
        if (needAudit()) {
            params["channel"] = getG_CHANNEL().toString()
            params["open"] = "0"
        } else {
            params["open"] = "1"
        }
        // The reply may be null here, so convertBean is called through ?. and systemInfo stays
        // null in that case. The model is still assigned, so observers also receive a model with
        // no data.
        launch(2, block = {
            val system = repository.getSystemInfo(params)
            val dataBean = system?.convertBean<SystemInfoBean>(errorCallback = errorCallback)
            val model = ZDXUiModel()
            model.systemInfo = dataBean
            liveData.value = model
        })
    }

    /**
     * 查询会员中心我的课程列表
     */
    fun getMyCourseList(map: Map<String, String> = HashMap()) {
        // Like every request below, the result is written to liveData inside the launched block. The
        // value is assigned with .value, not postValue, so the callback runs where setting
        // LiveData directly is allowed.
        launch(2, block = {
            val myEntity = repository.getMyCourseList(map).convertBean<NewMyCourseEntity>()
            val model = ZDXUiModel()
            model.myCourseListBean = myEntity
            liveData.value = model
        })
    }

    /**
     * 用户签到
     */
    fun postUserSignIn(map: Map<String, String> = HashMap()) {
        // The map is handed straight to the repository, so the empty default adds nothing. The
        // result is stored in signInBean.
        launch(2, block = {
            val sign = repository.postUserSignIn(map).convertBean<SignInBean>()
            val model = ZDXUiModel()
            model.signInBean = sign
            liveData.value = model
        })
    }

    /**
     * 发送邮件接口是否关闭
     */
    fun postSendEmsSwitch(map: Map<String, String> = HashMap()) {
        // The switch reply is stored in emsSwitchEntity and leaves errCode false, so it is not
        // confused with the verify-code reply.
        launch(2, block = {
            val ems = repository.postSendEmsSwitch(map).convertBean<SendEmsSwitchEntity>()
            val model = ZDXUiModel()
            model.emsSwitchEntity = ems
            liveData.value = model
        })
    }

    /**
     * 发送验证码
     */
    fun getVerifyCode(map: Map<String, String> = HashMap()) {
        // Unlike most calls, the reply is not converted to a bean. Only whether code200 holds is
        // kept, in errCode, so any payload in the reply is dropped here.
        launch(2, block = {
            val baseBean = repository.getVerifyCode(map)
            val model = ZDXUiModel()
            model.errCode = baseBean.code200()
            liveData.value = model
        })
    }

    /**
     * 专硕-账号，手机号登录
     */
    fun login(map: Map<String, String> = HashMap()) {
        // Passes 1 as launch's first argument, as do completeRegister, payBalance,
        // createCourseOrder, getCourseMaster, getGroupMember, withdrawalGroup and paid course
        // details. All other requests pass 2.
        launch(1, block = {
            val login = repository.zdxAccountLogin(map).convertBean<LoginBean>()
            val model = ZDXUiModel()
            model.loginBean = login
            liveData.value = model
        })
    }

    /**
     * 登录成功后获取用户信息
     */
    fun getUserInfo(map: Map<String, String> = HashMap()) {
        // The result lands in memberInfoBean, separate from loginBean, so an observer handling
        // both login and profile must check both fields.
        launch(2, block = {
            val userBean = repository.getUserInfo(map).convertBean<UserBean>()
            val model = ZDXUiModel()
            model.memberInfoBean = userBean
            liveData.value = model
        })
    }

    /**
     * 专硕-课程配置-首页
     */
    fun getCourseTermList(map: Map<String, String> = HashMap()) {
        // Converts to TermBean.DataBean, the inner data type, not the whole TermBean.
        launch(2, block = {
            val termDataBean = repository.getCourseTermList(map).convertBean<TermBean.DataBean>()
            val model = ZDXUiModel()
            model.courseTermList = termDataBean
            liveData.value = model
        })
    }

    /**
     * 专硕-课程配置-课程列表
     */
    fun getCourseList(map: Map<String, String> = HashMap()) {
        // Converts to CourseListResponse.DataBean, the inner data of the response, and stores it
        // in courseListBean.
        launch(2, block = {
            val couseDateBean = repository.getCourseList(map).convertBean<CourseListResponse.DataBean>()
            val model = ZDXUiModel()
            model.courseListBean = couseDateBean
            liveData.value = model
        })
    }

    /**
     * 专硕-课程配置-课程收藏
     */
    fun setTagCollect(map: Map<String, String> = HashMap()) {
        // Collecting a term yields an EmptyBean stored in termCollect. collectCourse also yields
        // an EmptyBean but stores it in emptyBean, so observers tell the two apart by field.
        launch(2, block = {
            val emptyBean = repository.setTagCollect(map).convertBean<EmptyBean>()
            val model = ZDXUiModel()
            model.termCollect = emptyBean
            liveData.value = model
        })
    }

    /**
     * 完善信息
     */
    fun completeRegister(map: Map<String, String>) {
        // This method has no default map, so callers must always supply one. The result is the
        // code200 check on the raw reply, so a failed call and a model from another request both
        // read false.
        launch(1, block = {
            val completeRegister = repository.completeRegister(map).code200()
            val model = ZDXUiModel()
            model.completeRegister = completeRegister
            liveData.value = model
        })
    }

    /**
     * 课程详情
     */
    fun getCourseDetails(map: Map<String, String> = HashMap(), isPay: Boolean) {
        // launch gets 1 when isPay is true and 2 otherwise. For example, getCourseDetails(map,
        // true) runs with 1, the same value the order and payment calls pass.
        launch(if (isPay) 1 else 2, block = {
            val courseDetailsBean = repository.getZDXCourseDetails(map).convertBean<CourseDetailResponse.CourseDataBean>()
            val model = ZDXUiModel()
            model.courseDetailsBean = courseDetailsBean
            liveData.value = model
        })
    }

    /**
     * 我的课程收藏
     */
    fun collectCourse(map: Map<String, String> = HashMap()) {
        launch(2, block = {
            val emptyBean = repository.collectCourse(map).convertBean<EmptyBean>()
            val model = ZDXUiModel()
            model.emptyBean = emptyBean
            liveData.value = model
        })
    }

    /**
     * 加入群聊
     */
    fun addGroupChat(map: Map<String, String> = HashMap()) {
        // The repository call behind this method is zdxCheckGroupChat; its GroupDataBean result is
        // stored in addGroupChat.
        launch(2, block = {
            val addGroup = repository.zdxCheckGroupChat(map).convertBean<GroupMsgBean.GroupDataBean>()
            val model = ZDXUiModel()
            model.addGroupChat = addGroup
            liveData.value = model
        })
    }

    /**
     * 查询课程讨论
     */
    fun getCourseQuestions(map: Map<String, String> = HashMap()) {
        launch(2, block = {
            val question = repository.getCourseQuestions(map).convertBean<QuestionBean>()
            val model = ZDXUiModel()
            model.questionBean = question
            liveData.value = model
        })
    }

    /**
     * 视频课程查询课程讨论
     */
    fun getVideoCourseQuestions(map: Map<String, String> = HashMap()) {
        // Converts to QuestionResponse.QuestionDataBean and fills videoQuestionBean, not
        // questionBean, so both discussion results can be told apart on the same stream.
        launch(2, block = {
            val question = repository.getVideoCourseQuestions(map).convertBean<QuestionResponse.QuestionDataBean>()
            val model = ZDXUiModel()
            model.videoQuestionBean = question
            liveData.value = model
        })
    }

    /**
     * 录播课-课程、学习进度记录
     */
    fun addVideoLearningRecord(map: Map<String, String> = HashMap()) {
        // The reply is converted to Any and kept in learningRecord. courseTest writes the same
        // field, so an observer cannot tell a saved record from a test result by the model alone.
        launch(2, block = {
            val learningRecord = repository.addVideoLearningRecord(map).convertBean<Any>()
            val model = ZDXUiModel()
            model.learningRecord = learningRecord
            liveData.value = model
        })
    }

    /**
     * 录播课-提交测试
     */
    fun courseTest(map: Map<String, Any?> = HashMap()) {
        // Takes Map<String, Any?> rather than String values, so entries may be non-string or null.
        // Its result reuses learningRecord.
        launch(2, block = {
            val testResult = repository.courseTest(map).convertBean<Any>()
            val model = ZDXUiModel()
            model.learningRecord = testResult
            liveData.value = model
        })
    }

    /**
     * 课程详情-课程章节
     */
    fun getZDXCourseChapter(map: Map<String, String> = HashMap()) {
        // Chapter data converts to CourseListDataBean and is stored in courseChapterBean.
        launch(2, block = {
            val chapter = repository.getZDXCourseChapter(map).convertBean<CourseListDataBean>()
            val model = ZDXUiModel()
            model.courseChapterBean = chapter
            liveData.value = model
        })
    }

    /**
     * 余额支付
     */
    fun payBalance(map: Map<String, String> = HashMap()) {
        // The repository result may be null here, in which case ?.code200() yields null. So
        // paySuccessBean has three states: true when code200 holds, false for another code, and
        // null when there was no reply.
        launch(1, block = {
            val paySuccess = repository.payBalance(map)?.code200()
            val model = ZDXUiModel()
            model.paySuccessBean = paySuccess
            liveData.value = model
        })
    }

    /**
     * 创建课程报名订单
     */
    fun createCourseOrder(map: Map<String, String> = HashMap()) {
        // The order's data part, CreateOrderResponse.CreateOrderDataBean, is stored in
        // createCourseOrderBean.
        launch(1, block = {
            val orderBean = repository.zdxCreateCourseOrder(map).convertBean<CreateOrderResponse.CreateOrderDataBean>()
            val model = ZDXUiModel()
            model.createCourseOrderBean = orderBean
            liveData.value = model
        })
    }

    /**
     * 查询支付结果
     */
    fun getPayMsg(map: Map<String, String> = HashMap()) {
        launch(2, block = {
            val payResult = repository.getPayMsg(map).convertBean<PayResultDataVo>()
            val model = ZDXUiModel()
            model.payResultDataVo = payResult
            liveData.value = model
        })
    }

    /**
     * 专硕-课程配置-获取推荐的群
     */
    fun getGroupList(map: Map<String, String> = HashMap()) {
        // No type argument is written for convertBean here. The value it returns must fit
        // List<RecommendGroupBean.DataBean>? to be stored in recommendGroupBean.
        launch(2, block = {
            val groupBeans = repository.getGroupList(map).convertBean()
            val model = ZDXUiModel()
            model.recommendGroupBean = groupBeans
            liveData.value = model
        })
    }

    /**
     * 专硕-推荐班主任
     */
    fun getZDXRecommendMasterList(map: Map<String, String> = HashMap()) {
        launch(2, block = {
            val teacherBean = repository.getZDXRecommendMasterList(map).convertBean<RecommendTeacherBean.MasterDataBean>()
            val model = ZDXUiModel()
            model.recommendTeacherBean = teacherBean
            liveData.value = model
        })
    }

    /**
     * 查询课程是否有班主任
     */
    fun getCourseMaster(map: Map<String, String> = HashMap()) {
        // The course's master info is stored in materListBean.
        launch(1, block = {
            val materInfo = repository.getCourseMaster(map).convertBean<MaterListBean>()
            val model = ZDXUiModel()
            model.materListBean = materInfo
            liveData.value = model
        })
    }

    /**
     * 查询群聊成员
     */
    fun getGroupMember(map: Map<String, String> = HashMap()) {
        // Converts straight to a list of GroupMemberBean.GroupDataBean and stores it in
        // groupDataBean.
        launch(1, block = {
            val groupMember = repository.getGroupMember(map).convertBean<List<GroupMemberBean.GroupDataBean>>()
            val model = ZDXUiModel()
            model.groupDataBean = groupMember
            liveData.value = model
        })
    }

    /**
     * 退出群聊
     */
    fun withdrawalGroup(map: Map<String, String> = HashMap()) {
        // Leaving a group stores only the converted Any in outGroup. Since the field is typed Any,
        // its payload is not read in this class.
        launch(1, block = {
            val outGroup = repository.withdrawalGroup(map).convertBean<Any>()
            val model = ZDXUiModel()
            model.outGroup = outGroup
            liveData.value = model
        })
    }
}
