/*
 * A factory lambda that gets the PayDialog from getInstance for the home fragment's activity.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.library.pay.PayDialog

internal class HomeFragmentPayDialogInit(private val homeFragment: HomeFragment) : (() -> PayDialog) {
    override fun invoke(): PayDialog {
        return PayDialog.getInstance(homeFragment.mActivity)
    }
}
