/*
 * Tap handler that hides the mFlCheckPlateLayout frame with the gone extension; it changes no
 * fragment fields.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyFrameLayout

internal class HomeFragmentHideCheckPlateLayoutClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
    }
}
