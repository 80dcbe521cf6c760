/*
 * Acts as a factory function that returns a fresh HomeViewModel on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

object FortuneReportHomeViewModelProvider : () -> HomeViewModel {
    override fun invoke(): HomeViewModel = HomeViewModel()
}
