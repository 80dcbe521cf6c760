/*
 * On click, opens the web view activity with the notice's linkURL, passing null when mHomeData or
 * its notice is null.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.ext.startWebViewActivity
import kotlin.jvm.internal.Lambda

internal class OpenNoticeLinkClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.startWebViewActivity(homeFragment.mActivity, homeFragment.mHomeData?.notice?.linkURL)
    }
}
