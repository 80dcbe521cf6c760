/*
 * Closes the course detail screen when its pay dialog is dismissed, but only if an order bean
 * exists and payment was entered.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.library.pay.PayDialog

class MasterSayCourseDetailsPayDialogDismissListener constructor(private val activity: MasterSayCourseDetailsActivity) : PayDialog.OnDialogDismissListener {
    override fun dialogDismiss() {
        // The screen closes only when a paid order bean exists and payment was entered; a plain
        // dismiss keeps it open.
        if (null != activity.mCreateQAPayBean && activity.isEnterPay) {
            activity.finish()
        }
    }
}
