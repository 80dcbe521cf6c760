/*
 * Click callback for a View that does nothing when invoked.
 */
package com.melrinex.app.ui.activity

import android.view.View

internal object ViewClickHandler6 : (View) -> Unit {
    override fun invoke(it: View) {

    }
}
