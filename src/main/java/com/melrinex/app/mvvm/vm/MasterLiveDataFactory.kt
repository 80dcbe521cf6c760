/*
 * Supplies a fresh, empty MutableLiveData holding MasterViewModel's MasterUiModel on each
 * invocation.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

internal object MasterLiveDataFactory : () -> MutableLiveData<MasterViewModel.MasterUiModel> {
    override fun invoke(): MutableLiveData<MasterViewModel.MasterUiModel> = MutableLiveData()
}
