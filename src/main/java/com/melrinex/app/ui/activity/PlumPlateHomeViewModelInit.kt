/*
 * Returns a new HomeViewModel on each call, for use as a no-argument initializer.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

object PlumPlateHomeViewModelInit : () -> HomeViewModel {

    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }

}
