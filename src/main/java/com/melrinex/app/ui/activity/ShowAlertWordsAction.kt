/*
 * Invoking it shows the alert words of the activity's mMagicPlateBean, read at call time.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class ShowAlertWordsAction(private val activity: NewMagicPlateActivity) : () -> Unit {
    override fun invoke() {
        val bean = activity.mMagicPlateBean
        activity.showAlertMsg(bean?.alertWords)
    }
}
