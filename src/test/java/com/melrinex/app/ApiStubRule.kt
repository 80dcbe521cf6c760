package com.melrinex.app

import android.os.Looper
import apistub.ApiStubServer
import com.melrinex.app.manager.ApiHost
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the API stand-in (stubs/apistub) on a free port of 127.0.0.1 and points the app at it
 * (the setting [ApiHost.PROPERTY]); each test starts from the data files, with no request recorded.
 *
 *     @get:Rule val api = ApiStubRule()
 *     ...
 *     api.await { vm.liveData.value != null }
 *     assertEquals("13800000000", api.last("Consult/Login/userAutoRegister")!!.param("cellphone"))
 */
class ApiStubRule : ExternalResource() {

    lateinit var server: ApiStubServer
        private set

    override fun before() {
        server = ApiStubServer.start(File("stubs/apistub/data"))
        server.reset()
        System.setProperty(ApiHost.PROPERTY, server.url())
    }

    /**
     * Answers still on their way (the screens stay open) reach the main looper before it is reset for the
     * next test, not in the next test's start.
     */
    override fun after() = Thread.sleep(300)

    /** The requests that reached the stand-in at [path] (e.g. "Consult/Login/login"), oldest first. */
    fun requests(path: String): List<ApiStubServer.Request> = server.requests(path)

    /** The last request that reached the stand-in at [path], or null. */
    fun last(path: String): ApiStubServer.Request? = server.last(path)

    /** The SMS code the stand-in handed out for [phone]. */
    fun smsCode(phone: String): String? = server.smsCode(phone)

    /** Marks an order paid, as the payment provider would (only a test does this). */
    fun markPaid(orderNo: String) = server.markPaid(orderNo)

    /**
     * Runs the main looper until [done] holds (answers come back on OkHttp's threads and are handed to
     * the main thread), at most [timeoutMs].
     */
    fun await(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the API stand-in's answer" }
            Thread.sleep(10)
        }
    }
}
