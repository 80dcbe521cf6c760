/*
 * Shared object; invoking it with any view has no effect.
 */
package com.melrinex.app.ui.activity

import android.view.View

/**
 * Click handler that does nothing, for views that need a listener but no action.
 */
object AgreementLayout2NoOpClick : Function1<View, Unit> {
    override fun invoke(p1: View) {}
}
