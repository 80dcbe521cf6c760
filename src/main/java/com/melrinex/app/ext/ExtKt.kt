/*
 * Gathers app-wide extension helpers for server responses, login, logout, toasts, screen saving
 * and store-channel review checks. Each BaseBean response goes through convertBean, which returns
 * data only for errcode "200". For other codes it shows the message and may close, open or log out
 * of screens. code200 and codeReturn build on it. Login starts in needLoginIISuccessCallback or
 * goLogin and leads either to the JVerification one-tap flow or to PasswordActivity; a one-tap
 * result is saved through IGlobal and announced on EventBus. needAudit and its private helpers
 * read and rewrite the shared G_CHANNEL value, so each call can change what later calls see.
 */
package com.melrinex.app.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.bean.BaseBean
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.easeui.manager.EaseThreadManager
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.NetworkConfig
import com.melrinex.app.entity.TransBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.LoginResponse
import com.melrinex.app.library.http.ZDXHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.login.LoginActivity
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.library.utils.DensityUtil
import com.melrinex.app.manager.ApiService
import com.melrinex.app.manager.EBCRetrofitManager
import com.melrinex.app.manager.RetrofitManager
import com.melrinex.app.ui.activity.ExaminationActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.NewMemberDetailsActivity

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 得到网络请求服务
 */
val Any.apiService: ApiService
    get() = RetrofitManager.getInstance().apiService!!

/**
 * 得到EBC网络请求服务
 */
val Any.EBC_apiService: ApiService
    get() = EBCRetrofitManager.getInstance().apiService!!

/**
 * 判断200
 */
fun <V> BaseBean<V>?.code200(): Boolean {
    // Runs the full convertBean path with defaults, so a non-200 response here also shows its
    // message and may trigger the error-code navigation, not just return false.
    this?.convertBean()
    // A null response gives false; only the exact string "200" counts as success.
    return this?.errcode == "200"
}

/** code200 with the response passed in. */
@JvmName("code200Of")
fun <V> code200(bean: BaseBean<V>?): Boolean = bean.code200()

/**
 * 判断200
 */
fun <V> BaseBean<V>?.code200Pure(): Boolean {
    // Same test as code200 but without convertBean, so no toast, log or navigation happens.
    return this?.errcode == "200"
}

/**
 * 得到返回参数
 */
fun <V> BaseBean<V>?.codeReturn(): String {
    // Stays null when the receiver is null, and toString() on a null String? yields the text
    // "null", so a missing response returns "null" rather than an empty string.
    var code: String? = null
    this?.apply {
        // The message is shown only for non-200 codes with a non-empty errmsg; the code itself is
        // returned either way.
        if (this.errcode != "200" && !TextUtils.isEmpty(this.errmsg)) {
            showShortMsg(this.errmsg)
        }
        code = this.errcode
    }
    return code.toString()
}

/**
 * 校验字符串颜色值
 */
fun Any.checkStringColor(color: String? = null, default: String = "#FAC095"): String {
    // Falls back to default unless the input is 7 or 9 characters and starts with '#': "#AABBCC"
    // is kept, while "#FFF" (4 chars) and "AABBCCDD0" (9 chars, no '#') both give "#FAC095". The
    // characters after '#' are not checked.
    var mColor = default
    color?.let {
        if (it.length == 7 || it.length == 9) {
            if (it.subSequence(0, 1) == "#") {
                mColor = it
            }
        }
    }
    return mColor
}

/**
 * 短吐司
 */
fun Any.showShortMsg(msg: String? = null, activity: Activity? = null, callBack: (() -> Unit)? = null) {
    // Null or empty text returns early, so there is neither a toast nor a callback.
    if (msg.isNullOrEmpty()) return
    ToastUtils.showShort(msg)
    // The callback is scheduled only when both activity and callBack are given, and fires 2000 ms
    // after the toast.
    if (activity != null && callBack != null) {
        try {
            // Handler() binds to the calling thread's Looper; on a thread without one the
            // constructor throws and the empty catch drops the callback.
            Handler().postDelayed({
                // Checked when the delay ends, since the activity may have been finished during
                // the wait.
                if (ActivityUtils.isActivityAlive(activity)) {
                    callBack.invoke()
                }
            }, 2000)
        } catch (e: Exception) {
        }
    }
}

