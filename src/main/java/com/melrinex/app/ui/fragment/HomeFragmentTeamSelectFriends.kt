/*
 * Group choice for the 朋友 entry; the label goes to the audit-selected name view, kindid is set and
 * an open popup is dismissed.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.view.MyTextView

/**
 * 分组选择 (朋友)
 */
class HomeFragmentTeamSelectFriends(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.isAuditSwitch()) {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "朋友"
        } else {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "朋友"
        }
        // kindid 3 corresponds to the "朋友" label set above.
        fragment.kindid = 3
        // The isShowing check keeps dismiss from running on a window that is not visible.
        if (fragment.mTeamWindow?.isShowing == true) {
            fragment.mTeamWindow?.dismiss()
        }
    }
}
