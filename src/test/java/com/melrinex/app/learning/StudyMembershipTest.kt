/*
 * Drives VIPActivity against ApiStubRule's stub server to check buying a membership in three
 * cases: a signed-in user places a monthly order that stays unpaid, a paid member reaches the
 * video course with no buy offer, and a signed-out user is sent to the password login. Each test
 * waits for the memberInfo request before tapping btnVip. The tap is repeated inside waitFor until
 * a buyMemberShip request is recorded. Assertions then read the recorded request parameters, the
 * dialog or screen Robolectric shows, and the orders the stub server keeps.
 */
package com.melrinex.app.learning

import android.view.View
import android.widget.TextView
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.G_HOME_CID
import com.melrinex.app.library.xuetang.VideoCourseFragment
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.library.pay.PayDialogHy
import com.melrinex.app.library.splash.VIPActivity
import com.melrinex.app.shell.shownDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 70: buying study membership (VIPActivity, opened from the pay dialog's membership link). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudyMembershipTest {
    /**
     * Every test gets a fresh rule, so requests and orders from one test are not seen by the next.
     */
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aMembershipOrderIsMadeAndStaysUnpaid() {
        signIn(api.server)
        val a = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        waitFor("the plans") { api.last("Teach/Guide/memberInfo") != null }
        // the button does nothing until the plans have arrived
        waitFor("the membership order") {
            // Tapping inside the condition retries the tap on every poll, and stops only once a
            // buyMemberShip request is recorded.
            tap(a.findViewById(R.id.btnVip))
            api.last("Consult/Users/buyMemberShip") != null
        }
        val sent = api.last("Consult/Users/buyMemberShip")!!
        // The order is for the first plan: one month, with mtype "DX".
        assertEquals("1", sent.param("month"))
        assertEquals("DX", sent.param("mtype"))
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the plans side by side, each with its name, price and what it gives
        val pay = shownDialog<PayDialogHy>()
        // The dialog's window is settled before its texts are read and it is captured, so the plan
        // rows are laid out.
        ScreenUtil.settle(pay.window!!.decorView)
        assertTrue(ScreenUtil.visibleTexts(pay.window!!.decorView).containsAll(
            listOf("月度会员", "30.00", "畅学全部课程一个月", "年度会员", "198.00", "畅学全部课程一年")))
        ScreenUtil.screenshot(pay.window!!.decorView, java.io.File("target/screenshots/pay-membership.png"))
        // The order is found by its plan name, and its Status must still be "0" because nothing in
        // this test marks it paid.
        val order = api.server.find("orders", "DPName", "月度会员")!!
        assertEquals("0", order.get("Status").asString)
    }

    @Test
    fun aMemberOpensTheCourseWithoutBuyingIt() {
        consentGiven()
        signIn(api.server)
        // Setting the course id directly makes the learning tab load course 18 without running the
        // launcher.
        Unit.G_HOME_CID = "18"
        val a = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        waitFor("the plans") { api.last("Teach/Guide/memberInfo") != null }
        waitFor("the membership order") {
            tap(a.findViewById(R.id.btnVip))
            api.last("Consult/Users/buyMemberShip") != null
        }
        // Marking the monthly order paid by its orderID makes the user a member before
        // MainActivity is built.
        api.markPaid(api.server.find("orders", "DPName", "月度会员")!!.get("orderID").asString)

        // the learning tab's video course: no 购买课程, and its Q&A tab offers the course's group as to a buyer
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        tap(main.findViewById(R.id.mFlVideo))
        // VideoCourseFragment sits one level down, so the child fragments of every top-level
        // fragment are searched and the first match is taken.
        val root = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VideoCourseFragment>().first().requireView()
        waitFor("the course") { root.findViewById<TextView>(R.id.tvCurriculumName).text.toString() == "八字视频课" }
        ScreenUtil.settle(main)
        assertFalse(root.findViewById<View>(R.id.btnBuyCurriculum).isShown)
        tap(findText(root, "答疑辅导")!!.parent as View)
        val join = root.findViewById<TextView>(R.id.btnBuyCurriculum)
        waitFor("the group offer") { join.text.toString() == "加入群聊" }
        ScreenUtil.screenshot(main.window.decorView, java.io.File("target/screenshots/member-course.png"))
        // No order named after the course exists, so membership alone opened it.
        assertNull(api.server.find("orders", "DPName", "八字视频课"))
    }

    @Test
    fun aLoggedOutUserIsSentToLogIn() {
        // There is no signIn here, so the order request is refused.
        val a = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        waitFor("the plans") { api.last("Teach/Guide/memberInfo") != null }
        waitFor("the refused order") {
            tap(a.findViewById(R.id.btnVip))
            api.last("Consult/Users/buyMemberShip") != null
        }
        waitFor("the login screen") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals("com.melrinex.app.library.login.PasswordActivity", shadowOf(a).nextStartedActivity.component!!.className)
        // The refused request leaves the stub server with no orders at all.
        assertTrue(api.server.list("orders").isEmpty())
    }
}
