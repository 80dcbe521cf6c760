/*
 * Bound to the delete control of photo slot 2; it touches only imagePath2, netWorkImagePath2 and
 * mIvAddPic2, leaving the other slots as they are.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.view.MyImageView
import kotlin.jvm.internal.Lambda

/**
 * Click handler for the second photo slot: drops both the local and uploaded path, then restores
 * the placeholder image.
 */
internal class HomeFragmentDeletePic2Click(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        homeFragment.imagePath2 = ""
        homeFragment.netWorkImagePath2 = ""
        // view!! throws a NullPointerException if the tap lands after the fragment's view has been
        // destroyed.
        homeFragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic2).setImageResource(R.mipmap.hd_ft_zp)
        // Called after clearing so the delete layout reflects the remaining photo slots.
        homeFragment.showDeleteLayout()
    }
}
