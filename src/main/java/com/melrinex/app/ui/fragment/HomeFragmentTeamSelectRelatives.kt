/*
 * Group choice for the 亲人 entry, following the same label, kindid and dismiss order as the other
 * group handlers.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.view.MyTextView

/**
 * 分组选择 (亲人)
 */
class HomeFragmentTeamSelectRelatives(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.isAuditSwitch()) {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "亲人"
        } else {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "亲人"
        }
        // kindid 2 corresponds to the "亲人" label set above.
        fragment.kindid = 2
        // The popup is closed last, after the label and kindid have been updated.
        if (fragment.mTeamWindow?.isShowing == true) {
            fragment.mTeamWindow?.dismiss()
        }
    }
}
