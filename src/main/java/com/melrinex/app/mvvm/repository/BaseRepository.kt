/*
 * Wraps each suspend request so a failure comes back as an error-coded BaseBean; the second
 * safeApiCall only logs the label, path and parameters before delegating to the first.
 */
package com.melrinex.app.mvvm.repository

import com.blankj.utilcode.util.LogUtils
import com.melrinex.app.bean.BaseBean
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/**
 * Base of the repositories: [safeApiCall] runs one request and turns a failed request (no
 * connection, an HTTP error status, an answer that does not parse) into a [BaseBean] carrying an
 * error code and message, so the view models take their usual error path (convertBean / code200)
 * instead of an exception.
 */
open class BaseRepository {

    suspend fun <T> safeApiCall(call: suspend () -> BaseBean<T>): BaseBean<T> {
        return try {
            call()
        } catch (e: CancellationException) {
            // Caught first and rethrown, because CancellationException is itself an Exception and
            // the general catch below would otherwise turn a cancelled coroutine into an error
            // result.
            throw e
        } catch (e: Exception) {
            LogUtils.e("safeApiCall", e)
            BaseBean<T>().apply {
                when (e) {
                    is HttpException -> {
                        // The HTTP status becomes the code: a 500 answer gives errcode "500" and a
                        // message carrying 500.
                        errcode = e.code().toString()
                        errmsg = "服务器异常(${e.code()})"
                    }
                    is IOException -> {
                        errcode = NETWORK_ERROR
                        errmsg = "网络连接失败，请检查网络"
                    }
                    else -> {
                        // Any other exception, such as a parse error, shares NETWORK_ERROR with a
                        // lost connection; only the message tells them apart.
                        errcode = NETWORK_ERROR
                        errmsg = "数据解析失败"
                    }
                }
            }
        }
    }

    /**
     * As [safeApiCall], logging the request under [label] with its [path] and parameters.
     */
    suspend fun <T> safeApiCall(
        path: String,
        map: Map<String, String>,
        label: String,
        call: suspend () -> BaseBean<T>
    ): BaseBean<T> {
        LogUtils.d(label, path, map)
        return safeApiCall(call)
    }

    companion object {
        /** errcode of a request that got no answer from the server */
        const val NETWORK_ERROR = "-1"
    }
}
