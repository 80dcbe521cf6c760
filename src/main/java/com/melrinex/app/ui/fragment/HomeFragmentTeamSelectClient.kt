/*
 * Group choice for the 客户 entry: it writes the label to the name field picked by the audit switch,
 * stores kindid and closes the popup.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.view.MyTextView

/**
 * 分组选择 (客户)
 */
class HomeFragmentTeamSelectClient(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.isAuditSwitch()) {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "客户"
        } else {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "客户"
        }
        // kindid 1 corresponds to the "客户" label set above.
        fragment.kindid = 1
        // Dismiss is guarded by isShowing, so nothing more happens when the window is already
        // closed.
        if (fragment.mTeamWindow?.isShowing == true) {
            fragment.mTeamWindow?.dismiss()
        }
    }
}
