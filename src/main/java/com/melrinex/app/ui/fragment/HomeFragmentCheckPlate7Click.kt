package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentCheckPlate7Click(
    private val `$this`: HomeFragment,
    private val `$list`: MutableList<String>?
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // Reads the seventh entry; a shorter non-null list throws IndexOutOfBoundsException.
    `$this`.jumpNextPage(`$list`?.get(6))
  }
}
