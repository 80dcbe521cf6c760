/*
 * Supplies a new java.util.Timer on each call, as a no-argument function.
 */
package com.melrinex.app.ui.fragment

import java.util.Timer

/**
 * 定时器依赖提供者
 */
object HomeFragmentTimerProvider : () -> Timer {
    override fun invoke(): Timer {
        return Timer()
    }
}
