package com.melrinex.app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.AdminRemarkListActivity
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.ui.activity.AttentionListActivity
import com.melrinex.app.ui.activity.BalanceListActivity
import com.melrinex.app.ui.activity.BookListActivity
import com.melrinex.app.ui.activity.CancelOrderCauseActivity
import com.melrinex.app.ui.activity.CaseDetailsActivity
import com.melrinex.app.ui.activity.CaseListActivity
import com.melrinex.app.ui.activity.CommonReplyActivity
import com.melrinex.app.ui.activity.CourseListActivity
import com.melrinex.app.ui.activity.EBooksListActivity
import com.melrinex.app.ui.activity.EditUserInfoActivity
import com.melrinex.app.ui.activity.ErrorListActivity
import com.melrinex.app.ui.activity.ExerciseRoomActivity
import com.melrinex.app.ui.activity.FeedbackActivity
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MasterComeIn2Activity
import com.melrinex.app.ui.activity.MasterComeIn3Activity
import com.melrinex.app.ui.activity.MasterComeIn4Activity
import com.melrinex.app.ui.activity.MasterComeInActivity
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.MasterTopicOrderActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.NewEBooksDetailsActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.ui.activity.NewTermListActivity
import com.melrinex.app.ui.activity.OrderDetailActivity
import com.melrinex.app.ui.activity.OrderListActivity
import com.melrinex.app.ui.activity.QaDetailActivity
import com.melrinex.app.ui.activity.QaOrderList
import com.melrinex.app.ui.activity.QuestionDetailsActivity
import com.melrinex.app.ui.activity.ResellerBalanceListActivity
import com.melrinex.app.ui.activity.SeriesExaminationActivity
import com.melrinex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.melrinex.app.ui.activity.SettingActivity
import com.melrinex.app.ui.activity.ShareEarnActivity
import com.melrinex.app.ui.activity.ShareUserListActivity
import com.melrinex.app.ui.activity.SpecialOfferActivity
import com.melrinex.app.ui.activity.SysNotificationActivity
import com.melrinex.app.ui.activity.ToDoListActivity
import com.melrinex.app.ui.activity.TopUpActivity
import com.melrinex.app.ui.activity.TopicOrderActivity
import com.melrinex.app.ui.activity.UpdateMasterActivity
import com.melrinex.app.ui.activity.UserCouponActivity
import com.melrinex.app.ui.activity.UserEvaluateActivity
import com.melrinex.app.ui.vip.VipCenterActivity
import com.melrinex.app.view.MyFrameLayout
import java.net.URLEncoder

/**
 * 跳转QA订单列表
 */
fun Any.startQaOrderListActivity() {
    ActivityUtils.startActivity(QaOrderList::class.java)
}

/**
 * 跳转个人修改
 */
fun Any.startEditUserInfoActivity() {
    ActivityUtils.startActivity(EditUserInfoActivity::class.java)
}

@JvmName("startEditUserInfoActivityOf")
fun startEditUserInfoActivity(any: Any) = any.startEditUserInfoActivity()

/**
 * 跳转webview
 */
