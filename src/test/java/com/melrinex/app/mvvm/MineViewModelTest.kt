/*
 * Runs MineViewModel against a user signed in on the stub. One test edits the profile and reads it
 * back through getUserInfo; the other makes a balance payment that the stub turns down.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.mvvm.vm.MineViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineViewModelTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aNewNicknameShowsInTheProfile() {
        api.signIn()
        val vm = MineViewModel()

        // act 1 with val sets the nickname, as the later read-back of nickName shows.
        vm.editUserInfo(hashMapOf("act" to "1", "val" to "小明"))
        api.await { vm.liveData.value?.editUserBean != null }
        vm.getUserInfo()
        api.await { vm.liveData.value?.memberInfoBean != null }

        assertEquals("小明", vm.liveData.value!!.memberInfoBean!!.nickName)
        assertEquals("1", api.requests("Consult/Users/userInfo")[0].param("act"))
    }

    @Test
    fun payingFromAnEmptyBalanceFails() {
        api.signIn()
        // An unpaid order with Amount 10, owned by the first stored user, who is the one signIn
        // just created.
        val order = api.server.add("orders", com.google.gson.JsonObject().apply {
            addProperty("DOID", "77"); addProperty("orderID", "NO77"); addProperty("Amount", "10")
            addProperty("Status", "0"); addProperty("UID", api.server.list("users")[0].get("UID").asString)
        })
        val vm = MineViewModel()

        vm.payBalance(hashMapOf("doid" to "77"))
        api.await { vm.liveData.value?.paySuccessBean != null }

        // On a refusal paySuccessBean is false rather than null, and the order keeps Status 0.
        assertFalse(vm.liveData.value!!.paySuccessBean!!)
        assertEquals("0", order.get("Status").asString)
    }
}
