/*
 * Group choice for the 同事 entry: it labels the name field chosen by the audit switch, records
 * kindid and then closes mTeamWindow.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.view.MyTextView

/**
 * 分组选择 (同事)
 */
class HomeFragmentTeamSelectColleagues(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // view!! throws if the popup item is tapped after the fragment's view is gone.
        if (fragment.isAuditSwitch()) {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "同事"
        } else {
            fragment.view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "同事"
        }
        // kindid 4 corresponds to the "同事" label set above.
        fragment.kindid = 4
        if (fragment.mTeamWindow?.isShowing == true) {
            fragment.mTeamWindow?.dismiss()
        }
    }
}
