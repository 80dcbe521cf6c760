/*
 * Returns a newly constructed HomeViewModel every time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

/**
 * 提供一个 Home ViewModel
 */
object NewYunShiHomeViewModelProvider : () -> HomeViewModel {


    override fun invoke() = HomeViewModel()
}
