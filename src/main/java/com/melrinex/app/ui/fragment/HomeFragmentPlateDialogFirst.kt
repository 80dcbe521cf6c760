/*
 * Handles the first dialog option by passing list entry 0 to jumpNextPage; a null list passes
 * null.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentPlateDialogFirst(private val homeFragment: HomeFragment, private val list: List<String>?) : ((View) -> Unit) {
    override fun invoke(it: View) {
        homeFragment.jumpNextPage(list?.get(0))
    }
}
