/*
 * Drives the set-a-question screen end to end under Robolectric against a stubbed API, checking
 * both what the screen shows and what the stub server stored. Each test signs in, starts
 * SetTopicActivity, hands it a term through a faked activity result, and fills the form through
 * submitAQuestion. After each step it waits on answered(...) so the request has reached the server
 * before its effect is asserted. The first test follows the new question into the list and through
 * an edit; the second swipes its row open and deletes it, which needs native graphics so views
 * have real sizes and visible rectangles.
 */
package com.melrinex.app.questionbank

import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.waitFor
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.CheckQuestionTypeActivity
import com.melrinex.app.ui.activity.SetTopicActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Job 81: setting a question of my own (term, text, options, the right one, the analysis), then seeing, editing and deleting it in my list. */
@RunWith(RobolectricTestRunner::class)
class SetQuestionTest {

    /**
     * A new ApiStubRule for each test, so every test starts with its own server data and its own
     * request log.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aQuestionIsSetAndReachesTheBank() {
        signIn(api, "u1")
        val screen = start(SetTopicActivity::class.java)
        settle()
        assertTrue(texts(screen).containsAll(listOf("出题", "我的题目", "术数分类", "请选择", "提交题目")))

        // the term is picked on the question-type screen, which answers with result 1001
        tap(screen, R.id.mFlJumpType)
        // The `!!` fails the test at once if tapping the term frame started no activity.
        val pick = nextStarted()!!
        assertEquals(CheckQuestionTypeActivity::class.java.name, pick.component!!.className)
        // Delivers the picker's answer straight into the screen's result handler without running
        // CheckQuestionTypeActivity; aValue becomes the termid sent on submit, and bValue is the
        // name shown.
        shadowOf(screen).receiveResult(pick, 1001, Intent().putExtra("data", TransBean().apply { aValue = "1"; bValue = "八字" }))
        assertEquals("八字", screen.findViewById<MyTextView>(R.id.mTvTypeResult).text.toString())

        submitAQuestion(screen)

        // Waits until the server has answered the submit, so the stored row and the toast below
        // can be checked.
        answered(api, "Question/Question/question")
        val sent = api.last("Question/Question/question")!!
        assertEquals("POST", sent.method)
        assertEquals("1", sent.param("termid"))
        assertEquals("甲为阳木。", sent.param("analysis"))
        val stored = api.server.where("questions", "UID", "u1")
        assertEquals(1, stored.size)
        // A is the right option of the question in the bank
        assertEquals("1", stored[0].getAsJsonArray("Options")[0].asJsonObject.get("Right").asString)
        assertEquals("创建题目成功", latestToast())

        // the screen turns to my questions, which lists the new one
        answered(api, "Question/Question/userQuestionList")
        ScreenUtil.settle(screen)
        assertTrue(texts(screen).containsAll(listOf("甲木的五行是什么？", "八字", "待审核")))

        // 编辑 loads it into the form, its term named; the edit replaces it in place
        tap(screen, R.id.mIvEdit)
        // Editing loads the question from the same path the submit posted to, so this wait is told
        // about the one earlier answer there.
        answered(api, "Question/Question/question", before = 1)
        settle()
        assertEquals("八字", screen.findViewById<MyTextView>(R.id.mTvTypeResult).text.toString())
        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("乙木的五行是什么？")
        // Only POSTs are counted, and the count taken before the tap is the baseline, so the wait
        // below ends on the edit's own POST and not on the earlier submit.
        val posts = api.requests("Question/Question/question").count { it.method == "POST" }
        tap(screen, R.id.mTvPay)
        waitFor("the edit") { api.requests("Question/Question/question").count { it.method == "POST" } > posts }
        assertEquals(stored[0].get("QID").asString, api.requests("Question/Question/question").last { it.method == "POST" }.param("qid"))
        answered(api, "Question/Question/userQuestionList", before = 1)
        ScreenUtil.settle(screen)
        assertTrue(texts(screen).contains("乙木的五行是什么？"))
        // No text starting with the old wording is left on the screen.
        assertTrue(texts(screen).none { it.startsWith("甲木") })
        assertEquals(1, api.server.where("questions", "UID", "u1").size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSwipeOpensEditAndDeleteOnMyQuestion() {
        signIn(api, "u1")
        val screen = start(SetTopicActivity::class.java)
        settle()
        tap(screen, R.id.mFlJumpType)
        shadowOf(screen).receiveResult(nextStarted()!!, 1001, Intent().putExtra("data", TransBean().apply { aValue = "1"; bValue = "八字" }))
        submitAQuestion(screen)
        answered(api, "Question/Question/userQuestionList")
        ScreenUtil.settle(screen)

        // the new question waits for review; swiped left, its row shows 编辑 and 删除
        assertTrue(texts(screen).contains("待审核"))
        val edit = screen.findViewById<View>(R.id.mIvEdit)
        val delete = screen.findViewById<View>(R.id.mIvDelete)
        // Before the swipe, each button is either off the screen or clipped, so onScreen is false
        // for both.
        assertFalse(onScreen(edit) || onScreen(delete))
        swipeLeft(screen.findViewById(R.id.mSwipeLayout))
        assertTrue(onScreen(edit) && onScreen(delete))
        assertTrue(texts(screen).containsAll(listOf("编辑", "删除")))
        ScreenUtil.screenshot(screen.window.decorView, java.io.File("target/screenshots/my-question-swiped.png"))

        tap(screen, R.id.mIvDelete)
        // mTvSure confirms the delete in the prompt that tapping mIvDelete brings up.
        tap(screen, R.id.mTvSure)
        answered(api, "Question/Question/delQuestion")
        // The server has removed the row, leaving u1 with no questions.
        assertEquals(0, api.server.where("questions", "UID", "u1").size)
    }

    /** Fills in a question (text, options A and B, A the right one, the analysis) and submits it. */
    private fun submitAQuestion(screen: SetTopicActivity) {
        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("甲木的五行是什么？")
        screen.findViewById<MyEditText>(R.id.mEtAContent).setText("木")
        screen.findViewById<MyEditText>(R.id.mEtBContent).setText("火")
        // Tapping option A's row marks it as the right answer.
        tap(screen, R.id.mLlA)
        screen.findViewById<MyEditText>(R.id.mEtAnswer).setText("甲为阳木。")
        // mTvPay is the submit button here; the edit in the first test submits through it too.
        tap(screen, R.id.mTvPay)
    }

    /** Whether all of [v] is on the screen. */
    private fun onScreen(v: View): Boolean {
        val r = Rect()
        // getGlobalVisibleRect gives only the part that is not clipped. A width equal to the
        // view's own width means no column is hidden, and the right-edge check keeps it inside the
        // screen. For example, a 200-px button whose visible rect is 120 px wide fails.
        return v.getGlobalVisibleRect(r) && r.width() == v.width && r.right <= v.resources.displayMetrics.widthPixels
    }

    /** A finger's swipe from the right edge of [row] leftwards across most of it. */
    private fun swipeLeft(row: View) {
        // Window coordinates are used because the events are dispatched through the root view,
        // which works in those coordinates.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        val from = at[0] + row.width - 10f
        val t = SystemClock.uptimeMillis()
        val root = row.rootView
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        // Ten moves 16 ms apart, each 6% of the row further left, so the last move is 60% of the
        // row from the start. For a 1000-px row starting at x 0, the finger goes from 990 to 390
        // in 60-px steps, and the UP lands at the same spot.
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, from - i * row.width * 0.06f, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, from - row.width * 0.6f, y, 0))
        // Gives the row time to finish opening before positions are checked.
        settle(500)
    }
}
