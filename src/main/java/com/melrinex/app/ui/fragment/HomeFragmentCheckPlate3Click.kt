package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate3Click(
    private val `$this`: HomeFragment,
    private val `$list`: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Null list passes null through; a list shorter than three entries throws on the index.
    `$this`.jumpNextPage(`$list`?.get(2))
  }
}
