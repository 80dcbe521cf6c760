/*
 * Acts as a factory function that returns a fresh MineViewModel on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MineViewModel

object FortuneReportMineViewModelProvider : () -> MineViewModel {
    override fun invoke(): MineViewModel = MineViewModel()
}
