/*
 * Acts as a click handler that opens MasterListActivity through ActivityUtils and ignores which
 * view was clicked.
 */
package com.melrinex.app.ui.activity

import android.view.View

import com.blankj.utilcode.util.ActivityUtils

object FortuneReportMasterListClick : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityUtils.startActivity(MasterListActivity::class.java)
    }
}
