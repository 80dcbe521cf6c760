/*
 * A click handler that opens the master list screen, whichever view was clicked.
 */
package com.melrinex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ActivityUtils

object NewYunShiReportMasterListClickListener : (View) -> Unit {
    override fun invoke(v: View) {
        ActivityUtils.startActivity(MasterListActivity::class.java)
    }
}
