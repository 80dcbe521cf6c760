/*
 * Click handler that forgets the fragment's checked plate by setting checkPlateBean to null, then
 * hides the mFlDeleteLayout frame.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyFrameLayout
import kotlin.jvm.internal.Lambda

internal class ClearCheckedPlateClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.checkPlateBean = null
        homeFragment.view!!.findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
    }
}
