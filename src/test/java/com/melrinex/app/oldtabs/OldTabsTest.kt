package com.melrinex.app.oldtabs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.easeui.DaYiGuangChangActivity
import com.melrinex.app.easeui.MoreTeacherActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.setG_STERM_ID
import com.melrinex.app.ext.setG_STERM_NAME
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.ExaminationStartPageActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.NewQAListActivity
import com.melrinex.app.ui.activity.QaDetailActivity
import com.melrinex.app.ui.fragment.EightCharItemFragment
import com.melrinex.app.ui.fragment.HomeFragment
import com.melrinex.app.ui.fragment.NewDssFragment
import com.melrinex.app.ui.fragment.QaFragment
import com.melrinex.app.ui.fragment.QuestionBankFragment
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Jobs 82, 84, 85: the older tabs nothing in the app starts any more (the old home dashboard, the
 * master-say and Q&A tabs, the question-bank tab, the Q&A plaza). Each tab opens MainActivity and shows the tab in its
 * fragment container through the FragmentManager; the plaza is started as it is.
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

    /** A reply to a topic as the stand-in keeps it (one a user asked in a master-say room); returns its TRID. */
    private fun reply(name: String, text: String): String {
        val reply = JsonObject()
        reply.addProperty("TRID", api.server.newId())
        reply.addProperty("TID", "1")
        reply.addProperty("NickName", name)
        reply.addProperty("Material", text)
        reply.addProperty("Status", "1")
        api.server.add("topicReplies", reply)
        return reply.get("TRID").asString
    }

    /** Lets the clock run on (lists get their frames, loading pages give way) and lays the window out. */
    private fun settled(main: Activity): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        ScreenUtil.settle(main)
        return main.window.decorView
    }

    /** The next screen the app started of [cls] (the app starts them through ActivityUtils). */
    private fun started(cls: Class<*>): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component?.className == cls.name }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun qaTabListsTheTopicRepliesAndFindsOneByItsWords() {
        reply("学员甲", "甲木生于寅月如何取用")
        val trid = reply("学员乙", "七杀格如何看")
        val (main, _) = show(QaFragment())
        waitFor("the topic list") { settled(main).let { findText(it, "甲木生于寅月如何取用") != null && findText(it, "七杀格如何看") != null } }
        assertEquals("1", api.last("Question/Topic/topicReplyList")!!.param("p"))
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/qa-tab.png"))
        // the search button opens the search row; the keyboard's search key asks for the replies with those words
        tap(main.findViewById(R.id.mFlSearch))
        val key = main.findViewById<MyEditText>(R.id.mEtKey)
        assertTrue(key.isShown)
        key.setText("七杀")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the reply found") { settled(main).let { findText(it, "甲木生于寅月如何取用") == null && findText(it, "七杀格如何看") != null } }
        assertEquals("七杀", api.last("Question/Topic/topicReplyList")!!.param("keywords"))
        // the reply opens its detail
        tapText(main.window.decorView, "七杀格如何看")
        assertEquals(trid, (started(QaDetailActivity::class.java).getSerializableExtra("data") as TransBean).aValue)
    }

    @Test
    fun qaTabRefusesABlankSearch() {
        val (main, _) = show(QaFragment())
        waitFor("the first page") { api.last("Question/Topic/topicReplyList") != null }
        val asked = api.requests("Question/Topic/topicReplyList").size
        tap(main.findViewById(R.id.mFlSearch))
        val key = main.findViewById<MyEditText>(R.id.mEtKey)
        assertTrue(key.isShown)
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入问题", latestToast())
        assertEquals(asked, api.requests("Question/Topic/topicReplyList").size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun masterSayTabShowsTheTalkAndTheRepliesOfTheUsersTerm() {
        // the tab lists the replies of the terms the user picked (CoCheckTypeActivity saves them)
        setG_STERM_ID("BZ")
        setG_STERM_NAME("四柱")
        val trid = reply("学员甲", "甲木生于寅月如何取用")
        val (main, _) = show(NewDssFragment())
        waitFor("the talk and the replies") {
            settled(main).let { findText(it, "第一讲 天干地支") != null && findText(it, "5人次报名") != null && findText(it, "甲木生于寅月如何取用") != null }
        }
        assertEquals("BZ", api.last("Question/Topic/topicReplyList")!!.param("termid"))
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/master-say-tab.png"))
        // the talk card opens the talk, "more" the term's replies, a reply its detail
        tapText(main.window.decorView, "第一讲 天干地支")
        assertEquals("1", (started(MasterSayDetailsActivity::class.java).getSerializableExtra("data") as TransBean).cValue)
        tapText(main.window.decorView, "更多")
        val list = started(NewQAListActivity::class.java).getSerializableExtra("data") as TransBean
        assertEquals("四柱", list.aValue)
        assertEquals("BZ", list.bValue)
        tapText(main.window.decorView, "甲木生于寅月如何取用")
        assertEquals(trid, (started(QaDetailActivity::class.java).getSerializableExtra("data") as TransBean).aValue)
    }

    @Test
    fun masterSayTabWithoutPickedTermsShowsTheTalk() {
        val (main, _) = show(NewDssFragment())
        waitFor("the talk") { settled(main).let { findText(it, "第一讲 天干地支") != null } }
        assertNull(api.last("Question/Topic/topicReplyList"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun qaPlazaListsTheRecommendedTeachersWithTheirTagsAndMoreListsThem() {
        consentGiven()
        signIn(api.server)
        val plaza = Robolectric.buildActivity(DaYiGuangChangActivity::class.java).setup().get()
        val teachers = listOf("青松老师", "婚姻", "事业", "明月老师", "运势")
        waitFor("the recommended teachers") { ScreenUtil.visibleTexts(settled(plaza)).containsAll(teachers) }
        tapText(plaza, "查看更多老师")
        val more = Robolectric.buildActivity(MoreTeacherActivity::class.java, started(MoreTeacherActivity::class.java)).setup().get()
        waitFor("the teacher list") { ScreenUtil.visibleTexts(settled(more)).containsAll(teachers) }
        assertEquals("100", api.last("Consult/Master/recommendMaster")!!.param("limit"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun questionBankTabListsTheLevelsOfATermAndOpensThem() {
        val (main, bank) = show(QuestionBankFragment())
        waitFor("the levels") { settled(main).let { findText(it, "第1关") != null } }
        assertEquals("1", api.last("Question/Question/questionChallenge")!!.param("termid"))
        val shown = ScreenUtil.visibleTexts(main.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("测试题 2", "知识点 2", "参与者 0", "八字", "第1关", "已有0人参与，100分通过")))
        ScreenUtil.screenshot(main.window.decorView, File("target/screenshots/question-bank-tab.png"))
        // the level opens its start page
        tapText(main.window.decorView, "第1关")
        val level = started(ExaminationStartPageActivity::class.java).getSerializableExtra("data") as TransBean
        assertEquals("1", level.aValue)
        assertEquals("1", level.bValue)
        // the term row picks another term, whose levels then show
        tap(main.findViewById(R.id.mLlCheckLB))
        bank.ssOptions.getWheels()[0].turnTo(1)
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        waitFor("the other term") { settled(main).let { findText(it, "紫微") != null && findText(it, "测试题 0") != null } }
        assertEquals("2", api.last("Question/Question/questionChallenge")!!.param("termid"))
        assertNull(findText(main.window.decorView, "第1关"))
    }

    @Test
    fun oldHomeTabsTypedBirthDateOffersEveryDayOfJanuary() {
        val (main, _) = show(HomeFragment())
        fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView
        // once the home data is in, the birth time's picker, its "输入" button, then the year, the month and the day as typed parts
        waitFor("the cast form") { settled(main).findViewById<View>(R.id.mLlBirthLayout).isShown }
        tap(main.findViewById(R.id.mLlBirthLayout))
        tapText(dialog(), "输入")
        val input = ShadowDialog.getLatestDialog()
        tap(input.findViewById(R.id.mCoCheckYear))
        // the year wheels' digits: 2 0 2 4
        fun wheels(v: View): List<NumberPicker> = (v as? NumberPicker)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
        wheels(dialog()).zip(listOf(1, 0, 2, 4)).forEach { (wheel, digit) -> wheel.value = digit }
        tapText(dialog(), "确定")
        assertEquals("2024", input.findViewById<MyTextView>(R.id.mTvCheckYear).text.toString())
        tap(input.findViewById(R.id.mCoCheckMonth))
        tapText(dialog(), "确定")
        assertEquals("01月", input.findViewById<MyTextView>(R.id.mTvCheckMonth).text.toString())
        tap(input.findViewById(R.id.mCoCheckDay))
        fun wheel(v: View): NumberPicker? = wheels(v).firstOrNull()
        assertEquals(listOf("28日", "29日", "30日", "31日"), wheel(dialog())!!.displayedValues.takeLast(4))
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
        // the recommended course's row
        assertTrue(ScreenUtil.visibleTexts(main.findViewById(R.id.mLlCourseList)).containsAll(listOf("八字视频课", "12人正在学", "共2节")))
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
