/*
 * Takes a paid series set from the list page through answering, submission, a credit payment for
 * its locked report, and then the ranking. Each new screen is read from nextStarted and started
 * with the TransBean in its "data" extra, so the id chosen on one screen is checked in the next
 * screen's request. RecyclerView rows can only be reached once they are bound, so the test scrolls
 * before each lookup and uses waitFor for views that the stubbed answers fill in. The credit is
 * set to 10 at sign-in and then followed on the stored user.
 */
package com.melrinex.app.questionbank

import com.melrinex.app.ScreenUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.waitFor
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.settle
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.RankListActivity
import com.melrinex.app.ui.activity.SeriesExaminationActivity
import com.melrinex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 79: a series test from the list: taken, submitted, its report paid with credits, then the ranking. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SeriesTestTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aPaidSetIsTakenReportedAndRanked() {
        signIn(api, "u1", credit = "10")
        val list = start(SeriesExaminationActivity::class.java)
        answered(api, "Question/Question/seriesIndex")
        // the first answer brings the categories; the sets of the first category come with the second
        answered(api, "Question/Question/seriesIndex", before = 1)
        assertTrue(texts(list).containsAll(listOf("八字", "紫微", "十神入门套题", "36人正在参与")))
        ScreenUtil.screenshot(list.window.decorView, File("target/screenshots/series-list.png"))

        // a set is entered by its row's enter button
        val sets = list.findViewById<RecyclerView>(R.id.mRvRightList)
        // The row is found by its name among the bound children rather than by position, so the
        // order of the sets does not matter.
        val row = (0 until sets.childCount).map { sets.getChildAt(it) }
            .first { it.findViewById<MyTextView>(R.id.mTvName).text.toString() == "十神入门套题" }
        ScreenUtil.tap(row.findViewById<View>(R.id.mTvEnter))
        val next = nextStarted()!!
        assertEquals(SeriesExaminationOnGoingActivity::class.java.name, next.component!!.className)
        // The set screen gets the same data the list put in the intent, and its request carries
        // the set id as qsid.
        val set = start(SeriesExaminationOnGoingActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Question/Question/seriesQuestion")
        assertEquals("301", api.last("Question/Question/seriesQuestion")!!.param("qsid"))
        // a paid set waits behind its start button
        waitFor("the set's questions") { texts(set).containsAll(listOf("系列套题答题中", "十神入门套题", "开始答题")) }
        ScreenUtil.screenshot(set.window.decorView, File("target/screenshots/series-start.png"))

        tap(set, R.id.mTvStart)
        // the first option of each question: right for the first, wrong for the second
        val rv = set.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the questions uncovered") {
            // Tapping start hides each question's overlay and the whole-page overlay. The first
            // row's overlay being gone marks the set as open.
            rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.mOverlay)?.visibility == View.GONE
        }
        assertEquals(View.GONE, set.findViewById<View>(R.id.allOverLayout).visibility)
        // Each position is scrolled to and settled so that its holder is bound, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        for (pos in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(pos)
            settle(200)
            ScreenUtil.tap(rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.mOption1))
        }
        ScreenUtil.screenshot(set.window.decorView, File("target/screenshots/series-answering.png"))
        tap(set, R.id.mTvSubmit)
        // The submission is a POST to seriesQuestion that carries the answers, and the report is
        // checked only after that request is recorded.
        api.await { api.requests("Question/Question/seriesQuestion").any { it.method == "POST" && it.answered } }
        waitFor("the report") { set.findViewById<MyTextView>(R.id.commonTitle).text.toString() == "系列套题报告页" }
        // One right answer out of two gives a score of 50, and the same 50 is both stored on the
        // server and shown on the report.
        assertEquals("50", api.server.find("seriesResults", "UID", "u1")!!.get("Score").asString)
        assertEquals("50", set.findViewById<MyTextView>(R.id.nTvScore).text.toString())

        // the answers of a paid set stay locked; the lock asks for its price in credits
        rv.scrollToPosition(0)
        waitFor("the locked answers") {
            rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.mIvLockOut)?.isShown == true
        }
        ScreenUtil.screenshot(set.window.decorView, File("target/screenshots/series-report-locked.png"))
        ScreenUtil.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mIvLockOut))
        // The lock opens the pay dialog with 10 credits held and 8 needed. Paying leaves 10 − 8 =
        // 2 on the stored user.
        assertEquals("10铢", set.findViewById<MyTextView>(R.id.mTvLeftMoney).text.toString())
        assertEquals("8", set.findViewById<MyTextView>(R.id.mTvNeedPay).text.toString())
        tap(set, R.id.mTvSubmit4)
        answered(api, "Question/Question/creditPay")
        assertEquals("2", api.server.find("users", "UID", "u1")!!.get("Credit").asString)
        // After payment the report is requested again as the third seriesQuestion answer, which
        // now brings the answers and analyses. The pay dialog is closed by then.
        answered(api, "Question/Question/seriesQuestion", before = 2)
        assertEquals(View.GONE, set.findViewById<View>(R.id.mFlPayDialog).visibility)
        waitFor("the full report") { texts(set).containsAll(listOf("正确答案：A", "题目解析：克我而阴阳相异者为正官。")) }
        ScreenUtil.screenshot(set.window.decorView, File("target/screenshots/series-report.png"))

        tap(set, R.id.mTvRank)
        val ranking = nextStarted()!!
        assertEquals(RankListActivity::class.java.name, ranking.component!!.className)
        val rank = start(RankListActivity::class.java, ranking.getSerializableExtra("data") as TransBean)
        answered(api, "Question/Question/challengeRank")
        // The ranking is requested with the set id, 301, as series. It lists the set's weekly
        // ranking with u1 at 50 points.
        assertEquals("301", api.last("Question/Question/challengeRank")!!.param("series"))
        waitFor("the ranking") { texts(rank).containsAll(listOf("十神入门套题-周排行", "学员u1", "50分")) }
        ScreenUtil.screenshot(rank.window.decorView, File("target/screenshots/series-rank.png"))
    }

}
