/*
 * Click handler paired with SwitchPaiPanOnClick; it calls homeFragment.switchPaiPan with false and
 * ignores the view.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class SwitchPaiPanOffClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.switchPaiPan(false)
    }
}
