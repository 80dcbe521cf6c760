/*
 * Opens the fragment's group popup below the Hw name row; when mTeamWindow is null, the ?. call
 * skips the work and nothing shows.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.dp
import com.melrinex.app.view.MyLinearLayout

/**
 * Same mTeamWindow popup as HomeFragmentTeamPopupClick, but anchored 2dp under mLlHwNameFZ, so
 * one window serves both rows.
 */
internal class HomeFragmentHwTeamPopupClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        fragment.mTeamWindow?.showAsDropDown(
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlHwNameFZ),
            0,
            2.dp
        )
    }
}
