package com.melrinex.app

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The app's Application, named in the manifest. Screens reach it through `appInstance()` and
 * `Utils.getApp()`: it keeps the page that started a payment (payPageSign), and runs the start-up
 * work that no screen does: the SDKs at start, and those that wait for the privacy consent in
 * [initPrivacyAgreement].
 */
class MyApplication : Application() {

    /** Which screen started the current payment, so only that screen acts on the PaySuccess event. */
    var payPageSign: String? = null
    var goodsName: String? = null
    var orderPaySign: String? = null

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }

    /** Starts what may run only once the user has accepted the privacy policy. */
    fun initPrivacyAgreement() {
    }

    companion object {
        /** Read by library/BaseActivity: dark status-bar text. */
        @JvmField
        var isStatusBarFontColorBlack: Boolean = true
    }
}
