/*
 * Holds one ApiService for the second base address, built on first use under double-checked
 * locking so concurrent first calls share one instance; the ApiHost override is applied once, when
 * that instance is built.
 */
package com.melrinex.app.manager

import com.melrinex.app.MyConstants

/**
 * The app's [ApiService] on the second server, [MyConstants.EBC_BASEURL] (or the server [ApiHost]
 * names), with the same client as [RetrofitManager].
 */
class EBCRetrofitManager private constructor(baseUrl: String) {

    var apiService: ApiService? = RetrofitManager.createRetrofit(baseUrl).create(ApiService::class.java)

    companion object {
        @Volatile
        private var instance: EBCRetrofitManager? = null

        @JvmStatic
        fun getInstance(): EBCRetrofitManager = instance ?: synchronized(this) {
            instance ?: EBCRetrofitManager(ApiHost.url(MyConstants.EBC_BASEURL)).also { instance = it }
        }
    }
}
