/*
 * Returns a new HomeViewModel each time this function object is invoked.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.HomeViewModel

internal object HomeViewModelProvider : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
