/*
 * These tests cover the live room. room(tsid) opens it with the extras the Messages tab card uses
 * and waits for subjectChat. ask types a question, confirms it with a type in the confirm layout
 * and waits for createQuestion. The tests then check the request parameters, the pay dialog of a
 * paid session and the last message of the group conversation held by EMClient. The last test
 * delivers received messages through the chat manager. The tests expect session 11 to post to
 * group g1 and session 14 to post to g4.
 */
package com.melrinex.app.mastersay

import android.view.View
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 64: the live master-say room (Messages tab card "CHAT", route 55): questions, paid questions, the master's messages. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {

    @get:Rule
    val api = ApiStubRule()

    /** As the Messages tab's master-say card opens it. */
    private fun room(tsid: String): LiveRoomActivity {
        // cValue carries the session id, and dValue is m1, the uid the master signs in with in
        // theMasterSpeaksInTheRoom.
        val room = start(LiveRoomActivity::class.java, TransBean().apply { aValue = "1"; cValue = tsid; dValue = "m1" })
        answered(api, "Question/Talk/subjectChat")
        return room
    }

    private fun ask(room: LiveRoomActivity, text: String) {
        room.findViewById<MyEditText>(R.id.mEtInput).setText(text)
        tap(room, R.id.mTvSend)
        // Send only opens the confirm layout; nothing is posted until a type is checked and
        // confirmed.
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.mConSureQuestionLayout).visibility)
        tap(room, R.id.mLlLeftCheck)
        tap(room, R.id.mTvDialogSure)
        answered(api, "Question/Talk/createQuestion")
    }

    /**
     * The body is cast to a text body, so this helper assumes the group's last message is text.
     */
    private fun lastGroupMessage(group: String): String =
        (EMClient.getInstance().chatManager().getConversation(group).lastMessage.body as EMTextMessageBody).message

    @Test
    fun aStudentAsksAFreeQuestionAndItIsPostedToTheRoom() {
        signIn(api, "u1")
        val room = room("11")
        // Session 11 is free, so no pay dialog follows the question.
        assertTrue(texts(room).contains("第一讲 天干地支"))

        ask(room, "甲木生酉月怎么看")
        val asked = api.last("Question/Talk/createQuestion")!!
        assertEquals("11", asked.param("tsid"))
        assertEquals("甲木生酉月怎么看", asked.param("content"))
        // settle lets the chat send and the list update run before the group is read.
        settle()
        assertEquals("甲木生酉月怎么看", lastGroupMessage("g1"))
        assertTrue(texts(room).contains("甲木生酉月怎么看"))
        assertEquals(View.GONE, room.findViewById<View>(R.id.mConSureQuestionLayout).visibility)
    }

    @Test
    fun aPaidQuestionIsPaidWithCredits() {
        // 10 credits pay for the 5-credit question and leave 5.
        signIn(api, "u1", credit = "10")
        val room = room("14")
        ask(room, "财多身弱何解")

        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertEquals("10铢", room.findViewById<MyTextView>(R.id.mTvLeftMoney).text.toString())
        assertEquals("5", room.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())
        tap(room, R.id.mTvSubmit4)
        answered(api, "Question/Talk/creditPay")
        // The new question's TQID is read from the last stored talkQuestions row and must match
        // what creditPay sent.
        val tqid = api.server.list("talkQuestions").last().get("TQID").asString
        assertEquals(tqid, api.last("Question/Talk/creditPay")!!.param("tqid"))
        assertEquals("5", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
        assertEquals(View.GONE, room.findViewById<View>(R.id.mFlPayDialog).visibility)
        // The paid question reaches group g4 only after payment.
        assertEquals("财多身弱何解", lastGroupMessage("g4"))
    }

    @Test
    fun theMasterSpeaksInTheRoom() {
        // Signing in as m1, the room's dValue, makes this user the room's master.
        signIn(api, "m1", name = "王老师")
        val room = room("11")
        room.findViewById<MyEditText>(R.id.mEtInput).setText("今天讲十天干")
        tap(room, R.id.mTvSend)
        settle()

        val sent = EMClient.getInstance().chatManager().getConversation("g1").lastMessage
        assertEquals("m1", sent.from)
        assertEquals("今天讲十天干", (sent.body as EMTextMessageBody).message)
        // The nickname travels as a message attribute and matches the name given to signIn.
        assertEquals("王老师", sent.getStringAttribute("nickname", ""))
        assertTrue(texts(room).contains("今天讲十天干"))
        // The master's text goes straight to the group, and no question request is made.
        assertEquals(null, api.last("Question/Talk/createQuestion"))
    }

    @Test
    fun twoBatchesOfRoomMessagesInARowAreBothShown() {
        signIn(api, "u1")
        val room = room("11")
        // Each message is delivered in its own receiveMessages call with a settle in between, so
        // the room gets two separate batches one after another.
        for (text in listOf("先看月令", "再看透干")) {
            val m = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
            m.addBody(EMTextMessageBody(text))
            m.from = "m1"
            m.to = "g1"
            m.chatType = EMMessage.ChatType.GroupChat
            m.setAttribute("nickname", "王老师")
            m.setAttribute("avatar_url", "")
            EMClient.getInstance().chatManager().receiveMessages(listOf(m))
            settle(300)
        }
        assertTrue(texts(room).containsAll(listOf("先看月令", "再看透干")))
    }
}
