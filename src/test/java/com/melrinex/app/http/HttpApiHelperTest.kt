/*
 * Runs the older presenter-based HTTP layer against the API stub: a presenter gets the recording
 * view, sends a request and reports to it through onHttpSuccess or onHttpFail. The first test
 * checks the request's signature header, common parameter and decoded answer; the second points
 * the host at an address that never answers and checks the failure path. IGlobal.init must run
 * before any presenter is created.
 */
package com.melrinex.app.http

import com.alibaba.fastjson.JSON
import com.example.httputils.EncryptUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.http.LevelHttpPresenter
import com.melrinex.app.library.http.ZDXHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.manager.ApiHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older HTTP layer (com.example.httputils + library/http): how a request is built, signed and answered. */
@RunWith(RobolectricTestRunner::class)
class HttpApiHelperTest {
    @get:Rule
    val api = ApiStubRule()

    /**
     * Records the last callback of each kind; loading ends false only if every show was followed
     * by its dismiss.
     */
    private val view = object : ZDXHttpView {
        var success: Any? = null
        var failure: String? = null
        var loading = false
        override fun onHttpSuccess(requestCode: Int, data: Any?) { success = data }
        override fun onHttpFail(requestCode: Int, data: String?) { failure = data }
        override fun onHttpLoadingDialogShow() { loading = true }
        override fun onHttpLoadingDialogDismiss() { loading = false }
        override fun setNetworkStackTag(count: Int) {}
        override fun showToast(msg: String?) {}
    }

    @Before
    fun setUp() {
        IGlobal.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aSignedRequestWithTheCommonParametersGetsTheSmsCode() {
        // The query string is passed ready-made, and the same path plus query is what the
        // signature is computed over.
        ZDXHttpPresenter(view).smsVCode(IGlobal.REQUEST_CODE_SMS_CODE, "?cellphone=13800000000")
        api.await { view.success != null }

        val request = api.last("Consult/Login/smsVcode")!!
        // The sign header must equal the SHA-1 of the path and query salted with the nonce sent in
        // its own header.
        assertEquals(EncryptUtils.getSHA1Encryption("Consult/Login/smsVcode?cellphone=13800000000", request.headers["x-api-nonce"]),
            request.headers["x-api-sign"])
        assertEquals("zdongxuan", request.param("app"))
        // The answer is a JSON string; its data.smscode must equal the code the stub holds for
        // that number.
        assertEquals(api.smsCode("13800000000"), JSON.parseObject(view.success as String).getJSONObject("data").getString("smscode"))
        assertEquals(false, view.loading)
    }

    @Test
    fun aRequestThatGetsNoAnswerReachesTheFailurePath() {
        // Sets the host property to a loopback address where this request gets no answer.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:9/")

        LevelHttpPresenter(view).findGame(201, "")
        // Waits for the failure callback rather than a timeout of its own, so the presenter's own
        // error handling is what is tested.
        api.await { view.failure != null }

        assertNotNull(view.failure)
        assertEquals(false, view.loading)
    }
}
