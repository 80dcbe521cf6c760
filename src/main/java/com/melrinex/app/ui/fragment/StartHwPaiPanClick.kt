/*
 * Click handler that only forwards the click to homeFragment.startHwPaiPan and ignores the clicked
 * view.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import kotlin.jvm.internal.Lambda

internal class StartHwPaiPanClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.startHwPaiPan()
    }
}