/**
 * Gives Java callers a static entry that takes the receiver as the first argument; all four
 * arguments must be passed.
 */
@JvmName("showShortMsgOf")
fun showShortMsg(any: Any, msg: String?, activity: Activity?, callBack: (() -> Unit)?) =
    any.showShortMsg(msg, activity, callBack)

/**
 * 长吐司提示
 */
fun Any.showAlertMsg(msg: String? = null, activity: Activity? = null, callBack: (() -> Unit)? = null) {
    // Long-toast variant of showShortMsg; the callback waits 3500 ms instead of 2000.
    if (msg.isNullOrEmpty()) return
    ToastUtils.showLong(msg)
    if (activity != null && callBack != null) {
        try {
            Handler().postDelayed({
                if (ActivityUtils.isActivityAlive(activity)) {
                    callBack.invoke()
                }
            }, 3500)
        } catch (e: Exception) {
        }
    }
}

/**
 * 公开的跳转登陆
 */
fun Any.goLogin(context: Context?) {
    // One-tap login is used only when the SDK reports a successful init and both checkVerifyEnable
    // and checkSmsEnable pass; every other case opens PasswordActivity.
    if (JVerificationInterface.isInitSuccess()) {
        if (JVerificationInterface.checkVerifyEnable(context) && JVerificationInterface.checkSmsEnable(context)) {
            jVerificationLogin(context)
        } else {
            ActivityUtils.startActivity(PasswordActivity::class.java)
        }
    } else {
        ActivityUtils.startActivity(PasswordActivity::class.java)
    }
}

/**
 * Gate for actions that need a logged-in user. Logged out: opens login and returns true (the
 * caller stops). Logged in: runs [success] and returns false.
 */
fun Any.needLoginIISuccessCallback(context: Context? = null, success: (() -> Unit)? = null): Boolean {
    // Returns true when it sent the user to login, so callers stop; success runs only when already
    // logged in.
    if (!isLogin()) {
        // Picks the first non-null context in this order: the argument, the receiver if it is a
        // Context, a Fragment receiver's context, then the top activity.
        goLogin(context ?: this as? Context ?: (this as? Fragment)?.context ?: ActivityUtils.getTopActivity())
        return true
    }
    success?.invoke()
    return false
}

fun jVerificationLogin(context: Context?) {
    // Only result code 7000 from preLogin continues to the auth page; any other code clears the
    // pre-login cache and falls back to PasswordActivity.
    JVerificationInterface.preLogin(context, 7000) { code, message, extras ->
        if (code == 7000) {
            context?.apply {
                // The auth page layout is set here, before loginAuth opens the page.
                setJVerifyUIConfig(this)
            }
            JVerificationInterface.loginAuth(context, true) { code2, msg, operator, bean ->
                if (code2 == 6000) {
                    val map = HashMap<String, String>()
                    map["token"] = msg
                    map["channel"] = "android"
                    map["source"] = "zdongxuan"
                    ZDXHttpPresenter(object : ZDXHttpView {
                        override fun onHttpSuccess(requestCode: Int, result: Any) {
                            // Expects result to be the JSON text of a LoginResponse; the cast
                            // fails for any other type.
                            IGlobal.saveUserInfo(JSON.parseObject(result as String, LoginResponse::class.java))
                            val iMessage = EventMessage()
                            // Type 10000 is the event posted once this login has been saved.
                            iMessage.type = 10000
                            EventBus.getDefault().post(iMessage)
                        }

                        // The remaining presenter callbacks have empty bodies.
                        override fun onHttpFail(requestCode: Int, strFail: String) {
                        }

                        override fun showToast(type: String) {
                        }

                        override fun onHttpLoadingDialogDismiss() {
                        }

                        override fun onHttpLoadingDialogShow() {
                        }

                        override fun setNetworkStackTag(tag: Int) {
                        }
                    }).jverificationRegister(IGlobal.REQUEST_CODE_JAVERIFICATION_REGISTER, map)
                }
            }
        } else {
            JVerificationInterface.clearPreLoginCache()
            ActivityUtils.startActivity(PasswordActivity::class.java)
        }
    }
}

