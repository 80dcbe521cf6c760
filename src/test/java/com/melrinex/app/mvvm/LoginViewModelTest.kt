/*
 * Checks LoginViewModel's phone sign-in against the stub. The SMS request makes the stub issue a
 * code, and the sign-in must send that code back; a wrong code reaches the error callback, and the
 * live data gets no login bean.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.mvvm.vm.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun signsInByPhoneWithTheCodeTheSmsFlowHandsOut() {
        val bean = api.signIn("13800000001")

        assertEquals("13800000001", bean.cellPhone)
        // The vcode sent at sign-in equals the code the stub issued for that phone.
        assertEquals(api.smsCode("13800000001"), api.last("Consult/Login/userAutoRegister")!!.param("vcode"))
    }

    @Test
    fun aWrongCodeReachesTheErrorCallback() {
        val vm = LoginViewModel()
        var error: ErrorBean? = null
        vm.cellphoneSendSms(hashMapOf("cellphone" to "13800000002"))
        // The code has to exist on the stub first; 000000 is then sent in its place, and the stub
        // answers with error 40002.
        api.await { api.smsCode("13800000002") != null }

        vm.autoLoginRegister(hashMapOf("cellphone" to "13800000002", "vcode" to "000000")) { error = it }
        api.await { error != null }

        assertEquals("40002", error!!.code)
        assertNull(vm.liveData.value!!.loginByAccountPasswordBean)
    }
}
