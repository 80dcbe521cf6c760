/*
 * Tap handler that starts PlateSettingActivity through ActivityUtils, wrapping the fragment's
 * current index in a TransBean under "data".
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.PlateSettingActivity

/**
 * Opens PlateSettingActivity and passes the current mPanIndex as text in the "data" TransBean's A
 * value.
 */
internal class HomeFragmentPlateSettingClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        val intent = Intent(fragment.mActivity, PlateSettingActivity::class.java)
        val bean = TransBean()
        // The index is read at tap time; an mPanIndex of 2 is sent as aValue "2".
        bean.aValue = fragment.mPanIndex.toString()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }
}
