package com.melrinex.app.p8

import android.content.Intent
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.waitFor
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.nextStarted
import com.melrinex.app.p6.P6Screens.settle
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.tap
import com.melrinex.app.p6.P6Screens.texts
import com.melrinex.app.ui.activity.CheckQuestionTypeActivity
import com.melrinex.app.ui.activity.SetTopicActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 81: setting a question of my own (term, text, options, the right one, the analysis), then seeing it in my list. */
@RunWith(RobolectricTestRunner::class)
class SetQuestionTest {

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
        val pick = nextStarted()!!
        assertEquals(CheckQuestionTypeActivity::class.java.name, pick.component!!.className)
        shadowOf(screen).receiveResult(pick, 1001, Intent().putExtra("data", TransBean().apply { aValue = "1"; bValue = "八字" }))
        assertEquals("八字", screen.findViewById<MyTextView>(R.id.mTvTypeResult).text.toString())

        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("甲木的五行是什么？")
        screen.findViewById<MyEditText>(R.id.mEtAContent).setText("木")
        screen.findViewById<MyEditText>(R.id.mEtBContent).setText("火")
        tap(screen, R.id.mLlA)
        screen.findViewById<MyEditText>(R.id.mEtAnswer).setText("甲为阳木。")
        tap(screen, R.id.mTvPay)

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
        assertTrue(texts(screen).containsAll(listOf("甲木的五行是什么？", "八字", "0人参与")))

        // 编辑 loads it into the form, its term named; the edit replaces it in place
        tap(screen, R.id.mIvEdit)
        answered(api, "Question/Question/question", before = 1)
        settle()
        assertEquals("八字", screen.findViewById<MyTextView>(R.id.mTvTypeResult).text.toString())
        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("乙木的五行是什么？")
        val posts = api.requests("Question/Question/question").count { it.method == "POST" }
        tap(screen, R.id.mTvPay)
        waitFor("the edit") { api.requests("Question/Question/question").count { it.method == "POST" } > posts }
        assertEquals(stored[0].get("QID").asString, api.requests("Question/Question/question").last { it.method == "POST" }.param("qid"))
        answered(api, "Question/Question/userQuestionList", before = 1)
        ScreenUtil.settle(screen)
        assertTrue(texts(screen).contains("乙木的五行是什么？"))
        assertTrue(texts(screen).none { it.startsWith("甲木") })
        assertEquals(1, api.server.where("questions", "UID", "u1").size)
    }
}
