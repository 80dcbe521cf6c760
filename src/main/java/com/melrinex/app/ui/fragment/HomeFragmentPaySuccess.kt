/*
 * Resets the home fragment's posting form after a successful payment. It dismisses the pay dialog,
 * clears the account text and counter, turns off the photo toggle, empties all three image slots,
 * then calls showDeleteLayout.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

internal class HomeFragmentPaySuccess(private val homeFragment: HomeFragment) : (() -> Unit) {
    override fun invoke() {
        homeFragment.payDialog?.dismiss()
        // Every lookup here uses view!!, so this must run only while the fragment's view exists.
        homeFragment.view!!.findViewById<MyEditText>(R.id.mEtAliAccount).setText("")
        homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwTwtCount).text = "0/30"
        // The flag is cleared first so that the selected state and visibility below both read
        // false, which hides the photo area.
        homeFragment.mBolAddPic = false
        homeFragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic).isSelected = homeFragment.mBolAddPic
        homeFragment.view!!.findViewById<MyFrameLayout>(R.id.mFlAddPicLayout).visibility =
            if (homeFragment.mBolAddPic) View.VISIBLE else View.GONE
        // Each slot clears both its local path and its network path and puts back the placeholder
        // image.
        homeFragment.imagePath1 = ""
        homeFragment.netWorkImagePath1 = ""
        homeFragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
        homeFragment.imagePath2 = ""
        homeFragment.netWorkImagePath2 = ""
        homeFragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic2).setImageResource(R.mipmap.hd_ft_zp)
        homeFragment.imagePath3 = ""
        homeFragment.netWorkImagePath3 = ""
        homeFragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic3).setImageResource(R.mipmap.hd_ft_zp)

        homeFragment.showDeleteLayout()
    }
}