fun setJVerifyUIConfig(context: Context) {
    val mPrivacyList: MutableList<PrivacyBean> = ArrayList()
    mPrivacyList.add(PrivacyBean("星河用户协议、", "", "和"))
    mPrivacyList.add(PrivacyBean("隐私协议", "", ""))
    // 添加自定义控件，其他手机号登录按钮
    val customView1 = Button(context)
    customView1.text = "其他手机号登录"
    customView1.background = context.getDrawable(R.drawable.shape_btn_stroke_25c2b3)
    customView1.setTextColor(context.resources.getColor(R.color.color_5D5D5D))
    customView1.textSize = 18f
    // Full-width button with 31 dp side margins, placed 286 dp from the top of its container.
    val mParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    mParams.setMargins(
        DensityUtil.dpToPx(context, 31f).toInt(),
        DensityUtil.dpToPx(context, 286f).toInt(),
        DensityUtil.dpToPx(context, 31f).toInt(),
        0
    )
    customView1.layoutParams = mParams

    // Inflated with no parent, so layout params from the XML root are not applied.
    val customView2 =
        LayoutInflater.from(context).inflate(R.layout.jg_custom_ui_login, null)


    //初始化UI
    val uiConfig = JVerifyUIConfig.Builder()

    // Passed to enableHintToast below, centred on screen.
    val toast = Toast.makeText(context, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0);

    // Login button width is the screen width run through DensityUtil.pxToDp minus 62, twice the 31
    // used for customView1's side margins, so both buttons span the same width.
    val mW = DensityUtil.pxToDp(context, ScreenUtils.getScreenWidth().toFloat()) - 62

    JVerificationInterface.setCustomUIWithConfig(
        uiConfig.setNavHidden(true) //导航返回按钮设置为隐藏
            .setLogoWidth(90) //宽
            .setLogoHeight(90)//高App Logo
            .setLogoHidden(false)
            .setLogoImgPath("icon_logo") //logo图片资源
            .setLogoOffsetY(91)  //logo Y轴偏移
            .setNumberColor(0xff333333.toInt())
            .setLogBtnText("本机号码登录")
            .setLogBtnWidth(mW.toInt())
            .setLogBtnTextSize(18)
            .setLogBtnTextBold(true)
            .setLogBtnOffsetY(356)
            .setLogBtnHeight(50)
            .setLogBtnTextColor(0xFFFFFFFF.toInt())
            .setLogBtnImgPath("login_btn_enable")
            .addBottomView(customView1) { _, _ ->
                ActivityUtils.startActivity(LoginActivity::class.java)
                // Each bottom view opens its own login screen and then closes the auth page.
                JVerificationInterface.dismissLoginAuthActivity()
            }.addBottomView(customView2) { _, _ ->
                ActivityUtils.startActivity(PasswordActivity::class.java)
                JVerificationInterface.dismissLoginAuthActivity()
            }
            .setPrivacyNameAndUrlBeanList(mPrivacyList) // 隐私条款
            .setPrivacyTextSize(13)
            .setPrivacyCheckboxInCenter(false) //checkbox是否居中
            .setAppPrivacyColor(0xFF9C9C9C.toInt(), 0xFF25C2B3.toInt()) // 隐私条款文字颜色
            .setPrivacyTopOffsetY(426) // 隐私条款Y轴偏移
            .setPrivacyMarginL(32) // 隐私条款左边距
            .setPrivacyMarginR(32) // 隐私条款右边距
            .setUncheckedImgPath("img_un_select") // 图片资源
            .setCheckedImgPath("img_select") // 图片资源
            .setPrivacyCheckboxSize(13)
            .setNumFieldOffsetY(238) // 号码Y轴偏移
            .setNumberTextBold(true) //设置号码为粗体
            .setNumberColor(R.color.black)
            .setSloganHidden(true)
            .setNumberSize(18)
            .setPrivacyState(false) // 默认不勾选隐私
            .enableHintToast(true, toast)
            .setNavTransparent(false) //授权页导航栏不透明
            .build()
    )

}

/**
 * 解析返回数据，失败时按错误码处理
 */
