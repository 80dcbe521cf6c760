/*
 * Returns a new MasterViewModel instance every time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MasterViewModel

/**
 * 注入一个 Master ViewModel
 */
object NewYunShiMasterViewModelProvider : () -> MasterViewModel {


    override fun invoke() = MasterViewModel()
}
