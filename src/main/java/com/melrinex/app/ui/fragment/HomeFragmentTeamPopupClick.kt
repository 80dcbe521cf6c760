/*
 * Shows the shared group popup under the regular name row; the anchor is looked up at tap time, so
 * requireView throws if the fragment has no view.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.dp
import com.melrinex.app.view.MyLinearLayout

/**
 * Opens the shared mTeamWindow popup under the mLlNameFZ row, 2dp below it with no horizontal
 * shift.
 */
internal class HomeFragmentTeamPopupClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        fragment.mTeamWindow?.showAsDropDown(
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ),
            0,
            2.dp
        )
    }
}
