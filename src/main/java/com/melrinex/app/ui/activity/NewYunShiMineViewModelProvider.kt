/*
 * Returns a newly constructed MineViewModel every time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MineViewModel

/**
 * 注入一个 Mine ViewModel
 */
object NewYunShiMineViewModelProvider : () -> MineViewModel {


    override fun invoke() = MineViewModel()
}
