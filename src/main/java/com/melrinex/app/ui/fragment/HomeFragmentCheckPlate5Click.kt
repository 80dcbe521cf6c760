package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate5Click(
    private val `$this`: HomeFragment,
    private val `$list`: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the fifth entry, so the list needs at least five items when not null.
    `$this`.jumpNextPage(`$list`?.get(4))
  }
}
