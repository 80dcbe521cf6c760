package com.melrinex.app.p8

import com.melrinex.app.ScreenUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.nextStarted
import com.melrinex.app.p6.P6Screens.settle
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.tap
import com.melrinex.app.p6.P6Screens.texts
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

/** Job 79: a series test from the list: taken, submitted, its report paid with credits, then the ranking. */
@RunWith(RobolectricTestRunner::class)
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
        assertTrue(texts(list).contains("十神入门套题"))

        // a set is entered by its row's enter button
        val sets = list.findViewById<RecyclerView>(R.id.mRvRightList)
        val row = (0 until sets.childCount).map { sets.getChildAt(it) }
            .first { it.findViewById<MyTextView>(R.id.mTvName).text.toString() == "十神入门套题" }
        ScreenUtil.tap(row.findViewById<View>(R.id.mTvEnter))
        settle(1100)
        val next = nextStarted()!!
        assertEquals(SeriesExaminationOnGoingActivity::class.java.name, next.component!!.className)
        val set = start(SeriesExaminationOnGoingActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Question/Question/seriesQuestion")
        assertEquals("301", api.last("Question/Question/seriesQuestion")!!.param("qsid"))

        tap(set, R.id.mTvStart)
        // the first option of each question: right for the first, wrong for the second
        val rv = set.findViewById<RecyclerView>(R.id.recycler_view)
        for (pos in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(pos)
            settle(200)
            val option = rv.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<View>(R.id.mOption1)
            if (option != null && option.isShown) {
                ScreenUtil.tap(option)
                settle(1100)
            }
        }
        tap(set, R.id.mTvSubmit)
        api.await { api.requests("Question/Question/seriesQuestion").any { it.method == "POST" } }
        settle()
        assertEquals("系列套题报告页", set.findViewById<MyTextView>(R.id.commonTitle).text.toString())
        assertEquals("50", api.server.find("seriesResults", "UID", "u1")!!.get("Score").asString)

        // the full report of a paid set costs its price in credits
        tap(set, R.id.mTvSubmit4)
        answered(api, "Question/Question/creditPay")
        assertEquals("2", api.server.find("users", "UID", "u1")!!.get("Credit").asString)

        val rank = start(RankListActivity::class.java, TransBean().apply { aValue = "1"; cValue = "1"; dValue = "301" })
        answered(api, "Question/Question/challengeRank")
        assertEquals("301", api.last("Question/Question/challengeRank")!!.param("series"))
        assertTrue(texts(rank).any { it.startsWith("50") })
    }

}
