/*
 * These tests cover the error paths: an empty or untyped question, dismissing a paid room, a
 * missing session, a refused token, and too few credits for a case or a paid question. Each test
 * checks that no request was sent, that the stored row is unchanged or that the screen closed or
 * moved to login. room(tsid) waits for subjectChat only when a session id is given.
 */
package com.melrinex.app.mastersay

import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.ui.activity.CaseDetailsActivity
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rules and error paths the master-say, room, case and e-book jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MasterSayRulesTest {

    @get:Rule
    val api = ApiStubRule()

    private fun room(tsid: String?): LiveRoomActivity {
        val room = start(LiveRoomActivity::class.java, TransBean().apply { aValue = "1"; cValue = tsid; dValue = "m1" })
        // With a null tsid the room is expected to close, so no subjectChat answer is awaited.
        if (tsid != null) answered(api, "Question/Talk/subjectChat")
        return room
    }

    @Test
    fun aQuestionNeedsContentAndAType() {
        signIn(api, "u1")
        val room = room("11")
        // With empty input, send does not open the confirm layout.
        tap(room, R.id.mTvSend)
        assertEquals(View.GONE, room.findViewById<View>(R.id.mConSureQuestionLayout).visibility)

        room.findViewById<MyEditText>(R.id.mEtInput).setText("问题")
        tap(room, R.id.mTvSend)
        // Confirming with no type checked, then clearing the confirm layout's content and
        // confirming with a type, must send no createQuestion at all.
        tap(room, R.id.mTvDialogSure)
        room.findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        tap(room, R.id.mLlLeftCheck)
        tap(room, R.id.mTvDialogSure)
        settle()
        assertNull(api.last("Question/Talk/createQuestion"))
    }

    @Test
    fun aPaidRoomAsksForPaymentAndCancellingLeavesIt() {
        signIn(api, "u1")
        val room = room("12")
        // Session 12 is paid, so opening the room shows a dialog at once.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        settle()
        // Dismissing the dialog without paying closes the room.
        assertTrue(room.isFinishing)
    }

    @Test
    fun aRoomWithoutItsSessionCloses() {
        signIn(api, "u1")
        assertTrue(room(null).isFinishing)
    }

    @Test
    fun anExpiredSignInIsSentToLogin() {
        // This uid and token have no users row, so the subjectChat request is refused.
        Unit.G_UID = "u9"
        Unit.G_TOKEN = "gone"
        room("11")
        // Exactly one request is made; the refusal is not retried.
        assertEquals(1, api.requests("Question/Talk/subjectChat").size)
        settle()
        // The refused answer clears the signed-in uid to an empty value.
        assertEquals("", Unit.G_UID)
        var started = nextStarted()
        // Other started screens are skipped until PasswordActivity; if the queue empties first,
        // started is null and the assertion fails.
        while (started != null && started.component!!.className != PasswordActivity::class.java.name) started = nextStarted()
        assertEquals(PasswordActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aCaseWithTooFewCreditsStaysLocked() {
        // 5 credits is below the 20 that c2 costs.
        signIn(api, "u1", credit = "5")
        val case = start(CaseDetailsActivity::class.java, TransBean().apply { aValue = "c2" })
        answered(api, "Course/News/newsInfo")
        tap(case, R.id.mTvStartRead)
        answered(api, "Course/News/orderCreate")
        tap(case, R.id.mTvSubmit4)
        answered(api, "Course/News/orderOpen")
        // orderOpen is answered, but the case stays locked and the credit stays at 5.
        assertEquals(View.VISIBLE, case.findViewById<View>(R.id.mTvStartRead).visibility)
        assertEquals("5", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
    }

    @Test
    fun tooFewCreditsKeepThePaidQuestionUnpaid() {
        // 2 credits is below the 5 that a question in session 14 costs.
        signIn(api, "u1", credit = "2")
        val room = room("14")
        room.findViewById<MyEditText>(R.id.mEtInput).setText("问题")
        tap(room, R.id.mTvSend)
        tap(room, R.id.mLlLeftCheck)
        tap(room, R.id.mTvDialogSure)
        answered(api, "Question/Talk/createQuestion")
        // Paying with too few credits sends no creditPay request and leaves the dialog open.
        tap(room, R.id.mTvSubmit4)
        settle()
        assertNull(api.last("Question/Talk/creditPay"))
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.mFlPayDialog).visibility)
        // The single stored question keeps Status "0".
        assertEquals("0", api.server.list("talkQuestions").single().get("Status").asString)
    }
}
