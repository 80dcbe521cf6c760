/*
 * Does the same as ClearCheckedPlateClick on a click: it sets checkPlateBean to null, then hides
 * mFlDeleteLayout, and ignores the clicked view.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyFrameLayout
import kotlin.jvm.internal.Lambda

internal class ClearCheckedPlateSecondClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.checkPlateBean = null
        homeFragment.view!!.findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
    }
}
