package com.melrinex.app.wallet

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.ApiStubServer.str
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_BALANCE
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.shell.account
import com.melrinex.app.shell.app
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.BalanceListActivity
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 23–28: balance and top-up, credits, coupons, membership, promotions, share-to-earn. Payments stay unpaid. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun topUpAsksForAPaymentThatStaysUnpaid() {
        account(api)
        Unit.G_BALANCE = "0"
        val list = open(BalanceListActivity::class.java)
        assertEquals("1035", until("the balance log") { api.last("Consult/Users/userFinanceLog") }.param("type"))
        tap(list.findViewById(R.id.go_pay))

        val a = open(TopUpActivity::class.java, started(TopUpActivity::class.java))
        tapText(a, "\u00a5 30")
        assertEquals("30", a.findViewById<TextView>(R.id.r_tv).text.toString())
        tap(a.findViewById(R.id.enter))
        tap(shownDialog<PayDialog>().findViewById<View>(R.id.enter)!!)
        val pay = until("the payment request") { api.last("Pay/Ebaipay/index") }
        assertTrue(pay.param("amount")!!.startsWith("3000"))
        assertEquals("ali_app", pay.param("channel"))
        assertEquals("0", Unit.G_BALANCE)
    }

    @Test
    fun theCreditLogLeadsToBuyingCreditsWhichNeedsAnAmount() {
        account(api)
        val list = open(ResellerBalanceListActivity::class.java, Intent(app, ResellerBalanceListActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "12" }))
        assertEquals("12", list.findViewById<TextView>(R.id.tv_text).text.toString())
        until("the credit log") { api.last("Consult/Users/userCreditLog") }
        tap(list.findViewById(R.id.go_pay))

        val a = open(YZTopUpActivity::class.java, started(YZTopUpActivity::class.java))
        assertEquals("2", until("the credit offers") { api.last("Consult/Users/buyCredit") }.param("act"))
        tap(a.findViewById(R.id.enter))
        assertEquals("未选择购买金额", latestToast())
        assertTrue(api.requests("Consult/Users/buyCredit").none { it.method == "POST" })
    }

    @Test
    fun myCouponsLoadAndAPickedCouponGoesBackToThePayment() {
        account(api)
        open(UserCouponActivity::class.java)
        assertEquals("0", until("my coupons") { api.last("Consult/Users/userCoupon") }.param("type"))

        val coupon = CouponItemBean().apply {
            sbmid = "s1"; status = "0"; fun_name = "新人券"; type_money = "5"; min_goods_amount = "20"; use_last_date = "2027-01-01"
        }
        val a = open(CheckUserCouponActivity::class.java, Intent(app, CheckUserCouponActivity::class.java)
            .putExtra("data", TransBean().apply { coupListValue = mutableListOf(coupon) }))
        tap(a.findViewById(R.id.mTvSure))
        assertEquals("请选择优惠券", latestToast())
        shows(a, "新人券")
        tapText(a, "新人券")
        assertEquals("已优惠\u00a55", a.findViewById<TextView>(R.id.mTvPrice).text.toString())
        tap(a.findViewById(R.id.mTvSure))
        assertEquals(1099, shadowOf(a).resultCode)
        assertEquals("s1", (shadowOf(a).resultIntent.getSerializableExtra("data") as CouponItemBean).sbmid)
    }

    @Test
    fun buyingMembershipMakesAnUnpaidOrderAndOffersPayment() {
        val user = account(api)
        user.add("VipGroup", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("VipName", "月度会员"); addProperty("VipType", "DX"); addProperty("VipPrice", "30.00"); addProperty("VipMonth", "1")
            })
        })
        val a = open(NewMemberDetailsActivity::class.java, Intent(app, NewMemberDetailsActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "1" }))
        assertEquals("100", until("the plans") { api.last("Consult/Users/userInfo") }.param("flag"))
        shows(a, "月度会员")
        tap(a.findViewById(R.id.mTvStartPay))
        assertEquals("请选择会员类型", latestToast())

        tap(a.findViewById(R.id.mLlTab1))
        tap(a.findViewById(R.id.mTvStartPay))
        val sent = until("the membership order") { api.last("Consult/Users/buyMemberShip") }
        assertEquals("1", sent.param("month"))
        assertEquals("DX", sent.param("mtype"))
        shownDialog<PayDialog>()
        assertEquals("0", str(api.server.find("orders", "DPName", "月度会员"), "Status"))
    }

    @Test
    fun promotionsAreLoaded() {
        val a = open(SpecialOfferActivity::class.java)
        assertNotNull(findText(a.window.decorView, "优惠活动"))
        assertEquals("1", until("the promotions") { api.last("Consult/Index/activityList") }.param("p"))
    }

    @Test
    fun shareToEarnLoadsItsAccountAndEarningsLeadToWithdrawing() {
        account(api)
        open(ShareEarnActivity::class.java)
        until("the distribution account") { api.last("Consult/Users/userReseller") }

        val profit = open(ProfitListActivity::class.java, Intent(app, ProfitListActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "88"; bValue = "100" }))
        shows(profit, "可提现金额：¥88")
        tap(profit.findViewById(R.id.mLlTX))
        open(WithDrawActivity::class.java, started(WithDrawActivity::class.java))
        until("the withdraw account") { api.last("Consult/Users/resellerCash") }
    }

    @Test
    fun withdrawingWithNothingToWithdrawWithdrawsNothing() {
        val user = account(api)
        val a = open(WithDrawActivity::class.java)
        until("the zero balance") { a.findViewById<TextView>(R.id.mTvBalance).text.toString() == "可提现金额：¥0.00" }
        a.findViewById<EditText>(R.id.registerName).setText("张三")
        a.findViewById<EditText>(R.id.registerAccount).setText("zhangsan@example.com")
        tap(a.findViewById(R.id.enter))
        // the screen stops only an empty or "0" balance, so "0.00" reaches the server, which refuses it
        until("the withdraw request") { api.requests("Consult/Users/resellerCash").lastOrNull { it.method == "POST" } }
        var answered = 0
        until("the refusal") { answered++ > 5 }
        assertTrue(api.server.where("resellerCash", "UID", str(user, "UID")).isEmpty())
        assertFalse(a.isFinishing)
    }
}
