/*
 * Runs as a no-argument callback that passes the activity's alertWords to showAlertMsg, or null
 * when mMHPlateBean is null.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class PlumPlateAlertAction(private val activity: PlumPlateActivity) : () -> Unit {

    override fun invoke() {
        activity.showAlertMsg(activity.mMHPlateBean?.alertWords)
    }

}
