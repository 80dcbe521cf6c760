package com.melrinex.app.learning

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.xuetang.VideoCourseFragment
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 71: the video course page, the learning tab's second page (course id from the system settings). */
@RunWith(RobolectricTestRunner::class)
class VideoCourseTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun showsTheCourseCollectsItAndOrdersIt() {
        consentGiven()
        signIn(api.server)
        SPStaticUtils.put("G_HOME_CID", "18")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        tap(main.findViewById(R.id.mFlVideo))
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VideoCourseFragment>().first()
        val root = page.requireView()
        waitFor("the course") { root.findViewById<TextView>(R.id.tvCurriculumName).text.toString() == "八字视频课" }
        assertEquals("18", api.last("Course/Course/course")!!.param("cid"))
        assertEquals("￥99.0", root.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("3人收藏", root.findViewById<TextView>(R.id.tvCollectionCount).text.toString())

        tap(root.findViewById<View>(R.id.ivCollect))
        waitFor("the collection") { root.findViewById<TextView>(R.id.tvCollectionCount).text.toString() == "4人收藏" }
        assertEquals("2", api.last("Course/Course/courseSet")!!.param("action"))
        assertEquals("八字视频课", api.server.where("collections", "ID", "18").single().get("Title").asString)

        tap(root.findViewById<View>(R.id.btnBuyCurriculum))
        waitFor("the course order") { api.last("Course/Course/userCourseInfo") != null }
        assertEquals("18", api.last("Course/Course/userCourseInfo")!!.param("cid"))
        // the pay dialog asks the course's price (payAmount), not a free 0
        assertEquals("99.0", shownDialog<PayDialog>().findViewById<TextView>(R.id.price)!!.text.toString())
    }
}
