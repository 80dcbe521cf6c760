/*
 * Gives LoadSir the spinner layout to inflate while a registered page waits for its data.
 */
package com.melrinex.app.load

import com.kingja.loadsir.callback.Callback
import com.melrinex.app.R

/** LoadSir state of a page still loading (a spinner); the default state of a registered view. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_loading
}
