/*
 * Singleton function object that creates a new ZodiacItemAdapter on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.ZodiacItemAdapter

private object ExerciseRoomDAdapterFactory: () -> ZodiacItemAdapter {
    override fun invoke(): ZodiacItemAdapter = ZodiacItemAdapter()
}