fun <V> BaseBean<V>?.convertBean(
    needShowError: Boolean = true,
    context: Context? = null,
    errorCallback: ((ErrorBean) -> Unit)? = null
): V? {
    // A null response returns null without logging, toasting or invoking errorCallback.
    if (this == null) return null
    val code = this.errcode
    val errmsg = this.errmsg
    // On "200" the data is returned as is, and it may itself be null.
    if (code == "200") return this.data

    // 打印错误信息
    LogUtils.e("请求失败", "code--$code")
    LogUtils.e("请求失败", "errmsg--$errmsg")
    // The message is skipped when needShowError is false, when it is empty, or when it equals one
    // fixed server message.
    if (needShowError && !TextUtils.isEmpty(errmsg) && !TextUtils.equals(errmsg, "uid不可为空")) {
        showShortMsg(errmsg)
    }
    try {
        val removeStackActivity = ActivityUtils.getTopActivity()
        // Code-specific navigation runs only while the top activity is alive; any exception in it
        // is swallowed so errorCallback still runs.
        if (ActivityUtils.isActivityAlive(removeStackActivity)) {
            when (code) {
                "405", "40628" -> {
                    // Codes 405 and 40628 close the top activity only if it is a
                    // NewQuestionActivity; 40602 does the same for ExaminationActivity.
                    if (ActivityUtils.getTopActivity() is NewQuestionActivity) {
                        ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                    }
                }
                "40602" -> {
                    if (ActivityUtils.getTopActivity() is ExaminationActivity) {
                        ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                    }
                }
                "40567" -> {

                }
                "40001" -> {

                }
                "40500" -> {
                }
                "40942" -> {

                }
                "40943" -> {

                }
                "44001", "44002" -> {
                    Log.e("convertBean", "convertBean: $code")
                    // For 44001 and 44002, a NewQuestionActivity on top goes straight to the login
                    // flow. Anywhere else the full exitMyApp logout runs, which also ends in
                    // goLogin.
                    if (ActivityUtils.getTopActivity() is NewQuestionActivity) {
                        goLogin(ActivityUtils.getTopActivity())
                    } else {
                        exitMyApp()
                    }
                }
                "50000" -> {
                    // Opens NewMemberDetailsActivity with a TransBean whose aValue is "10", then
                    // finishes whatever is on top after the start call.
                    val intent = Intent(removeStackActivity, NewMemberDetailsActivity::class.java)
                    val trans = TransBean()
                    trans.aValue = "10"
                    intent.putExtra("data", trans as Serializable)
                    ActivityUtils.startActivity(intent)
                    ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                }
            }
        }
    } catch (err: Exception) {
    }
    // Every non-null, non-200 response reaches this callback with its code and message, and the
    // function returns null.
    errorCallback?.invoke(ErrorBean(code, errmsg))
    return null
}

/**
 * 协程异常捕获
 * loadingType 标示loading起始值
 */
fun BaseAppViewModel.launch(
    loadingType: Int = 0,
    openLoading: Boolean = true,
    config: NetworkConfig? = null,
    completeFun: (() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Handles anything that escapes the body by posting the same (loadingType, true) state that
    // the finally block posts.
    val exceptionHandler = CoroutineExceptionHandler { _, _ ->

        if (openLoading) {
            complete?.value = BaseViewModel.CommonBean(loadingType, true)
        }
    }
    // Runs on Dispatchers.Main inside viewModelScope, so the job is cancelled together with the
    // ViewModel.
    return viewModelScope.launch(
        Dispatchers.Main +
                exceptionHandler
    ) {
        if (openLoading) {
            // Posts (loadingType, false) when the block starts and (loadingType, true) when it
            // ends; with openLoading false, neither is posted.
            complete?.value = BaseViewModel.CommonBean(loadingType, false)
        }

        try {
            block()
        } catch (e: Exception) {
            // Exceptions from block are logged and not rethrown, so the returned Job completes
            // normally.
            LogUtils.eTag("network_error", e.message)
        } finally {
            if (openLoading) {
                complete?.value = BaseViewModel.CommonBean(loadingType, true)
            }
        }
    }

}

/**
 * 冒泡排序（原地升序）
 */
fun MutableList<Int>.bubbleSort(): List<Int> {
    // An empty list returns a new empty ArrayList, not the receiver; otherwise the receiver is
    // sorted in place and returned.
    if (this.isEmpty()) return ArrayList()
    val n = this.size
    var index = 0;
    // forEach serves only as an n-times loop; the writes inside are element sets, not structural
    // changes.
    this.forEach {
        // After pass index, the largest index values already sit at the end, so the inner range
        // shrinks. For [3,1,2], pass 0 gives [1,3,2] then [1,2,3], pass 1 compares only positions
        // 0 and 1, and pass 2 has an empty range.
        for (j in 0 until n - 1 - index) {
            if (this[j] > this[j + 1]) {
                val t = this[j]
                this[j] = this[j + 1]
                this[j + 1] = t
            }
        }
        index++
    }
    return this
}

/**
 * 添加网络状态监听
 */
fun Any.addNetworkChangeListener(
    obj: NetworkUtils.OnNetworkStatusChangedListener
) {
    // Checking first means repeated calls with the same listener register it only once.
    if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(obj)) {
        NetworkUtils.registerNetworkStatusChangedListener(obj)
    }
}

