/*
 * Robolectric tests for the all-courses list and the course gift pack purchase, with the rule's
 * server answering every request. The first test waits for the course list, taps a title and
 * checks the started intent. It then taps the shopping button and checks that the gift pack screen
 * is started. The second test signs in, opens the gift pack screen and waits in turn for the pack
 * info request, the order request and the pay dialog. It then reads the stored order back from the
 * server to check its status.
 */
package com.melrinex.app.learning

import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.library.home.AllCurriculumActivity
import com.melrinex.app.library.home.CurriculumActivity
import com.melrinex.app.library.splash.GiftPacksActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 73: all courses (AllCurriculumActivity) and buying the course gift pack. */
@RunWith(RobolectricTestRunner::class)
class CoursesAndGiftPackTest {
    /**
     * The rule's server answers the app's HTTP calls and records each request, so `api.last` and
     * `api.requests` can inspect what the app sent.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun listsTheCoursesAndOpensOne() {
        val a = Robolectric.buildActivity(AllCurriculumActivity::class.java).setup().get()
        // The list is filled from an asynchronous response, so the test must run the looper until
        // the title appears before it can tap it.
        waitFor("the courses") { findText(a.window.decorView, "八字视频课") != null }
        tapText(a, "八字视频课")
        // `nextStartedActivity` removes the intent it returns from the shadow's queue, so the
        // later call sees only the gift pack launch.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CurriculumActivity::class.java.name, next.component!!.className)
        // "CID" is the id the server data gives this course; a different id means the wrong row
        // took the tap.
        assertEquals("18", next.getStringExtra("CID"))
        tap(a.findViewById(R.id.btn_go_shopping))
        assertEquals(GiftPacksActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theGiftPackOrderIsMadeAndStaysUnpaid() {
        signIn(api.server)
        val a = Robolectric.buildActivity(GiftPacksActivity::class.java).setup().get()
        waitFor("the pack pictures") { api.last("Teach/Coursequestion/getPackageInfo") != null }
        tap(a.findViewById(R.id.mLlGoBay))
        waitFor("the pack order") { api.last("Teach/Coursequestion/createCoursePackage") != null }
        // Waiting for the dialog guarantees the create call has been handled, so the order record
        // already exists when it is looked up by its `DPName`.
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No payment is ever made, so the stored order must keep `Status` "0".
        assertEquals("0", api.server.find("orders", "DPName", "课程大礼包")!!.get("Status").asString)
    }
}
