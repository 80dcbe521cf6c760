/*
 * Supplies a fresh, empty MutableLiveData holding MineViewModel's MineUiModel on each invocation.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

internal object MineLiveDataFactory : () -> MutableLiveData<MineViewModel.MineUiModel> {
    override fun invoke(): MutableLiveData<MineViewModel.MineUiModel> = MutableLiveData()
}
