/*
 * Returns a new MasterViewModel on each call, for code that takes a no-argument factory function.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.MasterViewModel

object HomeMasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
