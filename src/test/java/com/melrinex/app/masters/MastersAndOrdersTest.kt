/*
 * Checks the master list, a master's profile opened from a list row, and the user's consultation
 * order list. These tests use the SignedInScreens helpers: signIn as "u1", start the screen, wait
 * with answered for its request, then read the screen's texts. The tall-screen qualifier lets the
 * lists lay out every row the checks read. The order test adds its order to the stub server before
 * the screen opens.
 */
package com.melrinex.app.masters

import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.ScreenUtil
import com.melrinex.app.mastersay.SignedInScreens.answered
import com.melrinex.app.mastersay.SignedInScreens.click
import com.melrinex.app.mastersay.SignedInScreens.signIn
import com.melrinex.app.mastersay.SignedInScreens.start
import com.melrinex.app.mastersay.SignedInScreens.texts
import com.melrinex.app.shell.open
import com.melrinex.app.shell.started
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.OrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Jobs 49, 50 and 57: the masters list, a master's profile opened from its row, and my consultation orders, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lists lay out every row the checks read
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MastersAndOrdersTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aRowOfTheMasterListOpensTheMastersProfile() {
        // The account "u1" matches the UID on the order that the second test adds.
        signIn(api, "u1")
        val list = start(MasterListActivity::class.java)
        answered(api, "Consult/Master/masterList")
        // The list is requested from page "1".
        assertEquals("1", api.last("Consult/Master/masterList")!!.param("p"))
        // each row: the master, years, followers, tags, and its figures with their captions
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf(
            "青松老师", "从业20年", "120人关注", "婚姻", "已服务", "300", "次", "平均", "1", "分钟响应", "立即咨询", "明月老师")))
        ScreenUtil.screenshot(list.window.decorView, File("target/screenshots/master-list.png"))

        // "立即咨询" on the first row starts MasterDetailActivity, and open builds that activity from
        // the captured intent.
        click(list, "立即咨询")
        val detail = open(MasterDetailActivity::class.java, started(MasterDetailActivity::class.java))
        answered(api, "Consult/Master/masterInfo")
        // The profile is requested for MASTER, the master in the first row.
        assertEquals(MASTER, api.last("Consult/Master/masterInfo")!!.param("muid"))
        // the master's name heads the screen, and the services are listed
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("青松老师老师详情", "文字咨询", "语音咨询")))
    }

    @Test
    fun orderListShowsMyOrders() {
        signIn(api, "u1")
        // The order belongs to "u1" with MASTER and carries Status "1". The comment below places
        // that status under 未回复.
        api.server.add("orders", JsonObject().apply {
            addProperty("UID", "u1")
            addProperty("DOID", "o1")
            addProperty("MUID", MASTER)
            addProperty("DPID", "11")
            addProperty("DPName", "文字咨询")
            addProperty("ByName", "青松老师")
            addProperty("DOName", "青松老师")
            addProperty("Amount", "99")
            addProperty("Status", "1")
        })
        val orders = start(OrderListActivity::class.java)
        answered(api, "Consult/Orders/orderList")
        // it opens on 已完成; the paid, unanswered order is under 未回复
        click(orders, "未回复")
        // The second answered call waits on the orderList request that follows the tab switch,
        // before the rows are read.
        answered(api, "Consult/Orders/orderList", 1)
        assertTrue(texts(orders).contains("文字咨询"))
    }
}
