/*
 * Drives the records list screen against the API stub through real touches, then checks both the
 * requests the screen sent and the rows the stub server keeps. Each test seeds a signed-in user
 * and records with the support helpers, opens the list for one person id, and waits through
 * api.await before asserting, because answers and delayed UI work arrive after the call that
 * caused them. The expired-session test skips seeding and writes preference values that no users
 * row matches, so the list request ends in a hand-off to the login screen.
 */
package com.melrinex.app.divination

import com.melrinex.app.ScreenUtil
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.melrinex.app.learning.latestToast

/** Job 41: the divination records (问事记录) of one person: listed, retitled, deleted; and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class DivinationRecordsTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own rule and server; the
     * rule records every request by path, which api.last and api.requests read.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun recordsOfAPersonAreListedEditedAndDeleted() {
        val uid = signIn(api.server)
        // Two records under different person ids: only the one for 701 may be listed, which the
        // check on the other question below proves, and its pzlid must come back in the edit and
        // delete requests.
        val pzlid = addRecord(api.server, uid, "701", "LY", "六爻", "问工作")
        addRecord(api.server, uid, "702", "MH", "梅花", "别人的记录")
        val activity = openRecords("701")
        val root = activity.window.decorView
        var row = shownRow(api, root, R.id.mSwipeLayout, "问工作")
        // The list request carries the person id taken from the TransBean the screen was opened
        // with.
        assertEquals("701", api.last("Paipan/Bazi/userZhanbuList")!!.param("plid"))
        assertFalse(allTexts(root).contains("别人的记录"))

        // swiped open, the row's edit button opens the edit box with the question; a summary is added and saved
        swipeOpen(row)
        // The edit and delete buttons sit in the swipe menu, so the row has to be swiped open
        // first or the tap would not reach them.
        ScreenUtil.tap(row.findViewById<View>(R.id.mIvEdit))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mFlEditLayout).visibility)
        // Only the summary box is filled, so the question sent with the save stays the stored one,
        // as the assertion on the question parameter checks.
        activity.findViewById<MyEditText>(R.id.mEtQues).setText("看得准")
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvEditSure))
        // Both conditions are awaited so the assertions below run only after the save request is
        // recorded and the edit box is hidden again.
        api.await { api.last("Paipan/Bazi/setPaipanZhanbuLog") != null && activity.findViewById<View>(R.id.mFlEditLayout).visibility == View.GONE }
        val edit = api.last("Paipan/Bazi/setPaipanZhanbuLog")!!
        assertEquals(pzlid, edit.param("pzlid"))
        assertEquals("问工作", edit.param("question"))
        // Reads the stored row to prove the summary reached the server, not just the request.
        assertEquals("看得准", api.server.find("divinations", "PZLID", pzlid).get("Summary").asString)

        // the list has been loaded again (else that answer could come in after the delete's reload)
        api.await { api.requests("Paipan/Bazi/userZhanbuList").size >= 2 && activity.vm!!.liveData.value?.askListBean != null }

        // delete: the confirm box sends the record's id and the list is loaded again without it
        row = shownRow(api, root, R.id.mSwipeLayout, "问工作")
        swipeOpen(row)
        ScreenUtil.tap(row.findViewById<View>(R.id.mIvDelete))
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvSure))
        // Three list loads are expected by now: the first, the one after the edit, and the one
        // after the delete.
        api.await { api.last("Paipan/Bazi/delZhanbuLog") != null && api.requests("Paipan/Bazi/userZhanbuList").size >= 3 }
        assertEquals(pzlid, api.last("Paipan/Bazi/delZhanbuLog")!!.param("pzlid"))
        // no row of the list holds it any more (the closed edit box still keeps the question text)
        api.await { layOut(root); findView(root) { it.id == R.id.mSwipeLayout && allTexts(it).any { t -> t.contains("问工作") } } == null }
        assertNull(api.server.find("divinations", "PZLID", pzlid))
    }

    @Test
    fun aRecordNeedsAQuestionToBeSaved() {
        val uid = signIn(api.server)
        addRecord(api.server, uid, "703", "LY", "六爻", "问出行")
        val activity = openRecords("703")
        val row = shownRow(api, activity.window.decorView, R.id.mSwipeLayout, "问出行")
        swipeOpen(row)
        ScreenUtil.tap(row.findViewById<View>(R.id.mIvEdit))
        // The view with the original question is set to whitespace only; saving must then show the
        // title prompt and send no save request.
        activity.findViewById<android.widget.TextView>(R.id.mTvYuanQues).text = "  "
        ScreenUtil.tap(activity.findViewById<View>(R.id.mTvEditSure))
        api.await { latestToast() == "请输入标题" }
        assertNull(api.last("Paipan/Bazi/setPaipanZhanbuLog"))
    }

    @Test
    fun anExpiredSessionIsSentToLogin() {
        // the app still holds an account the server no longer knows
        com.blankj.utilcode.util.SPStaticUtils.put("G_UID", "gone")
        // This uid and token match no users row in the stub, so the server cannot accept the
        // session.
        com.blankj.utilcode.util.SPStaticUtils.put("G_TOKEN", "old")
        openRecords("704")
        api.await { api.last("Paipan/Bazi/userZhanbuList") != null }
        var login: android.content.Intent? = null
        // started drains every launched intent on each call, so the Elvis keeps a login intent
        // once found instead of losing it on the next pass.
        api.await { login = login ?: started(PasswordActivity::class.java); login != null }
        assertNotNull(login)
    }
}
