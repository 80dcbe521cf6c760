package com.melrinex.app.p8

import com.melrinex.app.ScreenUtil
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.settle
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.texts
import com.melrinex.app.ui.activity.ErrorListActivity
import com.melrinex.app.ui.activity.QuestionDetailsActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 78: a question's detail, a comment on it, collecting it, and the list of collected questions. */
@RunWith(RobolectricTestRunner::class)
class QuestionDetailsTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aQuestionIsCommentedAndCollected() {
        signIn(api, "u1")
        val screen = start(QuestionDetailsActivity::class.java, TransBean().apply { aValue = "9002" })
        answered(api, "Question/Question/question")
        assertEquals("9002", api.last("Question/Question/question")!!.param("qid"))
        assertTrue(texts(screen).any { it.contains("地支寅的本气藏干是什么？") })

        // the comment box is the bottom pager's second page
        val pager = screen.findViewById<View>(R.id.mBottomLayout)
        pager.findViewWithTag<MyEditText>("etComment").setText("本气为甲")
        settle()
        ScreenUtil.tap(pager.findViewById<View>(R.id.mLlSend))
        answered(api, "Question/Question/questionComment", before = 1)
        val comment = api.requests("Question/Question/questionComment").last { it.method == "POST" }
        assertEquals("9002", comment.param("qid"))
        assertEquals("本气为甲", comment.param("content"))
        settle(1100)

        ScreenUtil.tap(pager.findViewById<View>(R.id.mLlShouCan))
        answered(api, "Question/Question/questionCollect")
        assertEquals("1", api.last("Question/Question/questionCollect")!!.param("act"))
        assertEquals(1, api.server.where("collections", "UID", "u1").size)

        // the collected question is on the second tab of the wrong/collected list
        val collected = start(ErrorListActivity::class.java)
        answered(api, "Question/Question/questionCollect", before = 1)
        settle()
        ScreenUtil.tap(collected.findViewById<View>(R.id.mLlIndex2))
        answered(api, "Question/Question/questionCollect", before = 2)
        settle()
        assertEquals("2", api.last("Question/Question/questionCollect")!!.param("type"))
        assertTrue(texts(collected).any { it.contains("地支寅的本气藏干是什么？") })
    }
}
