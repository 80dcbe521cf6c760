/*
 * Tap handler for the sixth slot of the shenSha list it was built with, handing that value to the
 * fragment's jumpNextPage.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate6Click(
    private val fragment: HomeFragment,
    private val shenSha: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the sixth entry; a null list yields null rather than throwing.
    fragment.jumpNextPage(shenSha?.get(5))
  }
}
