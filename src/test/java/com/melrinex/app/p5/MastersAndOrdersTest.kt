package com.melrinex.app.p5

import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.TransBean
import com.melrinex.app.p6.P6Screens.answered
import com.melrinex.app.p6.P6Screens.signIn
import com.melrinex.app.p6.P6Screens.start
import com.melrinex.app.p6.P6Screens.texts
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.OrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 49, 50 and 57: the masters list, a master's profile and my consultation orders, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lists lay out every row the checks read
@org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
class MastersAndOrdersTest {

    @get:Rule
    val api = ApiStubRule()

    @Test
    fun masterListShowsTheMasters() {
        signIn(api, "u1")
        val list = start(MasterListActivity::class.java)
        answered(api, "Consult/Master/masterList")
        assertEquals("1", api.last("Consult/Master/masterList")!!.param("p"))
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("青松老师", "明月老师")))
    }

    @Test
    fun masterProfileLoadsTheMasterAndItsServices() {
        signIn(api, "u1")
        val detail = start(MasterDetailActivity::class.java, TransBean().apply { aValue = "501" })
        answered(api, "Consult/Master/masterInfo")
        assertEquals("501", api.last("Consult/Master/masterInfo")!!.param("muid"))
        // the master's name heads the screen, and the services are listed
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("青松老师老师详情", "文字咨询", "语音咨询")))
    }

    @Test
    fun orderListShowsMyOrders() {
        signIn(api, "u1")
        api.server.add("orders", JsonObject().apply {
            addProperty("UID", "u1")
            addProperty("DOID", "o1")
            addProperty("MUID", "501")
            addProperty("DPName", "文字咨询")
            addProperty("ByName", "青松老师")
            addProperty("DOName", "青松老师")
            addProperty("Amount", "99")
            addProperty("Status", "1")
        })
        val orders = start(OrderListActivity::class.java)
        answered(api, "Consult/Orders/orderList")
        assertTrue(texts(orders).contains("文字咨询"))
    }
}
