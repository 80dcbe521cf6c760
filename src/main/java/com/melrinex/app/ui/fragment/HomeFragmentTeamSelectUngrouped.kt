/*
 * Group choice for the 未分组 entry; of the group handlers it is the one that stores kindid 0, and
 * like the others it closes mTeamWindow.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.view.MyTextView

/**
 * 分组选择 (未分组)
 */
class HomeFragmentTeamSelectUngrouped(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The audit switch decides which of the two label views shows the group name; the other
        // one is left untouched.
        if (fragment.isAuditSwitch()) {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "未分组"
        } else {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
        }
        // kindid 0 corresponds to the "未分组" label set above.
        fragment.kindid = 0
        // Only a showing window is dismissed, and a null mTeamWindow skips the check entirely.
        if (fragment.mTeamWindow?.isShowing == true) {
            fragment.mTeamWindow?.dismiss()
        }
    }
}
