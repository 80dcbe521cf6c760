package com.melrinex.app.oldtabs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.setG_STERM_ID
import com.melrinex.app.ext.setG_STERM_NAME
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.waitFor
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.fragment.EightCharItemFragment
import com.melrinex.app.ui.fragment.HomeFragment
import com.melrinex.app.ui.fragment.NewDssFragment
import com.melrinex.app.ui.fragment.QaFragment
import com.melrinex.app.ui.fragment.QuestionBankFragment
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Jobs 82, 84, 85: the older tabs nothing in the app starts any more (the old home dashboard, the
 * master-say and Q&A tabs, the question-bank tab). Each opens MainActivity and shows the tab in its
 * fragment container through the FragmentManager.
 */
@RunWith(RobolectricTestRunner::class)
class OldTabsTest {
    @get:Rule
    val api = ApiStubRule()

    private fun <T : Fragment> show(fragment: T): Pair<MainActivity, T> {
        consentGiven()
        signIn(api.server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commitNow()
        return main to fragment
    }

    @Test
    fun qaTabListsTheTopicRepliesOfTheStandIn() {
        val reply = JsonObject()
        reply.addProperty("TRID", api.server.newId())
        reply.addProperty("TID", "1")
        reply.addProperty("NickName", "学员甲")
        reply.addProperty("Material", "甲木生于寅月如何取用")
        reply.addProperty("Status", "1")
        api.server.add("topicReplies", reply)
        val (main, _) = show(QaFragment())
        // the clock moves on so that the list gets its layout frames and binds its rows
        waitFor("the topic list") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); findText(main.window.decorView, "甲木生于寅月如何取用") != null }
        assertEquals("1", api.last("Question/Topic/topicReplyList")!!.param("p"))
    }

    @Test
    fun qaTabRefusesABlankSearch() {
        val (main, _) = show(QaFragment())
        waitFor("the first page") { api.last("Question/Topic/topicReplyList") != null }
        val asked = api.requests("Question/Topic/topicReplyList").size
        main.findViewById<MyEditText>(R.id.mEtKey).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入问题", latestToast())
        assertEquals(asked, api.requests("Question/Topic/topicReplyList").size)
    }

    @Test
    fun masterSayTabAsksForTheTalksAndTheReplies() {
        // the tab lists the replies of the terms the user picked (CoCheckTypeActivity saves them)
        setG_STERM_ID("BZ")
        setG_STERM_NAME("四柱")
        show(NewDssFragment())
        waitFor("the talk request") { api.last("Question/Talk/topicTalk") != null }
        waitFor("the reply list request") { api.last("Question/Topic/topicReplyList") != null }
        assertEquals("BZ", api.last("Question/Topic/topicReplyList")!!.param("termid"))
    }

    @Test
    fun questionBankTabAsksForTheCategories() {
        show(QuestionBankFragment())
        waitFor("the category request") { api.last("Question/Question/category") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oldHomeTabAsksForTheHomeData() {
        val (main, _) = show(HomeFragment())
        waitFor("the home data") { main.findViewById<MyTextView>(R.id.mTvNotice).text.toString() == "新学期课程上线" }
        // the loading page gives way to the content 300 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        ScreenUtil.settle(main)
        assertTrue(main.findViewById<View>(R.id.mTvNotice).isShown)
        assertTrue(ScreenUtil.visibleTexts(main.window.decorView).contains("二十讲讲透四柱"))
        // the study banner turns by itself; its last page is this hour's four pillars, whose button casts a chart now
        val quick = main.findViewById<MyTextView>(R.id.goOnStudy)
        waitFor("the four-pillar page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            ScreenUtil.settle(main)
            quick.text.toString() == "四柱即时盘"
        }
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/old-home.png"))
        ScreenUtil.screenshot(main.findViewById<ViewGroup>(R.id.mHomeScrollView).getChildAt(0), File("target/screenshots/old-home-page.png"))
        ScreenUtil.tap(quick)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == EightChatDoublePlateActivity::class.java.name }
        val chart = Robolectric.buildActivity(EightChatDoublePlateActivity::class.java, started).setup().get()
        val page = chart.supportFragmentManager.fragments.filterIsInstance<EightCharItemFragment>().first()
        waitFor("the chart") { page.getPlateResultBean() != null }
        ScreenUtil.settle(chart)
        ScreenUtil.screenshot(chart.window.decorView, File("target/screenshots/old-home-quick-chart.png"))
        // each luck pillar's column: its starting age and its pillar
        val columns = page.requireView().findViewById<ViewGroup>(R.id.mLlDaYunLayout)
        assertTrue(columns.childCount > 1)
        for (i in 1 until columns.childCount) {
            val column = columns.getChildAt(i)
            assertTrue(column.findViewById<MyTextView>(R.id.mTvDyAge).text.matches(Regex("\\d+岁")))
            val pillar = column.findViewById<MyTextView>(R.id.mTvDy1).text.toString() + column.findViewById<MyTextView>(R.id.mTvDy2).text
            assertEquals(page.getPlateResultBean()!!.dayunTwo!!.dy!![i - 1], pillar)
        }
    }
}
