/*
 * Sends entry four of the shenSha list held since construction to jumpNextPage; the mutable list
 * is read only when tapped.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate4Click(
    private val fragment: HomeFragment,
    private val shenSha: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the fourth entry; a null list passes null to jumpNextPage.
    fragment.jumpNextPage(shenSha?.get(3))
  }
}
