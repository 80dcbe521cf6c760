/*
 * Gives tests in this package a session: it runs LoginViewModel's SMS request and then its phone
 * sign-in with the code the stub issued, and stores the returned LoginBean with setUserInfo so the
 * view models created afterwards act as that user.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.ext.setUserInfo
import com.melrinex.app.mvvm.vm.LoginViewModel
import org.robolectric.RuntimeEnvironment

/** Signs in as the app does: the SMS code, the phone sign-in, then the app keeps the session. */
fun ApiStubRule.signIn(phone: String = "13800000000"): LoginBean {
    val vm = LoginViewModel()
    vm.cellphoneSendSms(hashMapOf("cellphone" to phone, "country" to "86", "error" to "0"))
    await { smsCode(phone) != null }
    vm.autoLoginRegister(hashMapOf("cellphone" to phone, "vcode" to smsCode(phone)!!, "areacode" to "86"))
    await { vm.liveData.value?.loginByAccountPasswordBean != null }
    val bean = vm.liveData.value!!.loginByAccountPasswordBean!!
    setUserInfo(RuntimeEnvironment.getApplication(), bean)
    return bean
}
