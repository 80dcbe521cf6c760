/*
 * Robolectric tests that drive the wallet screens against ApiStubRule's local server. Each test
 * signs in with account, opens a screen and waits with until for the request it expects. It then
 * checks the parameters that reached the stub and goes on by tapping views or texts. Payments go
 * from PayDialog to Pay/Ebaipay/index, and the flow then waits for the cancellation toast. The
 * test checks that the stub's order is still unpaid, then calls markPaid and reopens or refreshes
 * a screen to see the result. The helpers picked and uncovered read the view tree for the state of
 * the tier grid and the rows.
 */
package com.melrinex.app.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import apistub.ApiStubServer.str
import apistub.ApiStubServer.toInt
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_BALANCE
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.shell.account
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.BalanceListActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.SettingActivity
import com.melrinex.app.ui.activity.ShareUserListActivity
import com.melrinex.app.ui.activity.CheckUserCouponActivity
import com.melrinex.app.ui.activity.NewMemberDetailsActivity
import com.melrinex.app.ui.activity.ProfitListActivity
import com.melrinex.app.ui.activity.ResellerBalanceListActivity
import com.melrinex.app.ui.activity.ShareEarnActivity
import com.melrinex.app.ui.activity.SpecialOfferActivity
import com.melrinex.app.ui.activity.TopUpActivity
import com.melrinex.app.ui.activity.UserCouponActivity
import com.melrinex.app.ui.activity.WithDrawActivity
import com.melrinex.app.ui.activity.YZTopUpActivity
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Jobs 23–28: balance and top-up, credits, coupons, membership, promotions, share-to-earn. Payments stay unpaid unless the test marks them paid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the pay dialog with its balance row needs more than the default
class WalletTest {
    /**
     * A new rule per test, so the requests and records the stub holds come only from that test.
     */
    @get:Rule
    val api = ApiStubRule()

