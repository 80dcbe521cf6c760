/*
 * Click handler that passes the third name of the captured shenSha list to jumpNextPage; the list
 * is read only at click time.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate3Click(
    private val fragment: HomeFragment,
    private val shenSha: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Null list passes null through; a list shorter than three entries throws on the index.
    fragment.jumpNextPage(shenSha?.get(2))
  }
}
