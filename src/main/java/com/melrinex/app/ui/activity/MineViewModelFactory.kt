/*
 * Returns a new MineViewModel on every call, acting as a no-argument factory.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MineViewModel

internal object MineViewModelFactory: () -> MineViewModel {
    /**
     * ViewModel
     */
    override fun invoke(): MineViewModel = MineViewModel()
}