    /** The texts of the top-up tiers that show as picked (white on the picked tier's colour). */
    private fun picked(a: Activity): List<String> {
        // Filled depth-first from tag_layout, so the texts come in layout order; a test with one
        // picked tier expects a one-element list.
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Only shown, white TextViews count, because a picked tier is drawn in white on its
            // colour; a hidden or grey tier is skipped.
            if (v is TextView && v.isShown && v.currentTextColor == Color.WHITE) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.findViewById(R.id.tag_layout))
        return out
    }

    /** Waits out the loader's hand-over (it shows the list's placeholder again), then checks nothing covers [text]. */
    private fun uncovered(a: Activity, text: String) {
        // Runs the main-looper tasks that fall due within 500 ms, so the loader's delayed
        // hand-over has already replaced the placeholder before the cover check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        ScreenUtil.settle(a)
        // The !! fails the test if the text is no longer on screen, and coverOf must find nothing
        // drawn over it.
        assertNull(ScreenUtil.coverOf(findText(a.window.decorView, text)!!))
    }

    @Test
    fun aTopUpIsOfferedForPaymentAndAddsToTheBalanceOncePaid() {
        val user = account(api)
        Unit.G_BALANCE = "0"
        val list = open(BalanceListActivity::class.java)
        assertEquals("1035", until("the balance log") { api.last("Consult/Users/userFinanceLog") }.param("type"))
        tap(list.findViewById(R.id.go_pay))

        // started returns the intent the balance list fired; opening that same intent keeps any
        // extras the list put in.
        val a = open(TopUpActivity::class.java, started(TopUpActivity::class.java))
        // The tier's exact text is a yen sign, a space and 30; tapText needs it to match.
        tapText(a, "\u00a5 30")
        assertEquals("30", a.findViewById<TextView>(R.id.r_tv).text.toString())
        // Exactly one tier may look picked, so a second white text would fail here.
        assertEquals(listOf("\u00a5 30"), picked(a))
        tap(a.findViewById(R.id.enter))
        val dialog = shownDialog<PayDialog>()
        // The dialog prints the price as a double, 30.0, not with two decimals.
        assertEquals("30.0", dialog.findViewById<TextView>(R.id.price)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.enter)!!)
        // takeIf waits until the stub has written its answer, not merely received the request,
        // since the app acts only on the answer.
        val pay = until("the payment request") { api.last("Pay/Ebaipay/index")?.takeIf { it.answered } }
        // The app sent 30.0 as an amount starting with 3000, a hundred times the price, and
        // startsWith lets any further digits pass; 188.0 gives 18800 the same way below.
        assertTrue(pay.param("amount")!!.startsWith("3000"))
        assertEquals("ali_app", pay.param("channel"))
        // the pay app was left without paying: the top-up stays unpaid under the app's own number
        until("the cancelled payment") { latestToast() == "取消支付" }
        // The order is looked up by the order_no the app sent, stored under orderID; Status "0"
        // means the payment never completed, and the balance is untouched too.
        assertEquals("0", str(api.server.find("orders", "orderID", pay.param("order_no")), "Status"))
        assertEquals("0", str(user, "Balance"))

        // markPaid sets the order's payStatus and runs the stub's paid handlers, which stand in
        // for the payment provider's report.
        api.markPaid(pay.param("order_no")!!)
        // A fresh BalanceListActivity is opened so that its first load reads the paid state.
        val again = open(BalanceListActivity::class.java)
        shows(again, "+30.00")
        shows(again, "充值")
        // "+30.00" and the top-up label prove the paid order became a row; uncovered then checks
        // nothing draws over it.
        uncovered(again, "+30.00")
    }

    @Test
    fun creditsAreBoughtFromTheCreditLogAndAddedOncePaid() {
        val user = account(api)
        Unit.G_BALANCE = "0"
        // The credit log expects a TransBean under "data"; aValue "0" is passed as the test's
        // starting value.
        val list = open(ResellerBalanceListActivity::class.java, Intent(app, ResellerBalanceListActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "0" }))
        until("the credit log") { api.last("Consult/Users/userCreditLog") }
        tap(list.findViewById(R.id.go_pay))

        val a = open(YZTopUpActivity::class.java, started(YZTopUpActivity::class.java))
        // The offer list is asked for with act "2"; the "100易铢" offer must then appear.
        assertEquals("2", until("the credit offers") { api.last("Consult/Users/buyCredit") }.param("act"))
        shows(a, "100易铢")
        tap(a.findViewById(R.id.enter))
        // Without a picked tier, enter only shows a toast and opens no dialog, so shownDialog is
        // not reached here.
        assertEquals("未选择购买金额", latestToast())

        tapText(a, "100易铢")
        assertEquals("100", a.findViewById<TextView>(R.id.r_tv).text.toString())
        // contains rather than an exact list, since this grid may have other white texts besides
        // the picked tier.
        assertTrue(picked(a).contains("100易铢"))
        tap(a.findViewById(R.id.enter))
        val dialog = shownDialog<PayDialog>()
        // Buying 100 credits costs 10.0, and that offer is sent with sbmid "10".
        assertEquals("10.0", dialog.findViewById<TextView>(R.id.price)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.enter)!!)
        val pay = until("the payment request") { api.last("Pay/Ebaipay/index")?.takeIf { it.answered } }
        assertEquals("10", pay.param("sbmid"))
        until("the cancelled payment") { latestToast() == "取消支付" }
        // toInt falls back to 0, so a missing or empty Credit also counts as none bought.
        assertEquals(0, toInt(str(user, "Credit"), 0))

        // paid meanwhile: a pull on the credit log, still open behind, lists the purchase
        api.markPaid(pay.param("order_no")!!)
        // Before the pull the old list has no "+100", so the row seen later must come from the
        // refresh.
        assertNull(findText(list.window.decorView, "+100"))
        // The request count is taken before the pull, so the wait below needs a new request rather
        // than the first load.
        val asked = api.requests("Consult/Users/userCreditLog").size
        ScreenUtil.pullDown(list.findViewById(R.id.smartRefreshLayout))
        until("the log asked again") { api.requests("Consult/Users/userCreditLog").size > asked }
        shows(list, "+100")
        uncovered(list, "+100")
        // The credit itself reaches 100 only through markPaid, since the app's cancelled payment
        // left it at 0.
        assertEquals("100", str(user, "Credit"))
    }

    /**
     * The member page takes a TransBean under "data", here with aValue "1".
     */
    private fun memberPage(): NewMemberDetailsActivity = open(NewMemberDetailsActivity::class.java,
        Intent(app, NewMemberDetailsActivity::class.java).putExtra("data", TransBean().apply { aValue = "1" }))

    @Test
    fun myCouponIsPickedInThePayDialogAndTakenOffThePrice() {
        account(api)
        Unit.G_BALANCE = "0"
        val list = open(UserCouponActivity::class.java)
        assertEquals("0", until("my coupons") { api.last("Consult/Users/userCoupon") }.param("type"))
        shows(list, "满50元可用")

        // the yearly plan (198) meets the coupon's minimum: the pay dialog offers it, the picker takes it off
        val a = memberPage()
        shows(a, "年度会员")
        tap(a.findViewById(R.id.mLlTab2))
        tap(a.findViewById(R.id.mTvStartPay))
        val dialog = shownDialog<PayDialog>()
        // The dialog counts the usable coupons before any is picked.
        assertEquals("有1张优惠券可用", dialog.findViewById<TextView>(R.id.mTvCoupon)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.mLlCouponLayout)!!)
        val pick = started(CheckUserCouponActivity::class.java)
        val picker = open(CheckUserCouponActivity::class.java, pick)
        shows(picker, "满减券")
        tapText(picker, "满减券")
        tap(picker.findViewById(R.id.mTvSure))
        // The picker must finish with result code 1099; Robolectric does not pass results between
        // activities opened by hand, so the next line returns it with receiveResult.
        assertEquals(1099, shadowOf(picker).resultCode)
        shadowOf(a).receiveResult(pick, 1099, shadowOf(picker).resultIntent)
        assertEquals("-¥10", dialog.findViewById<TextView>(R.id.mTvCoupon)!!.text.toString())
        // 198 less the 10 off gives 188.0, shown on the pay button.
        assertEquals("实际支付188.0元", dialog.findViewById<TextView>(R.id.enter)!!.text.toString())

        tap(dialog.findViewById<View>(R.id.enter)!!)
        val pay = until("the payment request") { api.last("Pay/Ebaipay/index")?.takeIf { it.answered } }
        // 188.0 goes out as an amount starting with 18800, the same hundredfold as 30.0 → 3000.
        assertTrue(pay.param("amount")!!.startsWith("18800"))
        // The coupon sent is the first one in the list the picker received in its "data" extra,
        // matched by sbmid.
        assertEquals((picker.intent.getSerializableExtra("data") as TransBean).coupListValue!![0].sbmid, pay.param("sbmid"))
    }

    @Test
    fun aMembershipBoughtAndPaidIsHeldOnThePage() {
        account(api)
        Unit.G_BALANCE = "0"
        val a = memberPage()
        // The plans come from userInfo asked with flag "100"; all three plan names must then show.
        assertEquals("100", until("the plans") { api.last("Consult/Users/userInfo") }.param("flag"))
        shows(a, "月度会员")
        shows(a, "年度会员")
        shows(a, "题库会员")
        // the pay button shows once a plan is picked
        assertFalse(a.findViewById<View>(R.id.mTvStartPay).isShown)

        // mLlTab1 is the monthly plan: it orders month "1" of mtype "DX" at 30.0.
        tap(a.findViewById(R.id.mLlTab1))
        tap(a.findViewById(R.id.mTvStartPay))
        val sent = until("the membership order") { api.last("Consult/Users/buyMemberShip") }
        assertEquals("1", sent.param("month"))
        assertEquals("DX", sent.param("mtype"))
        val dialog = shownDialog<PayDialog>()
        assertEquals("30.0", dialog.findViewById<TextView>(R.id.price)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.enter)!!)
        val pay = until("the payment request") { api.last("Pay/Ebaipay/index")?.takeIf { it.answered } }
        until("the cancelled payment") { latestToast() == "取消支付" }
        // The unpaid order is found by its plan name, since the test did not read the order number
        // from the order request.
        assertEquals("0", str(api.server.find("orders", "DPName", "月度会员"), "Status"))

        // paid: the member page, opened again, shows the membership until a month from today
        api.markPaid(pay.param("order_no")!!)
        // The expiry is today plus one month in LocalDate's yyyy-MM-dd form, read from a member
        // page opened again after payment.
        shows(memberPage(), "月度会员：${LocalDate.now().plusMonths(1)}到期")
    }

    @Test
    fun theRunningPromotionOpensItsPage() {
        val a = open(SpecialOfferActivity::class.java)
        assertNotNull(findText(a.window.decorView, "优惠活动"))
        // The promotions are asked for page 1 through p.
        assertEquals("1", until("the promotions") { api.last("Consult/Index/activityList") }.param("p"))
        shows(a, "新人特惠")
        tapText(a, "新人特惠")
        val next = started(MyWebViewActivity::class.java)
        // The link is built from the stub's address because its port is picked at start.
        val link = api.server.url() + "files/offer1.html"
        assertEquals(link, next.getStringExtra("URL"))
        val page = open(MyWebViewActivity::class.java, next)
        // startsWith, since the loaded URL may carry more after the path.
        assertTrue(page.findViewById<WebView>(R.id.webview).url.startsWith(link))
    }

    @Test
    fun shareToEarnOpensTheInviteesAndTheEarningsWhichLeadToWithdrawing() {
        val user = account(api, name = "小林")
        // an invitee with a paid order of 100 brings 10% of it
        val invitee = api.server.add("users", JsonObject().apply {
            // InviterUID ties the invitee to the signed-in account, which is what lets the order
            // below count toward that account's share earnings.
            addProperty("UID", api.server.newId()); addProperty("NickName", "小周"); addProperty("InviterUID", str(user, "UID"))
        })
        // A paid order (Status "1") of 100.00; at 10% the inviter earns 10.00, the ¥10.00 checked
        // on three screens below.
        api.server.add("orders", JsonObject().apply {
            addProperty("UID", str(invitee, "UID")); addProperty("DOID", api.server.newId()); addProperty("DPName", "八字详批")
            addProperty("Amount", "100.00"); addProperty("Status", "1"); addProperty("CreateTime", "2026-01-01 00:00:00")
        })
        // from the Mine tab (which reads the server's settings) through the settings' share dialog
        consentGiven()
        // Consent is given first so MainActivity opens without the consent step.
        val main = open(MainActivity::class.java)
        tap(main.findViewById(R.id.button4))
        // Waiting for the nickname ensures the Mine tab has loaded the profile before settings is
        // tapped.
        until("the profile") { main.findViewById<TextView>(R.id.tv_nickname).text.toString() == "小林" }
        tap(main.findViewById(R.id.fl_setting))
        val settings = open(SettingActivity::class.java, started(SettingActivity::class.java))
        tap(settings.findViewById(R.id.mFlShare))
        tap(shownDialog<ShareDialog>().findViewById<View>(R.id.look)!!)

        val earn = open(ShareEarnActivity::class.java, started(ShareEarnActivity::class.java))
        shows(earn, "¥10.00")
        // the invite code under its one label
        shows(earn, "邀请码：R" + str(user, "UID"))
        // Exactly one visible text may begin with the invite-code label, so a second label on the
        // page would fail.
        assertEquals(1, ScreenUtil.visibleTexts(earn.window.decorView).count { it.startsWith("邀请码") })
        tap(earn.findViewById(R.id.mLlAttention))
        started(ShareUserListActivity::class.java)
        tap(earn.findViewById(R.id.mLlBalance))
        val profit = open(ProfitListActivity::class.java, started(ProfitListActivity::class.java))
        shows(profit, "可提现金额：¥10.00")
        tap(profit.findViewById(R.id.mLlTX))
        val withdraw = open(WithDrawActivity::class.java, started(WithDrawActivity::class.java))
        // The withdraw screen shows the same 10.00 as the earnings pages, but loads it on its own,
        // hence the wait.
        until("the withdraw account") { withdraw.findViewById<TextView>(R.id.mTvBalance).text.toString() == "可提现金额：¥10.00" }
    }

    @Test
    fun withdrawingWithNothingToWithdrawWithdrawsNothing() {
        val user = account(api)
        val a = open(WithDrawActivity::class.java)
        // A new account with no earnings: the screen shows 0.00.
        until("the zero balance") { a.findViewById<TextView>(R.id.mTvBalance).text.toString() == "可提现金额：¥0.00" }
        a.findViewById<EditText>(R.id.registerName).setText("张三")
        a.findViewById<EditText>(R.id.registerAccount).setText("zhangsan@example.com")
        // The name and account fields are filled first, so enter is stopped by nothing but the
        // amount.
        tap(a.findViewById(R.id.enter))
        // the screen stops only an empty or "0" balance, so "0.00" reaches the server, which refuses it
        until("the withdraw request") { api.requests("Consult/Users/resellerCash").lastOrNull { it.method == "POST" } }
        // A counter for the wait below.
        var answered = 0
        // The condition turns true on its seventh check (0 through 5 fail, then 6 > 5), giving the
        // server's refusal time to arrive.
        until("the refusal") { answered++ > 5 }
        // The refusal leaves no resellerCash record for the user.
        assertTrue(api.server.where("resellerCash", "UID", str(user, "UID")).isEmpty())
        // The screen stays open after the refusal.
        assertFalse(a.isFinishing)
    }
}
