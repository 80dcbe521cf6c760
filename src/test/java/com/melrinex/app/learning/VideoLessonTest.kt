package com.melrinex.app.learning

import android.content.Intent
import com.melrinex.app.ApiStubRule
import com.melrinex.app.library.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 72: watching a lesson video (VideoActivity, with the extras the course pages send). */
@RunWith(RobolectricTestRunner::class)
class VideoLessonTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun loadsTheQuizAndRecordsProgressOnLeaving() {
        signIn(api.server)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
            .putExtra("title", "阴阳总论").putExtra("startTime", "0").putExtra("url", api.server.url() + "v/181.mp4")
            .putExtra("CID", "18").putExtra("CCID", "181").putExtra("CCPID", "1").putExtra("EndAVTime", "590")
        val a = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        waitFor("the in-video questions") { api.last("Course/Course/courseQuestions") != null }
        assertEquals("181", api.last("Course/Course/courseQuestions")!!.param("ccid"))

        a.onBackPressed()
        waitFor("the progress record") { api.last("Course/Course/addVideoLearningRecord") != null }
        val record = api.last("Course/Course/addVideoLearningRecord")!!
        assertEquals("18", record.param("CID"))
        assertEquals("181", record.param("CCID"))
        assertEquals("0", record.param("IsCompleted"))
        assertEquals(101, shadowOf(a).resultCode)
    }
}
