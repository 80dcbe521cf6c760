/*
 * Shows the alert words of the activity's current plate bean in an alert message.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class NewSexRenPlateAlertWordsAction(private val activity: NewSexRenPlateActivity) : () -> Unit{

    override fun invoke() {

        activity.showAlertMsg(activity.mLRPlateBean?.alertWords)

    }


}
