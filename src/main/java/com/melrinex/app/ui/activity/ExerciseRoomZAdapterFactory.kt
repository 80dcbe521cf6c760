/*
 * Singleton factory function; each invoke returns a fresh ZodiacItemAdapter instance.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.ZodiacItemAdapter

private object ExerciseRoomZAdapterFactory: () -> ZodiacItemAdapter {
    override fun invoke(): ZodiacItemAdapter = ZodiacItemAdapter()
}
