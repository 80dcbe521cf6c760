/*
 * Shows the plate bean's alertWords through showAlertMsg when invoked; a null bean passes null.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class NewLRenPlateAlertAction(private val activity: NewLRenPlateActivity) : () -> Unit {
    override fun invoke() {
        val mLRPlateBean = activity.mLRPlateBean
        activity.showAlertMsg(mLRPlateBean?.alertWords)
    }
}
