/*
 * Forwards the fifth shenSha value to jumpNextPage; since only the list reference is kept, edits
 * made after construction still apply.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate5Click(
    private val fragment: HomeFragment,
    private val shenSha: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the fifth entry, so the list needs at least five items when not null.
    fragment.jumpNextPage(shenSha?.get(4))
  }
}
