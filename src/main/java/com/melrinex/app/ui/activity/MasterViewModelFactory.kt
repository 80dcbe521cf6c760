/*
 * Returns a new MasterViewModel on every call, acting as a no-argument factory.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MasterViewModel

internal object MasterViewModelFactory: () -> MasterViewModel {
    /**
     * ViewModel
     */
    override fun invoke(): MasterViewModel = MasterViewModel()
}
