/*
 * Navigation-only handler: unlike the course handlers, it runs no login check and passes no
 * TransBean, so the target activity starts with a bare intent.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.ui.activity.EightCharHPActivity

/**
 * Opens EightCharHPActivity with no extras, through ActivityUtils, from the fragment's activity.
 */
internal class HomeFragmentEightCharHPClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        ActivityUtils.startActivity(Intent(fragment.mActivity, EightCharHPActivity::class.java))
    }
}
