/*
 * Drives one challenge level end to end against the stubbed API in the api rule: the start page,
 * two questions, the result screen and the course it recommends. Each screen the app asks to start
 * is taken from nextStarted and built by follow, so the test moves from screen to screen in the
 * same order as the app. Every tap that calls the server is followed by answered on that path
 * before the screen is read. The recorded requests are then checked for what the app sent.
 */
package com.melrinex.app.questionbank

import android.app.Activity
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.ExaminationActivity
import com.melrinex.app.ui.activity.ExaminationEndActivity
import com.melrinex.app.ui.activity.ExaminationStartPageActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 80: the challenge exam of a term's level: the start page, each question answered, the result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChallengeExamTest {

    /**
     * A new rule instance comes with each test method, so the signed-in user, the stubbed answers
     * and the recorded requests never carry over between tests.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aLevelIsAnsweredAndScored() {
        signIn(api, "u1")
        // the question bank opens a level's start page with the term, the level and the title
        val page = start(ExaminationStartPageActivity::class.java, TransBean().apply { aValue = "1"; bValue = "1"; dValue = "易百查-八字" })
        answered(api, "Question/Question/questionChallengeInfo")
        assertTrue(texts(page).containsAll(listOf("答题闯关，检验所学", "2", "题目数", "开始答题")))
        // answering right moves on by itself unless the user turns that off; off, each analysis stays until Next
        tap(page, R.id.mLlSwitch)
        tap(page, R.id.mTvGoOn)
        val exam = follow(ExaminationActivity::class.java)
        answered(api, "Question/Question/questionList")
        // The level sent out matches the level the start page was given.
        assertEquals("1", api.last("Question/Question/questionList")!!.param("level"))
        // the question's text follows its single-choice tag
        assertTrue(texts(exam).any { it.endsWith("十天干中，属阳的火是哪一个？") })
        assertTrue(texts(exam).containsAll(listOf("丙", "丁", "戊")))
        // nothing of the answer shows before the user answers
        assertFalse(exam.findViewById<View>(R.id.mLlHasAnswer).isShown)
        assertFalse(exam.findViewById<View>(R.id.mTvNextQ).isShown)

        tap(exam, R.id.mOption1) // 丙, the right one
        answered(api, "Question/Question/questionsAnswerLog")
        // isright is "1" for the right option here and "0" for the wrong one below, and the count
        // of right answers reads 1 after this tap.
        assertEquals("1", api.last("Question/Question/questionsAnswerLog")!!.param("isright"))
        assertTrue(exam.findViewById<MyTextView>(R.id.mTvRightXX).text.toString().contains("正确答案：A"))
        assertTrue(texts(exam).any { it.contains("丙为阳火") })
        assertEquals("1", exam.findViewById<MyTextView>(R.id.mTvRightNum).text.toString())

        tap(exam, R.id.mTvNextQ)
        assertTrue(texts(exam).any { it.endsWith("地支寅的本气藏干是什么？") })
        assertFalse(exam.findViewById<View>(R.id.mLlHasAnswer).isShown)
        tap(exam, R.id.mOption2) // 丙, a wrong one
        // before = 1 counts the answer log already taken for the first question, so this waits on
        // the log for the second.
        answered(api, "Question/Question/questionsAnswerLog", before = 1)
        assertEquals("0", api.last("Question/Question/questionsAnswerLog")!!.param("isright"))
        assertEquals("1", exam.findViewById<MyTextView>(R.id.mTvErrorNums).text.toString())
        assertTrue(texts(exam).contains("开通会员"))
        assertTrue(texts(exam).any { it.contains("寅藏甲丙戊，本气为甲木。") })

        // Next on the last question hands the paper in and opens the result
        tap(exam, R.id.mTvNextQ)
        // Handing in makes the exam screen finish itself, and only then is the result screen read
        // from the started intent.
        assertTrue(exam.isFinishing)
        val end = follow(ExaminationEndActivity::class.java)
        answered(api, "Question/Question/questionChallenge")
        ScreenUtil.settle(end)
        // One right and one wrong out of two questions gives a score of 50, one wrong answer and a
        // wrong rate of 1/2 = 50%.
        assertEquals("50", end.findViewById<MyTextView>(R.id.mTvScore).text.toString())
        assertEquals("1", end.findViewById<MyTextView>(R.id.mTvWrongNum).text.toString())
        assertEquals("50%", end.findViewById<MyTextView>(R.id.mTvWrongRate).text.toString())
        assertTrue(texts(end).containsAll(listOf("得分", "错题数", "查看错题")))
        assertFalse(end.findViewById<View>(R.id.mTvResult).isShown)
        // the term's course is recommended; it opens its page
        assertTrue(texts(end).containsAll(listOf("八字视频课", "二十讲讲透四柱", "12人正在学", "共2节")))
        ScreenUtil.screenshot(end.window.decorView, File("target/screenshots/exam-end.png"))
        click(end, "八字视频课")
        val course = nextStarted()!!
        assertEquals(CourseDetailsActivity::class.java.name, course.component!!.className)
        // The course page receives the course id as aValue of the TransBean in its "data" extra.
        assertEquals("18", (course.getSerializableExtra("data") as TransBean).aValue)
    }

    /** The screen the app just asked Android to start, which must be [cls], started as Android would. */
    private fun <T : Activity> follow(cls: Class<T>): T {
        // Robolectric records started intents instead of running them. So the intent is checked
        // for the expected class, and the screen is built from that same intent, extras included,
        // and brought to resumed by setup().
        val intent = nextStarted()!!
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
