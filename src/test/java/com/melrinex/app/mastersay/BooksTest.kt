/*
 * These tests drive the classic-books screens under Robolectric against the API stub rule. Each
 * test signs in through SignedInScreens, starts an activity and waits for its request to be
 * answered. It then taps views and checks the next started intent, the request parameters and the
 * rows the stub server holds. The order of steps matters, because answered waits on the n-th
 * request to a path and nextStarted removes one recorded intent per call.
 */
package com.melrinex.app.mastersay

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.nextStarted
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.tap
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.ui.activity.AddBookActivity
import com.melrinex.app.ui.activity.BookListActivity
import com.melrinex.app.ui.activity.KeyWordListActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.VideoPlayerActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 65: classic books and videos (route 18): the list, a video with likes and comments, the submission guide. */
@RunWith(RobolectricTestRunner::class)
class BooksTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets a new rule.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theListOpensAVideoThatIsLikedAndCommented() {
        signIn(api, "u1")
        val list = start(BookListActivity::class.java)
        answered(api, "Course/News/newsList")
        // Both a book and a video must be listed, so that the two later taps each have a target.
        assertTrue(texts(list).containsAll(listOf("滴天髓", "天干地支视频")))

        click(list, "天干地支视频")
        // nextStarted returns null when nothing was started, so the !! fails the test right here
        // if the tap opened no screen.
        val next = nextStarted()!!
        assertEquals(VideoPlayerActivity::class.java.name, next.component!!.className)
        // Robolectric only records the started intent, so the player is started by hand with the
        // same "data" extra.
        val video = start(VideoPlayerActivity::class.java, next.getSerializableExtra("data") as TransBean)
        answered(api, "Course/News/newsInfo")
        // "v1" is the id carried in the list item's TransBean, sent back as nid.
        assertEquals("v1", api.last("Course/News/newsInfo")!!.param("nid"))

        tap(video, R.id.mLlLike)
        answered(api, "Course/News/newsSet")
        // The like is newsSet with action 1, and the comment below is newsSet with action 3 on the
        // same path.
        assertEquals("1", api.last("Course/News/newsSet")!!.param("action"))

        tap(video, R.id.mLlComment)
        answered(api, "Course/News/newsReviewsList")
        video.findViewById<MyEditText>(R.id.mEtKey).setText("讲得清楚")
        tap(video, R.id.mTvSend)
        // before = 1 skips the like's newsSet request, so this waits for the second one, which is
        // the comment.
        answered(api, "Course/News/newsSet", before = 1)
        val comment = api.last("Course/News/newsSet")!!
        assertEquals("3", comment.param("action"))
        assertEquals("讲得清楚", comment.param("content"))
        // This checks the server side: exactly one review row now exists for the video.
        assertEquals(1, api.server.where("newsReviews", "NID", "v1").size)
    }

    @Test
    fun aBookFromTheListOpensItsPage() {
        signIn(api, "u1")
        val list = start(BookListActivity::class.java)
        answered(api, "Course/News/newsList")
        click(list, "滴天髓")
        val next = nextStarted()!!
        assertEquals(MyWebViewActivity::class.java.name, next.component!!.className)
        // the book's page, served by the stand-in
        val link = api.server.url() + "files/b1.html"
        assertEquals(link, next.getStringExtra("URL"))
        // setup drives create, start and resume, so the activity loads its page as it would on a
        // device.
        val page = Robolectric.buildActivity(MyWebViewActivity::class.java, next).setup().get()
        // The WebView is reached as the first child of the view with id webview.
        val web = page.findViewById<ViewGroup>(R.id.webview).getChildAt(0) as WebView
        // The "?" prefix lets the page append query parameters to the link; only the link itself
        // is fixed.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("$link?"))
    }

    @Test
    fun theSubmissionGuideStepsThroughAndKeywordsArePicked() {
        signIn(api, "u1")
        val list = start(BookListActivity::class.java)
        answered(api, "Course/News/newsList")
        tap(list, R.id.mIvAdd)
        assertEquals(AddBookActivity::class.java.name, nextStarted()!!.component!!.className)

        // AddBookActivity is started without a "data" extra.
        val add = start(AddBookActivity::class.java)
        tap(add, R.id.mTvScanHelp)
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.mFlHelp).visibility)
        assertEquals("第一步，打开抖音app", add.findViewById<MyTextView>(R.id.mTvHelpContent).text.toString())
        tap(add, R.id.mTvNext)
        // mTvNext moves the guide from its first step to its second, so the help text changes.
        assertEquals("第二步，点击底部添加（加号）按钮", add.findViewById<MyTextView>(R.id.mTvHelpContent).text.toString())

        tap(add, R.id.mTvAdKey)
        // The keyword picker is checked only by the intent it started.
        assertEquals(KeyWordListActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
