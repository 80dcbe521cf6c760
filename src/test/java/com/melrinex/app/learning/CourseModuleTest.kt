package com.melrinex.app.learning

import android.content.Intent
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.CourseListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 76: the older course module — list (push/route 13) and course details. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp") // the course header is tall: the tab row lies below it
class CourseModuleTest {
    @get:Rule
    val api = ApiStubRule()

    /** The Epoxy lists are built in a delayed pass: lets the looper's clock move on while waiting. */
    private fun later() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    private fun details(): CourseDetailsActivity {
        val list = Robolectric.buildActivity(CourseListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CourseListActivity::class.java).putExtra("data", TransBean().apply { aValue = "0" }))
            .setup().get()
        waitFor("the course list") { later(); findText(list.window.decorView, "八字视频课") != null }
        tapText(list, "八字视频课")
        val next = shadowOf(list).nextStartedActivity
        assertEquals(CourseDetailsActivity::class.java.name, next.component!!.className)
        val d = Robolectric.buildActivity(CourseDetailsActivity::class.java, next).setup().get()
        waitFor("the course details") { later(); findText(d.window.decorView, "二十讲讲透四柱") != null }
        return d
    }

    @Test
    fun listOpensTheCourseDetails() {
        signIn(api.server)
        val d = details()
        assertEquals("18", api.last("Course/Course/course")!!.param("cid"))
        // the catalogue tab loads the chapters when it is first opened
        tapText(d, "目录")
        waitFor("the chapters") { later(); findText(d.window.decorView, "第一讲 阴阳") != null }
        assertEquals("18", api.last("Course/Course/courseChapter")!!.param("cid"))
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        signIn(api.server)
        val d = details()
        tap(d.findViewById(R.id.mTvSend))
        assertEquals("请先输入内容", latestToast())
        assertNull(api.requests("Course/Course/courseComment").firstOrNull { it.method == "POST" })
    }
}
