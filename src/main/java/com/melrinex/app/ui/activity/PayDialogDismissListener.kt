/*
 * When the pay dialog is dismissed, calls the activity's exitMasterSay, but only while its
 * mCreateQAPayBean is non-null.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.library.pay.PayDialog

class PayDialogDismissListener(private val activity: LiveRoomActivity) : PayDialog.OnDialogDismissListener {
    override fun dialogDismiss() {
        // 判断是否已点击大师之说
        if(activity.mCreateQAPayBean != null) {
            activity.exitMasterSay()
        }
    }
}
