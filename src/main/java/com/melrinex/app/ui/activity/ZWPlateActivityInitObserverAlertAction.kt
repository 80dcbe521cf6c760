/*
 * Acts as a no-argument callback that shows the activity's plate bean alertWords, passing null
 * when mZWPlateBean is null.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

internal class ZWPlateActivityInitObserverAlertAction(private val activity: ZWPlateActivity) : () -> Unit {

    override fun invoke() {
        activity.showAlertMsg(activity.mZWPlateBean?.alertWords)
    }
}
