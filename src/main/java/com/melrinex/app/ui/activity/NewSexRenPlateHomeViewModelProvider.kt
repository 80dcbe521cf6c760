/*
 * Builds a new HomeViewModel instance each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

object NewSexRenPlateHomeViewModelProvider : () -> HomeViewModel {


    override fun invoke() = HomeViewModel()
}
