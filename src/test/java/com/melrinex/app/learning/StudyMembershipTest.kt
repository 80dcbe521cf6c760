package com.melrinex.app.learning

import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.library.pay.PayDialogHy
import com.melrinex.app.library.splash.VIPActivity
import com.melrinex.app.shell.shownDialog
import org.junit.Assert.assertEquals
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
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aMembershipOrderIsMadeAndStaysUnpaid() {
        signIn(api.server)
        val a = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        waitFor("the plans") { api.last("Teach/Guide/memberInfo") != null }
        // the button does nothing until the plans have arrived
        waitFor("the membership order") {
            tap(a.findViewById(R.id.btnVip))
            api.last("Consult/Users/buyMemberShip") != null
        }
        val sent = api.last("Consult/Users/buyMemberShip")!!
        assertEquals("1", sent.param("month"))
        assertEquals("DX", sent.param("mtype"))
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the plans side by side, each with its name, price and what it gives
        val pay = shownDialog<PayDialogHy>()
        ScreenUtil.settle(pay.window!!.decorView)
        assertTrue(ScreenUtil.visibleTexts(pay.window!!.decorView).containsAll(
            listOf("月度会员", "30.00", "畅学全部课程一个月", "年度会员", "198.00", "畅学全部课程一年")))
        ScreenUtil.screenshot(pay.window!!.decorView, java.io.File("target/screenshots/pay-membership.png"))
        val order = api.server.find("orders", "DPName", "月度会员")!!
        assertEquals("0", order.get("Status").asString)
    }

    @Test
    fun aLoggedOutUserIsSentToLogIn() {
        val a = Robolectric.buildActivity(VIPActivity::class.java).setup().get()
        waitFor("the plans") { api.last("Teach/Guide/memberInfo") != null }
        waitFor("the refused order") {
            tap(a.findViewById(R.id.btnVip))
            api.last("Consult/Users/buyMemberShip") != null
        }
        waitFor("the login screen") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals("com.melrinex.app.library.login.PasswordActivity", shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(api.server.list("orders").isEmpty())
    }
}
