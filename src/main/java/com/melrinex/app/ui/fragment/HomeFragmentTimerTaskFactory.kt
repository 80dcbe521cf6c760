/*
 * Builds a new HomeFragmentTimerTask for the given fragment on each call, since a TimerTask cannot
 * be scheduled twice.
 */
package com.melrinex.app.ui.fragment

import java.util.TimerTask

internal class HomeFragmentTimerTaskFactory(
    private val fragment: HomeFragment
) : Function0<TimerTask> {
  override fun invoke(): TimerTask = HomeFragmentTimerTask(fragment)
}
