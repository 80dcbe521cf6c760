package com.melrinex.app.orders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import apistub.area.ServiceArea
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.jumpNextPage
import com.melrinex.app.ext.startUpdateMasterActivity
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.learning.waitFor
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.masters.MASTER
import com.melrinex.app.masters.MASTER_2
import com.melrinex.app.masters.launch
import com.melrinex.app.masters.serverAnswers
import com.melrinex.app.masters.tapInDialog
import com.melrinex.app.masters.textOf
import com.melrinex.app.masters.trans
import com.melrinex.app.masters.transOf
import com.melrinex.app.masters.type
import com.melrinex.app.masters.userRecord
import com.melrinex.app.shell.open
import com.melrinex.app.shell.shownDialog
import com.melrinex.app.shell.shows
import com.melrinex.app.shell.started
import com.melrinex.app.shell.until
import com.melrinex.app.ui.activity.AppreciatedMasterActivity
import com.melrinex.app.ui.activity.ChatHistoryActivity
import com.melrinex.app.ui.activity.ConfirmMasterOrder2Activity
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import com.melrinex.app.ui.activity.EaseChatActivity
import com.melrinex.app.ui.activity.ShareOrderActivity
import com.melrinex.app.ui.activity.UserEvaluateActivity
import com.melrinex.app.ui.activity.OrderDetailActivity
import com.melrinex.app.ui.activity.OrderListActivity
import com.melrinex.app.ui.activity.ReplacementOrderActivity
import com.melrinex.app.ui.activity.UpdateMasterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 51 (book and pay a consultation, then birth data), 57 (my orders), 58 (tipping), 59 (changing the master). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsultOrderTest {
    @get:Rule
    val api = ApiStubRule()

    /** An unpaid order of the signed-in user with master 青松老师, as booking it leaves it on the server. */
    private fun orderOf(uid: String): JsonObject =
        ServiceArea.createOrder(api.server, userRecord(api, uid), "99", "文字咨询").apply {
            addProperty("MUID", MASTER)
            addProperty("DOName", "青松老师")
            addProperty("DPID", "11")
        }

    @Test
    fun aConsultationIsBookedPaidAndDescribed() {
        // the account's birth details, as completing the profile leaves them
        userRecord(api, signIn(api.server)).apply {
            addProperty("Sex", "1"); addProperty("Birthday", "1990-05-01 08:00")
            addProperty("Area", "浙江省"); addProperty("City", "杭州市"); addProperty("County", "上城区")
        }
        // as the master's page opens it for service 11
        val a = launch(ConfirmMasterOrderActivity::class.java, trans(MASTER, "11", ""))
        waitFor("the confirmed order") { textOf(a, R.id.mTvName) == "青松老师" }
        assertEquals("文字咨询", textOf(a, R.id.mTvService))
        assertEquals("¥99", textOf(a, R.id.mTvPrice))
        shows(a, "青松老师")
        ScreenUtil.screenshot(a.window.decorView, File("target/screenshots/confirm-order.png"))

        PayTask.answerNextPaid()
        tap(a.findViewById(R.id.mTvSubmit))
        val pay = shownDialog<PayDialog>()
        ScreenUtil.settle(pay.window!!.decorView)
        // the price with its sign, the balance, both channels and the amount to pay: no empty rows
        assertEquals(listOf("支付", "¥", "99.0", "余额", "0.0元", "支付宝支付", "微信支付", "实际支付99.0元"),
            ScreenUtil.visibleTexts(pay.window!!.decorView))
        ScreenUtil.screenshot(pay.window!!.decorView, File("target/screenshots/pay-consultation.png"))
        tap(pay.findViewById<View>(R.id.enter)!!)
        waitFor("the payment parameters") { api.last("Pay/Ebaipay/index") != null }
        val orderNo = api.last("Pay/Ebaipay/index")!!.param("order_no")!!
        val doid = api.server.find("orders", "orderID", orderNo)!!.get("DOID").asString
        assertEquals(doid, api.last("Consult/Orders/createOrder")!!.param("doid"))
        api.markPaid(orderNo)

        val next = started(ConfirmMasterOrder2Activity::class.java)
        assertEquals(doid, transOf(next).aValue)
        val fill = open(ConfirmMasterOrder2Activity::class.java, next)
        type(fill, R.id.mEtAliAccount, "1990年5月1日辰时 男 杭州 问事业")
        tap(fill.findViewById(R.id.mTvSubmit))
        val detail = started(OrderDetailActivity::class.java)
        assertEquals(doid, transOf(detail).aValue)
        val sent = api.last("Consult/Orders/fillOrderInfo")!!
        assertEquals(doid, sent.param("doid"))
        assertEquals("1990年5月1日辰时 男 杭州 问事业", sent.param("content"))
        // the paid order's detail names its master and offers the chat
        val d = open(OrderDetailActivity::class.java, detail)
        shows(d, "立即在线沟通")
        assertEquals("青松老师", textOf(d, R.id.name))
        // the birth row: the birth time with its lunar date, the sex and the place
        assertEquals("1990-05-01 08:00 农历庚午年四月初七", textOf(d, R.id.birthday))
        assertEquals("男" to "浙江省、杭州市、上城区", textOf(d, R.id.sex) to textOf(d, R.id.address))
    }

    @Test
    fun myOrdersListTheOrderAndItsDetailOpensTheChatHistory() {
        val order = orderOf(signIn(api.server))
        order.add("ButtonStatus", JsonParser.parseString("""{"isShowViewChat":"1"}"""))
        val doid = order.get("DOID").asString
        // push/route page 3 opens my orders
        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "3")
        val list = open(OrderListActivity::class.java, started(OrderListActivity::class.java))
        // it opens on 已完成; the unpaid order is under 待支付
        waitFor("the 已完成 list") { list.networkLoadingComplete }
        tap(list.findViewById(R.id.mLlIndex1))
        shows(list, "文字咨询")

        tapText(list, "文字咨询")
        val detailIntent = started(OrderDetailActivity::class.java)
        assertEquals(doid, transOf(detailIntent).aValue)
        val d = open(OrderDetailActivity::class.java, detailIntent)
        shows(d, "订单未支付")
        assertEquals("文字咨询", textOf(d, R.id.project))
        assertEquals(doid, api.last("Consult/Orders/orderInfo")!!.param("doid"))

        tapText(d, "查看聊天记录")
        open(ChatHistoryActivity::class.java, started(ChatHistoryActivity::class.java))
        waitFor("the chat history") { api.last("Consult/Orders/orderChat") != null }
        assertEquals(doid, api.last("Consult/Orders/orderChat")!!.param("doid"))
    }

    @Test
    fun eachTabListsItsOrdersAndTheChatHistoryListsASentMessage() {
        val uid = signIn(api.server)
        userRecord(api, uid).addProperty("NickName", "小林")
        Unit.G_UTYPE = "1"
        val unpaid = orderOf(uid).get("DOID").asString
        val paid = orderOf(uid)
        api.markPaid(paid.get("orderID").asString)
        val doid = paid.get("DOID").asString
        // the paid order's detail names its asker; its chat sends the master a message
        val d = launch(OrderDetailActivity::class.java, trans(doid))
        shows(d, "立即在线沟通")
        assertEquals("小林", textOf(d, R.id.nickName))
        tapText(d, "立即在线沟通")
        val chat = open(EaseChatActivity::class.java, started(EaseChatActivity::class.java))
        waitFor("the chat's order info") { api.last("Consult/Orders/checkOrderChat") != null }
        // the title comes with the input menu that the chat swaps in for the master
        until("the master's name as the title") { textOf(chat, R.id.commonTitle) == "青松老师" }
        type(chat, R.id.et_sendmessage, "老师您好，想问事业")
        tap(chat.findViewById(R.id.btn_send))

        // my orders: 待支付 lists only the unpaid one, 未回复 only the paid one
        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "3")
        val list = open(OrderListActivity::class.java, started(OrderListActivity::class.java))
        waitFor("the 已完成 list") { list.networkLoadingComplete }
        tap(list.findViewById(R.id.mLlIndex1))
        waitFor("the unpaid tab") { ScreenUtil.settle(list); findText(list.window.decorView, "订单号：$unpaid") != null }
        assertEquals("9", api.last("Consult/Orders/orderList")!!.param("act"))
        assertNull(findText(list.window.decorView, "订单号：$doid"))
        tap(list.findViewById(R.id.mLlIndex2))
        waitFor("the unanswered tab") { ScreenUtil.settle(list); findText(list.window.decorView, "订单号：$unpaid") == null }
        assertEquals("12", api.last("Consult/Orders/orderList")!!.param("act"))
        assertNotNull(findText(list.window.decorView, "订单号：$doid"))
        ScreenUtil.screenshot(list.window.decorView, File("target/screenshots/orders-unanswered.png"))

        // its chat history lists the message
        tapText(d, "查看聊天记录")
        val history = open(ChatHistoryActivity::class.java, started(ChatHistoryActivity::class.java))
        shows(history, "老师您好，想问事业")
        ScreenUtil.screenshot(history.window.decorView, File("target/screenshots/chat-history.png"))
    }

    @Test
    fun aMastersOrdersListAnOrderPutToHimOncePaid() {
        val uid = signIn(api.server)
        val unpaid = orderOf(uid).get("DOID").asString
        val order = orderOf(uid)
        api.markPaid(order.get("orderID").asString)
        val doid = order.get("DOID").asString
        // 青松老师 signs in: an account of user type "2"
        api.server.add("users", JsonParser.parseString("""{"UID":"$MASTER","token":"tk-m501","NickName":"青松老师","Utype":"2"}""").asJsonObject)
        Unit.G_UID = MASTER
        Unit.G_TOKEN = "tk-m501"
        // a master until the test ends: the preferences outlive it
        Unit.G_UTYPE = "2"
        try {
            Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "3")
            val list = open(OrderListActivity::class.java, started(OrderListActivity::class.java))
            // it opens on 已完成, as for every account; a master's 全部 lists the order
            waitFor("the 已完成 list") { list.networkLoadingComplete }
            tapText(list, "全部")
            shows(list, "订单号：$doid")
            assertNull(findText(list.window.decorView, "订单号：$unpaid"))
        } finally {
            Unit.G_UTYPE = ""
        }
    }

    @Test
    fun myConsultationsListOnlyConsultationsPaidLessTheCoupon() {
        val user = userRecord(api, signIn(api.server))
        // a paid top-up and a paid tip, as paying them leaves them
        for ((kind, title) in listOf("topup" to "充值", "admire" to "赞赏青松老师")) {
            val o = ServiceArea.createOrder(api.server, user, "50", title).apply { addProperty("Kind", kind) }
            if (kind == "admire") o.addProperty("MUID", MASTER)
            api.markPaid(o.get("orderID").asString)
        }
        // a consultation of ¥99 booked with the ¥10 coupon
        val a = launch(ConfirmMasterOrderActivity::class.java, trans(MASTER, "11", ""))
        waitFor("the confirmed order") { ScreenUtil.settle(a); a.findViewById<View>(R.id.mLlCoupon).isShown }
        assertEquals("有1张优惠券", textOf(a, R.id.mTvCoupon))
        tap(a.findViewById(R.id.mLlCoupon))
        tapText(a, "满减券")
        tap(a.findViewById(R.id.mTvCouponSure))
        assertEquals("89.0", textOf(a, R.id.mTvSumPrice))
        tap(a.findViewById(R.id.mTvSubmit))
        tap(shownDialog<PayDialog>().findViewById<View>(R.id.enter)!!)
        waitFor("the payment parameters") { api.last("Pay/Ebaipay/index")?.answered == true }
        val orderNo = api.last("Pay/Ebaipay/index")!!.param("order_no")!!
        api.markPaid(orderNo)
        val doid = api.server.find("orders", "orderID", orderNo)!!.get("DOID").asString

        // 未回复 lists the consultation alone, at what was paid
        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "3")
        val list = open(OrderListActivity::class.java, started(OrderListActivity::class.java))
        waitFor("the 已完成 list") { list.networkLoadingComplete }
        tap(list.findViewById(R.id.mLlIndex2))
        waitFor("the unanswered tab") { ScreenUtil.settle(list); findText(list.window.decorView, "订单号：$doid") != null }
        ScreenUtil.screenshot(list.window.decorView, File("target/screenshots/orders-consultations.png"))
        assertEquals("¥89", textOf(list, R.id.pay_price))
        assertNull(findText(list.window.decorView, "充值"))
        assertNull(findText(list.window.decorView, "赞赏青松老师"))
    }

    @Test
    fun theOrderListOpensWithCompletedMarkedAndListsOnlyReviewedOrders() {
        val uid = signIn(api.server)
        val unpaid = orderOf(uid).get("DOID").asString
        val paid = orderOf(uid)
        api.markPaid(paid.get("orderID").asString)
        val reviewed = orderOf(uid)
        api.markPaid(reviewed.get("orderID").asString)
        val doid = reviewed.get("DOID").asString
        // its review, as evaluating the order leaves it
        api.server.add("reviews", JsonObject().apply { addProperty("DOID", doid); addProperty("MUID", MASTER) })
        reviewed.addProperty("IsReview", "1")

        Robolectric.buildActivity(Activity::class.java).setup().get().jumpNextPage("", "3")
        val list = open(OrderListActivity::class.java, started(OrderListActivity::class.java))
        shows(list, "订单号：$doid")
        assertEquals("0", api.last("Consult/Orders/orderList")!!.param("act"))
        // a user's tabs (no 全部), 已完成 marked
        val tabs = list.findViewById<View>(R.id.mLlIndex4).parent as View
        assertEquals(listOf("待支付", "未回复", "进行中", "已完成"), ScreenUtil.visibleTexts(tabs))
        assertEquals(listOf(R.id.mIvIndexBottom4), listOf(R.id.mIvIndexBottom1, R.id.mIvIndexBottom2,
            R.id.mIvIndexBottom3, R.id.mIvIndexBottom4).filter { list.findViewById<View>(it).isShown })
        // only the reviewed order, shown 已完成
        assertNull(findText(list.window.decorView, "订单号：$unpaid"))
        assertNull(findText(list.window.decorView, "订单号：${paid.get("DOID").asString}"))
        assertEquals("已完成", textOf(list, R.id.status_text))
    }

    @Test
    fun aPaidOrdersDetailCaptionsItsRowsAndEachButtonOpensItsPage() {
        val order = orderOf(signIn(api.server))
        api.markPaid(order.get("orderID").asString)
        order.add("ButtonStatus", JsonParser.parseString("""{"isShowChat":"1","isShowViewChat":"1","isShowReivew":"1","isShowShare":"1"}"""))
        val doid = order.get("DOID").asString
        val d = launch(OrderDetailActivity::class.java, trans(doid))
        shows(d, "立即在线沟通")
        ScreenUtil.settle(d)
        // each value under its caption
        val rows = ScreenUtil.visibleTexts(d.findViewById(R.id.order_service_project))
        assertEquals(listOf("订单编号", doid, "下单时间"), rows.take(3))
        assertEquals(listOf("服务项目", "文字咨询", "订单金额", "¥99.0", "实付金额", "99"), rows.subList(4, 10))
        assertFalse("优惠：" in rows) // no coupon, no discount row

        tapText(d, "立即在线沟通")
        started(EaseChatActivity::class.java)
        tapText(d, "查看聊天记录")
        started(ChatHistoryActivity::class.java)
        tapText(d, "立即评价/晒单")
        started(UserEvaluateActivity::class.java)
        tapText(d, "我要晒单（奖励5-10元）")
        started(ShareOrderActivity::class.java)
    }

    @Test
    fun aTipBecomesAnUnpaidTipOrder() {
        signIn(api.server)
        // as the order detail's tip button opens it
        val app = RuntimeEnvironment.getApplication()
        val a = open(AppreciatedMasterActivity::class.java, Intent(app, AppreciatedMasterActivity::class.java).putExtra("MASTER_ID", MASTER))
        waitFor("the tip summary") { api.last("Consult/Orders/orderAdmire") != null }
        assertEquals(MASTER, api.last("Consult/Orders/orderAdmire")!!.param("muid"))
        shows(a, "50元")
        tapText(a, "50元")

        val r = open(ReplacementOrderActivity::class.java, started(ReplacementOrderActivity::class.java))
        shows(r, "青松老师")
        tap(r.findViewById(R.id.enter))
        waitFor("the tip order") { api.requests("Consult/Orders/orderAdmire").any { it.method == "POST" } }
        val sent = api.requests("Consult/Orders/orderAdmire").last { it.method == "POST" }
        assertEquals(MASTER, sent.param("muid"))
        assertEquals("50", sent.param("amount"))
        assertEquals("7", sent.param("dpid"))
        shownDialog<PayDialog>()
    }

    @Test
    fun aServiceIsPickedOnTheMakeUpOrder() {
        signIn(api.server)
        val app = RuntimeEnvironment.getApplication()
        val a = open(AppreciatedMasterActivity::class.java, Intent(app, AppreciatedMasterActivity::class.java).putExtra("MASTER_ID", MASTER))
        shows(a, "50元")
        tap(a.findViewById(R.id.bd))
        val r = open(ReplacementOrderActivity::class.java, started(ReplacementOrderActivity::class.java))
        shows(r, "青松老师")
        // the service row spans the card and asks for a pick; the picker offers the master's services
        assertEquals("请选择服务项目", r.findViewById<TextView>(R.id.product).hint.toString())
        tap(r.findViewById(R.id.product))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        ScreenUtil.settle(picker)
        val wheel = wheelOf(picker)!!
        assertEquals(listOf("文字咨询  ¥99", "语音咨询  ¥199"), wheel.displayedValues.toList())
        wheel.value = 1
        tapText(picker, "确定")
        assertEquals("语音咨询   ¥199", textOf(r, R.id.product))
        ScreenUtil.screenshot(r.window.decorView, File("target/screenshots/make-up-order.png"))
        tap(r.findViewById(R.id.enter))
        val order = transOf(started(ConfirmMasterOrderActivity::class.java))
        assertEquals(MASTER to "12", order.aValue to order.bValue)
    }

    /** The first wheel of a picker under [v], or null. */
    private fun wheelOf(v: View): NumberPicker? {
        if (v is NumberPicker) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) wheelOf(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun theMasterOfAnOrderIsChanged() {
        val doid = orderOf(signIn(api.server)).get("DOID").asString
        serverAnswers(api, "Consult/Master/replaceMaster",
            """{"list":[{"UID":"$MASTER_2","ByName":"明月老师","DPID":"11","Price":"99","PriceDiff":"0"}],"otherList":[],"pages":1}""")
        // as the chat's order card opens it
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.startUpdateMasterActivity(from, doid)
        val u = open(UpdateMasterActivity::class.java, started(UpdateMasterActivity::class.java))
        shows(u, "明月老师")
        assertEquals(doid, api.last("Consult/Master/replaceMaster")!!.param("doid"))

        tapText(u, "明月老师")
        tapInDialog("确定更换")
        waitFor("the change") { api.last("Consult/Orders/orderReplaceMaster") != null }
        val sent = api.last("Consult/Orders/orderReplaceMaster")!!
        assertEquals(doid, sent.param("doid"))
        assertEquals(MASTER_2, sent.param("muid"))
    }
}
