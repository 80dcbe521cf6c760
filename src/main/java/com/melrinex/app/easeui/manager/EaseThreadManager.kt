/*
 * One lazily created instance, guarded by double-checked locking, owns a main-thread Handler and a
 * cached thread pool. The pool starts threads as needed and reuses idle ones. Nothing here shuts
 * the pool down, so it lives as long as the process.
 */
package com.melrinex.app.easeui.manager

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main thread or on a background thread.
 */
class EaseThreadManager private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    /** Runs at once when already on the main thread, else posts it there. A null runnable does nothing. */
    fun runOnMainThread(runnable: Runnable?) {
        runnable ?: return
        // Running inline keeps the work in order with the caller's code on the main thread.
        // Posting makes it run after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    fun runOnIOThread(runnable: Runnable?) {
        runnable ?: return
        // Tasks run in parallel with no ordering between them, and each call may use a different
        // thread.
        ioExecutor.execute(runnable)
    }

    companion object {
        @Volatile
        private var instance: EaseThreadManager? = null

        @JvmStatic
        fun getInstance(): EaseThreadManager =
            instance ?: synchronized(this) { instance ?: EaseThreadManager().also { instance = it } }
    }
}