/**
 * 移除网络状态监听
 */
fun Any.removeNetworkChangeListener(
    obj: NetworkUtils.OnNetworkStatusChangedListener
) {
    // Unregisters only a listener that is currently registered, so calling this twice is harmless.
    if (NetworkUtils.isRegisteredNetworkStatusChangedListener(obj)) {
        NetworkUtils.unregisterNetworkStatusChangedListener(obj)
    }
}

/**
 * 在主线程中执行方法
 */
fun runOnUI(runnable: (() -> Unit)? = null) {
    // Wraps the lambda in a Runnable for EaseThreadManager; a null lambda is passed on as null.
    EaseThreadManager.getInstance().runOnMainThread(runnable?.let { Runnable { it.invoke() } })
}

/**
 * 在IO线程中执行方法
 */
fun runOnIO(runnable: (() -> Unit)? = null) {
    EaseThreadManager.getInstance().runOnIOThread(runnable?.let { Runnable { it.invoke() } })
}

/**
 * 注销账户
 */
fun Any.cancelAccount(success: (() -> Unit)? = null) {
    try {
        // Logs the chat client out. success runs only from onSuccess, while both onError and a
        // thrown exception show the same failure toast.
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                success?.invoke()
            }

            override fun onError(code: Int, message: String) {
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {

            }
        })
    } catch (err: Exception) {
        showShortMsg("操作失败，请重新操作")
    }
}

/**
 * 退出当前登录
 */
fun Any.exitMyApp(activity: BaseActivity? = null, success: (() -> Unit)? = null) {
    try {
        // The loading shown here is hidden on every path: the early return, onSuccess, onError and
        // the catch.
        activity?.showLoading2()
        // If the SDK is not initialised, the local logout steps run without the chat SDK logout.
        if (!EMClient.getInstance().isSdkInited) {
            activity?.hideLoading2()
            clearUserInfo()
            ActivityUtils.finishToActivity(MainActivity::class.java, false, false)
            val crashOutID = EventMessageBean()
            crashOutID.status = "4"
            EventBus.getDefault().post(crashOutID)
            // goLogin runs last so it receives the activity that is on top after finishToActivity
            // has cut the stack back.
            goLogin(ActivityUtils.getTopActivity())
            return
        }
        EMClient.getInstance().logout(true, object : EMCallBack {
            //注销环信
            override fun onSuccess() {
                activity?.hideLoading2()
                clearUserInfo()
                ActivityUtils.finishToActivity(MainActivity::class.java, false, false)
                val crashOutID = EventMessageBean()
                crashOutID.status = "4"
                EventBus.getDefault().post(crashOutID)
                Log.e("EMClient getInstance", "logout onSuccess: ")
                goLogin(ActivityUtils.getTopActivity())
            }

            // On logout error nothing local is cleared; the user stays logged in and only sees a
            // toast.
            override fun onError(code: Int, message: String) {
                activity?.hideLoading2()
                showShortMsg("操作失败，请重新操作")
            }

            override fun onProgress(progress: Int, status: String) {
            }
        })
    } catch (err: Exception) {
        activity?.hideLoading2()
        showShortMsg("操作失败，请重新操作")
    }
}

/**
 * 保存View为图片到相册
 */
