/*
 * Tests what the app does with JPush messages and with the WeChat pay result. Opening a push goes
 * through MainActivity to the page it names. Arrived notices are kept per account and can all be
 * marked read. The pay entry activity posts success on EventBus and closes. PaySuccessRecorder is
 * registered on the default EventBus for the pay tests and always unregistered in finally, because
 * the default bus outlives a test. setUp clears preferences so notices and sign-ins from other
 * tests do not carry over.
 */
package com.melrinex.app.shell

import cn.jpush.android.api.NotificationMessage
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.MyJpushReceiver
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.ext.getNotReadSysMsgCount
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tapText
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.SettingActivity
import com.melrinex.app.ui.activity.SysNotificationActivity
import com.melrinex.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What reaches the pay result's subscribers. */
class PaySuccessRecorder {
    /**
     * Every PaySuccess posted while registered, in the order it arrived.
     */
    val got = ArrayList<PaySuccess>()

    /**
     * EventBus finds this method by its annotation, and the parameter type decides which events it
     * receives.
     */
    @Subscribe
    fun on(e: PaySuccess) {
        got.add(e)
    }
}

/** Jobs 9–11: opening a push, the system notices list, the WeChat pay result. */
@RunWith(RobolectricTestRunner::class)
class PushAndPayTest {
    @Before
    fun setUp() = freshDevice()

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun openingAPushOpensTheScreenItNames() {
        consentGiven()
        signIn(api.server)
        MyJpushReceiver().onNotifyMessageOpened(app, NotificationMessage().apply {
            msgId = "m2"; notificationTitle = "设置提醒"; notificationExtras = """{"pagetype":"36"}"""
        })
        // The receiver starts MainActivity with a NotificationBean under "KEY"; pagetype "36"
        // comes from the extras JSON.
        val intent = started(MainActivity::class.java)
        assertEquals("36", (intent.getSerializableExtra("KEY") as NotificationBean).pagetype)

        // Opening MainActivity with that same intent makes it go on to SettingActivity, the page
        // for type 36.
        open(MainActivity::class.java, intent)
        started(SettingActivity::class.java)
    }

    @Test
    fun arrivedNoticesAreListedAndCanAllBeMarkedRead() {
        signIn(api.server)
        MyJpushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply {
            msgId = "m3"; notificationTitle = "课程上新"; notificationContent = "八字入门已上线"
        })
        val a = open(SysNotificationActivity::class.java)
        shows(a, "课程上新")
        tapText(a, "全部已读")
        // -1 means the callback has not answered yet, so the loop cannot end before it does.
        var unread = -1  // the count comes back on a later turn of the looper
        until("no unread notice") {
            Unit.getNotReadSysMsgCount { unread = it }
            unread == 0
        }
    }

    @Test
    fun anotherAccountsNoticesOutlastAFullList() {
        // The first account gets one notice, then a second account gets thirty.
        val first = signIn(api.server)
        MyJpushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply {
            msgId = "a1"; notificationTitle = "直播预告"; notificationContent = "周六晚八点"
        })
        signIn(api.server)
        for (i in 1..30) MyJpushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply {
            msgId = "b$i"; notificationTitle = "课程上新$i"; notificationContent = "八字入门已上线"
        })
        shows(open(SysNotificationActivity::class.java), "八字入门已上线")
        // the first account signs in again on this device
        SPStaticUtils.put("G_UID", first)
        SPStaticUtils.put("G_TOKEN", "tk$first")
        // The first account's single notice still shows, so the second account's thirty did not
        // push it out.
        shows(open(SysNotificationActivity::class.java), "直播预告")
    }

    @Test
    fun aWeChatPaySuccessIsPassedOnAndTheEntryCloses() {
        val rec = PaySuccessRecorder()
        EventBus.getDefault().register(rec)
        try {
            val a = open(WXPayEntryActivity::class.java)
            // the WeChat SDK hands the pay result to the entry activity's handler
            a.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
            // single() fails on zero events or on more than one, and the platform must be "WX".
            assertEquals("WX", rec.got.single().platform)
            assertTrue(a.isFinishing)
        } finally {
            EventBus.getDefault().unregister(rec)
        }
    }

    @Test
    fun aCancelledWeChatPayIsNotReportedPaid() {
        val rec = PaySuccessRecorder()
        EventBus.getDefault().register(rec)
        try {
            val a = open(WXPayEntryActivity::class.java)
            a.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
            until("the notice") { latestToast() == "取消支付" }
            // A cancel shows a toast but posts no PaySuccess.
            assertTrue(rec.got.isEmpty())
            assertTrue(a.isFinishing)
        } finally {
            EventBus.getDefault().unregister(rec)
        }
    }
}
