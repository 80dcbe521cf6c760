/*
 * Tests the daily learning path on MainActivity's learning tab against the rule's server data.
 * `learningTab` opens the tab and waits for the first course's header. `point` and `allWithId`
 * find a knowledge point's bubble inside the first chapter's row by id, since the ids repeat for
 * every point. The tests cover the daily sign-in, switching course through the pop-up, opening the
 * free lesson, unlocking the next point after finishing a lesson, and refusing a second sign-in.
 * The last test checks that a logged-out user is sent to log in. Native graphics mode lets the
 * switched path be saved as a real screenshot.
 */
package com.melrinex.app.learning

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.library.pay.NewPayDialog
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 68: the daily learning path, the first page of the learning tab (XueTangFragment). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearningPathTest {
    @get:Rule
    val api = ApiStubRule()

    /** The app's learning tab, as the fourth button of MainActivity opens it. */
    private fun learningTab(): MainActivity {
        consentGiven()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        // The path is built from the asynchronous `Teach/Index/home` reply, and "八字入门" is the
        // first course's header, so its presence means the path has been drawn.
        waitFor("the learning path") { findText(main.window.decorView, "八字入门") != null }
        return main
    }

    /**
     * A fresh account starts at "20" energy and one sign-in adds 5, which is why the tests wait
     * for "25".
     */
    private fun energy(main: MainActivity) = main.findViewById<TextView>(R.id.tvTiLiValue).text.toString()

    @Test
    fun showsTheCourseSignsInSwitchesCourseAndOpensALesson() {
        signIn(api.server)
        val main = learningTab()
        assertEquals("20", energy(main))

        tap(main.findViewById(R.id.llSign))
        waitFor("the sign-in") { energy(main) == "25" }
        assertEquals("签到成功，体力+5", latestToast())

        tap(main.findViewById(R.id.llHeader))
        // the course row scrolls sideways: bring the second course into view, as a swipe would
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<RecyclerView>(R.id.rvKnowledge).scrollToPosition(1)
        // Advancing the looper 100 ms lets the scroll lay out the second course's view so that
        // `tapText` can find it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        tapText(pop, "紫微入门")
        waitFor("the course switch") { api.last("Teach/Index/saveContentList") != null }
        // "2" is the second course's `ZCID`, so this proves the tapped row, and not the current
        // course, was saved.
        assertEquals("2", api.last("Teach/Index/saveContentList")!!.param("ZCID"))
        // the path reloads with the chosen course and its chapters
        waitFor("the switched course") { main.findViewById<TextView>(R.id.tvHeader).text.toString() == "紫微入门" }
        assertEquals("认识十二宫", main.findViewById<TextView>(R.id.tvLevelDesc).text.toString())
        // The screen is settled before the screenshot, so the picture shows the reloaded path.
        ScreenUtil.settle(main)
        ScreenUtil.screenshot(main.window.decorView, java.io.File("target/screenshots/learning-path.png"))

        // the first lesson of the first chapter is free: its bubble opens the lesson
        val rv = main.findViewById<RecyclerView>(R.id.rvCourse)
        // the bubble's row (the knowledge point's view holding it) takes the tap
        var bubble: View = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.fl_inner)
        // The loop climbs from the bubble to its first ancestor that has a click listener; it
        // assumes one exists and would fail with a cast error at the root.
        while (!bubble.hasOnClickListeners()) bubble = bubble.parent as View
        tap(bubble)
        // The bubble's tap opens a pop-up whose `tv_btn` starts the lesson.
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_btn))
        val lesson = shadowOf(main).nextStartedActivity
        assertEquals(NewQuestionActivity::class.java.name, lesson.component!!.className)
        assertEquals("course", lesson.getStringExtra("type"))
        // "211" is the `CSID` of the first chapter's first lesson in the server data.
        assertEquals("211", lesson.getStringExtra("CSID"))
    }

    /** Taps the [index]th knowledge point's bubble of the first chapter; returns its pop-up's button. */
    private fun point(main: MainActivity, index: Int): TextView {
        // Adapter position 0 is the first chapter; `!!` fails if that row is not bound yet.
        val row = main.findViewById<RecyclerView>(R.id.rvCourse).findViewHolderForAdapterPosition(0)!!.itemView
        // Indexes count `fl_inner` views in the depth-first order of `allWithId`, so 0 is the
        // chapter's first point and 1 its second.
        var bubble: View = allWithId(row, R.id.fl_inner)[index]
        while (!bubble.hasOnClickListeners()) bubble = bubble.parent as View
        tap(bubble)
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_btn)
    }

    private fun allWithId(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allWithId(g.getChildAt(it), id) } } ?: emptyList())

    @Test
    fun aFinishedLessonUnlocksTheNextPointWhichOrdersTheCourse() {
        signIn(api.server)
        val main = learningTab()
        // 1.2 waits for 1.1
        val locked = point(main, 1)
        assertEquals("未解锁", locked.text.toString())
        // A locked point's button says "未解锁" and cannot be tapped.
        assertFalse(locked.isEnabled)

        // 1.1 (free) is studied to its end; the path reloads when the lesson returns
        tap(point(main, 0))
        val intent = shadowOf(main).nextStartedActivity
        // Robolectric does not launch started activities, so the lesson is built by hand from the
        // intent the path sent.
        val lesson = Robolectric.buildActivity(NewQuestionActivity::class.java, intent).setup().get()
        waitFor("the lesson") { findText(lesson.window.decorView, "阳主动，阴主静") != null }
        tapText(lesson, "继续")
        // "日" is the right pick for this question, unlike "月" in the lesson tests.
        tapText(lesson, "日")
        tapText(lesson, "检查")
        // `answered` means the server has replied, so the next step sees the saved answer.
        waitFor("the answer") { api.last("Teach/Index/saveQuestionAnswer")?.answered == true }
        tapText(lesson, "完成")
        waitFor("the lesson done") { findText(lesson.window.decorView, "完成学习~") != null }
        tapText(lesson, "完成")
        assertTrue(lesson.isFinishing)
        // The lesson's result is handed back to MainActivity, as the system would on return, and
        // this triggers the path's reload.
        shadowOf(main).receiveResult(intent, shadowOf(lesson).resultCode, shadowOf(lesson).resultIntent)
        // Two home requests with the second one answered show that the reload has happened.
        waitFor("the path again") { api.requests("Teach/Index/home").size == 2 && api.last("Teach/Index/home")!!.answered }
        // the reloaded path has reached the screen once 1.2 shows its 开始 bubble
        waitFor("1.2's bubble") { main.findViewById<RecyclerView>(R.id.rvCourse).findViewHolderForAdapterPosition(0)?.itemView?.let { allWithId(it, R.id.tv_qi_pao)[1].isShown } == true }

        // 1.2 is open now; the course is not bought, so its button orders the course
        val open = point(main, 1)
        assertTrue(open.isEnabled)
        tap(open)
        waitFor("the course order") { api.last("Teach/Index/createCourseOrder")?.answered == true }
        // The unbought course's `ZCID` is "1", the first course.
        assertEquals("1", api.last("Teach/Index/createCourseOrder")!!.param("ZCID"))
        // The pay dialog shows that course's price as the server sends it.
        assertEquals("99.0", shownDialog<NewPayDialog>().findViewById<TextView>(R.id.price)!!.text.toString())
    }

    @Test
    fun signingInTwiceADayIsRefused() {
        signIn(api.server)
        val main = learningTab()
        tap(main.findViewById(R.id.llSign))
        waitFor("the sign-in") { energy(main) == "25" }
        tap(main.findViewById(R.id.llSign))
        waitFor("the refusal") { latestToast() == "今天已经签到过了" }
        assertEquals("25", energy(main))
        // Both taps reach the server, and the second is refused there; energy stays at "25".
        assertEquals(2, api.requests("Teach/Index/teachSignIn").size)
    }

    @Test
    fun theLearningTabAsksALoggedOutUserToLogIn() {
        consentGiven()
        SPStaticUtils.put("G_UID", "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        // With no UID, the tab sends no home request and starts the login screen instead.
        assertTrue(api.requests("Teach/Index/home").isEmpty())
        assertEquals("com.melrinex.app.library.login.PasswordActivity", shadowOf(main).nextStartedActivity.component!!.className)
    }
}
