/*
 * Runs start-up work in two phases. onCreate prepares the utility libraries, Realm, the chat
 * client, JPush with collection off, and UMeng's pre-init. initPrivacyAgreement, called once
 * consent is given, switches collection on and completes the SDK set-ups that must wait. The
 * payment fields are plain mutable properties shared by whichever screens read them, and the
 * companion flag is global across activities.
 */
package com.melrinex.app

import android.app.Application
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.Utils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.kingja.loadsir.core.LoadSir
import com.melrinex.app.library.IGlobal
import com.melrinex.app.load.EmptyCallback
import com.melrinex.app.load.LoadingCallback
import com.mob.MobSDK
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import io.realm.Realm

/**
 * The app's Application, named in the manifest. Screens reach it through `appInstance()` and
 * `Utils.getApp()`: it keeps the page that started a payment (payPageSign), and runs the start-up
 * work that no screen does: the SDKs at start, and those that wait for the privacy consent in
 * [initPrivacyAgreement].
 */
class MyApplication : Application() {

    /** Which screen started the current payment, so only that screen acts on the PaySuccess event. */
    var payPageSign: String? = null
    var goodsName: String? = null
    var orderPaySign: String? = null

    // The running voice call's binder is kept by ext/ChatExt.kt (`MyApplication.one2oneVoiceChatBinder`).

    override fun onCreate() {
        super.onCreate()
        // Must run before anything calls Utils.getApp(), such as the notifier that EaseIM builds.
        Utils.init(this)
        IGlobal.init(this)
        Realm.init(this)
        // The chat client starts with default options on every launch, before any consent is
        // given.
        EMClient.getInstance().init(this, EMOptions())
        // Push starts collecting only once the user has accepted the privacy policy.
        JCollectionAuth.setAuth(this, false)
        JPushInterface.init(this)
        // The app key comes from the manifest (UMENG_APPKEY), the channel from UMENG_CHANNEL.
        UMConfigure.preInit(this, null, MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"))
        MobSDK.init(this)
        // Pages registered with LoadSir show the loading state until they call showSuccess.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
        // Lists in a SmartRefreshLayout that declares no header or footer of its own get these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    /** Starts what may run only once the user has accepted the privacy policy. */
    fun initPrivacyAgreement() {
        // Reverses the false set in onCreate so that push collection can start.
        JCollectionAuth.setAuth(this, true)
        JVerificationInterface.init(this)
        // Uses the same null key and channel as preInit in onCreate. The empty last argument is
        // UMeng's push secret.
        UMConfigure.init(this, null, MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "")
        QbSdk.initX5Environment(this, null)
    }

    /**
     * A process-wide flag rather than one per activity, so changing it affects every screen that
     * reads it afterwards.
     */
    companion object {
        /** Read by library/BaseActivity: dark status-bar text. */
        @JvmField
        var isStatusBarFontColorBlack: Boolean = true
    }
}