fun Any.saveView2File(activity: BaseActivity, view: View?) {
    // Returns quietly for a dead activity or a null view; any exception after this point is
    // swallowed.
    if (!ActivityUtils.isActivityAlive(activity) || view == null) return
    try {
        /**
         * Android 10 以下保存图片需要申请存储权限
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10 the save runs only inside the permission result, so it happens
            // after the user answers.
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .onExplainRequestReason { _, _ ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val b = ImageUtils.view2Bitmap(view)
                        val file = ImageUtils.save2Album(b, Bitmap.CompressFormat.JPEG)
                        b?.run {
                            if (!this.isRecycled) {
                                // The bitmap is recycled once save2Album has returned, so it must
                                // not be used after this.
                                this.recycle()
                            }
                        }
                        // The success toast appears only when a real file came back; a failed save
                        // shows nothing.
                        if (FileUtils.isFile(file)) {
                            LogUtils.eTag("save_success<Q", file?.absolutePath ?: "")
                            showShortMsg("保存成功")
                        }
                    } else {
                        showShortMsg("保存图片需要您授予存储权限")
                    }
                }
        } else {
            val b = ImageUtils.view2Bitmap(view)
            val file = ImageUtils.save2Album(b, Bitmap.CompressFormat.JPEG)
            b?.run {
                if (!this.isRecycled) {
                    this.recycle()
                }
            }
            if (FileUtils.isFile(file)) {
                LogUtils.eTag("save_success>=Q", file?.absolutePath ?: "")
                showShortMsg("保存成功")
            }
        }
    } catch (err: Exception) {

    }
}

/**
 * 检测是否支持快速登录
 */
fun BaseActivity.isSupportQuickLogin(): Boolean {
    Log.e("TAG", "isSupportQuickLogin: ")
    // Unlike goLogin, this does not also require checkSmsEnable.
    return JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(this)
}

/** The current channel is in store-review mode: some paid and social entries are hidden. */
fun Any.isAuditSwitch(): Boolean = needAudit()
/**
 * Property form for Java callers; reading it calls needAudit and so can rewrite G_CHANNEL.
 */
@get:JvmName("auditSwitch")
val Any.isAuditSwitch: Boolean
    get() = needAudit()
@JvmName("isAuditSwitchOf")
fun isAuditSwitch(any: Any): Boolean = any.needAudit()

/**
 * 当前渠道是否处于审核状态
 */
fun Any.needAudit(): Boolean {
    // Channels are tried in a fixed order and the first match wins; a non-matching name returns
    // false without touching G_CHANNEL. Only the last entry uses the rule that ignores login.
    if (_needAudit("huawei")) return true
    if (_needAudit("vivo")) return true
    if (_needAudit("m360")) return true
    if (_needAudit("xiaomi")) return true
    if (_needAudit("meizu")) return true
    if (_needAudit("baidu")) return true
    if (_needAudit("oppo")) return true
    if (_needAudit("nearme")) return true
    if (_needAudit("yingyongbao")) return true
    if (_needAudit("wandoujia")) return true
    if (_needAuditPure("kuaishou")) return true
    return false
}

private fun Any._needAudit(no: String = "huawei"): Boolean {
    // A missing or non-numeric G_USER_RANK counts as 0.
    val rank = G_USER_RANK?.toIntOrNull() ?: 0
    val channel = G_CHANNEL
    // Both the bare name and the name with "1" appended count as this channel. The result rewrites
    // G_CHANNEL to the bare name when review mode applies and to the "1" form when it does not.
    val audit_channel = "${no}1"
    if (no == channel || audit_channel == channel) {
        // For channel "vivo1": logged out gives true and sets G_CHANNEL to "vivo", and logged in
        // with IS_USER false gives false and keeps "vivo1". With IS_USER true,
        // G_ANDROID_IS_AUDIT_SYSTEM gives true first; otherwise rank 2 or more gives false, and
        // rank 0 or 1 gives true.
        if (isLogin()) {
            if (IS_USER) {
                if (G_ANDROID_IS_AUDIT_SYSTEM) {
                    G_CHANNEL = no
                    return true
                }
                if (rank >= 2) {
                    G_CHANNEL = audit_channel
                    return false
                }
                G_CHANNEL = no
                return true
            } else {
                G_CHANNEL = audit_channel
                return false
            }
        } else {
            G_CHANNEL = no
            return true
        }
    } else {
        return false
    }
}

private fun Any._needAuditPure(no: String = "kuaishou", ignoreLogin: Boolean = true): Boolean {
    val rank = G_USER_RANK?.toIntOrNull() ?: 0
    val channel = G_CHANNEL
    val audit_channel = "${no}1"
    if (no == channel || audit_channel == channel) {
        // needAudit calls this with ignoreLogin true, so there only G_ANDROID_IS_AUDIT_SYSTEM
        // decides.
        if (ignoreLogin) {
            if (G_ANDROID_IS_AUDIT_SYSTEM) {
                G_CHANNEL = no
                return true
            }
            G_CHANNEL = audit_channel
            return false
        }
        if (isLogin()) {
            if (G_ANDROID_IS_AUDIT_SYSTEM) {
                G_CHANNEL = no
                return true
            }
            G_CHANNEL = audit_channel
            return false
        } else {
            G_CHANNEL = no
            return true
        }
    } else {
        return false
    }
}

fun BaseActivity.jump2NextPage(url: String?, pageSource: String? = null) {

    // A null or empty url does nothing.
    if (TextUtils.isEmpty(url)) return

    // Any url containing "http" anywhere goes to the web view unchanged.
    if (url?.contains("http") == true) {
        this.startWebViewActivity(this, url, pageSource)
        return
    }
    var valueType: String = ""
    var valueURL: String? = url

    if (url?.contains("&") == true) {
        // Splits on '&' and uses only the first two parts: "page&3" gives URL "page" and type "3",
        // and "a&b&c" drops "c". Without '&' the type stays empty.
        val s = url!!.split("&")
        valueURL = s[0]
        valueType = s[1]
    }

    Log.e("BuriedPoint", "开始跳转${valueType}")
    this.jumpNextPage(valueType, valueURL ?: "", pageSource = pageSource)
}

/**
 * 返回首页
 */
fun Any.finish2MainActivity() {
    // Finishes the activities above MainActivity and leaves MainActivity open.
    ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
}

@JvmName("finish2MainActivityOf")
fun finish2MainActivity(any: Any) = any.finish2MainActivity()

/**
 * 校验字符串颜色值 返回int
 */
fun Any.checkStringColorReturnInt(color: String? = null, default: String = "#FAC095"): Int {
    // Parses whatever checkStringColor returns, so a wrong length or a missing '#' falls back to
    // the default colour before parsing.
    return Color.parseColor(
        this.checkStringColor(color, default)
    )
}

/**
 * 拉起微信客服
 */
fun Context.startWxContact() {
    // Both the customer service id and the URL are required; if either is empty, a toast is shown
    // and the function stops.
    if (TextUtils.isEmpty(G_KF_ID) || TextUtils.isEmpty(G_KF_URL)) {
        ToastUtils.showShort("暂无客服信息")
        return
    }
    val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
    // The request is sent only when the installed client's supported API level reaches this
    // constant; otherwise nothing happens and no message is shown.
    if (wxapi.wxAppSupportAPI >= 0x2800073A) {
        val req = WXOpenCustomerServiceChat.Req().apply {
            this.corpId = this@startWxContact.G_KF_ID
            url = this@startWxContact.G_KF_URL
        }
        wxapi.sendReq(req)
    }
}

/**
 * 校验是否全部不为空
 */
fun List<String>?.isListNotEmpty(): Boolean {
    // A null or empty list gives false, and so does any list with an empty entry: ["a", ""] gives
    // false.
    if (this.isNullOrEmpty()) return false
    this.forEach {
        if (TextUtils.isEmpty(it)) return false
    }
    return true
}

/**
 * 显示权限请求说明
 */
fun Activity.showPermissionDialog(permissionList: List<String>, md: String, block: () -> Unit) {
    // Builds the prompt text: md plus the fixed phrase, then one "\n*" line per permission and a
    // final "\n". For ["A", "B"] the text ends "\n*A\n*B\n".
    var content = "${md}您需要授予权限"
    permissionList.run {
        this.forEach {
            content = "$content\n*$it"
        }
    }
    content += "\n"
    CommonDialog.getInstance().apply {
        this.showInActivity(this@showPermissionDialog)
        this.title(content)
        this.enterText("同意")
        this.cancelText("不同意")
        // block runs only when the dialog reports numberType 0, and any exception from it is
        // swallowed.
        this.setOnClick { numberType ->
            if (numberType == 0) {
                try {
                    block()
                } catch (err: Exception) {

                }
            }
        }
    }

}

/**
 * Static entry for Java callers that takes the activity as the first argument.
 */
@JvmName("showPermissionDialogOf")
fun showPermissionDialog(activity: Activity, permissionList: List<String>, md: String, callback: () -> Unit) =
    activity.showPermissionDialog(permissionList, md, callback)
