/*
 * Plays a chapter's video in VideoActivity, checking the in-video quiz and the learning record
 * sent afterwards. The first test reaches the chapter through the course page's catalogue and
 * captures the started intent. Before building the activity from that intent, it registers the
 * video URL with ShadowMediaPlayer so that Robolectric's player can prepare it. The second test
 * builds the intent by hand so that playback resumes at 589 s, just before the 590 s end time.
 * That makes the completion dialog appear and a completion record go out, which the test then
 * checks is sent only once.
 */
package com.melrinex.app.learning

import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.library.VideoActivity
import com.melrinex.app.library.xuetang.VideoCourseFragment
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.shell.started
import com.melrinex.app.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Job 72: watching a chapter's video from the video course page, with its in-video quiz. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoLessonTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aChapterPlaysAsksItsQuizAndRecordsProgressOnLeaving() {
        consentGiven()
        signIn(api.server)
        // Here the course id is stored through SPStaticUtils under "G_HOME_CID", not through
        // Unit.G_HOME_CID.
        SPStaticUtils.put("G_HOME_CID", "18")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        tap(main.findViewById(R.id.mFlVideo))
        val root = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VideoCourseFragment>().first().requireView()
        // Settling on each poll lays out the catalogue rows, so the chapter title can be found
        // once they are bound.
        waitFor("the catalogue") { ScreenUtil.settle(main); findText(root, "阴阳总论") != null }
        tapText(root, "阴阳总论")
        val intent = started(VideoActivity::class.java)
        val url = intent.getStringExtra("url")!!
        // the chapter's video is on the stand-in; the player here (Robolectric's) plays it as a 10-minute clip
        assertEquals(api.server.url() + "files/181.mp4", url)
        // MediaInfo(600_000, 0) gives a duration of 600000 ms, which is 10 minutes, and no
        // preparation delay. Without this registration the shadow player has nothing to prepare
        // for the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))

        val a = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        // The test waits until the questions request has been answered, not just sent, so the quiz
        // data has reached the activity.
        waitFor("the in-video questions") { api.last("Course/Course/courseQuestions")?.answered == true }
        assertEquals("181", api.last("Course/Course/courseQuestions")!!.param("ccid"))
        // three seconds in, the chapter's question stops the video
        val quiz = dialogWith("阴阳之中，哪一个主动？")
        // the dialog's window is the screen's size (FullScreenDialog sets it), laid out as shown
        ScreenUtil.screenshot(quiz.window!!.decorView, java.io.File("target/screenshots/video-quiz.png"))

        // Leaving with back sends the progress record: course 18, chapter 181, and IsCompleted
        // "0".
        a.onBackPressed()
        waitFor("the progress record") { api.last("Course/Course/addVideoLearningRecord") != null }
        val record = api.last("Course/Course/addVideoLearningRecord")!!
        assertEquals("18", record.param("CID"))
        assertEquals("181", record.param("CCID"))
        assertEquals("0", record.param("IsCompleted"))
        assertEquals(101, shadowOf(a).resultCode)
    }

    @Test
    fun closingTheStudyCompleteDialogKeepsItClosedAndRecordsCompletionOnce() {
        consentGiven()
        signIn(api.server)
        val url = api.server.url() + "files/181.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600_000, 0))
        // the chapter as the catalogue opens it, resumed a second before its end time (590 s)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
            .putExtra("title", "阴阳总论").putExtra("CID", "18").putExtra("CCPID", "1").putExtra("CCID", "181")
            .putExtra("EndAVTime", "590").putExtra("url", url).putExtra("startTime", "589")
        // 589 s and 590 s both lie inside the 600-second clip registered above.
        Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val done = dialogWith("进入小节测评")
        // completed counts only the recorded requests with IsCompleted "1", and await holds until
        // there is exactly one.
        val completed = { api.requests("Course/Course/addVideoLearningRecord").count { it.param("IsCompleted") == "1" } }
        api.await { completed() == 1 }
        // closed, the dialog stays closed while the position is still past the end time
        tap(done.findViewById(R.id.iv_close_dialog))
        // Advancing the main looper three seconds gives any delayed work time to reopen the dialog
        // or send a second completion record. Both must still be absent afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(done.isShowing)
        assertEquals(1, completed())
    }
}
