/*
 * Checks two refusals the app makes on the phone before any request goes out: a question set with
 * no term chosen, and an HD image bought with too few credits. Each test taps the submit control
 * and reads the latest toast. It then looks at the stubbed server's recorded requests and stored
 * user to prove that nothing was sent or spent.
 */
package com.melrinex.app.questionbank

import com.melrinex.app.ScreenUtil
import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.latestToast
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.ui.activity.SetTopicActivity
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.view.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks the question bank's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class QuestionBankRulesTest {

    @get:Rule
    val api = ApiStubRule()

    /** Job 81: a question set without a term is refused on the phone; nothing reaches the server. */
    @Test
    fun aQuestionNeedsATerm() {
        signIn(api, "u1")
        val screen = start(SetTopicActivity::class.java)
        settle()
        screen.findViewById<MyEditText>(R.id.mEtQuestion).setText("甲木的五行是什么？")
        // Only the question text is filled in and no term is picked, so this tap must be stopped
        // by the term check.
        tap(screen, R.id.mTvPay)
        assertEquals("请选择术数分类", latestToast())
        assertTrue(api.requests("Question/Question/question").isEmpty())
    }

    /** Job 77: credits short of a term's price stop the HD download on the phone; nothing is bought. */
    @Test
    fun tooFewCreditsBuyNoHdImage() {
        // The user starts with 5 credits, which is below the term's price, so the purchase has to
        // fail.
        signIn(api, "u1", credit = "5")
        val screen = start(TermDetailsActivity::class.java, TransBean().apply { aValue = "501" })
        answered(api, "Course/Tags/tagInfo")
        ScreenUtil.tap(screen.findViewById<View>(R.id.mLlPic))
        // Opening the picture creates an order, and the pay dialog then shows the balance of 5
        // with its unit.
        answered(api, "Course/Tags/orderCreate")
        assertEquals("5铢", screen.findViewById<android.widget.TextView>(R.id.mTvLeftMoney).text.toString())
        tap(screen, R.id.mTvSubmit4)
        assertEquals("易铢余额不足", latestToast())
        // The pay dialog stays open after the refusal, and the stored credit still reads 5, so no
        // charge reached the server.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertTrue(api.requests("Course/Tags/tagDownload").isEmpty())
        assertEquals("5", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
    }
}
