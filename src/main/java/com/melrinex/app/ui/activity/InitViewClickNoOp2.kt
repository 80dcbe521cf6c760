/*
 * A (View) -> Unit click handler whose invoke ignores the view and does nothing.
 */
package com.melrinex.app.ui.activity

import android.view.View

private object InitViewClickNoOp2 : (View) -> Unit {
    override fun invoke(view: View) {

    }
}
