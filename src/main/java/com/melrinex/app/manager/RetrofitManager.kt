/*
 * Builds the app's single ApiService on the main base address through double-checked locking, and
 * offers createRetrofit so the second manager reuses the same client setup. Every request first
 * passes ApiHost's interceptor, then gets the login and version headers; bodies are read with Gson
 * and each phase times out after 30 seconds.
 */
package com.melrinex.app.manager

import com.blankj.utilcode.util.AppUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's [ApiService] on [MyConstants.BASEURL] (or the server [ApiHost] names). Each request
 * carries the logged-in user (x-api-uid / x-api-token) and the app version.
 */
class RetrofitManager private constructor(baseUrl: String) {

    var apiService: ApiService? = createRetrofit(baseUrl).create(ApiService::class.java)

    companion object {
        @Volatile
        private var instance: RetrofitManager? = null

        @JvmStatic
        fun getInstance(): RetrofitManager = instance ?: synchronized(this) {
            instance ?: RetrofitManager(ApiHost.url(MyConstants.BASEURL)).also { instance = it }
        }

        internal fun createRetrofit(baseUrl: String): Retrofit {
            val client = OkHttpClient.Builder()
                .addInterceptor(ApiHost.interceptor())
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder()
                    // Read inside the interceptor on each request, so a login or logout changes
                    // the headers without rebuilding the client.
                    val uid = G_UID
                    val token = G_TOKEN
                    // Both values must be non-empty; with only one of them set, neither header is
                    // sent.
                    if (uid.isNotEmpty() && token.isNotEmpty()) {
                        builder.header("x-api-uid", uid).header("x-api-token", token)
                    }
                    // A null version name is sent as an empty header value rather than left out.
                    builder.header("version", AppUtils.getAppVersionName() ?: "")
                    chain.proceed(builder.build())
                }
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
