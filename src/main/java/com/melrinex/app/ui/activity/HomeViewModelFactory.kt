/*
 * No-argument factory returning a new HomeViewModel on every invocation.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

object HomeViewModelFactory : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
}
