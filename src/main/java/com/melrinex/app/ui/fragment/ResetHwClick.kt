/*
 * On click, clears hasPostHwData and then calls switchHwLayout with 0, in that order.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ResetHwClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.hasPostHwData = false
        homeFragment.switchHwLayout(0)
    }
}
