/*
 * Returns a newly constructed MasterViewModel each time this function object is called.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MasterViewModel

internal object MasterViewModelInitializer : () -> MasterViewModel {
    override fun invoke(): MasterViewModel = com.melrinex.app.mvvm.vm.MasterViewModel()
}
