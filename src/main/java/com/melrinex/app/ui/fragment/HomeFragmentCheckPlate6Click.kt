package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate6Click(
    private val `$this`: HomeFragment,
    private val `$list`: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the sixth entry; a null list yields null rather than throwing.
    `$this`.jumpNextPage(`$list`?.get(5))
  }
}
