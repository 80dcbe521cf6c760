/*
 * Handles the second dialog option by passing list entry 1 to jumpNextPage; a null list passes
 * null.
 */
package com.melrinex.app.ui.fragment

import android.view.View

internal class HomeFragmentPlateDialogSecond(private val homeFragment: HomeFragment, private val list: List<String>?) : ((View) -> Unit){
    override fun invoke(it: View) {
        homeFragment.jumpNextPage(list?.get(1))
    }
}
