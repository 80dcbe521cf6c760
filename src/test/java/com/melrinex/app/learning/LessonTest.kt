package com.melrinex.app.learning

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.library.splash.NewQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 69: taking a lesson (type "course", as the learning path opens it) and reviewing wrong answers. */
@RunWith(RobolectricTestRunner::class)
class LessonTest {
    @get:Rule
    val api = ApiStubRule()

    private fun open(type: String, vararg extras: Pair<String, String>): NewQuestionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewQuestionActivity::class.java).putExtra("type", type)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(NewQuestionActivity::class.java, intent).setup().get()
    }

    @Test
    fun lessonIsReadAnsweredAndFinished() {
        signIn(api.server)
        val a = open("course", "CSID" to "111", "PowerNumber" to "20")
        waitFor("the lesson") { findText(a.window.decorView, "阳主动，阴主静") != null }
        assertEquals("111", api.last("Teach/Index/getContent")!!.param("CSID"))

        tapText(a, "继续")
        tapText(a, "月")
        tapText(a, "检查")
        waitFor("the answer") { api.last("Teach/Index/saveQuestionAnswer") != null }
        val answer = api.last("Teach/Index/saveQuestionAnswer")!!
        assertEquals("9001", answer.param("CQID"))
        assertEquals("0", answer.param("IsRight"))
        waitFor("the energy left") { a.findViewById<TextView>(R.id.tv_count).text.toString() == "19" }

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure))
        tapText(a, "完成")
        waitFor("the lesson done") { findText(a.window.decorView, "完成学习~") != null }
        assertEquals("111", api.last("Teach/Index/addCourseContent")!!.param("CSID"))
    }

    @Test
    fun wrongAnswerReviewSavesTheNewAnswer() {
        signIn(api.server)
        val a = open("wrong")
        waitFor("the wrong question") { findText(a.window.decorView, "下列哪一个属阳？") != null }
        tapText(a, "日")
        tapText(a, "检查")
        waitFor("the saved answer") { api.last("Teach/Coursequestion/saveWrongQuestion") != null }
        assertEquals("1", api.last("Teach/Coursequestion/saveWrongQuestion")!!.param("IsRight"))
    }

    @Test
    fun aProblemWithTheQuestionIsReported() {
        signIn(api.server)
        val a = open("wrong")
        waitFor("the wrong question") { findText(a.window.decorView, "下列哪一个属阳？") != null }
        tapText(a, "月")
        tapText(a, "检查")
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_error_right_qi))
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "选项重复/有歧义")
        waitFor("the report") { api.last("Teach/Coursequestion/problemReporting") != null }
        val report = api.last("Teach/Coursequestion/problemReporting")!!
        assertEquals("选项重复/有歧义", report.param("Question"))
        assertEquals("9001", report.param("CQID"))
    }

    @Test
    fun aWrongPickInAPickAndConfirmQuestionIsSavedAsWrong() {
        signIn(api.server)
        api.server.data("learning").add("wrong", JsonParser.parseString("""{"list": [{"Form": 1, "StyleForm": "D", "Enabled": 1,
            "CQID": "9002", "List": [{"style": "1", "content": "哪一个是阳干？"}], "Options": [{"mainTitle": "甲", "order": "1"},
            {"mainTitle": "乙", "order": "2"}], "Answers": [0], "RightAnswers": [1], "Button": {"name": "确定"}}]}"""))
        val a = open("wrong")
        waitFor("the question") { findText(a.window.decorView, "哪一个是阳干？") != null }
        tapText(a, "乙")
        tapText(a, "确定")
        waitFor("the saved answer") { api.last("Teach/Coursequestion/saveWrongQuestion") != null }
        assertEquals("0", api.last("Teach/Coursequestion/saveWrongQuestion")!!.param("IsRight"))
    }

    @Test
    fun aRightOptionPickedAndDroppedForAWrongOneIsGradedWrong() {
        signIn(api.server)
        api.server.data("learning").add("wrong", JsonParser.parseString("""{"list": [{"Form": 1, "StyleForm": "A", "Enabled": 1,
            "CQID": "9003", "List": [{"style": "1", "content": "哪些属阳？"}], "Options": [{"mainTitle": "日"}, {"mainTitle": "火"},
            {"mainTitle": "月"}], "Answers": [0, 1], "Button": {"name": "检查"}}]}"""))
        val a = open("wrong")
        waitFor("the question") { findText(a.window.decorView, "哪些属阳？") != null }
        tapText(a, "日")
        tapText(a, "火")
        tapText(a, "火")
        tapText(a, "月")
        tapText(a, "检查")
        waitFor("the saved answer") { api.last("Teach/Coursequestion/saveWrongQuestion") != null }
        assertEquals("0", api.last("Teach/Coursequestion/saveWrongQuestion")!!.param("IsRight"))
    }

    @Test
    fun blanksFilledRightAreGradedRightAtTheFirstCheck() {
        signIn(api.server)
        api.server.data("learning").add("wrong", JsonParser.parseString("""{"list": [{"Form": 6, "StyleForm": "A", "Enabled": 1,
            "CQID": "9004", "List": [{"style": "1", "content": "日属___，月属___"}], "Options": [{"mainTitle": "阴"},
            {"mainTitle": "阳"}], "Answers": [1, 0], "Button": {"name": "检查"}}]}"""))
        val a = open("wrong")
        waitFor("the question") { findText(a.window.decorView, "日属___，月属___") != null }
        tapText(a, "阳")
        tapText(a, "阴")
        tapText(a, "检查")
        waitFor("the saved answer") { api.last("Teach/Coursequestion/saveWrongQuestion") != null }
        assertEquals("1", api.last("Teach/Coursequestion/saveWrongQuestion")!!.param("IsRight"))
    }

    /** A pairing question of twelve cards a side (左n pairs with 右n); the left list shows four at a time. */
    private fun pairing(): NewQuestionActivity {
        signIn(api.server)
        val side = { name: String -> (0..11).joinToString(",") { """{"mainTitle": "$name$it"}""" } }
        api.server.data("learning").add("wrong", JsonParser.parseString("""{"list": [{"Form": 5, "Enabled": 1, "CQID": "9005",
            "List": [{"style": "1", "content": "配对"}], "Options": {"A": [${side("左")}], "B": [${side("右")}]},
            "Answers": [${(0..11).joinToString(",") { """{"key": $it, "value": $it}""" }}], "Button": {"name": "继续"}}]}"""))
        val a = open("wrong")
        waitFor("the question") { findText(a.window.decorView, "左0") != null }
        return a
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drags the left list's content by [dy] px (held still before lifting, so it doesn't fling), then lets a second pass. */
    private fun drag(a: NewQuestionActivity, dy: Float) {
        val list = a.findViewById<View>(R.id.peiDuiRecyclerView)
        val t = SystemClock.uptimeMillis()
        val y = if (dy < 0) list.height - 10f else 10f
        fun finger(action: Int, i: Int) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, list.width / 2f, y + dy / 10 * i, 0)
        list.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, 0))
        for (i in 1..18) { idle(16); list.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, minOf(i, 10))) }
        list.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, 10))
        idle(1100)
    }

    @Test
    fun aPairingListScrolledRightAfterAMatchDimsOnlyTheMatchedCard() {
        val a = pairing()
        // 右0 then 左0 match; the left list is dragged up (and held) at once, before the matched card greys a second later
        tapText(a, "右0")
        val row = findText(a.window.decorView, "左0")!!.parent as View
        check(row.isShown && row.isEnabled && row.width > 0 && row.height > 0)
        row.performClick()
        idle(100)
        drag(a, -500f)
        ScreenUtil.settle(a)
        val list = a.findViewById<ViewGroup>(R.id.peiDuiRecyclerView)
        val dimmed = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.alpha < 1f }
        assertEquals(emptyList<String>(), dimmed.flatMap { texts(it) }.filter { it != "左0" })
    }

    @Test
    fun aMatchedCardScrolledBackIntoAnotherCardsRowSelectsNothingWhenTapped() {
        val a = pairing()
        tapText(a, "右0")
        tapText(a, "左0")
        // down to 左7-左11 and back: 左0 comes back in the row that last showed 左7
        drag(a, -500f)
        drag(a, 500f)
        tap(findText(a.window.decorView, "左0")!!.parent as View)
        drag(a, -500f)
        val list = a.findViewById<ViewGroup>(R.id.peiDuiRecyclerView)
        val blue = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.isShown && shadowOf(it.background).createdFromResId == R.drawable.shadow_blue_background }
        assertEquals(emptyList<String>(), blue.flatMap { texts(it) })
    }
}
