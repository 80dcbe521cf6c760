/*
 * Acts as a factory function that returns a fresh MasterViewModel on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MasterViewModel

object FortuneReportMasterViewModelProvider : () -> MasterViewModel {
    override fun invoke(): MasterViewModel = MasterViewModel()
}
