/*
 * Checks the guard rules around consultation orders on the ApiStubRule server. Booking needs a
 * signed-in user, and a cancelled payment leaves the order unpaid. A review is refused until the
 * order is paid, and birth data and custom tip amounts are checked before any request goes out.
 * Each test drives one screen, then checks the toast and either the server's tables or that the
 * guarded request was never logged.
 */
package com.melrinex.app.orders

import android.content.Intent
import android.view.View
import apistub.area.ServiceArea
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ext.startUserEvaluateActivity
import com.melrinex.app.learning.latestToast
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.login.PasswordActivity
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.masters.MASTER
import com.melrinex.app.masters.launch
import com.melrinex.app.masters.startedNow
import com.melrinex.app.masters.textOf
import com.melrinex.app.masters.trans
import com.melrinex.app.masters.type
import com.melrinex.app.masters.userRecord
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.ConfirmMasterOrder2Activity
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import com.melrinex.app.ui.activity.OrderDetailActivity
import com.melrinex.app.ui.activity.ReplacementOrderActivity
import com.melrinex.app.ui.activity.UserEvaluateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The rules the consultation orders rest on: sign-in, payment, reviews, required fields. */
@RunWith(RobolectricTestRunner::class)
// real text metrics, as on a phone: with the legacy ones the pay dialog outgrows the default 470dp screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderRulesTest {
    /**
     * A new server and request log per test, so the checks that a request was never made see only
     * this test's requests.
     */
    @get:Rule
    val api = ApiStubRule()


    @Test
    fun aLoggedOutUserCannotBookAndIsSentToLogIn() {
        // No one is signed in here.
        launch(ConfirmMasterOrderActivity::class.java, trans(MASTER, "11", ""))
        waitFor("the refused confirmation") { api.last("Consult/Orders/confirmOrder") != null }
        // The refused confirmation sends the user to PasswordActivity, and no order row is
        // created.
        started(PasswordActivity::class.java)
        assertTrue(api.server.list("orders").isEmpty())
    }

    @Test
    fun aCancelledPaymentLeavesTheOrderUnpaidAndGoesNoFurther() {
        signIn(api.server)
        val a = launch(ConfirmMasterOrderActivity::class.java, trans(MASTER, "11", ""))
        waitFor("the confirmed order") { textOf(a, R.id.mTvName) == "青松老师" }
        tap(a.findViewById(R.id.mTvSubmit))
        // No payment success is armed here, so the payment ends with 取消支付.
        tap(shownDialog<PayDialog>().findViewById<View>(R.id.enter)!!)
        waitFor("the payment parameters") { api.last("Pay/Ebaipay/index") != null }
        until("the payment's end") { latestToast() == "取消支付" }
        val orderNo = api.last("Pay/Ebaipay/index")!!.param("order_no")!!
        // Status 0 is the unpaid state the order was created in, and it stays so after the cancel.
        assertEquals("0", api.server.find("orders", "orderID", orderNo)!!.get("Status").asString)
        assertTrue(startedNow(ConfirmMasterOrder2Activity::class.java).isEmpty())
    }

    @Test
    fun anOrderIsReviewedOnlyOnceItIsPaid() {
        val uid = signIn(api.server)
        // Created unpaid, so the server refuses the first review.
        val order = ServiceArea.createOrder(api.server, userRecord(api, uid), "99", "文字咨询")
        order.addProperty("MUID", MASTER)
        // as the order detail's review button opens it
        startUserEvaluateActivity(RuntimeEnvironment.getApplication(), order.get("DOID").asString, null)
        val e = open(UserEvaluateActivity::class.java, started(UserEvaluateActivity::class.java))
        // Empty content is refused on the screen: a toast and no orderReview request.
        tap(e.findViewById(R.id.enter))
        assertEquals("请输入评价内容", latestToast())
        assertNull(api.last("Consult/Orders/orderReview"))

        type(e, R.id.content, "老师很耐心，说得准")
        tap(e.findViewById(R.id.enter))
        // This refusal comes from the server: the request is sent, but no review is stored for the
        // doid.
        until("the refusal") { latestToast() == "订单未完成，不能评价" }
        val doid = order.get("DOID").asString
        assertTrue(api.server.where("reviews", "DOID", doid).isEmpty())

        // Once the order is paid, the same screen's submit succeeds and the review row carries the
        // typed text.
        api.markPaid(order.get("orderID").asString)
        tap(e.findViewById(R.id.enter))
        until("the review") { latestToast() == "评价成功" }
        assertEquals("老师很耐心，说得准", api.server.where("reviews", "DOID", doid)[0].get("Content").asString)

        // the master replies; the order's detail (as my orders open it) shows the review and the reply
        api.server.find("reviews", "DOID", doid)!!.addProperty("Reply", "多谢信任")
        val d = launch(OrderDetailActivity::class.java, trans(doid))
        shows(d, "老师很耐心，说得准")
        // A reviewed order's detail shows 订单已完成 and the reply prefixed with 老师回复：.
        assertEquals("订单已完成", textOf(d, R.id.status_text))
        assertEquals("老师回复：多谢信任", textOf(d, R.id.master_reply_tv))
    }

    @Test
    fun birthDataMustNotBeEmpty() {
        signIn(api.server)
        val fill = launch(ConfirmMasterOrder2Activity::class.java, trans("9001"))
        // Whitespace alone counts as empty: three spaces get 请输入内容 and no fillOrderInfo request.
        type(fill, R.id.mEtAliAccount, "   ")
        tap(fill.findViewById(R.id.mTvSubmit))
        assertEquals("请输入内容", latestToast())
        assertNull(api.last("Consult/Orders/fillOrderInfo"))
    }

    @Test
    fun aCustomTipBelowTenYuanIsRefused() {
        signIn(api.server)
        // the tip screen's "other amount" button
        val intent = Intent(RuntimeEnvironment.getApplication(), ReplacementOrderActivity::class.java)
            .putExtra("MASTER_ID", MASTER).putExtra("customPrice", true)
        // customPrice true makes the screen take a typed amount in custom_price.
        val r = open(ReplacementOrderActivity::class.java, intent)
        // 5 is below the minimum of 10, so the toast 最低输入10元 appears and no POST to orderAdmire is
        // made.
        type(r, R.id.custom_price, "5")
        tap(r.findViewById(R.id.enter))
        assertEquals("最低输入10元", latestToast())
        assertTrue(api.requests("Consult/Orders/orderAdmire").none { it.method == "POST" })
    }

    @Test
    fun aTipCarriesTheTypedMessage() {
        signIn(api.server)
        val intent = Intent(RuntimeEnvironment.getApplication(), ReplacementOrderActivity::class.java)
            .putExtra("MASTER_ID", MASTER).putExtra("customPrice", true)
        val r = open(ReplacementOrderActivity::class.java, intent)
        // 20 passes the minimum of 10; the message in edit_text is sent as content.
        type(r, R.id.custom_price, "20")
        type(r, R.id.edit_text, "讲得很透彻")
        tap(r.findViewById(R.id.enter))
        // until returns the non-null value its block yields, here the last POST to orderAdmire.
        val sent = until("the tip order") { api.requests("Consult/Orders/orderAdmire").lastOrNull { it.method == "POST" } }
        assertEquals("20", sent.param("amount"))
        assertEquals("讲得很透彻", sent.param("content"))
    }
}
