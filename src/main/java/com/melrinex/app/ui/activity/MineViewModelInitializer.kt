/*
 * Supplies a fresh MineViewModel each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MineViewModel

internal object MineViewModelInitializer : () -> MineViewModel {
    override fun invoke() = MineViewModel()
}
