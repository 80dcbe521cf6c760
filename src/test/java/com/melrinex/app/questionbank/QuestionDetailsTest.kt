package com.melrinex.app.questionbank

import com.melrinex.app.ScreenUtil
import com.google.gson.JsonParser
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.waitFor
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.ErrorListActivity
import com.melrinex.app.ui.activity.QuestionDetailsActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 78: a question's detail answered, collected and commented on, and the list of collected questions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuestionDetailsTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aQuestionIsCommentedAndCollected() {
        signIn(api, "u1")
        val screen = start(QuestionDetailsActivity::class.java, TransBean().apply { aValue = "9002" })
        answered(api, "Question/Question/question")
        assertEquals("9002", api.last("Question/Question/question")!!.param("qid"))
        // the question opens with its single-choice tag
        waitFor("the question and its options") {
            texts(screen).containsAll(listOf("\uFFFC地支寅的本气藏干是什么？", "甲", "丙", "庚"))
        }

        // the right option: the answer and its analysis show, and the right count goes up
        ScreenUtil.tap(screen.findViewById<View>(R.id.mOption1))
        waitFor("the answer and its analysis") { texts(screen).any { it.startsWith("正确答案：A") && it.contains("本气为甲木") } }
        val pager = screen.findViewById<ViewPager>(R.id.mBottomLayout)
        assertEquals("1", pager.findViewWithTag<TextView>("rightNum").text.toString())
        ScreenUtil.screenshot(screen.window.decorView, File("target/screenshots/question-answered.png"))

        ScreenUtil.tap(pager.findViewById<View>(R.id.mLlShouCan))
        answered(api, "Question/Question/questionCollect")
        assertEquals("1", api.last("Question/Question/questionCollect")!!.param("act"))
        assertEquals(1, api.server.where("collections", "UID", "u1").size)
        assertEquals("操作成功", latestToast())
        assertEquals(R.mipmap.dt_sc2, shadowOf(pager.findViewWithTag<ImageView>("ivCollect").drawable).createdFromResId)

        // once answered, the bottom bar swipes to the comment box
        swipeLeft(pager)
        assertEquals(1, pager.currentItem)
        pager.findViewWithTag<MyEditText>("etComment").setText("本气为甲")
        settle()
        ScreenUtil.tap(pager.findViewById<View>(R.id.mLlSend))
        answered(api, "Question/Question/questionComment", before = 1)
        val comment = api.requests("Question/Question/questionComment").last { it.method == "POST" }
        assertEquals("9002", comment.param("qid"))
        assertEquals("本气为甲", comment.param("content"))
        answered(api, "Question/Question/questionComment", before = 2)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the comment in the list") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            texts(screen).containsAll(listOf("学员u1", "本气为甲", "回复"))
        }
        ScreenUtil.screenshot(screen.window.decorView, File("target/screenshots/question-commented.png"))

        // the collected question is on the second tab of the wrong/collected list
        val collected = start(ErrorListActivity::class.java)
        answered(api, "Question/Question/questionCollect", before = 1)
        ScreenUtil.tap(collected.findViewById<View>(R.id.mLlIndex2))
        answered(api, "Question/Question/questionCollect", before = 2)
        assertEquals("2", api.last("Question/Question/questionCollect")!!.param("type"))
        assertTrue(texts(collected).any { it.contains("地支寅的本气藏干是什么？") })
        ScreenUtil.screenshot(collected.window.decorView, File("target/screenshots/question-collected.png"))
    }

    @Test
    fun aNewCommentDoesNotShowTheRepliesOfTheCommentItTookThePlaceOf() {
        signIn(api, "u1")
        api.server.add("comments", JsonParser.parseString("""{"ID":"c1","QID":"9002","PID":"0","UID":"u2","NickName":"学员u2","Content":"先看月令","PraiseNumber":"0"}""").asJsonObject)
        api.server.add("comments", JsonParser.parseString("""{"ID":"c2","QID":"9002","PID":"c1","UID":"u3","NickName":"学员u3","Content":"月令为寅","PraiseNumber":"0"}""").asJsonObject)
        val screen = start(QuestionDetailsActivity::class.java, TransBean().apply { aValue = "9002" })
        answered(api, "Question/Question/question")
        ScreenUtil.tap(screen.findViewById<View>(R.id.mOption1))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the comment and its reply") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            texts(screen).any { it.endsWith("月令为寅") }
        }

        // a new comment comes first, in the row that showed the old comment and its reply
        val pager = screen.findViewById<ViewPager>(R.id.mBottomLayout)
        swipeLeft(pager)
        pager.findViewWithTag<MyEditText>("etComment").setText("本气为甲")
        settle()
        ScreenUtil.tap(pager.findViewById<View>(R.id.mLlSend))
        answered(api, "Question/Question/questionComment", before = 2)
        waitFor("both comments in the list") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            texts(screen).containsAll(listOf("本气为甲", "先看月令"))
        }
        ScreenUtil.screenshot(screen.window.decorView, File("target/screenshots/question-new-comment.png"))
        assertEquals(1, texts(screen).count { it.endsWith("月令为寅") })
    }

    /** Swipes [pager] one page on, as a finger drawn from right to left across it. */
    private fun swipeLeft(pager: View) {
        ScreenUtil.settle(pager.rootView)
        val down = SystemClock.uptimeMillis()
        val y = pager.height / 2f
        fun send(action: Int, x: Float, at: Long) {
            val e = MotionEvent.obtain(down, down + at, action, x, y, 0)
            pager.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, pager.width * 0.9f, 0)
        for (i in 1..8) send(MotionEvent.ACTION_MOVE, pager.width * (0.9f - 0.1f * i), 20L * i)
        send(MotionEvent.ACTION_UP, pager.width * 0.1f, 180)
        settle()
    }
}
