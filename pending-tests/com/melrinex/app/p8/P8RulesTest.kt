package com.melrinex.app.p8

import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.p6.P6Screens.settle
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.tap
import com.melrinex.app.ui.activity.SetTopicActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The checks the question bank's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class P8RulesTest {

    @get:Rule
    val api = ApiStubRule()

    /** Job 81: a question set without a term is refused on the phone; nothing reaches the server. */
    @Test
    fun aQuestionNeedsATerm() {
        signIn(api, "u1")
        val screen = start(SetTopicActivity::class.java)
        settle()
        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("甲木的五行是什么？")
        tap(screen, R.id.mTvPay)
        assertEquals("请选择术数分类", ShadowToast.getTextOfLatestToast())
        assertTrue(api.requests("Question/Question/question").isEmpty())
    }
}
