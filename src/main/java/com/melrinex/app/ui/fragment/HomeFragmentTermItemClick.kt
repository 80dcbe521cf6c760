/*
 * Tap handler for one term entry: the captured item's TID goes into a TransBean under "data", and
 * TermDetailsActivity starts through ActivityUtils.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.TermDetailsActivity

/**
 * Opens TermDetailsActivity for one term; a null item gives a null A value.
 */
internal class HomeFragmentTermItemClick(private val fragment: HomeFragment,private val itemBean: TermItemBean?) : (View) -> Unit{
    override fun invoke(it: View) {
        // The intent is built from fragment.context, whereas the sibling handlers use mActivity.
        val intent = Intent(fragment.context, TermDetailsActivity::class.java)
        val bean = TransBean()
        bean.aValue = itemBean?.TID
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }
}
