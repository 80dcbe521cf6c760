/*
 * Checks the video course page that MainActivity shows as the learning tab's second page, with
 * ApiStubRule serving every request. coursePage builds MainActivity, taps button2 and then
 * mFlVideo, and finds the nested VideoCourseFragment. It returns only once the course name reads
 * "八字视频课", so callers must first make G_HOME_CID "18", either through SplashActivity or by setting
 * it directly. The main test covers loading the course, collecting it, ordering it, marking the
 * order paid and joining the course's group chat. The second test opens the terms tab.
 */
package com.melrinex.app.learning

import android.view.View
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.G_HOME_CID
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.xuetang.VideoCourseFragment
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.started
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 71: the video course page, the learning tab's second page (course id from the system settings). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoCourseTest {
    @get:Rule
    val api = ApiStubRule()

    /** The learning tab's video course page, as MainActivity shows it. */
    private fun coursePage(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        tap(main.findViewById(R.id.mFlVideo))
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VideoCourseFragment>().first()
        val root = page.requireView()
        // Waiting for the name means the course response has been bound, so callers can read the
        // price and the collection count straight away.
        waitFor("the course") { root.findViewById<TextView>(R.id.tvCurriculumName).text.toString() == "八字视频课" }
        return main to root
    }

    @Test
    fun showsTheCourseCollectsItOrdersItAndOnceBoughtJoinsItsGroup() {
        consentGiven()
        val uid = signIn(api.server)
        // the launcher's system settings name the learning tab's course
        Unit.G_HOME_CID = ""
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("the system settings") { Unit.G_HOME_CID == "18" }
        val (_, root) = coursePage()
        assertEquals("18", api.last("Course/Course/course")!!.param("cid"))
        assertEquals("￥99.0", root.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("3人收藏", root.findViewById<TextView>(R.id.tvCollectionCount).text.toString())

        // Collecting raises the count from 3 to 4. The request carries action "2", and the stub
        // server stores a collection with ID 18 under the course's title.
        tap(root.findViewById<View>(R.id.ivCollect))
        waitFor("the collection") { root.findViewById<TextView>(R.id.tvCollectionCount).text.toString() == "4人收藏" }
        assertEquals("2", api.last("Course/Course/courseSet")!!.param("action"))
        assertEquals("八字视频课", api.server.where("collections", "ID", "18").single().get("Title").asString)

        tap(root.findViewById<View>(R.id.btnBuyCurriculum))
        waitFor("the course order") { api.last("Course/Course/userCourseInfo") != null }
        // The order request names the same course, cid 18.
        assertEquals("18", api.last("Course/Course/userCourseInfo")!!.param("cid"))
        // the pay dialog asks the course's price (payAmount), not a free 0
        assertEquals("99.0", shownDialog<PayDialog>().findViewById<TextView>(R.id.price)!!.text.toString())

        // once the order is paid, the Q&A page offers the course's group chat
        api.markPaid(api.server.where("orders", "UID", uid).single().get("orderID").asString)
        // A new MainActivity is built so that the page reloads and sees the paid order.
        val (_, again) = coursePage()
        // the tab (a TabLayout tab view, selected by its own click)
        tap(findText(again, "答疑辅导")!!.parent as View)
        val join = again.findViewById<TextView>(R.id.btnBuyCurriculum)
        waitFor("the group offer") { join.text.toString() == "加入群聊" }
        ScreenUtil.screenshot(join.rootView, java.io.File("target/screenshots/video-course-group.png"))
        // Tapping the join button checks group 100 through checkGroupChat and then starts
        // EaseChatActivity. That activity receives a TransBean whose aValue is "g100".
        tap(join)
        val chat = started(EaseChatActivity::class.java)
        assertEquals("100", api.last("Consult/GroupChat/checkGroupChat")!!.param("GCID"))
        assertEquals("g100", (chat.getSerializableExtra("data") as TransBean).aValue)
    }

    @Test
    fun theTermsTabListsTheCoursesTerms() {
        consentGiven()
        signIn(api.server)
        Unit.G_HOME_CID = "18"
        val (_, root) = coursePage()
        // Tapping the terms tab's parent view selects it, and its list must show both terms from
        // the courseTags response for cid 18.
        tap(findText(root, "术语")!!.parent as View)
        waitFor("the terms") { findText(root, "伤官见官") != null && findText(root, "食神制杀") != null }
        assertEquals("18", api.last("Course/Course/courseTags")!!.param("cid"))
    }
}