fun Any.startWebViewActivity(context: Context, url: String? = null,pageSource: String? = null) {
    if (url.isNullOrEmpty()) return
    if(url.contains("weixin")){
        Log.e("当前要跳转到微信","startWebViewActivity: ")
        try{
            //微信加好友
            val untranslatedUrl = "weixin://biz/ww/profile/" +URLEncoder.encode(url, "UTF-8")
            val i = Intent("android.intent.action.VIEW")
            i.data = Uri.parse(untranslatedUrl)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (i.resolveActivity(context.getPackageManager()) != null) {
                ActivityUtils.startActivity(i)

            }else{
                ToastUtils.showShort("未安装微信")
            }

        }catch (e :Exception){
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return
    }
    var newUrl: String = url
    var cookie: String? = null
    val mUserId = getG_UID()
    if (!mUserId.isNullOrEmpty()) {
        cookie = "ybkuid=" + URLEncoder.encode(getG_UID(), "UTF-8") + "&ybktoken=" +
                URLEncoder.encode(getG_TOKEN(), "UTF-8") +
                "&market=" + URLEncoder.encode(getG_CHANNEL(), "UTF-8")+"&v="+ AppUtils.getAppVersionName()
    }
    if (!cookie.isNullOrEmpty()) {
        newUrl = if (newUrl.contains('?')) {
            "$newUrl&$cookie"
        } else {
            "$newUrl?$cookie"
        }
    }
    newUrl = if(!pageSource.isNullOrEmpty()){
        if (newUrl.contains('?')) "$newUrl&pageSource=$pageSource" else "$newUrl?pageSource=$pageSource"
    }else{
        newUrl
    }
    val intent = Intent(context, MyWebViewActivity::class.java)
    intent.putExtra("URL", newUrl)
    context.startActivity(intent)
}

/**
 * 跳转webview
 */
fun Any.startWebViewActivity(context: Context, url: String? = null) {
    if (url.isNullOrEmpty()) return
    val intent = Intent(context, MyWebViewActivity::class.java)
    intent.putExtra("URL", url)
    context.startActivity(intent)
}

/**
 * 跳转webview
 */
fun Activity.startWebViewActivityForResult(url: String? = null,bol: Boolean = true) {
    if (url.isNullOrEmpty()) return
    Log.e("ZYS","H5 URL is :$url")
    val intent = Intent(this, MyWebViewActivity::class.java)
    intent.putExtra("URL", url)
    if(bol){
        Log.e("ZYS","get return")
        ActivityUtils.startActivityForResult(this,intent,1992)
    }else{
        Log.e("ZYS","not get return")
        ActivityUtils.startActivity(intent)

    }
}

/**
 * 跳转首页
 */
fun Any.startMainActivity(context: Context?, b: NotificationBean? = null) {
    context ?: return
    val intent = Intent(context, MainActivity::class.java)
    if (b != null) {
        intent.putExtra("KEY", b)
    }
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转充值
 */
fun Any.startTopUpActivity(context: Context, type: Int, returnPrePage: Boolean = false) {
    val intent = Intent(context, TopUpActivity::class.java)
    intent.putExtra("TYPE", type)
    intent.putExtra("returnPrePage", returnPrePage)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转评价
 */
fun startUserEvaluateActivity(context: Context, doid: String?, mList: List<String>?) {
    val l = arrayListOf("准确度高", "细致专业", "建议中肯",
            "耐心负责", "实力派", "一针见血", "通俗易懂", "幽默风趣",
            "声音好听", "正能量", "良师益友", "德才兼备")
    doid ?: return
    val intent = Intent(context, UserEvaluateActivity::class.java)
    val c = TransBean()
    c.aValue = doid
    c.pValue = if (mList.isNullOrEmpty()) l else ArrayList(mList)
    intent.putExtra("data", c)
    ActivityUtils.startActivity(intent)
}



/**
 * 跳转点评回复详情
 */
fun startCommonReplyDetailActivity(context: Context, doid: String = "") {
    if (doid == "") return
    val intent = Intent(context, CommonReplyActivity::class.java)
    val c = TransBean()
    c.aValue = doid
    intent.putExtra("data", c)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转申请入驻
 */
fun Any.startMasterComeInActivity() {
    ActivityUtils.startActivity(MasterComeInActivity::class.java)
}

@JvmName("startMasterComeInActivityOf")
fun startMasterComeInActivity(any: Any) = any.startMasterComeInActivity()

fun Any.startMasterComeInActivity2(context: Context, masterComeInBean: MasterComeInBean? = null, map: HashMap<String, String> = HashMap()) {
    if (map.isNullOrEmpty()) return
    if (masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn2Activity::class.java)
    intent.putExtra("PARAMS", map)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}

@JvmName("startMasterComeInActivity2Of")
fun startMasterComeInActivity2(any: Any, context: Context, masterComeInBean: MasterComeInBean?, map: HashMap<String, String>) =
    any.startMasterComeInActivity2(context, masterComeInBean, map)

fun Any.startMasterComeInActivity3(context: Context, masterComeInBean: MasterComeInBean? = null, map: HashMap<String, String> = HashMap()) {
    if (map.isNullOrEmpty()) return
    if (masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn3Activity::class.java)
    intent.putExtra("PARAMS", map)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}

fun Any.startMasterComeInActivity4(context: Context, masterComeInBean: MasterComeInBean? = null) {
    if (masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn4Activity::class.java)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}

@JvmName("startMasterComeInActivity4Of")
fun startMasterComeInActivity4(any: Any, context: Context, masterComeInBean: MasterComeInBean?) =
    any.startMasterComeInActivity4(context, masterComeInBean)

/**
 * 跳转特惠
 */
fun Any.startSpecialOfferActivity(context: Context) {
    val intent = Intent(context, SpecialOfferActivity::class.java)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转待办列表
 */
fun Any.startToDoListActivity(context: Context) {
    val intent = Intent(context, ToDoListActivity::class.java)
    ActivityUtils.startActivity(intent)
}

/**
 * 客服备注列表
 */
fun Any.startAdminOnlyRemarkActivity(context: Context?) {
    if (!ActivityUtils.isActivityAlive(context)) return
    val intent = Intent(context, AdminRemarkListActivity::class.java)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转订单详情
 */
fun Any.startOrderDetailActivity(context: Context, doid: String? = null) {
    doid ?: return
    val intent = Intent(context, OrderDetailActivity::class.java)
    val c = TransBean()
    c.aValue = doid
    intent.putExtra("data", c)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转订单列表
 */
fun Any.startOrderListActivity(context: Context) {
    ActivityUtils.startActivity(OrderListActivity::class.java)
}

@JvmName("startOrderListActivityOf")
fun startOrderListActivity(any: Any, context: Context) = any.startOrderListActivity(context)

/**
 * 跳转改单
 */
fun Any.startUpdateMasterActivity(context: Context, doid: String? = null, msgId: String? = null, from: String? = null) {
    if (doid.isNullOrEmpty()) return
    val intent = Intent(context, UpdateMasterActivity::class.java)
    intent.putExtra("DOID", doid)
    intent.putExtra("MSG_ID",msgId?:"")
    if(from!=null){
        intent.putExtra("FROM",from)
    }
    ActivityUtils.startActivity(intent)
}

fun Any.startCancelORUpdateCauseActivity(context: Context, doid: String? = null, msgId: String? = null, from: String? = null) {
    if (doid.isNullOrEmpty()) return
    val intent = Intent(context, CancelOrderCauseActivity::class.java)
    intent.putExtra("DOID", doid)
    intent.putExtra("MSG_ID",msgId?:"")
    if(from!=null){
        intent.putExtra("FROM",from)
    }
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转大师详情页
 */
fun Any.startMasterActivity(context: Context, masterId: String, dpid: String = "") {

    if (masterId.isEmpty()) return
    if (masterId.length < 16) return
    val intent = Intent(context, MasterDetailActivity::class.java)
    val c = TransBean()
    c.aValue = masterId
    intent.putExtra("data", c)
    ActivityUtils.startActivity(intent)
}

/**
 * 跳转大师列表
 */
fun Any.startMasterListActivity(context: Context, dpid: String = "", dpName: String = "大师列表", ZB: String = "", keyword: String = "") {
    ActivityUtils.startActivity(MasterListActivity::class.java)
}

/**
 * 属于哪个页面
 * Fragment 类型 请使用 requireActivity 传入
 */
fun Activity.jumpNextPage(myId: String,pageType: String, intent: Intent? = null,pageSource: String? = null) {
    if (TextUtils.isEmpty(pageType)) return
    when (pageType) {
        "0" -> {}
        "2" -> {
            startOrderDetailActivity(this, myId)
        }
        "3" -> {
            startOrderListActivity(this)
        }
        "4" -> {
            goChat(myId)
        }
        "5" -> {
            //如果不是https 和 http就拼接域名
            var mUrl = myId
            if(!mUrl.contains("http") && !mUrl.contains("https")){
                mUrl = "https://www.news-site.example/YBK/Index/newsShow/nid/$myId"
            }

            startWebViewActivity(this, mUrl)
        }
        "6" -> {}
        //大师
        "7" -> {
            MyConstants.PAY_CHANNEL = "app-jpush"
            startMasterActivity(this, myId)
        }
        //QA详情
        "8" -> {
            val intent = Intent(this, QaDetailActivity::class.java)
            val c = TransBean()
            c.aValue = myId
            c.bValue = ""
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }

        //专题
        "9" ->{
            if(getIS_MASTER()){
                ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
            }else{
                ActivityUtils.startActivity(TopicOrderActivity::class.java)
            }
        }
        "10"-> {}
        //审核功能
        "11"-> {
            if (!isAuditSwitch()){
                findViewById<MyFrameLayout>(R.id.button3).performClick()
            }
        }
        //悬赏问答
        "12"-> {
            val intent = Intent(this, QuestionDetailsActivity::class.java)
            val c = TransBean()
            c.aValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        "13"-> {
            val intent = Intent(this, CourseListActivity::class.java)
            val c = TransBean()
            c.aValue = "0"
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        "14"-> {
            startMasterListActivity(this, myId)
        }
        "15"-> {}
        "16"->{}
        //特惠页面
        "17"-> {
            startSpecialOfferActivity(this)
        }
        //书籍列表
        "18"-> {
            ActivityUtils.startActivity(BookListActivity::class.java)
        }
        "19"-> {}
        "20"-> {}
        "21"-> {}
        "22"-> {}
        "23"-> {}
        "24"-> {}
        //错题列表
        "25"-> {
            ActivityUtils.startActivity(ErrorListActivity::class.java)
        }
        "26"-> {}
        //悬赏问答
        "27"-> {
            val intent = Intent(this, AskQuestionActivity::class.java)
            val post = PlatePostBean()
            post.fromHome = 0
            intent.putExtra("data", post)
            ActivityUtils.startActivity(intent)
        }
        "28"-> {
            ActivityUtils.startActivity(NewTermListActivity::class.java)
        }
        "29"-> {}
        //习题汇总
        "30"-> {
            ActivityUtils.startActivityForResult(this,Intent(this, ExerciseRoomActivity::class.java),1000)
        }
        //系统通知
        "31"-> {
            ActivityUtils.startActivity(SysNotificationActivity::class.java)
        }
        "32"-> {}
        /**
         * 课程列表
         */
        "33"-> {
            val intent = Intent(this, CourseListActivity::class.java)
            val c = TransBean()
            c.aValue = "1"
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        //优惠券
        "34"->{
            ActivityUtils.startActivity(UserCouponActivity::class.java)
        }
        //申请入驻
        "35" ->{
            startMasterComeInActivity()
        }
        //设置页
        "36"->{
            ActivityUtils.startActivity(SettingActivity::class.java)
        }
        //反馈投诉
        "37"->{
            val intent = Intent(this, FeedbackActivity::class.java)
            val post = TransBean()
            post.oValue = false
            post.aValue = ""
            intent.putExtra("data", post)
            ActivityUtils.startActivity(intent)
        }
        //分享赚钱
        "38"->{
            ActivityUtils.startActivity(ShareEarnActivity::class.java)
        }
        //余额明细
        "39"->{
            ActivityUtils.startActivity(BalanceListActivity::class.java)
        }
        //分销余额明细
        "40"->{
            ActivityUtils.startActivity(ResellerBalanceListActivity::class.java)
        }
        //关注列表
        "41"->{
            ActivityUtils.startActivity(AttentionListActivity::class.java)
        }
        "42"->{

        }
        //分享管理
        "43" -> {
            ActivityUtils.startActivity(ShareUserListActivity::class.java)
        }
        "44" ->{}
        "45" ->{}
        "46" ->{}
        "47" ->{}
        //编辑
        "48" ->{
            startEditUserInfoActivity()
        }
        "49" ->{}
        "50" ->{}
        "51" ->{}
        "52" ->{}
        /**
         * 首页发布列表
         */
        "53" ->{
            val intent = Intent(this, NewMasterSayListActivity::class.java)
            val c = TransBean()
            c.aValue = "0"
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)

        }
        //首页 大师说详情
        "54" ->{
            MyConstants.PAY_CHANNEL = "app-jpush"
            val intent = Intent(this, MasterSayDetailsActivity::class.java)
            val c = TransBean()
            c.cValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)

        }
        //直播间
        "55"->{
            val intent = Intent(this, LiveRoomActivity::class.java)
            val c = TransBean()
            c.cValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        //系列考试 跳转 系列考试列表页
        "56"-> { ActivityUtils.startActivity(SeriesExaminationActivity::class.java)}

        //系列考试 跳转 考试详情
        "57"->{
            val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java)
            val c = TransBean()
            c.aValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        //电子书列表
        "58"->{
            ActivityUtils.startActivity(EBooksListActivity::class.java)

        }
        //电子书详情页
        "59"->{
            val intent = Intent(this, NewEBooksDetailsActivity::class.java)
            val c = TransBean()
            c.aValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        //辩证案例列表页-CASE
        "60"->{
            ActivityUtils.startActivity(CaseListActivity::class.java)
        }
        //辩证案例详情
        "61"->{
            val intent = Intent(this, CaseDetailsActivity::class.java)
            val c = TransBean()
            c.aValue = myId
            intent.putExtra("data", c)
            ActivityUtils.startActivity(intent)
        }
        //VIP中心
        "78"->{
            ActivityUtils.startActivity(VipCenterActivity::class.java)
        }
    }
}
