/*
 * Passes index 6 of the captured shenSha list to jumpNextPage, looking it up each time the view is
 * tapped.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate7Click(
    private val fragment: HomeFragment,
    private val shenSha: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the seventh entry; a shorter non-null list throws IndexOutOfBoundsException.
    fragment.jumpNextPage(shenSha?.get(6))
  }
}
