package com.melrinex.app.chat

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.melrinex.app.view.floatingview.FloatingView
import io.agora.rtc.RtcEngine
import apistub.area.ServiceArea
import com.google.gson.JsonObject
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.dialog.ExitGroupChatDialog
import com.melrinex.app.entity.One2oneCmdInfoBean
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.loginEM
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.masters.MASTER
import com.melrinex.app.service.One2oneVoiceChatService
import com.melrinex.app.masters.launch
import com.melrinex.app.masters.serverAnswers
import com.melrinex.app.masters.tapInDialog
import com.melrinex.app.masters.textOf
import com.melrinex.app.masters.trans
import com.melrinex.app.masters.transOf
import com.melrinex.app.masters.type
import com.melrinex.app.masters.userRecord
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.EditQuickReplyActivity
import com.melrinex.app.ui.activity.GroupDetailActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.OrderDetailActivity
import com.melrinex.app.ui.activity.OrderTimeActivity
import com.melrinex.app.ui.activity.QuickReplyActivity
import com.melrinex.app.ui.activity.VoiceChatActivity
import com.melrinex.app.ui.activity.VoiceChatRenewActivity
import com.melrinex.app.ui.fragment.NewMessageListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Jobs 52 (chat with a master), 53 (renewing voice-call minutes), 54 (group info, leaving a group),
 * 55 (quick replies, appointment time), 56 (the Messages tab), and the chat's rules.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest {
    @get:Rule
    val api = ApiStubRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Signs in as an ordinary user who booked service [dpid] (11 text, 12 voice) with master 青松老师 and paid
     * it (marked paid here, as the payment provider would); returns the order.
     */
    private fun paidConsultation(dpid: String): JsonObject {
        val uid = signIn(api.server)
        Unit.G_UTYPE = "1"
        val order = ServiceArea.createOrder(api.server, userRecord(api, uid), "99", if (dpid == "12") "语音咨询" else "文字咨询")
        order.addProperty("MUID", MASTER)
        order.addProperty("DPID", dpid)
        api.markPaid(order.get("orderID").asString)
        return order
    }

    /** The chat with the master of [order], opened from the order's detail ("立即在线沟通"). */
    private fun chatOf(order: JsonObject): EaseChatActivity {
        val detail = launch(OrderDetailActivity::class.java, trans(order.get("DOID").asString))
        shows(detail, "立即在线沟通")
        tapText(detail, "立即在线沟通")
        val intent = started(EaseChatActivity::class.java)
        assertEquals(MASTER, transOf(intent).aValue)
        val a = open(EaseChatActivity::class.java, intent)
        waitFor("the chat's order info") { api.last("Consult/Orders/checkOrderChat") != null }
        // the title comes with the input menu that the chat swaps in for the master
        until("the master's name as the title") { textOf(a, R.id.commonTitle) == "青松老师" }
        return a
    }

    private fun send(a: Activity, text: String) {
        type(a, R.id.et_sendmessage, text)
        tap(a.findViewById(R.id.btn_send))
    }

    private fun lastMessageTo(id: String) =
        (EMClient.getInstance().chatManager().getConversation(id)?.lastMessage?.body as EMTextMessageBody?)?.message

    @Test
    fun theChatWithAMasterIsTitledWithItsNameAndAMessageReachesIt() {
        val a = chatOf(paidConsultation("11"))
        assertEquals(MASTER, api.last("Consult/Orders/checkOrderChat")!!.param("muid"))
        // the master's name heads the chat; its services are loaded; "+" offers pictures
        assertEquals("青松老师", textOf(a, R.id.commonTitle))
        waitFor("the master's services") { api.last("Consult/Master/masterInfo") != null }
        assertEquals(MASTER, api.last("Consult/Master/masterInfo")!!.param("muid"))
        tap(a.findViewById(R.id.btn_more))
        shows(a, "拍照")
        shows(a, "相册")
        ScreenUtil.screenshot(a.window.decorView, File("target/screenshots/chat.png"))

        send(a, "老师您好，想问事业")
        assertEquals("老师您好，想问事业", lastMessageTo(MASTER))
        shows(a, "老师您好，想问事业")
    }

    @Test
    fun aMessageWithAPhoneNumberIsReported() {
        val a = chatOf(paidConsultation("11"))
        send(a, "加我电话13800000000")
        waitFor("the report") { api.requests("Consult/Orders/checkOrderChat").any { it.method == "POST" } }
        val sent = api.requests("Consult/Orders/checkOrderChat").last { it.method == "POST" }
        assertEquals(MASTER, sent.param("muid"))
        assertEquals("加我电话13800000000", sent.param("content"))
    }

    @Test
    fun aVoiceCallJoinsTheChannelOfItsOrder() {
        val order = paidConsultation("12")
        val a = chatOf(order)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tap(a.findViewById(R.id.ll_voice_chat))
        val callIntent = started(VoiceChatActivity::class.java)
        val call = callIntent.getSerializableExtra("BEAN") as One2oneCmdInfoBean
        assertEquals("voice" + order.get("DOID").asString, call.mChannelName)
        assertEquals("1", call.mId)
        assertEquals(30 * 60, call.mDuration)

        // the call screen (its service started as Android would) offers the renewal, which the chat's length picker takes up
        val serviceIntent = Intent(app, One2oneVoiceChatService::class.java).putExtra("BOOL", true).putExtra("BEAN", call)
        val service = Robolectric.buildService(One2oneVoiceChatService::class.java, serviceIntent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, One2oneVoiceChatService::class.java), service.onBind(serviceIntent))
        val voice = open(VoiceChatActivity::class.java, callIntent)
        tap(voice.findViewById(R.id.renew_layout))
        tapInDialog("30分钟    90.00元")
        started(VoiceChatRenewActivity::class.java)
    }

    @Test
    fun aRenewalPaidDuringACallAddsItsMinutesToTheCall() {
        consentGiven()
        val order = paidConsultation("12")
        // the app's main screen, whose chat listener takes the server's commands
        open(MainActivity::class.java)
        val a = chatOf(order)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        until("the voice button") { ScreenUtil.settle(a); a.findViewById<View>(R.id.ll_voice_chat).isShown }
        tap(a.findViewById(R.id.ll_voice_chat))
        val callIntent = started(VoiceChatActivity::class.java)
        val call = callIntent.getSerializableExtra("BEAN") as One2oneCmdInfoBean
        val serviceIntent = Intent(app, One2oneVoiceChatService::class.java).putExtra("BOOL", true).putExtra("BEAN", call)
        val service = Robolectric.buildService(One2oneVoiceChatService::class.java, serviceIntent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, One2oneVoiceChatService::class.java), service.get().onBind(serviceIntent))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(app, One2oneVoiceChatService::class.java)
        }))
        try {
            val voice = open(VoiceChatActivity::class.java, callIntent)
            // the master accepts (its app tells the caller to join) and joins: the call runs on the order's 30 minutes
            EMClient.getInstance().chatManager().receiveMessages(listOf(EMMessage.createReceiveMessage(EMMessage.Type.CMD).apply {
                addBody(EMCmdMessageBody("noticeJoinChannel")); from = MASTER
            }))
            RtcEngine.remoteUserJoined(2)
            val seconds = { t: CharSequence -> t.split(":").map { it.toInt() }.let { it[0] * 3600 + it[1] * 60 + it[2] } }
            until("the call's time") { textOf(voice, R.id.count_down_time).let { it.isNotEmpty() && seconds(it) in 1500..1800 } }
            ScreenUtil.screenshot(voice.window.decorView, File("target/screenshots/voice-call.png"))

            // 30 more minutes, bought and paid during the call
            tap(voice.findViewById(R.id.renew_layout))
            tapInDialog("30分钟    90.00元")
            val renew = open(VoiceChatRenewActivity::class.java, started(VoiceChatRenewActivity::class.java))
            tap(renew.findViewById(R.id.renew_enter))
            PayTask.answerNextPaid()
            tap(shownDialog<PayDialog>().findViewById<View>(R.id.enter)!!)
            waitFor("the payment parameters") { api.last("Pay/Ebaipay/index") != null }
            until("the payment's end") { latestToast() == "支付成功" }
            api.markPaid(api.last("Pay/Ebaipay/index")!!.param("order_no")!!)
            // the call's floating timer counts on with the 30 minutes added
            val timer = FloatingView.get().getView()!!.findViewById<TextView>(R.id.tv_voice_chat)
            until("the added minutes") { seconds(timer.text) > 1800 }
        } finally {
            // the master hangs up; the call's service goes as Android ends it
            RtcEngine.remoteUserOffline(2)
            shadowOf(Looper.getMainLooper()).idle()
            service.destroy()
        }
    }

    @Test
    fun aPictureFromTheAlbumIsSent() {
        val a = chatOf(paidConsultation("11"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(a.findViewById(R.id.btn_more))
        shows(a, "相册")
        tapText(a, "相册")
        tapInDialog("同意")
        val pick = until("the picture picker") { shadowOf(a).nextStartedActivityForResult }
        val picture = File(app.cacheDir, "picked.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val sent = until("the picture message") { EMClient.getInstance().chatManager().getConversation(MASTER)?.lastMessage?.body as? EMImageMessageBody }
        assertEquals(picture.absolutePath, sent.localUrl)
    }

    @Test
    fun usedUpVoiceMinutesAreRenewedWithAPayChoice() {
        val order = paidConsultation("12")
        // the order's 30 minutes have been talked away
        order.addProperty("VoiceUsed", "30")
        val a = chatOf(order)
        tap(a.findViewById(R.id.ll_voice_chat))
        assertEquals("语音沟通时长已用完", latestToast())
        // the renewal picker lists each length with its price
        tapInDialog("30分钟    90.00元")
        val renew = open(VoiceChatRenewActivity::class.java, started(VoiceChatRenewActivity::class.java))
        assertEquals("青松老师", textOf(renew, R.id.name))
        assertEquals("购买老师语音30分钟", textOf(renew, R.id.info))
        tap(renew.findViewById(R.id.renew_enter))
        waitFor("the renewal order") { api.last("Consult/Orders/orderRenewals") != null }
        assertEquals("30", api.last("Consult/Orders/orderRenewals")!!.param("duration"))
        assertEquals(order.get("DOID").asString, api.last("Consult/Orders/orderRenewals")!!.param("doid"))

        // the pay choice for the renewal's amount (30 minutes at 3 yuan); paying it reaches the payment
        val pay = shownDialog<PayDialog>()
        until("the renewal's amount") { findText(pay.window!!.decorView, "实际支付90.0元") }
        ScreenUtil.screenshot(pay.window!!.decorView, File("target/screenshots/renewal-pay.png"))
        tap(pay.findViewById<View>(R.id.enter)!!)
        waitFor("the payment parameters") { api.last("Pay/Ebaipay/index") != null }
        until("the payment's end") { latestToast() == "取消支付" }
        val renewal = api.server.find("orders", "orderID", api.last("Pay/Ebaipay/index")!!.param("order_no"))!!
        assertEquals(order.get("DOID").asString, renewal.get("ParentDOID").asString)
        assertEquals("0", renewal.get("Status").asString)
    }

    @Test
    fun leavingAGroupTellsTheServerAndCloses() {
        val uid = signIn(api.server)
        // the user is a member of the stand-in's group g100 (GCID 100)
        api.server.add("groupMembers", com.google.gson.JsonObject().apply { addProperty("GCID", "100"); addProperty("UID", uid) })
        // as the group chat's title button opens it
        val a = open(GroupDetailActivity::class.java, Intent(app, GroupDetailActivity::class.java).putExtra("groupId", "g100"))
        waitFor("the members") { api.last("Consult/GroupChat/getGroupMember") != null }
        assertEquals("g100", api.last("Consult/GroupChat/getGroupMember")!!.param("group_id"))
        tap(a.findViewById(R.id.btn_exit_group))
        tap(shownDialog<ExitGroupChatDialog>().findViewById(R.id.btn_exit))
        waitFor("the withdrawal") { api.last("Consult/GroupChat/withdrawalGroup") != null }
        assertEquals("g100", api.last("Consult/GroupChat/withdrawalGroup")!!.param("GroupID"))
        assertTrue(api.server.where("groupMembers", "UID", uid).isEmpty())
        until("the screen to close") { a.isFinishing }
    }

    @Test
    fun aQuickReplyIsAdded() {
        signIn(api.server)
        // as the chat's "manage quick replies" opens it
        val list = launch(QuickReplyActivity::class.java, trans(MASTER))
        waitFor("the quick replies") { api.last("Consult/Orders/checkOrderChat") != null }
        tap(list.findViewById(R.id.mAddQuick))
        val edit = open(EditQuickReplyActivity::class.java, started(EditQuickReplyActivity::class.java))
        assertEquals("添加快捷回复", textOf(edit, R.id.commonTitle))
        type(edit, R.id.mEtAliAccount, "您好，请发来出生时间")
        tap(edit.findViewById(R.id.mAddLayout))
        waitFor("the saved reply") { api.last("Consult/Master/masterFastreply") != null }
        assertEquals("add", api.last("Consult/Master/masterFastreply")!!.param("act"))
        assertEquals("您好，请发来出生时间", api.last("Consult/Master/masterFastreply")!!.param("content"))
        until("the editor to close") { edit.isFinishing }
        assertEquals("操作成功", latestToast())
    }

    @Test
    fun emptyQuickRepliesAndAppointmentsWithoutATimeAreRefused() {
        signIn(api.server)
        val edit = launch(EditQuickReplyActivity::class.java, trans("0"))
        tap(edit.findViewById(R.id.mAddLayout))
        assertEquals("请先输入内容", latestToast())
        assertNull(api.last("Consult/Master/masterFastreply"))

        val time = Robolectric.buildActivity(OrderTimeActivity::class.java).setup().get()
        tap(time.findViewById(R.id.mTvShare))
        assertEquals("请选择预约时间", latestToast())
        assertTrue(!time.isFinishing)
    }

    @Test
    fun anAppointmentTimeIsPickedAndSentBackToTheChat() {
        signIn(api.server)
        // as the chat's "appointment time" opens it, for a result
        val time = Robolectric.buildActivity(OrderTimeActivity::class.java).setup().get()
        // the last day's first half hour, picked, shown and sent back
        tap(time.findViewById<android.view.ViewGroup>(R.id.mDataLayout).getChildAt(5))
        val slot = time.findViewById<android.view.ViewGroup>(R.id.mTimeLayout1).getChildAt(0)
        assertTrue(slot.findViewById<android.widget.TextView>(R.id.mTvTime).text.matches(Regex("\\d\\d:\\d\\d")))
        tap(slot)
        val picked = textOf(time, R.id.mTvCheckTime1)
        assertTrue(picked, picked.matches(Regex("第一时间点：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        ScreenUtil.screenshot(time.window.decorView, File("target/screenshots/order-time.png"))
        tap(time.findViewById(R.id.mTvShare))
        assertEquals(100, shadowOf(time).resultCode)
        assertEquals(picked.removePrefix("第一时间点："), shadowOf(time).resultIntent.getStringExtra("data"))
    }

    @Test
    fun theMessagesTabListsAConversationAndOpensIt() {
        signIn(api.server)
        consentGiven()
        serverAnswers(api, "Consult/GroupChat/index", "[]")
        loginEM()
        // a message from master 青松老师, as the chat server delivers it
        val m = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
        m.addBody(EMTextMessageBody("明天下午有空"))
        m.from = MASTER
        m.msgTime = System.currentTimeMillis()
        EMClient.getInstance().chatManager().receiveMessages(listOf(m))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button3))
        waitFor("the recommended groups") { api.last("Consult/GroupChat/index") != null }
        assertEquals("2", api.last("Consult/GroupChat/index")!!.param("recommend"))
        shows(main, "明天下午有空")

        tapText(main, "明天下午有空")
        assertEquals(MASTER, transOf(started(EaseChatActivity::class.java)).aValue)

        // pulling the list down loads the recommendations: the master-say card shows the recommended talk
        val tab = main.supportFragmentManager.fragments.filterIsInstance<NewMessageListFragment>().single().requireView()
        ScreenUtil.pullDown(tab.findViewById(R.id.mMainLayout))
        waitFor("the recommendations") { api.last("Consult/Master/recommendMaster") != null }
        assertEquals("2", api.last("Consult/Master/recommendMaster")!!.param("type"))
        shows(main, "八字入门讲堂")
        shows(main, "八字入门")
        // the strip under 提问 runs through the questions, not the masters' answers to them
        val strip = generateSequence(findText(main.window.decorView, "命宫紫府同宫，财运如何？")) { it.parent as? View }
            .first { it is com.melrinex.app.view.AutoPollRecyclerView }
        val rolled = HashSet<String>()
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(32))
            ScreenUtil.settle(main)
            rolled += ScreenUtil.visibleTexts(strip)
        }
        assertEquals(setOf("命宫紫府同宫，财运如何？", "甲木生于酉月，事业何时有起色？"), rolled)
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/messages-tab.png"))
        tap(tab.findViewById(R.id.mIvDssNext))
        assertEquals("1", transOf(started(MasterSayDetailsActivity::class.java)).cValue)
    }
}
