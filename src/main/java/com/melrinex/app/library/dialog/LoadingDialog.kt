/*
 * Shows the dialog_loading layout in a dialog that initView makes non-cancellable, so the user
 * cannot dismiss it and code must close it.
 */
package com.melrinex.app.library.dialog

import android.content.Context
import com.melrinex.app.R

/** The spinner the older screens (library/BaseActivity, NewBaseFragment) show while a request runs. */
class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun getLayout(): Int = R.layout.dialog_loading

    override fun initView() {
        setCancelable(false)
    }
}
