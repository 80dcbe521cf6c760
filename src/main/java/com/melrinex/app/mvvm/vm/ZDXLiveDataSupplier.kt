/*
 * A function object that builds a new, empty MutableLiveData for ZDXUiModel each time it is
 * invoked.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

internal object ZDXLiveDataSupplier : () -> MutableLiveData<ZDXViewModel.ZDXUiModel> {
    override fun invoke(): MutableLiveData<ZDXViewModel.ZDXUiModel> {
        return MutableLiveData<ZDXViewModel.ZDXUiModel>()
    }
}
