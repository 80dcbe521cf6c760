/*
 * A factory lambda that builds a new PlateViewModel each time it is called.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.PlateViewModel

internal object HomeFragmentPlateViewModelInit : (() -> PlateViewModel) {
    override fun invoke(): PlateViewModel {
        return PlateViewModel()
    }
}
