/*
 * Declares the app's backend HTTP API as a Retrofit interface of suspend functions, covering
 * accounts and login, consultation orders with masters, questions and topics, courses and teaching
 * content, chart computation and reports, reseller earnings, groups, and payment. Each read is a
 * GET that sends a Map<String, String> as query parameters. Each write is a POST that sends a
 * RequestBody, whose content and encoding the caller chooses. Every method except imageUpload
 * returns its payload inside BaseBean<T>, so callers inspect that envelope before using the data.
 * Because the functions suspend, callers must invoke them from a coroutine, and Retrofit raises an
 * HttpException there when the server returns a non-2xx status.
 */
package com.melrinex.app.manager

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.bean.GroupMemberBean
import com.melrinex.app.bean.SZGZBean
import com.melrinex.app.bean.SignInBean
import com.melrinex.app.bean.WorkWxBean
import com.melrinex.app.entity.AreaListBean
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.entity.BZGBookBean
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.BasicLearnItemBean
import com.melrinex.app.entity.BindWXBean
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.BookListBean
import com.melrinex.app.entity.BuyCreditBean
import com.melrinex.app.entity.BuyCreditSuccessBean
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.CancelCauseBean
import com.melrinex.app.entity.CaseItemBean
import com.melrinex.app.entity.ChatListHistoryBean
import com.melrinex.app.entity.CheckReplyBean
import com.melrinex.app.entity.CoinBean
import com.melrinex.app.entity.ComListBean
import com.melrinex.app.entity.CommonReplyBean
import com.melrinex.app.entity.ConfirmMasterOrderBean
import com.melrinex.app.entity.CourseBean
import com.melrinex.app.entity.CourseChartBean
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.entity.CourseListBean
import com.melrinex.app.entity.CourseReplyBean
import com.melrinex.app.entity.CreateCourseOrderBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.CreateMasterOrderBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.CreateOrderVo
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.EightBirthdayResultBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.EvaluateListBean
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.GroupChatInfo
import com.melrinex.app.entity.GroupMsgBean
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.HPListBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.HomeSZBean
import com.melrinex.app.entity.JKJPlateBean
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.LYPlateBean
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.LookOrderBean
import com.melrinex.app.entity.MHPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.MasterAppreciatedBean
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.entity.MasterDetailsBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MasterRewardData
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayHistoryListBean
import com.melrinex.app.entity.MasterSayListBean
import com.melrinex.app.entity.MasterSayQaListBean
import com.melrinex.app.entity.MasterSayTalkDetailsBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.MasterSetBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.MessageRecommendBean
import com.melrinex.app.entity.NeedTaskListBean
import com.melrinex.app.entity.NewTermListBean
import com.melrinex.app.entity.NoteItemBean
import com.melrinex.app.entity.One2oneCreateRenewOrderBean
import com.melrinex.app.entity.OrderDetailsBean
import com.melrinex.app.entity.OrderItemBean
import com.melrinex.app.entity.OrderListBean
import com.melrinex.app.entity.PlateCacheBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlateSettingItemBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.QuesBankBean
import com.melrinex.app.entity.QuestionChallengeBean
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.entity.QuestionListBean
import com.melrinex.app.entity.QuestionMasterBean
import com.melrinex.app.entity.RankItemBean
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.RecommendTeacherBean
import com.melrinex.app.entity.RemarkResultBean
import com.melrinex.app.entity.ReviewListBean
import com.melrinex.app.entity.SaveOtherPlateBean
import com.melrinex.app.entity.SavePlateBean
import com.melrinex.app.entity.SeriesExaminationResultBean
import com.melrinex.app.entity.SeriesHomeBean
import com.melrinex.app.entity.ShareResellerItemBean
import com.melrinex.app.entity.ShareUserResBean
import com.melrinex.app.entity.SpecialOfferBean
import com.melrinex.app.entity.StudyCourseBean
import com.melrinex.app.entity.SubmitChallengeBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TagListBean
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TermDetailsBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TermListBean
import com.melrinex.app.entity.TopicDetailsBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TopicListBean
import com.melrinex.app.entity.TopicTermListBean
import com.melrinex.app.entity.UpdateListBean
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.entity.UploadImageBean
import com.melrinex.app.entity.UserInfoBean
import com.melrinex.app.entity.UserResellerBean
import com.melrinex.app.entity.UserShareBean
import com.melrinex.app.entity.VerifyCodeBean
import com.melrinex.app.entity.VerifyWordBean
import com.melrinex.app.entity.WithDrawBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.entity.ZWGeJuBean
import com.melrinex.app.entity.ZWPlateBean
import com.melrinex.app.entity.ZWShowItemBean
import com.melrinex.app.library.entity.CourseListDataBean
import com.melrinex.app.library.entity.CourseListResponse
import com.melrinex.app.library.entity.CreateOrderResponse
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.NewHomeBean
import com.melrinex.app.library.entity.NewMyCourseEntity
import com.melrinex.app.library.entity.NewSplashBean
import com.melrinex.app.library.entity.QuestionResponse
import com.melrinex.app.library.entity.SendEmsSwitchEntity
import com.melrinex.app.library.entity.UserBean
import com.melrinex.app.library.entity.UserCourse
import com.melrinex.app.library.home.response.CourseDetailResponse
import com.melrinex.app.library.home.response.QuestionBean
import com.melrinex.app.library.home.response.TermBean
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.library.splash.entity.CourseInstructorBean
import com.melrinex.app.library.splash.entity.CoursePackagBg
import com.melrinex.app.library.splash.entity.CreateCoursePackageBean
import com.melrinex.app.library.splash.entity.FinishQuestionEntity
import com.melrinex.app.library.splash.entity.NewCourseList
import com.melrinex.app.library.splash.entity.NewCreateCourseOrderEntity
import com.melrinex.app.library.splash.entity.NewMemberInfoEntity
import com.melrinex.app.library.splash.entity.SaveContentListEntity
import com.melrinex.app.library.splash.entity.SavePracticeQuestionEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.splash.entity.SignEntity
import com.melrinex.app.library.splash.entity.VipInfoEntity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * 账号登录
     */
    @POST("Consult/Login/login")
    suspend fun accountLogin(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 账号登录 zdx
     */
    @POST("Consult/Login/login")
    suspend fun zdxAccountLogin(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 完成注册
     */
    @POST("Consult/Login/registerInfo")
    suspend fun completeRegister(@Body completeBean: RequestBody): BaseBean<EmptyBean>

    /**
     * 每日签到
     */
    @POST("Consult/Users/signIn")
    suspend fun postUserSignIn(@Body body: RequestBody): BaseBean<SignInBean>

    /**
     * 绑定微信
     */
    @POST("Consult/Login/appBindingWeixin")
    suspend fun bindWx(@Body body: RequestBody): BaseBean<BindWXBean>

    /**
     * 注销
     */
    @POST("Consult/Users/cancelAccount")
    suspend fun cancelAccount(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 根据手机号获取验证码
     */
    @GET("Consult/Login/cellphoneSendsms")
    suspend fun cellphoneSendSms(@QueryMap map: Map<String, String>): BaseBean<EmptyBean>

    /**
     * 快捷登录
     */
    @POST("Consult/Login/userJverificationRegister")
    suspend fun quickLogin(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 自动注册
     */
    @POST("Consult/Login/userAutoRegister")
    suspend fun autoLoginRegister(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 重置密码
     */
    @POST("Consult/Login/findPassword")
    suspend fun resetPassword(@Body resetPasswordBody: RequestBody): BaseBean<EmptyBean>

    /**
     * 修改手机号
     */
    @POST("Consult/Login/editCellphone")
    suspend fun editCellphone(@Body resetPasswordBody: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取验证码
     */
    @GET("Consult/Login/smsVcode")
    suspend fun getVerifyCode(@QueryMap map: Map<String, String>): BaseBean<VerifyCodeBean>

    /**
     * 获取用户信息
     */
    @GET("Consult/Users/userInfo")
    suspend fun getUserInfo(@QueryMap map: Map<String, String>): BaseBean<MemberInfoBean>

    /**
     * 获取用户信息 zdx
     */
    @GET("Consult/Users/userInfo")
    suspend fun getZDXUserInfo(@QueryMap map: Map<String, String>): BaseBean<UserBean>

    /**
     * 修改用户信息
     */
    @POST("Consult/Users/userInfo")
    suspend fun editUserInfo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取区域数据
     */
    @GET("Consult/Login/register")
    suspend fun getAreaData(@QueryMap map: Map<String, String>): BaseBean<List<AreaListBean>>

    /**
     * 获取系统信息
     */
    @GET("Consult/Login/systemInfo")
    suspend fun getSystemInfo(@QueryMap map: Map<String, String>): BaseBean<SystemInfoBean>

    /**
     * 获取历史聊天记录
     */
    @GET("Consult/Orders/orderChat")
    suspend fun orderChatHistory(@QueryMap map: Map<String, String>): BaseBean<ChatListHistoryBean>

    /**
     * 更新团队
     */
    @POST("Consult/Users/updateTeamId")
    suspend fun postUpdateTeamId(@Body body: RequestBody): BaseBean<List<Int>>

    /**
     * 获取话题回复详情
     */
    @GET("Question/Topic/topicReplyInfo")
    suspend fun getTopicDetails(@QueryMap queryMap: Map<String, String>): BaseBean<TopicDetailsBean>

    /**
     * 获取回复列表
     */
    @GET("Question/Topic/topicReplyList")
    suspend fun getTopicReplyList(@QueryMap queryMap: Map<String, String>): BaseBean<TopicListBean>

    /**
     *  我收藏的题目
     */
    @GET("Question/Question/questionCollect")
    suspend fun getQuestionsList(@QueryMap queryMap: Map<String, String>): BaseBean<ReviewListBean>

    /**
     * 我的回答
     */
    @GET("Question/Question/userQuestionList")
    suspend fun getUserQuestionsList(@QueryMap queryMap: Map<String, String>): BaseBean<ReviewListBean>

    /**
     * 获取题库
     */
    @GET("Question/Question/questionChallenge")
    suspend fun getQuestionDetails(@QueryMap queryMap: Map<String, String>): BaseBean<QuesBankBean>

    /**
     * 一个问答详情
     */
    @GET("Question/Question/question")
    suspend fun getOneQuestionDetails(@QueryMap queryMap: Map<String, String>): BaseBean<QuestionDetailsBean>

    /**
     * 添加回答
     */
    @POST("Question/Question/question")
    suspend fun createQuestion(@Body params: RequestBody): BaseBean<CreateTopicBean>

    /**
     * 一个问答评论
     */
    @GET("Question/Question/questionComment")
    suspend fun getOneQuestionComment(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<QuestionCommentItemBean>>

    /**
     * 添加评论
     */
    @POST("Question/Question/questionComment")
    suspend fun createQuestionComment(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 文字挑战信息
     */
    @GET("Question/Question/questionChallengeInfo")
    suspend fun getQuestionChallengeInfo(@QueryMap queryMap: Map<String, String>): BaseBean<QuestionChallengeBean>

    /**
     * 提交文字挑战问题
     */
    @POST("Question/Question/questionChallenge")
    suspend fun submitQuestionChallenge(@Body params: RequestBody): BaseBean<SubmitChallengeBean>

    /**
     * 挑战排行榜
     */
    @GET("Question/Question/challengeRank")
    suspend fun getRankList(@QueryMap queryMap: Map<String, String>): BaseBean<List<RankItemBean>>

    /**
     * 分类
     */
    @GET("Question/Question/category")
    suspend fun getHomeTermList(@QueryMap queryMap: Map<String, String>): BaseBean<List<TermItemBean>>

    /**
     * 问答分类
     */
    @GET("Question/Question/category")
    suspend fun getQuestionTermList(@QueryMap queryMap: Map<String, String>): BaseBean<List<TermItemBean>>

    /**
     * 话题分类
     */
    @GET("Question/Question/category")
    suspend fun getSetTopicTermList(@QueryMap queryMap: Map<String, String>): BaseBean<TopicTermListBean>

    /**
     * 问题列表
     */
    @GET("Question/Question/questionList")
    suspend fun getQuestionList(@QueryMap queryMap: Map<String, String>): BaseBean<QuestionListBean>

    /**
     * 命理师列表
     */
    @GET("Consult/Master/masterList")
    suspend fun getHomeMasterList(@QueryMap queryMap: Map<String, String>): BaseBean<MaterListBean>

    /**
     * 添加提交的回复
     */
    @POST("Question/Topic/topicReply")
    suspend fun startTopicReply(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 话题收藏
     */
    @POST("Question/Topic/topicSet")
    suspend fun topicCollect(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 系列题积分支付
     */
    @POST("Question/Question/creditPay")
    suspend fun seriesCreditPay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取可更换的命理师列表
     */
    @GET("Consult/Master/replaceMaster")
    suspend fun getUpdateMasterList(@QueryMap queryMap: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>>

    /**
     * 添加更换命理师
     */
    @POST("Consult/Orders/orderAftersale")
    suspend fun postUpdateMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     *  获取自己下级
     */
    @GET("Consult/Users/resellerUser")
    suspend fun getResellerUser(@QueryMap queryMap: Map<String, String>): BaseBean<ShareUserResBean>

    /**
     *  获取自己所有的下级
     */
    @GET("Consult/Users/resellerTeam")
    suspend fun getResellerTeamUser(@QueryMap queryMap: Map<String, String>): BaseBean<ShareUserResBean>

    /**
     * 获取个人积分变化记录
     */
    @GET("Consult/Users/userCreditLog")
    suspend fun getResellerFinanceLog(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>>

    /**
     * 用积分购买星币
     */
    @GET("Consult/Users/buyCredit")
    suspend fun buyCreditList(@QueryMap queryMap: Map<String, String>): BaseBean<BuyCreditBean>

    /**
     * 用积分购买星币
     */
    @POST("Consult/Users/buyCredit")
    suspend fun buyCredit(@Body body: RequestBody): BaseBean<BuyCreditSuccessBean>

    /**
     *  完善订单信息
     */
    @POST("Consult/Orders/fillOrderInfo")
    suspend fun postFillOrderInfo(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 更换命理师订单
     */
    @POST("Consult/Orders/orderReplaceMaster")
    suspend fun orderReplaceMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 首页学习内容
     */
    @GET("Paipan/Bazi/newsList")
    suspend fun getBasicLearnList(@QueryMap prams: Map<String, String>): BaseBean<MutableList<BasicLearnItemBean>>

    /**
     * 书籍列表
     */
    @GET("Course/News/newsList")
    suspend fun getBookList(@QueryMap prams: Map<String, String>): BaseBean<BookListBean>

    /**
     * 查询用户收藏
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollect(@QueryMap prams: Map<String, String>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * 查询用户收藏-课程
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectCourse(@QueryMap prams: Map<String, String>): BaseBean<BaseListBean<CourseItemBean>>

    /**
     * 查询用户收藏-书籍
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectBook(@QueryMap prams: Map<String, String>): BaseBean<BaseListBean<BookItemsBean>>

    /**
     * 查询用户收藏-命理师
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectMaster(@QueryMap prams: Map<String, String>): BaseBean<BaseListBean<MasterItemBean>>

    /**
     * 查询用户收藏-话题
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectTopic(@QueryMap prams: Map<String, String>): BaseBean<BaseListBean<TopicItemBean>>

    /**
     * 收藏栏目
     */
    @POST("Course/Tags/tagSet")
    suspend fun setTagCollect(@Body prams: RequestBody): BaseBean<EmptyBean>

    /**
     * 售后订单列表
     */
    @GET("Consult/Orders/aftersaleOrderList")
    suspend fun getAftersaleOrderList(@QueryMap queryMap: Map<String, String>): BaseBean<OrderListBean>

    /**
     * 关于订单更换命理师原因等
     */
    @GET("Consult/Orders/orderAftersale")
    suspend fun getOrderAftersale(@QueryMap queryMap: Map<String, String>): BaseBean<ArrayList<CancelCauseBean>>

    /**
     * 提交售后申请
     */
    @POST("Consult/Orders/orderAftersale")
    suspend fun postOrderAftersale(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 用户反馈
     */
    @POST("Consult/Users/userFeedback")
    suspend fun userFeedback(@Body prams: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取帮助列表
     */
    @GET("Teach/Guide/index")
    suspend fun getGuide(@QueryMap queryMap: Map<String, String>): BaseBean<List<KnowledgeEntity>>

    /**
     * 提交获取帮助列表
     */
    @POST("Teach/Guide/index")
    suspend fun postGuide(@Body body: RequestBody): BaseBean<List<KnowledgeEntity>>

    /**
     * 我的星星相关
     */
    @GET("Consult/Users/vipInfo")
    suspend fun getVipInfo(@QueryMap queryMap: Map<String, String>): BaseBean<VipInfoEntity>

    /**
     * 用户待完成任务
     */
    @GET("Consult/Users/userNeedTask")
    suspend fun getUserNeedTask(@QueryMap queryMap: Map<String, String>): BaseBean<NeedTaskListBean>

    /**
     * 我的课程
     */
    @GET("Teach/Index/getUserCourseList")
    suspend fun getUserCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<List<UserCourse>>

    /**
     * 我的星币收益
     */
    @GET("Consult/Users/resellerFinanceLog")
    suspend fun getShareMoneyList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>>

    /**
     * 我的星星收益
     */
    @GET("Consult/Users/userFinanceLog")
    suspend fun getUserFinanceLog(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>>

    /**
     * 获取自己星币收益顶部的数据
     */
    @GET("Consult/Users/userReseller")
    suspend fun getUserReseller(@QueryMap queryMap: Map<String, String>): BaseBean<UserResellerBean>

    /**
     * 获取自己分销数据
     */
    @GET("Consult/Users/userShareData")
    suspend fun getUserShareData(@QueryMap queryMap: Map<String, String>): BaseBean<List<UserShareBean>>

    /**
     * 分销分享列表
     */
    @GET("Consult/Users/resellerShare")
    suspend fun getUserResellerList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<ShareResellerItemBean>>

    /**
     * 分享素材详情
     */
    @GET("Consult/Users/shareMaterial")
    suspend fun getUserResellerDetails(@QueryMap queryMap: Map<String, String>): BaseBean<ShareResellerItemBean>


    /**
     * 获取分销商品文件地址
     */
    @POST("Course/News/orderCreate")
    suspend fun createCaseOrder(@Body prams: RequestBody): BaseBean<CreateDownloadOrderBean>

    /**
     * 打开订单
     */
    @POST("Course/News/orderOpen")
    suspend fun orderOpen(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * Sends queryMap as the query string to Consult/Index/activityList and returns
     * SpecialOfferBean items inside the shared BaseListBean list wrapper, itself inside BaseBean.
     * No other method in this interface uses this path, so the type choice here does not depend on
     * any selector parameter. Because the map goes straight into the URL, an empty map sends a
     * bare request and leaves any filtering or paging to the server's defaults.
     */
    @GET("Consult/Index/activityList")
    suspend fun getActivityList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<SpecialOfferBean>>

    /**
     * Reads Consult/Users/buyCoin with the given query parameters and returns a single CoinBean.
     * Unlike buyCredit, which has a GET for the options and a POST for the purchase, this
     * interface declares only the GET on this path. Any submission step for the same data must
     * therefore go through a different method.
     */
    @GET("Consult/Users/buyCoin")
    suspend fun getTopUpDetail(@QueryMap queryMap: Map<String, String>): BaseBean<CoinBean>

    /**
     * 用户优惠券
     */
    @GET("Consult/Users/userCoupon")
    suspend fun getUserCoupon(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<CouponItemBean>>

    /**
     * 获取提现所需要的后台配置数据
     */
    @GET("Consult/Users/resellerCash")
    suspend fun getWithDrawInfo(@QueryMap queryMap: Map<String, String>): BaseBean<WithDrawBean>

    /**
     * 提交提现数据
     */
    @POST("Consult/Users/resellerCash")
    suspend fun startWithDraw(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取支付信息
     */
    @POST("Pay/Ebaipay/index")
    suspend fun getPayMsg(@Body queryMap: RequestBody): BaseBean<PayResultDataVo>

    /**
     * 命理师设定获取
     */
    @GET("Consult/Master/masterSet")
    suspend fun getMasterSet(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSetBean>

    /**
     * 命理师设定提交
     */
    @POST("Consult/Master/masterSet")
    suspend fun postMasterSet(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 设置命理师在线状态
     */
    @POST("Consult/Master/masterOnline")
    suspend fun setMasterOnline(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 用户设置命理师在线
     */
    @POST("Consult/Master/userMasterOnline")
    suspend fun userSetMasterOnLine(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 发送消息时如果没有时间，更新之前的非法消息
     */
    @POST("Consult/Orders/checkOrderChat")
    suspend fun updateIllegalMsg(@Body prams: RequestBody): BaseBean<EmptyBean>

    /**
     * 聊天时获取快捷回复语
     */
    @GET("Consult/Orders/checkOrderChat")
    suspend fun getQuickReplyList(@QueryMap queryMap: Map<String, String>): BaseBean<CheckReplyBean>

    /**
     * 设置命理师的快捷回复语
     */
    @POST("Consult/Master/masterFastreply")
    suspend fun editQuickReply(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 提交订单评价
     */
    @POST("Consult/Orders/orderReview")
    suspend fun postOrderReview(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 命理师回复用户评论
     */
    @POST("Consult/Orders/orderReviewReply")
    suspend fun postMasterReplyUser(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取各种订单评论内容
     */
    @GET("Consult/Orders/orderReviewReply")
    suspend fun getCommonOrderReviewReplyDetail(@QueryMap queryMap: Map<String, String>): BaseBean<CommonReplyBean>

    /**
     * 获取转换命理师基本信息
     */
    @GET("Consult/Master/masterApply")
    suspend fun getMasterApply(@QueryMap queryMap: Map<String, String>): BaseBean<MasterComeInBean>

    /**
     * 申请成为命理师
     */
    @POST("Consult/Master/masterApply")
    suspend fun applyMasterComeIn(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取老师像书籍
     */
    @GET("Consult/Master/masterNews")
    suspend fun getMasterBookList(@QueryMap queryMap: Map<String, String>): BaseBean<BookListBean>

    /**
     * 课程首页
     */
    @GET("Course/Course/courseList")
    suspend fun getCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<CourseListBean>

    /**
     * 推荐命理师
     */
    @GET("Consult/Master/recommendMaster")
    suspend fun getMasterList(@QueryMap queryMap: Map<String, String>): BaseBean<MaterListBean>

    /**
     * 打赏详情
     */
    @GET("Consult/Orders/orderAdmire")
    suspend fun getAppreciatesDetail(@QueryMap query: Map<String, String>): BaseBean<MasterAppreciatedBean>

    /**
     * 购买会员
     */
    @POST("Consult/Users/buyMemberShip")
    suspend fun buyMemberShip(@Body queryMap: RequestBody): BaseBean<BuyShipBean>

    /**
     *  操作订单
     */
    @POST("Consult/Orders/operationOrder")
    suspend fun deleteOrder(@Body queryMap: RequestBody): BaseBean<EmptyBean>

    /**
     * 查看报告
     */
    @POST("Question/Topic/lookOrder")
    suspend fun createLookOrder(@Body params: RequestBody): BaseBean<LookOrderBean>

    /**
     * 查看报告支付
     */
    @POST("Question/Topic/setLookOrder")
    suspend fun lookOrderPay(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 查看我的报告
     */
    @GET("Question/Topic/userLookOrder")
    suspend fun getUserLookOrderList(@QueryMap queryMap: Map<String, String>): BaseBean<TopicListBean>

    /**
     * 获取我的问生报告
     */
    @GET("Question/Topic/userTopicOrder")
    suspend fun getUserTopicOrderList(@QueryMap queryMap: Map<String, String>): BaseBean<TopicListBean>

    /**
     * 获取命理师提醒
     */
    @GET("Consult/Users/AlertUrl")
    suspend fun getAlertInfo(@QueryMap queryMap: Map<String, String>): BaseBean<EmptyBean>

    /**
     * 关注命理师
     */
    @POST("Consult/Master/masterFans")
    suspend fun attentionMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 命理师详情
     */
    @GET("Consult/Master/masterInfo")
    suspend fun getMasterDetails(@QueryMap queryMap: Map<String, String>): BaseBean<MasterDetailsBean>

    /**
     * 获取命理师问答列表
     */
    @GET("Consult/Master/masterQuestions")
    suspend fun getMasterQuestions(@QueryMap queryMap: Map<String, String>): BaseBean<ReviewListBean>

    /**
     * 确认订单
     */
    @POST("Consult/Orders/confirmOrder")
    suspend fun confirmMasterOrder(@Body body: RequestBody): BaseBean<ConfirmMasterOrderBean>

    /**
     * 查看命理师评价列表
     */
    @GET("Consult/Master/masterReviews")
    suspend fun getMasterEvaluateList(@QueryMap queryMap: Map<String, String>): BaseBean<EvaluateListBean>

    /**
     * 查看书籍评价列表
     */
    @GET("Course/News/newsReviewsList")
    suspend fun getBookEvaluateList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<QuestionCommentItemBean>>

    /**
     * 创建命理师订单
     */
    @POST("Consult/Orders/createOrder")
    suspend fun createMasterOrder(@Body body: RequestBody): BaseBean<CreateMasterOrderBean>

    /**
     * 语音聊天订单续费
     */
    @POST("Consult/Orders/orderRenewals")
    suspend fun createVoiceChatOrderRenewals(@Body body: RequestBody): BaseBean<One2oneCreateRenewOrderBean>

    /**
     * 我的订单列表
     */
    @GET("Consult/Orders/orderList")
    suspend fun getOrderList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<OrderItemBean>>

    /**
     * 订单详情
     */
    @GET("Consult/Orders/orderInfo")
    suspend fun getOrderDetails(@QueryMap queryMap: Map<String, String>): BaseBean<OrderDetailsBean>

    /**
     * 查看书籍详情
     */
    @GET("Course/News/newsInfo")
    suspend fun getBookDetails(@QueryMap queryMap: Map<String, String>): BaseBean<BookDetailsBean>

    /**
     * 操作书籍
     */
    @POST("Course/News/newsSet")
    suspend fun operateBook(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 课程信息
     */
    @GET("Course/Course/course")
    suspend fun getCourseDetails(@QueryMap queryMap: Map<String, String>): BaseBean<CourseDetailsBean>

    /**
     * 章节学习记录
     */
    @GET("Course/Course/chapterRecord")
    suspend fun getChapterRecord(@QueryMap queryMap: Map<String, String>): BaseBean<StudyCourseBean>

    /**
     * 查看错误
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getChapterReview(@QueryMap queryMap: Map<String, String>): BaseBean<ReviewListBean>

    /**
     * 添加用户课程进度
     */
    @GET("Course/Course/userCourseLog")
    suspend fun userCourseLog(@QueryMap queryMap: Map<String, String>): BaseBean<ErrorBean>

    /**
     * 获取课程目录
     */
    @GET("Course/Course/courseChapter")
    suspend fun getCourseChapter(@QueryMap queryMap: Map<String, String>): BaseBean<CourseChartBean>

    /**
     * 获取课程问题列表
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getCourseChartList(@QueryMap queryMap: Map<String, String>): BaseBean<CourseBean>

    /**
     * 获取课程问题
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getCourseQuestions(@QueryMap queryMap: Map<String, String>): BaseBean<QuestionBean>

    /**
     *获取评论下的回复
     */
    @GET("Course/Course/courseComment")
    suspend fun getCourseCommentReply(@QueryMap queryMap: Map<String, String>): BaseBean<CourseReplyBean>

    /**
     * 添加课程评论
     */
    @POST("Course/Course/courseComment")
    suspend fun createCourseComment(@Body queryMap: RequestBody): BaseBean<EmptyBean>

    /**
     * 课程收藏
     */
    @POST("Course/Course/courseSet")
    suspend fun collectCourse(@Body queryMap: RequestBody): BaseBean<EmptyBean>

    /**
     * 购买课程
     */
    @POST("Course/Course/userCourseInfo")
    suspend fun createCourseOrder(@Body body: RequestBody): BaseBean<CreateCourseOrderBean>

    /**
     * 添加测试次数接口
     */
    @POST("Course/Course/courseTest")
    suspend fun courseTest(@Body body: RequestBody): BaseBean<Any>

    /**
     * 我的课程列表
     */
    @GET("Course/Course/userCourse")
    suspend fun getMyCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<CourseListBean>

    /**
     * 获取标签列表
     */
    @GET("Course/Tags/tagList")
    suspend fun getTagList(@QueryMap queryMap: Map<String, String>): BaseBean<TagListBean>

    /**
     * 获取标签详情
     */
    @GET("Course/Tags/tagInfo")
    suspend fun getTagDetails(@QueryMap queryMap: Map<String, String>): BaseBean<TermDetailsBean>

    /**
     * 获取标签摘要
     */
    @GET("Course/Tags/tagSummary")
    suspend fun getTagContent(@QueryMap queryMap: Map<String, String>): BaseBean<PlateTipBean>

    /**
     * 获取标签问题方向
     */
    @GET("Course/Tags/tagQuestions")
    suspend fun getTagQuestions(@QueryMap queryMap: Map<String, String>): BaseBean<ReviewListBean>

    /**
     * 创建标签下载订单
     */
    @POST("Course/Tags/orderCreate")
    suspend fun orderCreate(@Body body: RequestBody): BaseBean<CreateDownloadOrderBean>

    /**
     * 标签下载
     */
    @POST("Course/Tags/tagDownload")
    suspend fun tagDownload(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 课程命理师推荐
     */
    @GET("Course/Course/courseMaster")
    suspend fun getCourseMaster(@QueryMap queryMap: Map<String, String>): BaseBean<MaterListBean>

    /**
     * 获取课程讲师信息
     */
    @GET("Consult/Master/getCounsellorInfo")
    suspend fun getCourseInstructor(@QueryMap queryMap: Map<String, String>): BaseBean<CourseInstructorBean>

    /**
     * 获取全部课程筛选条件
     */
    @GET("Course/Course/courseTags")
    suspend fun getCourseTermList(@QueryMap queryMap: Map<String, String>): BaseBean<TermListBean>

    /**
     * 获取全部课程筛选条件
     */
    @GET("Course/Tags/tagList")
    suspend fun getTermList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * 获取全部课程筛选条件
     */
    @GET("Course/Tags/tagList")
    suspend fun getNormalTermList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * 获取标签筛选条件
     */
    @GET("Course/Tags/tagList")
    suspend fun getNewTermList(@QueryMap queryMap: Map<String, String>): BaseBean<NewTermListBean>

    /**
     * 获取回复评论
     */
    @GET("Course/Course/courseTopicReply")
    suspend fun getCourseTopicReply(@QueryMap queryMap: Map<String, String>): BaseBean<ComListBean>

    /**
     * 获取出生八字
     */
    @GET("Paipan/Bazi/fantui")
    suspend fun getEightBirthday(@QueryMap queryMap: Map<String, String>): BaseBean<EightBirthdayResultBean>

    /**
     * 保存其他类别的命盘
     */
    @POST("Paipan/Bazi/saveZhanbu")
    suspend fun saveOtherPlateResult(@Body params: RequestBody): BaseBean<SaveOtherPlateBean>

    /**
     * 保存其他类别的命盘
     */
    @POST("Paipan/Bazi/saveZhanbu")
    suspend fun savePlateResult(@Body params: RequestBody): BaseBean<SaveOtherPlateBean>

    /**
     * 保存占卜记录
     */
    @POST("Paipan/Bazi/setPaipanZhanbuLog")
    suspend fun saveAskPlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 保存八字命盘
     */
    @POST("Paipan/Bazi/savePaipan")
    suspend fun saveBZPlateResult(@Body params: RequestBody): BaseBean<SavePlateBean>

    /**
     * 保存八字命理到服务器
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun setStarStatePlate(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 提交命盘备注
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun submitRemark(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取八字命盘设置
     */
    @GET("Paipan/Bazi/set")
    suspend fun getEightCharPlateSetting(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<PlateSettingItemBean>>

    /**
     * 获取八字命盘
     */
    @GET("Paipan/Bazi/index")
    suspend fun startEightCharPlate(@QueryMap queryMap: Map<String, String>): BaseBean<EightCharPlateBean>

    /**
     * 获取八字命盘
     */
    @POST
    suspend fun startEightCharPlateAndSet(
        @Url url:String,
        @Body queryMap: RequestBody
    ): BaseBean<EightCharPlateBean>

    /**
     * 获取简易八字命盘
     */
    @POST
    suspend fun startSimpleEightCharPlateAndSet(
        @Url url:String,
        @Body queryMap: RequestBody
    ): BaseBean<EightCharPlateBean>

    /**
     *获取命理师的回复列表
     */
    @GET("Consult/Master/masterTopicReply")
    suspend fun getMasterTopicReply(@QueryMap queryMap: Map<String, String>): BaseBean<TopicListBean>

    /**
     * 保存设置的命理
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun setPaiPanLog(@Body body: RequestBody): BaseBean<EmptyBean>


    /**
     * 获取用户头像信息
     */
    @POST("Consult/Users/userHeadInfo")
    suspend fun getHxUserInfo(@Body body: RequestBody): BaseBean<List<UserInfoBean>>

    /**
     * 获取保存命盘数据
     */
    @GET("Paipan/Bazi/userList")
    suspend fun getPlateList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<PlateItemBean>>

    /**
     *
     * 删除命盘数据
     */
    @POST("Paipan/Bazi/delLog")
    suspend fun deletePlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     *
     * 删除占卜命盘数据
     */
    @POST("Paipan/Bazi/delZhanbuLog")
    suspend fun deleteAskPlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取多个问生命盘的占卜内容
     */
    @GET("Paipan/Bazi/userZhanbuList")
    suspend fun getUserAskPlateList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<AskQuestionItemBean>>

    /**
     * 添加答题次数
     */
    @POST("Question/Question/addAnswerCount")
    suspend fun addAnswerCount(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 根据日期获取各时辰对应的干支
     */
    @GET("Consult/Tool/getHourByDay")
    suspend fun getHourByDay(@QueryMap queryMap: Map<String, String>): BaseBean<ArrayList<SZGZBean>>

    /**
     * 根据年份获取各月对应的干支
     */
    @GET("Consult/Tool/getMonthByYear")
    suspend fun getMonthByYear(@QueryMap queryMap: Map<String, String>): BaseBean<ArrayList<SZGZBean>>

    /**
     * 获取消息页推荐命理师
     */
    @GET("Consult/Master/recommendMaster")
    suspend fun getMessageMasterList(@QueryMap queryMap: Map<String, String>): BaseBean<MessageRecommendBean>

    /**
     * 获取命盘备注
     */
    @GET("Paipan/Bazi/userPaipanInfo")
    suspend fun getPlateRemark(@QueryMap queryMap: Map<String, String>): BaseBean<RemarkResultBean>

    /**
     * 喜用神判定
     */
    @GET("Paipan/Bazi/baziXiyong")
    suspend fun getEightXys(@QueryMap queryMap: Map<String, String>): BaseBean<XysDataBean>

    /**
     * 六爻命盘页面数据
     */
    @GET("Paipan/Liuyao/index")
    suspend fun startLYPlate(@QueryMap queryMap: Map<String, String>): BaseBean<LYPlateBean>

    /**
     * 六爻用神参考
     */
    @GET("Paipan/Liuyao/yongshenCankao")
    suspend fun startLYPlateCK(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>>

    /**
     * 六壬命盘页面数据
     */
    @GET("Paipan/Liuren/index")
    suspend fun startLRPlate(@QueryMap queryMap: Map<String, String>): BaseBean<LRPlateBean>

    /**
     * 获取六壬的宫位信息
     */
    @GET("Paipan/Liuren/gongweiInfo")
    suspend fun clickLRPlate(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>>

    /**
     * 梅花命盘页面数据
     */
    @GET("Paipan/Meihua/index")
    suspend fun startMHPlate(@QueryMap queryMap: Map<String, String>): BaseBean<MHPlateBean>

    /**
     * 梅花体用参考
     */
    @GET("Paipan/Meihua/tiyongCankao")
    suspend fun startMHPlateCK(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>>

    /**
     * 金口诀命盘页面数据
     */
    @GET("Paipan/Jinkoujue/index")
    suspend fun startJKJPlate(@QueryMap queryMap: Map<String, String>): BaseBean<JKJPlateBean>

    /**
     * 获取金口诀的宫位信息
     */
    @GET("Paipan/Jinkoujue/gongweiInfo")
    suspend fun clickKJPlate(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>>

    /**
     * 开始起卦
     */
    @POST("Paipan/Liuyao/index")
    suspend fun startLYPlatePost(@Body params: RequestBody): BaseBean<LYPlateBean>

    /**
     * 开始起卦
     */
    @POST("Paipan/Liuren/index")
    suspend fun startLRPlatePost(@Body params: RequestBody): BaseBean<LRPlateBean>

    /**
     * 开始起卦
     */
    @POST("Paipan/Meihua/index")
    suspend fun startMHPlatePost(@Body params: RequestBody): BaseBean<MHPlateBean>

    /**
     * 开始起卦
     */
    @POST("Paipan/Jinkoujue/index")
    suspend fun startJKJPlatePost(@Body params: RequestBody): BaseBean<JKJPlateBean>

    /**
     * 获取大运流年
     */
    @GET("Paipan/Bazi/getDayunLiunian")
    suspend fun getDayunLiunian(@QueryMap queryMap: Map<String, String>): BaseBean<FortuneReportBean>

    /**
     * 获取首页数据
     */
    @GET("Consult/Index/home")
    suspend fun getHomeData(@QueryMap queryMap: Map<String, String>): BaseBean<HomeDataBean>

    /**
     * 获取新版首页数据
     */
    @GET("Teach/Index/home")
    suspend fun getNewHomeList(@QueryMap queryMap: Map<String, String>): BaseBean<NewHomeBean>

    /**
     * 获取命理师打赏数据
     */
    @GET("Consult/Master/masterRewardData")
    suspend fun getReplacementOrderData(@QueryMap queryMap: Map<String, String>): BaseBean<MasterRewardData>

    /**
     * 获取合盘列表
     */
    @GET("Paipan/Bazi/userHepanList")
    suspend fun getUserHepanList(@QueryMap queryMap: Map<String, String>): BaseBean<HPListBean>

    /**
     * 提交合盘分析
     */
    @POST("Paipan/Bazi/getHepan")
    suspend fun postHPAnalyseDetails(@Body body: RequestBody): BaseBean<HPAnalyseBean>

    /**
     * 获取合盘分析结果
     */
    @GET("Paipan/Bazi/getHepan")
    suspend fun getHPAnalyseDetails(@QueryMap queryMap: Map<String, String>): BaseBean<HPAnalyseBean>

    /**
     * 删除合盘的结果
     */
    @POST("Paipan/Bazi/delHepanLog")
    suspend fun delHepanLog(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取八字运势报告
     */
    @POST("Paipan/Bazi/yunshiBaogao")
    suspend fun bzPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 获取专业解读的的窗口
     */
    @POST("Paipan/Bazi/zhuanyeJiedu")
    suspend fun bzPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 八字盘：查询寻物 / 感情 / 事业时间
     */
    @POST("Paipan/Bazi/timeFind")
    suspend fun eightCharTimeFind(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Has the same shape as eightCharTimeFind above and targets the sibling path
     * Paipan/Bazi/timeEmotion, so the comment above eightCharTimeFind covers this method as well.
     * The result is BaseBean<EmptyBean>, which gives callers only the envelope fields to check for
     * success. The RequestBody must already hold whatever chart data the server expects, because
     * nothing here adds parameters.
     */
    @POST("Paipan/Bazi/timeEmotion")
    suspend fun eightCharTimeEmotion(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Completes the set of three time queries, alongside eightCharTimeFind and
     * eightCharTimeEmotion, by posting to Paipan/Bazi/timeWork. It also returns
     * BaseBean<EmptyBean>, so the envelope is the only outcome callers can read. If the server's
     * reply for any of these three ever carries a data payload, the declared EmptyBean type has to
     * change for that payload to become visible.
     */
    @POST("Paipan/Bazi/timeWork")
    suspend fun eightCharTimeWork(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 六爻专业解读
     */
    @POST("Paipan/Liuyao/zhuanyeJiedu")
    suspend fun lyPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 六爻运势报告
     */
    @POST("Paipan/Liuyao/yunshiBaogao")
    suspend fun lyPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 六壬专业解读
     */
    @POST("Paipan/Liuren/zhuanyeJiedu")
    suspend fun lrPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 六壬运势报告
     */
    @POST("Paipan/Liuren/yunshiBaogao")
    suspend fun lrPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 梅花专业解读
     */
    @POST("Paipan/Meihua/zhuanyeJiedu")
    suspend fun mhPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 梅花运势报告
     */
    @POST("Paipan/Meihua/yunshiBaogao")
    suspend fun mhPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 金口诀专业解读
     */
    @POST("Paipan/Jinkoujue/zhuanyeJiedu")
    suspend fun jKjPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 金口诀运势报告
     */
    @POST("Paipan/Jinkoujue/yunshiBaogao")
    suspend fun jKjPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 奇门专业解读
     */
    @POST("Paipan/Qimen/zhuanyeJiedu")
    suspend fun qmPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 奇门运势报告
     */
    @POST("Paipan/Qimen/yunshiBaogao")
    suspend fun qmPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>


    /**
     * 获取紫微命盘设置
     */
    @GET("Paipan/Ziwei/set")
    suspend fun getZWCharPlateSetting(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<PlateSettingItemBean>>

    /**
     * 奇门页面
     */
    @GET("Paipan/Qimen/index")
    suspend fun startQMPlate(@QueryMap queryMap: Map<String, String>): BaseBean<MagicPlateBean>

    /**
     * 奇门起局
     */
    @POST("Paipan/Qimen/index")
    suspend fun startQMPlatePost(@Body params: RequestBody): BaseBean<MagicPlateBean>

    /**
     * 获取奇门的宫位信息
     */
    @GET("Paipan/Qimen/gongweiInfo")
    suspend fun getQMItemInfo(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>>

    /**
     * 紫微命盘页面数据
     */
    @GET("Paipan/Ziwei/index")
    suspend fun startZWCharPlate(@QueryMap queryMap: Map<String, String>): BaseBean<ZWPlateBean>

    /**
     * 紫微命盘页面数据
     */
    @POST
    suspend fun startZWPlateAndSet(
        @Url url:String,
        @Body queryMap: RequestBody
    ): BaseBean<ZWPlateBean>

    /**
     * 获取紫微的宫位信息
     */
    @GET("Paipan/Ziwei/gongweiInfo")
    suspend fun startZWShowItem(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<ZWShowItemBean>>

    /**
     * 解析命格
     */
    @POST("Paipan/Ziwei/getGeju")
    suspend fun postZWGeJu(@Body params: RequestBody): BaseBean<ZWGeJuBean>

    /**
     * 紫微专业解读
     */
    @POST("Paipan/Ziwei/zhuanyeJiedu")
    suspend fun zwPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 紫微运势报告
     */
    @POST("Paipan/Ziwei/yunshiBaogao")
    suspend fun zwPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 获取标签筛选条件
     */
    @GET("Course/Tags/tagList")
    suspend fun getJPTermList(@QueryMap queryMap: Map<String, String>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * 八字古籍
     */
    @GET("Paipan/Bazi/baziGuji")
    suspend fun getGBook(@QueryMap queryMap: Map<String, String>): BaseBean<BZGBookBean>

    /**
     * 获取四柱
     */
    @GET("Paipan/Bazi/getSizhu")
    suspend fun getHomeSZTime(@QueryMap queryMap: Map<String, String>): BaseBean<HomeSZBean>

    /**
     * 获取先后天卦
     */
    @GET("Paipan/Bazi/getXianhouGua")
    suspend fun getXianhouGua(@QueryMap queryMap: Map<String, String>): BaseBean<BZGuaYunBean>

    /**
     * 群聊天获取群成员
     */
    @GET("Consult/GroupChat/getGroupMember")
    suspend fun getGroupMember(@QueryMap queryMap: Map<String, String>): BaseBean<List<GroupMemberBean.GroupDataBean>>

    /**
     * 获取群信息
     */
    @POST("Consult/GroupChat/getGroup")
    suspend fun checkGroupChat(@Body body: RequestBody): BaseBean<List<UserInfoBean>>

    /**
     * 企业微信信息
     */
    @GET("Consult/Register/wordWx")
    suspend fun getWorkWxInfo(@QueryMap queryMap: Map<String, String>): BaseBean<WorkWxBean>

    /**
     * 获取推荐群聊列表
     */
    @GET("Consult/GroupChat/index")
    suspend fun getGroupList(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<RecommendGroupBean.DataBean>>

    /**
     * 查看文字合规验证
     */
    @POST("Consult/Word/verify")
    suspend fun postVerifyWord(@Body body: RequestBody): BaseBean<VerifyWordBean>

    /**
     * 获取命理课程
     */
    @GET("Course/Course/courseList")
    suspend fun getZDXCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<CourseListResponse.DataBean>

    /**
     * 获取课程分类筛选条件
     */
    @GET("Course/Course/courseTags")
    suspend fun getZDXCourseTermList(@QueryMap queryMap: Map<String, String>): BaseBean<TermBean.DataBean>

    /**
     * 获取推荐命理师列表
     */
    @GET("Consult/Master/recommendMaster")
    suspend fun getZDXRecommendMasterList(@QueryMap queryMap: Map<String, String>): BaseBean<RecommendTeacherBean.MasterDataBean>

    /**
     * 获取我的课程列表
     */
    @GET("Course/Course/userCourse")
    suspend fun getZDXMyCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<NewMyCourseEntity>

    /**
     * 课程详情
     */
    @GET("Course/Course/course")
    suspend fun getZDXCourseDetails(@QueryMap queryMap: Map<String, String>): BaseBean<CourseDetailResponse.CourseDataBean>

    /**
     * 获取课程目录
     */
    @GET("Course/Course/courseChapter")
    suspend fun getZDXCourseChapter(@QueryMap queryMap: Map<String, String>): BaseBean<CourseListDataBean>

    /**
     * 创建课程订单
     */
    @POST("Course/Course/userCourseInfo")
    suspend fun zdxCreateCourseOrder(@Body body: RequestBody): BaseBean<CreateOrderResponse.CreateOrderDataBean>

    /**
     * 查看错误
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getVideoCourseQuestions(@QueryMap queryMap: Map<String, String>): BaseBean<QuestionResponse.QuestionDataBean>

    /**
     * 添加用户视频进度记录
     */
    @POST("Course/Course/addVideoLearningRecord")
    suspend fun addVideoLearningRecord(@Body body: RequestBody): BaseBean<Any>

    /**
     * 检查群聊天
     */
    @POST("Consult/GroupChat/checkGroupChat")
    suspend fun zdxCheckGroupChat(@Body body: RequestBody): BaseBean<GroupMsgBean.GroupDataBean>

    /**
     * 获取用户短信开关信息
     */
    @POST("Consult/Login/sendEmsSwitch")
    suspend fun postSendEmsSwitch(@Body body: RequestBody): BaseBean<SendEmsSwitchEntity>

    /**
     * 退出群聊
     */
    @POST("Consult/GroupChat/withdrawalGroup")
    suspend fun withdrawalGroup(@Body body: RequestBody): BaseBean<Any>

    /**
     * 上传图片
     */
    @Multipart
    @POST
    suspend fun imageUpload(
        @Url url: String = "https://files.example/index.php?m=Api&c=Ybk&a=upload_file",
        @Part file: MultipartBody.Part,
        @Part act: MultipartBody.Part,
        @Part fileType: MultipartBody.Part
    ): UploadImageBean

    /**
     * 获取盘文缓存数据
     */
    @GET("Consult/Index/setgetCache")
    suspend fun getPlateCache(@QueryMap queryMap: Map<String, String>): BaseBean<PlateCacheBean>

    /**
     * 签到数据获取
     */
    @POST("Teach/Index/teachSignIn")
    suspend fun postTeachSignIn(@Body body: RequestBody): BaseBean<SignEntity>

    /**
     * 获取课程类型
     */
    @GET("Teach/Index/getContent")
    suspend fun getContent(@QueryMap queryMap: Map<String, String>): BaseBean<NewSplashBean>

    /**
     * 获取套餐信息接口
     */
    @GET("Teach/Coursequestion/getPackageInfo")
    suspend fun getPackageInfo(@QueryMap queryMap: Map<String, String>): BaseBean<CoursePackagBg>

    /**
     * 创建测试记录请求数据接口
     */
    @POST("Teach/Coursequestion/createCoursePackage")
    suspend fun createCoursePackage(@Body body: RequestBody): BaseBean<CreateCoursePackageBean>

    /**
     * 课程列表
     */
    @GET("Teach/Index/courselist")
    suspend fun getTeachCourseList(@QueryMap queryMap: Map<String, String>): BaseBean<NewCourseList>

    /**
     * 获取题目列表
     */
    @GET("Teach/Index/getQuestion")
    suspend fun getNewQuestionList(@QueryMap queryMap: Map<String, String>): BaseBean<List<KnowledgeEntity>>

    /**
     * 获取错题列表含测试
     */
    @GET("Teach/Coursequestion/getWrongQuestion")
    suspend fun getWrongQuestion(@QueryMap queryMap: Map<String, String>): BaseBean<NewSplashBean>

    /**
     *  练习题本
     */
    @GET("Teach/Index/getTrainQuestion")
    suspend fun getTrainQuestion(@QueryMap queryMap: Map<String, String>): BaseBean<NewSplashBean>

    /**
     *保存课程的具体内容
     */
    @POST("Teach/Coursequestion/saveCourseContent")
    suspend fun postSaveCourseContent(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     *保存课程内容列表
     */
    @POST("Teach/Index/saveContentList")
    suspend fun saveContentList(@Body body: RequestBody): BaseBean<SaveContentListEntity>

    /**
     * 练习题本保存接口
     */
    @POST("Teach/Coursequestion/savePracticeQuestion")
    suspend fun savePracticeQuestion(@Body body: RequestBody): BaseBean<SavePracticeQuestionEntity>

    /**
     * 获取出生八字课请求接口
     */
    @POST("Teach/Coursequestion/getBirthdayContent")
    suspend fun getBirthdayContent(@Body body: RequestBody): BaseBean<List<KnowledgeEntity>>

    /**
     *获取会员信息
     */
    @GET("Teach/Guide/memberInfo")
    suspend fun memberInfo(@QueryMap queryMap: Map<String, String>): BaseBean<List<NewMemberInfoEntity>>

    /**
     *保存答题记录接口
     */
    @POST("Teach/Index/saveQuestionAnswer")
    suspend fun postSaveQuestionAnswer(@Body body: RequestBody): BaseBean<SaveQuestionAnswerEntity>

    /**
     * 添加课程内容
     */
    @POST("Teach/Index/addCourseContent")
    suspend fun addCourseContent(@Body body: RequestBody): BaseBean<FinishQuestionEntity>

    /**
     * 问题反馈接口
     */
    @POST("Teach/Coursequestion/problemReporting")
    suspend fun postProblemReporting(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 保存错题
     */
    @POST("Teach/Coursequestion/saveWrongQuestion")
    suspend fun postSaveWrongQuestion(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 提交创建课程订单
     */
    @POST("Teach/Index/createCourseOrder")
    suspend fun postCreateCourseOrder(@Body body: RequestBody): BaseBean<NewCreateCourseOrderEntity>

    /**
     * 问答教案
     */
    @POST("Question/Talk/createQuestion")
    suspend fun createMasterSayQuestion(@Body map: RequestBody): BaseBean<CreateMasterSayQaBean>

    /**
     * 删除问答
     */
    @POST("Question/Question/delQuestion")
    suspend fun deleteQuestion(@Body params: RequestBody): BaseBean<EmptyBean>


    /**
     * 问道创建付款订单
     */
    @POST("Question/Question/questionsAnswerLog")
    suspend fun questionsAnswerLog(@Body params: RequestBody): BaseBean<QuestionMasterBean>

    /**
     * 获取问道命理师的个人信息
     */
    @POST("Question/Question/questionsAnswerLog")
    suspend fun questionsMasterInfo(@Body params: RequestBody): BaseBean<QuestionMasterBean>

    /**
     * 获取系列课程首页
     */
    @GET("Question/Question/seriesIndex")
    suspend fun getSeriesHomeData(@QueryMap queryMap: Map<String, String>): BaseBean<SeriesHomeBean>

    /**
     * 获取课程题库问题
     */
    @GET("Question/Question/seriesQuestion")
    suspend fun seriesQuestion(@QueryMap queryMap: Map<String, String>): BaseBean<SeriesExaminationResultBean>

    /**
     * 提交课程题库问题
     */
    @POST("Question/Question/seriesQuestion")
    suspend fun reportSeriesQuestion(@Body body: RequestBody): BaseBean<SeriesExaminationResultBean>

    /**
     * 设置我的收藏
     */
    @POST("Question/Question/questionCollect")
    suspend fun collectQuestion(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 设置命理师的教案
     */
    @POST("Question/Talk/talkSet")
    suspend fun operateMasterSay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 设置命理师的教案全文查看
     */
    @POST("Course/News/newsInfo")
    suspend fun operateNoteAndOther(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 创建话题回复
     */
    @POST("Question/Topic/topicReplyInfo")
    suspend fun createTopicDetails(@Body params: RequestBody): BaseBean<CreateTopicBean>

    /**
     * 获取问道的课程列表
     */
    @GET("Question/Talk/talkList")
    suspend fun getMasterTalkList(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayListBean>

    /**
     * 获取命理师的讲课列表
     */
    @GET("Question/Talk/masterTalk")
    suspend fun getMasterSayList(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayListBean>

    /**
     * 获取问道的课程配置经列表
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayTermList(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<TermItemBean>>

    /**
     * 获取问道的详情解说
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterTalkInfo(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayDetailsBean>

    /**
     * 获取问道的历史课程Top
     */
    @GET("Question/Talk/subjectList")
    suspend fun getMasterTalkHistoryList(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayHistoryListBean>

    /**
     * 获取问道的历史课程细节
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterTalkDetails(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayTalkDetailsBean>

    /**
     * 发送问题题目的创建
     */
    @POST("Question/Talk/createSubject")
    suspend fun createMasterSay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 问题查看
     */
    @POST("Question/Talk/viewQuestion")
    suspend fun viewQuestion(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取问道的老师首页
     */
    @POST("Question/Talk/subjectChat")
    suspend fun getMasterSaySubjectChat(@Body map: RequestBody): BaseBean<MasterSayTopBean>

    /**
     * 获取问道的课程记录
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterSaySubjectRecord(@QueryMap queryMap: Map<String, String>): BaseBean<EmptyBean>

    /**
     * 获取问道的topic
     */
    @GET("Question/Talk/topicTalk")
    suspend fun getMasterSayData(@QueryMap queryMap: Map<String, String>): BaseBean<TalkNow>

    /**
     * 问道课程关注
     */
    @POST("Question/Talk/subjectChat")
    suspend fun addMasterSayCourseAttention(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取讲师下的各种课程列表
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayCaseList(@QueryMap queryMap: Map<String, String>): BaseBean<MutableList<CaseItemBean>>

    /**
     * 获取问道里面的课程聊天记录
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterSayHistoryChat(@QueryMap queryMap: Map<String, String>): BaseBean<ChatListHistoryBean>

    /**
     * 问道问答积分支付
     */
    @POST("Question/Talk/creditPay")
    suspend fun masterSayQACreditPay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取讲课的笔记
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayNote(@QueryMap queryMap: Map<String, String>): BaseBean<NoteItemBean>

    /**
     * 获取问答列表
     */
    @GET("Question/Talk/questionsList")
    suspend fun getMasterSayQaList(@QueryMap queryMap: Map<String, String>): BaseBean<MasterSayQaListBean>

    /**
     * 回复问答
     */
    @POST("Question/Talk/replyQuestion")
    suspend fun replyQuestion(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取聊天页面命理师或者用户推荐群聊信息
     */
    @GET("Consult/Orders/checkOrderChat")
    suspend fun groupInfo(@QueryMap queryMap: Map<String, String>): BaseBean<GroupChatInfo>

    /**
     * 余额支付订单
     */
    @POST("Consult/Orders/balanceOrderPay")
    suspend fun payBalance(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 发送创建打赏订单
     */
    @POST("Consult/Orders/orderAdmire")
    suspend fun postAppreciatesCreateOrder(@Body map: RequestBody): BaseBean<CreateOrderVo>

    /**
     * 保存游戏挑战
     */
    @POST("Game/Game/saveGameChallenge")
    suspend fun saveGameChallenge(@Body body: RequestBody): BaseBean<List<UserInfoBean>>

}
