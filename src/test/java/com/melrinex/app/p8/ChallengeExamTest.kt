package com.melrinex.app.p8

import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.AnswerItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.tap
import com.melrinex.app.p6.P6Screens.texts
import com.melrinex.app.ui.activity.ExaminationActivity
import com.melrinex.app.ui.activity.ExaminationEndActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 80: the challenge exam of a term and level: the questions, an answer logged, the result. */
@RunWith(RobolectricTestRunner::class)
class ChallengeExamTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aLevelIsAnsweredAndScored() {
        signIn(api, "u1")
        val exam = start(ExaminationActivity::class.java, TransBean().apply { aValue = "1"; bValue = "1" })
        answered(api, "Question/Question/questionList")
        val list = api.last("Question/Question/questionList")!!
        assertEquals("1", list.param("termid"))
        assertEquals("1", list.param("level"))
        assertTrue(texts(exam).any { it.contains("十天干中，属阳的火是哪一个？") })

        // the first option (丙) is the right one
        tap(exam, R.id.mOption1)
        answered(api, "Question/Question/questionsAnswerLog")
        val log = api.last("Question/Question/questionsAnswerLog")!!
        assertEquals("9001", log.param("qid"))
        assertEquals("1", log.param("isright"))

        // the exam hands the level, the time and the answers to the result screen
        val end = start(ExaminationEndActivity::class.java, TransBean().apply {
            aValue = "1"; bValue = "1"; iValue = 120
            vValue = mutableListOf(AnswerItemBean().apply { qid = "9001"; right = "1" })
        })
        answered(api, "Question/Question/questionChallenge")
        assertEquals("120", api.last("Question/Question/questionChallenge")!!.param("time"))
        assertEquals("0", end.findViewById<MyTextView>(R.id.mTvWrongNum).text.toString())
        assertEquals("2", end.findViewById<MyTextView>(R.id.mTvTime).text.toString())
    }
}
