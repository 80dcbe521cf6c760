/*
 * Walks the course screens with the API stub: details builds the course list, taps a course, and
 * builds the details screen from the intent the list started, which every test then starts from.
 * Epoxy lists and loading states appear only after the looper's clock moves on, so each waitFor
 * pass calls later and, on the lesson and review screens, settles the layout too. Started screens
 * are taken from the launched intents and built by hand, so each step passes data the way the app
 * does. Screenshots are written under target/screenshots.
 */
package com.melrinex.app.learning

import android.content.Intent
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.CourseListActivity
import com.melrinex.app.ui.activity.ReviewClassActivity
import com.melrinex.app.ui.activity.StudyCourseActivity
import com.melrinex.app.ScreenUtil
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.started
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 76: the older course module — list (push/route 13), course details, a chapter's lesson and its review. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp") // the course header is tall: the tab row lies below it
class CourseModuleTest {
    @get:Rule
    val api = ApiStubRule()

    /** The Epoxy lists are built in a delayed pass: lets the looper's clock move on while waiting. */
    private fun later() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    private fun details(): CourseDetailsActivity {
        // prices shown, as the released server's settings have it (systemInfo "open")
        com.blankj.utilcode.util.SPStaticUtils.put("G_OPEN", "1")
        val list = Robolectric.buildActivity(CourseListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CourseListActivity::class.java).putExtra("data", TransBean().apply { aValue = "0" }))
            .setup().get()
        waitFor("the course list") { later(); findText(list.window.decorView, "八字视频课") != null }
        tapText(list, "八字视频课")
        // The intent is taken from the list activity's own queue, so its extras are passed on to
        // the details screen unchanged.
        val next = shadowOf(list).nextStartedActivity
        assertEquals(CourseDetailsActivity::class.java.name, next.component!!.className)
        val d = Robolectric.buildActivity(CourseDetailsActivity::class.java, next).setup().get()
        waitFor("the course details") { later(); findText(d.window.decorView, "二十讲讲透四柱") != null }
        return d
    }

    @Test
    fun theCatalogueListsTheChaptersAndOneIsStudied() {
        signIn(api.server)
        val d = details()
        // The course id 18 comes from the stub's seeded course and is checked on every request
        // below.
        assertEquals("18", api.last("Course/Course/course")!!.param("cid"))
        // the bottom bar offers the course at its price
        assertEquals("购买 ¥99.0", d.findViewById<android.widget.TextView>(R.id.place_order).text.toString())
        // the catalogue tab loads the chapters when it is first opened: each row with its number, kind, plays and length
        tapText(d, "目录")
        waitFor("the chapters") { later(); findText(d.window.decorView, "阴阳总论") != null }
        assertEquals("18", api.last("Course/Course/courseChapter")!!.param("cid"))
        var row: android.view.View = findText(d.window.decorView, "阴阳总论")!!
        // Climbs from the chapter title to the row that holds the click listener.
        while (!row.hasOnClickListeners()) row = row.parent as android.view.View
        // The row's texts in order: number, title, kind, plays, length and the free-trial badge.
        assertEquals(listOf("1", "阴阳总论", "视频", "5", "10:00", "试听"), texts(row))
        ScreenUtil.screenshot(d.window.decorView, java.io.File("target/screenshots/course-catalogue.png"))

        // a free chapter opens its lesson
        tap(row)
        // The lesson screen is built from the intent the row's tap started, carrying the chapter
        // id checked below.
        val study = Robolectric.buildActivity(StudyCourseActivity::class.java, started(StudyCourseActivity::class.java)).setup().get()
        waitFor("the lesson") { ScreenUtil.settle(study); findText(study.window.decorView, "欢迎来到《阴阳总论》") != null }
        assertEquals("181", api.last("Course/Course/chapterRecord")!!.param("ccid"))
        ScreenUtil.screenshot(study.window.decorView, java.io.File("target/screenshots/course-study.png"))

        // the greeting's 开始学习, then the next step (mTvGo) through the chapter to its end, which offers the review
        tapText(study, "开始学习")
        var steps = 0
        // At most 30 taps; if the end message never appears, check throws with the screen's texts
        // to show where it stuck.
        while (findText(study.window.decorView, "恭喜，本节课程已学习完毕！") == null) {
            check(steps++ < 30) { "the chapter never ends: ${texts(study.window.decorView)}" }
            tap(study.findViewById(R.id.mTvGo))
        }
        tapText(study, "复习")

        // the after-class review: a one-answer question answered right gives way to the next, and after the last the review ends
        val review = Robolectric.buildActivity(ReviewClassActivity::class.java, started(ReviewClassActivity::class.java)).setup().get()
        waitFor("the first question") { later(); ScreenUtil.settle(review); findText(review.window.decorView, "阴阳之中，哪一个主动？") != null }
        tap(findText(review.window.decorView, "阳")!!)
        waitFor("the next question") { later(); ScreenUtil.settle(review); findText(review.window.decorView, "日属阴还是属阳？") != null }
        var question: android.view.View = findText(review.window.decorView, "日属阴还是属阳？")!!
        // Climbs to the RecyclerView's item so the second answer is searched only inside this
        // question, not in the previous one still on screen.
        while (question.parent !is androidx.recyclerview.widget.RecyclerView) question = question.parent as android.view.View
        tap(findText(question, "阳")!!)
        waitFor("the end of the review") { later(); ScreenUtil.settle(review); findText(review.window.decorView, "本节课程已结束") != null }
        ScreenUtil.screenshot(review.window.decorView, java.io.File("target/screenshots/course-review.png"))
    }

    @Test
    fun buyingTheCourseAsksForItsPrice() {
        signIn(api.server)
        val d = details()
        // The buy area at the bottom bar asks for the user's course info before the pay dialog
        // opens.
        tap(d.findViewById(R.id.mLl2))
        // answered is awaited, not just the request, since the dialog is opened from the answer.
        waitFor("the course order") { api.last("Course/Course/userCourseInfo")?.answered == true }
        assertEquals("18", api.last("Course/Course/userCourseInfo")!!.param("cid"))
        val pay = shownDialog<PayDialog>()
        assertEquals("99.0", pay.findViewById<android.widget.TextView>(R.id.price)!!.text.toString())
        ScreenUtil.settle(pay.window!!.decorView)
        // The price is split into currency sign and amount, and both must be visible after the
        // dialog's layout.
        assertEquals(listOf("¥", "99.0"), ScreenUtil.visibleTexts(pay.findViewById(R.id.price_temp)!!))
        ScreenUtil.screenshot(pay.window!!.decorView, java.io.File("target/screenshots/pay-course.png"))
    }

    @Test
    fun aPostedCommentIsListed() {
        signIn(api.server)
        val d = details()
        tapText(d, "评价")
        waitFor("the reviews") { later(); findText(d.window.decorView, "暂无评价") != null }
        d.findViewById<android.widget.EditText>(R.id.mEtKey).setText("讲得很清楚")
        tap(d.findViewById(R.id.mTvSend))
        waitFor("the comment listed") { later(); findText(d.window.decorView, "讲得很清楚") != null }
        // The comment path also carries list loads; only the POST is the sent comment.
        assertEquals("18", api.requests("Course/Course/courseComment").first { it.method == "POST" }.param("cid"))
        // The empty-list text is gone once the posted comment is listed.
        assertNull(findText(d.window.decorView, "暂无评价"))
    }

    @Test
    fun aSecondCommentLeavesTheFirstListedOnce() {
        signIn(api.server)
        val d = details()
        tapText(d, "评价")
        waitFor("the reviews") { later(); findText(d.window.decorView, "暂无评价") != null }
        d.findViewById<android.widget.EditText>(R.id.mEtKey).setText("讲得很清楚")
        tap(d.findViewById(R.id.mTvSend))
        waitFor("the first comment listed") { later(); findText(d.window.decorView, "讲得很清楚") != null }
        // the send button ignores a second tap within a second
        Thread.sleep(1100); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        d.findViewById<android.widget.EditText>(R.id.mEtKey).setText("例子很实用")
        tap(d.findViewById(R.id.mTvSend))
        waitFor("the second comment listed") { later(); findText(d.window.decorView, "例子很实用") != null }
        // After the list reloads with the second comment, the first must still appear exactly
        // once.
        assertEquals(1, texts(d.window.decorView).count { it == "讲得很清楚" })
    }

    @Test
    fun theDiscussionAndTermsTabsListTheCourses() {
        signIn(api.server)
        val d = details()
        tapText(d, "讨论")
        waitFor("the discussion") { later(); findText(d.window.decorView, "阴阳和五行是什么关系？") != null }
        // The discussion tab loads its topics for the same course id.
        assertEquals("18", api.last("Course/Course/courseTopicReply")!!.param("cid"))
        tapText(d, "术语")
        // Both terms are required, so one row alone does not end the wait.
        waitFor("the terms") { later(); findText(d.window.decorView, "伤官见官") != null && findText(d.window.decorView, "食神制杀") != null }
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        signIn(api.server)
        val d = details()
        // the comment box belongs to the reviews tab
        tapText(d, "评价")
        // Sent with the box left empty; the toast is read at once with no wait, and no POST may be
        // recorded.
        tap(d.findViewById(R.id.mTvSend))
        assertEquals("请先输入内容", latestToast())
        assertNull(api.requests("Course/Course/courseComment").firstOrNull { it.method == "POST" })
    }
}
