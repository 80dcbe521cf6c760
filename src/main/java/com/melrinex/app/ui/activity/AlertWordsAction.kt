/*
 * Shows the alert words of the activity's current plate bean as an alert message, passing null
 * when no bean is loaded.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.ext.showAlertMsg

internal class AlertWordsAction(private val activity: EightCharPlateActivity) : () -> Unit {
    override fun invoke() {
        val bean: EightCharPlateBean? = activity.mEightPlateBean
        val mEightPlateMessage = bean?.alertWords
        activity.showAlertMsg(mEightPlateMessage)
    }
}
