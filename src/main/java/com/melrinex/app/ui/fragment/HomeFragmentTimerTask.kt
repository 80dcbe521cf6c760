/*
 * Timer task that calls the fragment's getHomeSZTime only when it runs at minute 0, second 5 of an
 * hour, and swallows any exception.
 */
package com.melrinex.app.ui.fragment

import java.util.Calendar
import java.util.TimerTask

internal class HomeFragmentTimerTask(
    private val fragment: HomeFragment
) : TimerTask() {
  override fun run() {
    try {
      val calendar = Calendar.getInstance()
      val min = calendar[Calendar.MINUTE]
      val second = calendar[Calendar.SECOND]
      // A timer firing less often than once a second can skip this one second and miss the hour.
      if (min == 0 && second == 5) {
        fragment.getHomeSZTime()
      }
    } catch (e: Exception) {
    }
  }
}
