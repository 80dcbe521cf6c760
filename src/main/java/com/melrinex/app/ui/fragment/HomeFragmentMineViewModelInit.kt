/*
 * A factory lambda that builds a new MineViewModel each time it is called.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.MineViewModel

internal object HomeFragmentMineViewModelInit : (() -> MineViewModel) {
    override fun invoke(): MineViewModel {
        return MineViewModel()
    }
}
