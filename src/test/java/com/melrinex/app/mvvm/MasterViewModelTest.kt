/*
 * Takes a consultation order through MasterViewModel's three calls in their required order.
 * confirm gives a DOID, create turns that DOID into an order number, and the pay request for that
 * number returns a charge string. Each result must reach the live data before the next call,
 * because the next call's parameters are read from it.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.masters.MASTER
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MasterViewModelTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aConsultationOrderIsPayableAndStaysUnpaidUntilPaid() {
        api.signIn()
        val vm = MasterViewModel()

        vm.confirmMasterOrder(hashMapOf("muid" to MASTER, "dpid" to "11"))
        api.await { vm.liveData.value?.confirmOrderBean != null }
        vm.createMasterOrder(hashMapOf("doid" to vm.liveData.value!!.confirmOrderBean!!.DOID!!, "dpid" to "11"))
        api.await { vm.liveData.value?.submitBean != null }
        val orderNo = vm.liveData.value!!.submitBean!!.orderID!!
        vm.getPayMsg(hashMapOf("order_no" to orderNo, "amount" to "9900", "channel" to "ali_app"))
        api.await { vm.liveData.value?.payResultDataVo != null }

        assertNotNull(vm.liveData.value!!.payResultDataVo!!.chargeString)
        val mine = MineViewModel()
        mine.getOrderList()
        api.await { mine.liveData.value?.orderListBean != null }
        // Getting a charge does not pay the order, so the order list still shows Status 0 for it.
        assertEquals("0", mine.liveData.value!!.orderListBean!!.list[0].Status)
    }
}
