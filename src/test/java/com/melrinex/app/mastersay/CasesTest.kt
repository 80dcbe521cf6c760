/*
 * This test checks the case list and one paid case from end to end. Credits are set at sign-in,
 * and the list request must ask for kind 2. The detail shows only a summary until orderCreate and
 * orderOpen are answered. The reloaded newsInfo then shows the full text, and the stored credit
 * balance drops by the price.
 */
package com.melrinex.app.mastersay

import android.view.View
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.CaseDetailsActivity
import com.melrinex.app.ui.activity.CaseListActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 66: the case list (route 60) and a paid case opened with credits. */
@RunWith(RobolectricTestRunner::class)
class CasesTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aPaidCaseFromTheListIsOpenedWithCredits() {
        // 50 credits covers the 20-credit case and leaves 30 after the purchase.
        signIn(api, "u1", credit = "50")
        val list = start(CaseListActivity::class.java)
        answered(api, "Course/News/newsList")
        // kind 2 selects cases on the shared newsList path; the e-book list sends 3.
        assertEquals("2", api.last("Course/News/newsList")!!.param("kind"))
        assertTrue(texts(list).contains("财多身弱，付费查看"))
        // each case states its price: the free one, the one for 20 credits
        assertTrue(texts(list).containsAll(listOf("免费", "20易铢")))

        click(list, "财多身弱，付费查看")
        val next = nextStarted()!!
        assertEquals(CaseDetailsActivity::class.java.name, next.component!!.className)
        val case = start(CaseDetailsActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Course/News/newsInfo")
        // A visible mTvStartRead means the case is still locked for this user.
        assertEquals(View.VISIBLE, case.findViewById<View>(R.id.mTvStartRead).visibility)
        // before paying, the summary only
        assertEquals("财多身弱，付费查看", case.findViewById<MyTextView>(R.id.mTvContent).text.toString())

        tap(case, R.id.mTvStartRead)
        answered(api, "Course/News/orderCreate")
        assertEquals(View.VISIBLE, case.findViewById<View>(R.id.mFlPayDialog).visibility)
        // The dialog shows the balance with a unit suffix and the price as a bare number.
        assertEquals("50铢", case.findViewById<MyTextView>(R.id.mTvLeftMoney).text.toString())
        assertEquals("20", case.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())

        tap(case, R.id.mTvSubmit4)
        answered(api, "Course/News/orderOpen")
        // c2 is the id the list item passed in its TransBean.
        assertEquals("c2", api.last("Course/News/orderOpen")!!.param("nid"))
        // After opening, the detail asks newsInfo again, and before = 1 waits for that second
        // request, not the first.
        answered(api, "Course/News/newsInfo", before = 1)
        assertEquals(View.GONE, case.findViewById<View>(R.id.mTvStartRead).visibility)
        assertEquals(View.GONE, case.findViewById<View>(R.id.mFlPayDialog).visibility)
        // The users row holds 50 − 20 = 30, so the credits were taken on the server side and not
        // only on screen.
        assertEquals("30", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
        // bought: the whole case
        assertEquals("某女，庚金生于寅月。", case.findViewById<MyTextView>(R.id.mTvContent).text.toString())
    }
}
