/*
 * Supplies a fresh, empty MutableLiveData holding PlateViewModel's PlateUiModel on each
 * invocation.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

internal object PlateLiveDataFactory : () -> MutableLiveData<PlateViewModel.PlateUiModel> {
    override fun invoke(): MutableLiveData<PlateViewModel.PlateUiModel> = MutableLiveData()
}
