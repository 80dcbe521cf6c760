/*
 * Shows the plate bean's alertWords through showAlertMsg when invoked; a null bean passes null.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class NewJKJPlateAlertAction(private val activity: NewJKJPlateActivity) : () -> Unit {
    override fun invoke() {
        val mJKJPlateBean = activity.mJKJPlateBean
        activity.showAlertMsg(mJKJPlateBean?.alertWords)
    }
}
