package com.melrinex.app.chat

import android.app.Activity
import android.content.Intent
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.loginEM
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.dialog.ExitGroupChatDialog
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.masters.launch
import com.melrinex.app.masters.serverAnswers
import com.melrinex.app.masters.textOf
import com.melrinex.app.masters.trans
import com.melrinex.app.masters.transOf
import com.melrinex.app.masters.type
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.EditQuickReplyActivity
import com.melrinex.app.ui.activity.GroupDetailActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.OrderTimeActivity
import com.melrinex.app.ui.activity.QuickReplyActivity
import com.melrinex.app.ui.activity.VoiceChatRenewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 52 (chat with a master), 53 (renewing voice-call minutes), 54 (group info, leaving a group),
 * 55 (quick replies, appointment time), 56 (the Messages tab), and the chat's rules.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val api = ApiStubRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The chat with master 501, as goChat opens it (after signing in to the chat server). */
    private fun chatWithMaster(): EaseChatActivity {
        signIn(api.server)
        goChat(Robolectric.buildActivity(Activity::class.java).setup().get(), "501")
        val intent = started(EaseChatActivity::class.java)
        assertEquals("501", transOf(intent).aValue)
        val a = open(EaseChatActivity::class.java, intent)
        waitFor("the chat's order info") { api.last("Consult/Orders/checkOrderChat") != null }
        return a
    }

    private fun send(a: Activity, text: String) {
        type(a, R.id.et_sendmessage, text)
        tap(a.findViewById(R.id.btn_send))
    }

    private fun lastMessageTo(id: String) =
        (EMClient.getInstance().chatManager().getConversation(id)?.lastMessage?.body as EMTextMessageBody?)?.message

    @Test
    fun aTextMessageReachesTheMasterAndShows() {
        val a = chatWithMaster()
        assertEquals("501", api.last("Consult/Orders/checkOrderChat")!!.param("muid"))
        send(a, "老师您好，想问事业")
        assertEquals("老师您好，想问事业", lastMessageTo("501"))
        shows(a, "老师您好，想问事业")
    }

    @Test
    fun aMessageWithAPhoneNumberIsReported() {
        val a = chatWithMaster()
        send(a, "加我电话13800000000")
        waitFor("the report") { api.requests("Consult/Orders/checkOrderChat").any { it.method == "POST" } }
        val sent = api.requests("Consult/Orders/checkOrderChat").last { it.method == "POST" }
        assertEquals("501", sent.param("muid"))
        assertEquals("加我电话13800000000", sent.param("content"))
    }

    @Test
    fun renewingVoiceMinutesMakesARenewalOrder() {
        val uid = signIn(api.server)
        // the voice order 9001 being renewed
        api.server.add("orders", com.google.gson.JsonObject().apply {
            addProperty("UID", uid); addProperty("DOID", "9001"); addProperty("MUID", "501"); addProperty("Status", "1")
        })
        // what the chat's renew picker passes
        val extra = hashMapOf("name" to "青松老师", "photo" to "", "info" to "30分钟", "price" to "199", "duration" to "30", "doid" to "9001")
        val a = open(VoiceChatRenewActivity::class.java, Intent(app, VoiceChatRenewActivity::class.java).putExtra("KEY", extra))
        assertEquals("青松老师", textOf(a, R.id.name))
        assertEquals("购买老师语音30分钟", textOf(a, R.id.info))
        tap(a.findViewById(R.id.renew_enter))
        waitFor("the renewal order") { api.last("Consult/Orders/orderRenewals") != null }
        assertEquals("30", api.last("Consult/Orders/orderRenewals")!!.param("duration"))
        assertEquals("9001", api.last("Consult/Orders/orderRenewals")!!.param("doid"))
        shownDialog<PayDialog>()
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
        val list = launch(QuickReplyActivity::class.java, trans("501"))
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
    fun theMessagesTabListsAConversationAndOpensIt() {
        signIn(api.server)
        consentGiven()
        serverAnswers(api, "Consult/GroupChat/index", "[]")
        loginEM()
        // a message from master 501, as the chat server delivers it
        val m = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
        m.addBody(EMTextMessageBody("明天下午有空"))
        m.from = "501"
        m.msgTime = System.currentTimeMillis()
        EMClient.getInstance().chatManager().receiveMessages(listOf(m))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button3))
        waitFor("the recommended groups") { api.last("Consult/GroupChat/index") != null }
        assertEquals("2", api.last("Consult/GroupChat/index")!!.param("recommend"))
        shows(main, "明天下午有空")

        tapText(main, "明天下午有空")
        assertEquals("501", transOf(started(EaseChatActivity::class.java)).aValue)
    }
}
