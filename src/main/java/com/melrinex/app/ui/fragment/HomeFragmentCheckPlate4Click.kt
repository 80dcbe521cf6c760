package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate4Click(
    private val `$this`: HomeFragment,
    private val `$list`: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the fourth entry; a null list passes null to jumpNextPage.
    `$this`.jumpNextPage(`$list`?.get(3))
  }
}
